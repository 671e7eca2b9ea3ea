/*
 * Converts an unsigned number, with an optional fractional part, from one base to another inside
 * an Android fragment, and keeps a history of results that can be stepped through. onCreateView
 * inflates the layout, finds the three input fields and the answer view, and wires the convert,
 * clear, back and next buttons. The convert handler checks every field, works out the number's
 * value as a long integral part plus a double fraction, rewrites both in the target base and shows
 * the result. Each shown conversion is stored by addToHistory, and back and next move listLocator1
 * through that list to refill the fields. Back and next only reach imm after a conversion has
 * assigned it.
 */
package com.cyrovex.parag.advancedbasecalculator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

// ConvertFragment class converts a given number to a given base from another given base
public class ConvertFragment extends Fragment {
    View rootView;
    /**
     * Entries are "number-base-answer-target" strings in the order they were made; addToHistory
     * drops any entries after listLocator1 before it appends.
     */
    ArrayList<String> convertHistory;
    EditText numberView, baseView, targetBaseView;
    TextView finalAnswerView;
    InputMethodManager imm;
    /**
     * Index of the history entry being shown; -1 means nothing has been converted yet.
     */
    int listLocator1 = -1;
    /**
     * A digit's index here is its value, so 'a' is 10 and 'g' is 16. The same string turns values
     * back into digits when the result is written out.
     */
    String numberContents = "0123456789abcdefg.";
    /**
     * Base fields may hold only decimal digits, so signs, letters and points are refused.
     */
    String baseContents = "0123456789";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.convert_layout, container, false);

        numberView = rootView.findViewById(R.id.editText5);
        baseView = rootView.findViewById(R.id.editText4);
        targetBaseView = rootView.findViewById(R.id.editText);
        finalAnswerView = rootView.findViewById(R.id.editText2);
        convertHistory = new ArrayList<>();
        final FloatingActionButton backButton = rootView.findViewById(R.id.floatingActionButton3);
        final FloatingActionButton nextButton = rootView.findViewById(R.id.floatingActionButtonNext);

        Button convertButton = rootView.findViewById(R.id.button3);
        Button clearButton = rootView.findViewById(R.id.button2);

        convertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number, base, targetBase;
                number = numberView.getText().toString();
                base = baseView.getText().toString();
                targetBase = targetBaseView.getText().toString();
                number = number.trim();
                base = base.trim();
                targetBase = targetBase.trim();
                // Fetched on each click and kept in the field so the back and next handlers can
                // hide the keyboard too.
                imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Each rejection below follows the same pattern: a toast, an emptied answer view,
                // focus on the bad field, and the keyboard hidden.
                if(number.isEmpty() || number.length() == 0 || number.equals("") || number == null)
                {
                    Toast.makeText(getActivity(), "Please enter a number !", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    numberView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                if(base.isEmpty() || base.length() == 0 || base.equals("") || base == null)
                {
                    Toast.makeText(getActivity(), "Please enter the base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    baseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                if(base == "0" || base == "00" || base.equals("0") || base.equals("00"))
                {
                    Toast.makeText(getActivity(), "Please enter non-zero base", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    baseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                if(targetBase.isEmpty() || targetBase.length() == 0 || targetBase.equals("") || targetBase == null)
                {
                    Toast.makeText(getActivity(), "Please enter the target base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    targetBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                // The "0+" pattern also catches any longer run of zeros, such as "000".
                if(targetBase == "0" || targetBase == "00" || targetBase.equals("0") || targetBase.equals("00") || targetBase.matches("0+"))
                {
                    Toast.makeText(getActivity(), "Please enter non-zero target base", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    targetBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                // The number is split at its point; for "1a.f" the integral part is "1a" and the
                // fractional part is "f".
                String integralPart = "";
                String fractionalPart = "";
                if(number.contains("."))
                {
                    // A trailing point or a second point makes the split ambiguous, so both are
                    // refused.
                    if(number.endsWith(".") || number.indexOf('.') != number.lastIndexOf('.'))
                    {
                        Toast.makeText(getActivity(), "Incorrect number !", Toast.LENGTH_SHORT).show();
                        finalAnswerView.setText("");
                        numberView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return;
                    }
                    // A leading point gets a zero in front, so ".5" becomes "0.5" and the integral
                    // part is "0".
                    if (number.startsWith(".")) {
                        number = "0" + number;
                    }
                    int decimalPlace = number.indexOf('.');
                    String x = number.substring(0, decimalPlace);
                    integralPart += x;
                    fractionalPart += number.substring(decimalPlace + 1);
                }
                else
                {
                    integralPart += number;
                    // With no point the fraction is "0", which adds nothing to the value.
                    fractionalPart += "0";
                }
                if(integralPart.startsWith("-"))
                {
                    Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                    finalAnswerView.setText("");
                    numberView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                // Characters are lowercased before lookup, so uppercase digits such as "A" are
                // accepted.
                for(int i = 0; i < integralPart.length(); i++)
                {
                    String x = "" + integralPart.toLowerCase().charAt(i);
                    if(!(numberContents.contains(x)))
                    {
                        Toast.makeText(getActivity(), "Incorrect number !", Toast.LENGTH_SHORT).show();
                        finalAnswerView.setText("");
                        numberView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return;
                    }
                }
                for(int i = 0; i < fractionalPart.length(); i++)
                {
                    String x = "" + fractionalPart.toLowerCase().charAt(i);
                    if(!(numberContents.contains(x)))
                    {
                        Toast.makeText(getActivity(), "Incorrect number !", Toast.LENGTH_SHORT).show();
                        finalAnswerView.setText("");
                        numberView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return;
                    }
                }

                for(int i = 0; i < base.length(); i++)
                {
                    String x = "" + base.charAt(i);
                    if(!(baseContents.contains(x)))
                    {
                        Toast.makeText(getActivity(), "Incorrect base !", Toast.LENGTH_SHORT).show();
                        finalAnswerView.setText("");
                        baseView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return;
                    }
                }
                // The target base is read with Integer.parseInt too, so it is held to the same
                // digits. This also refuses a sign.
                for(int i = 0; i < targetBase.length(); i++)
                {
                    String x = "" + targetBase.charAt(i);
                    if(!(baseContents.contains(x)))
                    {
                        Toast.makeText(getActivity(), "Incorrect target base !", Toast.LENGTH_SHORT).show();
                        finalAnswerView.setText("");
                        targetBaseView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return;
                    }
                }
                int newBase = Integer.parseInt(base);
                // Base 1 cannot be used for positional digits, so it is refused before any digit
                // is checked against the base.
                if(newBase == 1)
                {
                    Toast.makeText(getActivity(), "Base cannot be 1!", Toast.LENGTH_SHORT).show();
                    baseView.requestFocus();
                    return;
                }
                // When both bases are equal there is no conversion. The number is shown as it
                // was entered, uppercased, and no history entry is added.
                if(newBase == Integer.parseInt(targetBase))
                {
                    // Text size steps down with length: 50 below 10 chars, 28 up to 20, 16 up to
                    // 29, 14 up to 40, 12 up to 50, then 10. The checks overlap, so a later one
                    // overrides: at 45 chars, 14 is set first and then 12.
                    int finalAnswerSize = number.length();
                    if(finalAnswerSize < 10)
                        finalAnswerView.setTextSize(50);
                    if(finalAnswerSize >= 10 && finalAnswerSize < 21)
                        finalAnswerView.setTextSize(28);
                    if(finalAnswerSize >= 21 && finalAnswerSize < 30)
                        finalAnswerView.setTextSize(16);
                    if(finalAnswerSize >= 30)
                        finalAnswerView.setTextSize(14);
                    if(finalAnswerSize > 40)
                        finalAnswerView.setTextSize(12);
                    if(finalAnswerSize > 50)
                        finalAnswerView.setTextSize(10);
                    finalAnswerView.setText(number.toUpperCase());
                    return;
                }

                // Digits are stored least significant first: index i holds the character at
                // position length-1-i. For "1a" this gives array[0]=10 and array[1]=1. Any digit
                // not below the base stops the conversion.
                int[] integralPartArray = new int[integralPart.length()];
                for(int i = integralPart.length() - 1; i >= 0; i--)
                {
                    int f = numberContents.indexOf(integralPart.toLowerCase().charAt(integralPart.length() - 1 - i));
                    if(f >= newBase)
                    {
                        Toast.makeText(getActivity(), "Digits in number cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    integralPartArray[i] = f;
                }
                long integralPartAnswer = 0;
                // The value is the sum of digit times base^i. For "1a" in base 16 that is 10*1 +
                // 1*16 = 26.
                for(int i = 0; i < integralPart.length(); i++)
                {
                    double multiplier = Math.pow(newBase, i);
                    if(multiplier < 0)
                    {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView.setText("");
                        return;
                    }
                    // A term beyond a long comes back as -1, which the check below refuses.
                    long term = CalculateFragment.exactTerm(newBase, i, integralPartArray[i]);
                    if(term < 0)
                    {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView.setText("");
                        return;
                    }
                    integralPartAnswer += term;
                    // A sum that passes the long range wraps to a negative number, which is caught
                    // here.
                    if(integralPartAnswer < 0)
                    {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView.setText("");
                        return;
                    }
                }

                double fractionalPartAnswer = 0;
                int[] fractionalPartArray = new int[fractionalPart.length()];

                // Fractional digits keep their written order, most significant first, and each
                // must be below the base.
                for(int i = 0; i < fractionalPart.length(); i++)
                {
                    int x = numberContents.indexOf(fractionalPart.toLowerCase().charAt(i));
                    if(x >= newBase)
                    {
                        Toast.makeText(getActivity(), "Digits in number cannot be greater than the base!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    fractionalPartArray[i] = x;
                }

                // Exponent i runs from -1 down to -length, and digit -i-1 pairs with base^i. For
                // "f" in base 16 this gives 15 * 16^-1 = 0.9375.
                for(int i = -1; i >= -fractionalPart.length(); i--)
                {
                    double multiplier = Math.pow(Double.parseDouble(base), i);
                    double term = fractionalPartArray[-i - 1] * multiplier;
                    fractionalPartAnswer += term;
                }
                int targetBaseInt = Integer.parseInt(targetBase);
                // A target up to 17 needs digits 0 to 16, and 'g' at index 16 is the last digit in
                // numberContents. Zero targets were already refused, so targets 2 to 17 reach the
                // conversion.
                if(targetBaseInt > 17)
                {
                    Toast.makeText(getActivity(), "Entered target base is leading to calculations beyond computational limits", Toast.LENGTH_SHORT).show();
                    targetBaseView.requestFocus();
                    return;
                }
                if(targetBaseInt == 1)
                {
                    Toast.makeText(getActivity(), "Base cannot be 1!", Toast.LENGTH_SHORT).show();
                    targetBaseView.requestFocus();
                    return;
                }
                String integralPartAnswer1 = "";
                String fractionalPartAnswer1 = "";
                long x;
                String integralPartAnswer2 = "";

                // Repeated division by the target base yields digits least significant first. For
                // 26 in base 2 the remainders are 0,1,0,1,1, reversed later to "11010". Taking the
                // remainder away before dividing gives the same quotient as plain integer division
                // for these non-negative values. A value of zero skips the loop.
                while(integralPartAnswer != 0)
                {
                    x = integralPartAnswer % targetBaseInt;
                    integralPartAnswer1 += numberContents.charAt((int) x);
                    integralPartAnswer -= x;
                    integralPartAnswer /= targetBaseInt;
                }

                // Each pass multiplies the fraction by the target base and takes off the integer
                // part as the next digit. Exactly 25 digits are always made. For 0.9375 in base 2
                // this gives 1,1,1,1 and then zeros.
                for(int i = 0; i < 25; i++)
                {
                    fractionalPartAnswer *= targetBaseInt;
                    int x1 = (int) fractionalPartAnswer;
                    fractionalPartAnswer1 += numberContents.charAt(x1);
                    fractionalPartAnswer -= x1;
                }

                // Reversing puts the most significant digit first.
                for(int i = integralPartAnswer1.length() - 1; i >= 0; i--)
                {
                    integralPartAnswer2 += integralPartAnswer1.charAt(i);
                }
                // This compares references. It is true only while nothing has been appended,
                // because the variable still holds the same "" literal it started with. In that
                // case the integral part is shown as "0".
                if(integralPartAnswer2 == "")
                {
                    integralPartAnswer2 = "0";
                }
                // Trailing zeros are stripped from the 25 fractional digits, and the point goes
                // too if nothing is left after it. The loop stops at the first non-zero character,
                // so "10.000" becomes "10" and the integral zero stays. "11010.1111000…" becomes
                // "11010.1111".
                String finalAnswer = integralPartAnswer2 + "." + fractionalPartAnswer1;
                while (finalAnswer.endsWith("0"))
                {
                    finalAnswer = "" + finalAnswer.substring(0, finalAnswer.length() - 1);
                    if(!(finalAnswer.endsWith("0")))
                    {
                        if(finalAnswer.endsWith("."))
                            finalAnswer = "" + finalAnswer.substring(0, finalAnswer.length() - 1);
                        break;
                    }
                }

                // Results longer than 60 characters are refused instead of shown.
                if(finalAnswer.length() > 60)
                {
                    Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                    finalAnswerView.setText("");
                    return;
                }
                int finalAnswerSize = finalAnswer.length();
                if(finalAnswerSize < 10)
                    finalAnswerView.setTextSize(50);
                if(finalAnswerSize >= 10 && finalAnswerSize < 21)
                    finalAnswerView.setTextSize(28);
                if(finalAnswerSize >= 21 && finalAnswerSize < 30)
                    finalAnswerView.setTextSize(16);
                if(finalAnswerSize >= 30)
                    finalAnswerView.setTextSize(14);
                if(finalAnswerSize > 40)
                    finalAnswerView.setTextSize(12);
                if(finalAnswerSize > 50)
                    finalAnswerView.setTextSize(10);
                finalAnswerView.setText(finalAnswer.toUpperCase());
                targetBaseView.clearFocus();
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                // addToHistory reads the fields back from the views, so it must run after the
                // answer text has been set.
                addToHistory();
                // The new entry is the last one in the list, and listLocator1 now points at it. On
                // the first conversion it moves from -1 to 0, so back stays dim until there are
                // two entries.
                listLocator1 ++;
                if(listLocator1 > 0)
                    backButton.setAlpha(1f);
                // The shown entry is the newest, so there is nothing to go forward to.
                nextButton.setAlpha(0.2f);
                if(listLocator1 == convertHistory.size())
                    listLocator1--;
            }
        });

        // Clearing empties the fields only; the history and listLocator1 are kept.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAnswerView.setText("");
                targetBaseView.setText("");
                baseView.setText("");
                numberView.setText("");
                numberView.requestFocus();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back is only possible above index 0, so the index never drops below 0
                // here.
                if (listLocator1 > 0) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    String[] stringConstants;
                    nextButton.setAlpha(1f);
                    listLocator1--;
                    if(listLocator1 == -1)
                        backButton.setAlpha(0.2f);
                    else{
                        // The split gives four parts: number, base, answer, target. None of the
                        // four can hold a '-', because the checks above refuse a sign in each
                        // field.
                        stringConstants = convertHistory.get(listLocator1).split("-");
                        numberView.setText(stringConstants[0]);
                        baseView.setText(stringConstants[1]);
                        finalAnswerView.setText(stringConstants[2]);
                        targetBaseView.setText(stringConstants[3]);
                        // The first entry is reached, so back is dimmed.
                        if(listLocator1 == 0)
                            backButton.setAlpha(0.2f);
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At or past the last entry, next is only dimmed. With no history, -1 >= -1 also
                // lands here.
                if (listLocator1 >= convertHistory.size() - 1 )
                    nextButton.setAlpha(0.2f);

                else {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    String[] stringConstants;
                    backButton.setAlpha(1f);
                    listLocator1++;
                    if(listLocator1 == convertHistory.size())
                        nextButton.setAlpha(0.2f);
                    else {
                        stringConstants = convertHistory.get(listLocator1).split("-");
                        numberView.setText(stringConstants[0]);
                        baseView.setText(stringConstants[1]);
                        finalAnswerView.setText(stringConstants[2]);
                        targetBaseView.setText(stringConstants[3]);
                        // The last entry is reached, so next is dimmed.
                        if (listLocator1 == convertHistory.size() - 1)
                            nextButton.setAlpha(0.2f);
                    }
                }
            }
        });
        return rootView;
    }
    /**
     * Builds an entry from what the views show right now and appends it. Entries after
     * listLocator1 are removed first, so converting after stepping back drops the later results.
     * For example, with history [A,B,C] and listLocator1 at 0, a new conversion D leaves [A,D].
     */
    public void addToHistory()
    {
        String q = numberView.getText().toString() + "-" + baseView.getText().toString() + "-" + finalAnswerView.getText().toString() + "-" + targetBaseView.getText().toString();
        for(int t = convertHistory.size() - 1; t > listLocator1; t--)
            convertHistory.remove(t);
        convertHistory.add(q);
    }
}
