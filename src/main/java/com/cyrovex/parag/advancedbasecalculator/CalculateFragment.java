/*
 * Implements a calculator screen for two unsigned numbers written in a base typed as decimal
 * digits, at most 17, using digits 0 to 9 and a to g with at most one point each. Addition works
 * column by column on the aligned digit strings. Subtraction, multiplication and division turn
 * each operand into a BigDecimal, compute, and write the result back in the base with up to 25
 * fractional digits. A negative difference opens a dialog that shows it with a minus sign, or as a
 * (base - 1)'s or base's complement built digit by digit from the field text. Each handler
 * validates the three fields, shows the result, sets buttonLocator and then calls addToHistory,
 * which stores a '#'-joined entry. The back and next buttons move listLocator2 through those
 * entries and restore the fields, the answer and the highlighted operation.
 */
package com.cyrovex.parag.advancedbasecalculator;

import android.app.Dialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class CalculateFragment extends Fragment{
    /**
     * The three input fields every handler reads (first operand, second operand and base), plus
     * the answer view. addToHistory stores the answer view's text, so that text must already hold
     * the final shown form when addToHistory is called.
     */
    EditText firstOperandView;
    EditText operandBaseView;
    EditText secondOperandView;
    TextView finalAnswerView2;
    View rootView;
    /**
     * Used only to hide the soft keyboard. Each call passes the window token of the view returned
     * by getCurrentFocus, which is usually the field that the same handler has just asked to take
     * focus.
     */
    InputMethodManager imm;
    /**
     * Index in calculateHistory of the entry now shown; -1 means no result yet. Handlers raise it
     * by one right after addToHistory. That method keeps the entries up to this index and appends
     * after them, so the index then points at the new last entry. The back and next buttons move
     * it between 0 and the last index.
     */
    int listLocator2 = -1;

    /**
     * Operation code of the last result: 1 add, 2 subtract, 3 multiply, 4 divide. Each handler
     * sets it before calling addToHistory, which appends it as the fifth '#' field. The history
     * buttons read that field to highlight the matching operation button.
     */
    int buttonLocator;

    /**
     * Each entry reads first#second#base#answer#code, with the field texts as they stood when the
     * result was shown, oldest first. The input checks admit no '#', so splitting on '#' returns
     * exactly these five parts.
     */
    ArrayList<String> calculateHistory;

    /**
     * A character's index is its digit value: '0' to '9' are 0 to 9 and 'a' to 'g' are 10 to 16.
     * Example: indexOf('f') is 15. Lookups use lower case only, so input is lowercased first. 'h'
     * at index 17 is the value that a carry gives 'g' in base 17, before the next column folds it
     * back. '.' at index 18 lets the character checks accept the point.
     */
    String numberContents = "0123456789abcdefgh.";

    /**
     * Characters allowed in the base field. Only decimal digits pass, so Integer.parseInt can read
     * the base later. A sign, a letter or a point in the base brings up the "Incorrect base"
     * toast.
     */
    String baseContents = "0123456789";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because this method returns rootView and the host attaches it.
        // Every later view lookup goes through rootView.
        rootView = inflater.inflate(R.layout.calculate_layout, container, false);

        firstOperandView = rootView.findViewById(R.id.editText6);
        secondOperandView = rootView.findViewById(R.id.editText3);
        operandBaseView = rootView.findViewById(R.id.editText7);
        finalAnswerView2 = rootView.findViewById(R.id.textView);
        // History lives only in this in-memory list, and the list starts empty each time the view
        // is created.
        calculateHistory = new ArrayList<String>();
        // These are declared final so the anonymous listeners below can use them. Alpha marks
        // state throughout: 1.0 is the highlighted operation or a usable history button, 0.6 is an
        // operation that was not chosen, and 0.2 is a history button with nowhere to go.
        final FloatingActionButton addButton = rootView.findViewById(R.id.floatingActionButton2);
        final FloatingActionButton multiplyButton = rootView.findViewById(R.id.floatingActionButton4);
        final FloatingActionButton subtractButton = rootView.findViewById(R.id.floatingActionButton3);
        final FloatingActionButton divideButton = rootView.findViewById(R.id.floatingActionButton5);
        final FloatingActionButton backButton = rootView.findViewById(R.id.floatingActionButton1);
        final FloatingActionButton nextButton = rootView.findViewById(R.id.floatingActionButton6);
        Button clearButton = rootView.findViewById(R.id.buttonc);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Clear resets all four operation buttons to full alpha and empties the three fields and
        // the answer. It leaves calculateHistory, listLocator2 and the back and next buttons
        // unchanged, so earlier results can still be browsed after clearing.
        clearButton.setOnClickListener(new View.OnClickListener(){
                                           @Override
                                           public void onClick(View view) {

                                               subtractButton.setAlpha((float) 1.0);
                                               multiplyButton.setAlpha((float) 1.0);
                                               divideButton.setAlpha((float) 1.0);
                                               addButton.setAlpha((float) 1.0);

                                               firstOperandView.setText("");
                                               secondOperandView.setText("");
                                               operandBaseView.setText("");

                                               finalAnswerView2.setText("");
                                               firstOperandView.requestFocus();
                                           }
                                       }
        );

        // Addition never leaves the base. Both operands are padded to the same shape and summed
        // digit by digit as characters, carries included. It therefore has no long or double limit
        // and is bounded only by the 60-character result check.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is kept apart from the trimmed copies that the checks use.
                // addToHistory later stores the raw field text, not these copies.
                String firstOperand1 = firstOperandView.getText().toString();
                String secondOperand1 = secondOperandView.getText().toString();
                String operandBase1 = operandBaseView.getText().toString();

                String firstOperand = firstOperand1.trim();
                String secondOperand = secondOperand1.trim();
                String operandBase = operandBase1.trim();



                // Checks run in order and only the first failure is reported: first operand empty,
                // second empty, base "0" or "00", base empty. Each failure shows a toast, empties
                // the answer, focuses the field concerned and hides the keyboard. In this handler
                // the else-if chain alone keeps the arithmetic from running.
                if (firstOperand.isEmpty() || firstOperand.length() == 0 || firstOperand.equals("") || firstOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the first operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    firstOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } else if (secondOperand.isEmpty() || secondOperand.length() == 0 || secondOperand.equals("") || secondOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the second operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    secondOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } else if (operandBase == "0" || operandBase == "00" || operandBase.equals("0") || operandBase.equals("00")) {
                    // Only the exact texts "0" and "00" reach this toast. Text such as "000"
                    // passes every base check and parses to 0. The digit test then refuses it,
                    // because every digit index is at least 0.
                    Toast.makeText(getActivity(), "Please enter non-zero base", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } else if (operandBase.isEmpty() || operandBase.length() == 0 || operandBase.equals("") || operandBase == null) {
                    Toast.makeText(getActivity(), "Please enter the target base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                else {
                    String firstIntegralPart = "";
                    String firstFractionalPart = "";
                    String secondIntegralPart = "";
                    String secondFractionalPart = "";

                    // A point that ends the text, as in "12.", or a second point, as in "1.2.3",
                    // is refused. The return ends the handler.
                    if (firstOperand.contains(".")) {

                        if (firstOperand.endsWith(".") || firstOperand.indexOf('.') != firstOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            // A leading point gets a "0", so ".5" splits into "0" and "5". The
                            // prefix also goes into firstOperand itself, which the column addition
                            // uses, so the point sits at index 1 or later there.
                            if(firstOperand.startsWith(".")) firstOperand = "0" + firstOperand;
                            int decimalPlace = firstOperand.indexOf('.');
                            String x = firstOperand.substring(0, decimalPlace);
                            firstIntegralPart += x;
                            firstFractionalPart += firstOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        // Without a point the fraction is taken as "0", so the fraction check
                        // below always has one character to test.
                        firstIntegralPart += firstOperand;
                        firstFractionalPart += ("0");
                    }

                    // The second operand gets the same split and the same point rules. Its errors
                    // focus the second field.
                    if (secondOperand.contains(".")) {

                        if (secondOperand.endsWith(".") || secondOperand.indexOf('.') != secondOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(secondOperand.startsWith(".")) secondOperand = "0" + secondOperand;
                            int decimalPlace = secondOperand.indexOf('.');
                            String x = secondOperand.substring(0, decimalPlace);
                            secondIntegralPart += x;
                            secondFractionalPart += secondOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        secondIntegralPart += secondOperand;
                        secondFractionalPart += ("0");
                    }

                    // Only a minus at the very start is reported as a sign; a minus anywhere else
                    // fails the character check below. Example: "-12" gets "Please enter unsigned
                    // value", while "1-2" gets "not entered correctly".
                    if(firstIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        firstOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }
                    if(secondIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        secondOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }

                        // Each character, lowercased, must appear in numberContents, so upper-case
                        // digits such as 'F' are accepted. This test does not know the base yet:
                        // "1g" passes here and is judged against the base only after the base is
                        // parsed. 'h' also passes here, but its index 17 is at least any allowed
                        // base, so the later digit test refuses it.
                        for (int i = 0; i < firstIntegralPart.length(); i++) {
                        String x = "" + firstIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                        for (int i = 0; i < secondIntegralPart.length(); i++) {
                        String x = "" + secondIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                        for (int i = 0; i < firstFractionalPart.length(); i++) {
                        String x = "" + firstFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                        for (int i = 0; i < secondFractionalPart.length(); i++) {
                        String x = "" + secondFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }

                        // The base must be all decimal digits: "16" passes, while "1a", "-2" and
                        // "2.5" do not. Its numeric range is checked after parsing.
                        for (int i = 0; i < operandBase.length(); i++) {
                        String x = "" + operandBase.charAt(i);
                        if (baseContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Incorrect base !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            operandBaseView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                            return;

                        }
                    }



                        // Arithmetic uses the trimmed text that was checked, with a leading '.'
                        // given its "0". The split parts above served only for validation.
                        String fo = firstOperand;
                        String so = secondOperand;
                        String b = operandBase;

                        // Digits stop at 'g', value 16, so 17 is the largest base whose every
                        // digit can be written.
                        if(Integer.parseInt(b) > 17) {
                        Toast.makeText(getActivity(), "Please enter base less than 18", Toast.LENGTH_SHORT).show();
                        operandBaseView.requestFocus();
                        return ;
                    }

                        // Both operands get a point so the padding loops always have one to
                        // measure from. The fraction padding appends zeros to the shorter
                        // fraction, which leaves its value unchanged. Example, base 16, "1a.5" and
                        // "3.25": the fractions ".5" and ".25" become ".50" and ".25".
                        if (!fo.contains(".")) fo = fo + ".0";
                        if (!so.contains(".")) so = so + ".0";

                        while (!(fo.substring(fo.indexOf(".")).length() == so.substring(so.indexOf(".")).length())) {
                        if (fo.substring(fo.indexOf(".")).length() > so.substring(so.indexOf(".")).length()) {
                            so += "0";
                        } else fo += "0";
                    }

                        // Leading zeros then even out the integral parts, so "1a.50" and "3.25"
                        // become "1a.50" and "03.25". After both loops the strings have equal
                        // length and the point at the same index, so column i in each holds digits
                        // of the same weight.
                        while (!(fo.substring(0, fo.indexOf(".")).length() == so.substring(0, so.indexOf(".")).length())) {
                        if (fo.substring(0, fo.indexOf(".")).length() > so.substring(0, so.indexOf(".")).length()) {
                            so = "0" + so;
                        } else fo = "0" + fo;
                    }


                        // Lowercased because numberContents holds only lower-case letters; indexOf
                        // would return -1 for 'A'.
                        char[] foa = fo.toLowerCase().toCharArray();
                        char[] soa = so.toLowerCase().toCharArray();


                        // aa receives the sum column by column at the same indexes, the point
                        // included. A carry out of column 0 is kept apart in r.
                        char[] aa = new char[foa.length];

                        // Digit-versus-base test over the aligned columns. Padding zeros always
                        // pass, since index 0 is below any base of at least 1. Example, base 8:
                        // '9' has index 9, which is not below 8, so the first-operand toast
                        // appears.
                        for (int i = 0; i < foa.length; i++) {
                        if (!(foa[i] == '.' || soa[i] == '.')) {
                            if (numberContents.indexOf(foa[i]) >= Integer.parseInt(b)) {
                                Toast.makeText(getActivity(), "Digits in first operand cannot be greater than or equal to the base !", Toast.LENGTH_SHORT).show();
                                firstOperandView.requestFocus();
                                return ;

                            }

                            if (numberContents.indexOf(soa[i]) >= Integer.parseInt(b)) {
                                Toast.makeText(getActivity(), "Digits in second operand cannot be greater than or equal to the base !", Toast.LENGTH_SHORT).show();
                                secondOperandView.requestFocus();
                                return ;

                            }
                        }
                    }
                        char r = ' ';
                        // Adds from the rightmost column leftwards. A carry is not held in a
                        // variable: it is added to the next digit of foa by replacing that
                        // character with the next one in numberContents. Example, base 10, "7.5" +
                        // "8.7": 5 + 7 = 12 gives '2' and turns foa[0] from '7' into '8'. Then 8 +
                        // 8 = 16 gives '6' with a carry out of column 0, so the result is "16.2".
                        for (int i = foa.length - 1; i >= 0; i--) {
                        if (foa[i] == '.') {
                            aa[i] = '.';
                        } else {
                            int f = numberContents.indexOf(foa[i]);
                            int s = numberContents.indexOf(soa[i]);
                            int a = f + s;
                            // A digit that received a carry can equal b, and the other digit is at
                            // most b - 1, so a is at most 2b - 1. a - b is therefore a valid digit
                            // index from 0 to b - 1.
                            if (a >= Integer.parseInt(b)) {
                                aa[i] = numberContents.charAt(a - Integer.parseInt(b));
                                // A carry out of column 0 has no digit left to go into, so r
                                // records it for the front of the result. Column 0 is also the
                                // last iteration, so the break skips nothing.
                                if (i == 0) {
                                    r = '1';
                                    break;
                                } else {
                                    // When the next column to the left is the point, the carry
                                    // goes two columns left. The "0" given to a leading point
                                    // keeps the point at index 1 or later, so i - 2 is never
                                    // negative here.
                                    if (foa[i - 1] != '.')
                                        foa[i - 1] = numberContents.charAt(numberContents.indexOf(foa[i - 1]) + 1);
                                    else
                                        foa[i - 2] = numberContents.charAt(numberContents.indexOf(foa[i - 2]) + 1);
                                }

                            } else aa[i] = numberContents.charAt(a);
                        }
                    }



                        String j = "";

                        // The carry digit, when present, is written in front of the aligned
                        // digits.
                        if (r != ' ') {
                        j += r;
                        for (int i = 0; i < aa.length; i++) {
                            j += aa[i];
                        }
                    } else {
                        for (int i = 0; i < aa.length; i++) {
                            j += aa[i];
                        }
                    }
                        // j always contains a point here, since fo was given one. This loop
                        // therefore strips only fractional zeros and then the bare point, and
                        // integral zeros survive. Examples: "16.20" becomes "16.2" and "20.0"
                        // becomes "20".
                        while (j.endsWith("0")) {
                        j = "" + j.substring(0, j.length() - 1);
                        if(j.endsWith("0")) continue;
                        else {
                            if(j.endsWith(".")) j = "" + j.substring(0, j.length() - 1);
                            break;
                        }
                    }

                        // Removes the leading zero columns added during alignment, for example
                        // "012" becomes "12". A sum that was all zeros is written as "0".
                        while (j.startsWith("0")) {
                        j = "" + j.substring(1);
                    }
                        if(j.isEmpty()) j = "0";


                        // A result of 60 or more characters is refused instead of shown, and
                        // nothing is added to history.
                        if(j.length() >= 60) {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView2.setText("");
                        return;
                    }

                        // Text size, in sp, shrinks as the result grows longer. Later tests
                        // overwrite earlier ones, so length 45 first gets 14 and then 12, and
                        // length 55 ends at 10.
                        int finalAnswerSize = j.length();
                        if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                        if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                        if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                        if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                        if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                        if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);
                        // Shown in upper case. addToHistory copies the view text, so history holds
                        // this upper-case form.
                        finalAnswerView2.setText(j.toUpperCase());

                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                        // Highlights add and dims the other operations. The history buttons later
                        // repeat this from the stored code.
                        subtractButton.setAlpha((float) 0.6);
                        multiplyButton.setAlpha((float) 0.6);
                        divideButton.setAlpha((float) 0.6);
                        addButton.setAlpha((float) 1.0);

                        // Must be set before addToHistory, which appends it to the entry.
                        buttonLocator = 1;

                        addToHistory();

                        // addToHistory put the new entry at index listLocator2 + 1, and this step
                        // makes listLocator2 point at it. Example: on the first result it goes
                        // from -1 to 0, and since 0 is not above 0, the back button's alpha is not
                        // raised here.
                        listLocator2 = listLocator2 + 1;

                        // The back button becomes usable once an earlier entry exists, that is,
                        // from the second stored result on.
                        if (listLocator2 > 0) {
                        backButton.setAlpha((float) 1);
                    }
                        // The new entry is the last one, so there is nothing to go forward to.
                        nextButton.setAlpha((float) 0.2);
                        if (listLocator2 == calculateHistory.size()) {
                        nextButton.setAlpha((float) 0.2);
                        listLocator2 = listLocator2 - 1;

                    }


                        return;


                }




            }
        });

        // Subtraction goes through decimal values. Each operand becomes an integral part (an exact
        // long) plus a fractional part (a double), the two are subtracted as BigDecimal, and the
        // magnitude is written back in the base. A non-negative difference is shown at once; a
        // negative one is shown only after a choice in the dialog.
        subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String firstOperand1 = firstOperandView.getText().toString();
                String secondOperand1 = secondOperandView.getText().toString();
                String operandBase1 = operandBaseView.getText().toString();

                String firstOperand = firstOperand1.trim();
                String secondOperand = secondOperand1.trim();
                String operandBase = operandBase1.trim();
                // Same checks as add, in the same order, but here each branch also returns
                // explicitly.
                if (firstOperand.isEmpty() || firstOperand.length() == 0 || firstOperand.equals("") || firstOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the first operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    firstOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;

                } else if (secondOperand.isEmpty() || secondOperand.length() == 0 || secondOperand.equals("") || secondOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the second operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    secondOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;

                } else if (operandBase == "0" || operandBase == "00" || operandBase.equals("0") || operandBase.equals("00")) {
                    Toast.makeText(getActivity(), "Please enter non-zero base", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;

                } else if (operandBase.isEmpty() || operandBase.length() == 0 || operandBase.equals("") || operandBase == null) {
                    Toast.makeText(getActivity(), "Please enter the target base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }


                else {
                    String firstIntegralPart = "";
                    String firstFractionalPart = "";
                    String secondIntegralPart = "";
                    String secondFractionalPart = "";

                    if (firstOperand.contains(".")) {

                        if (firstOperand.endsWith(".") || firstOperand.indexOf('.') != firstOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            // As in add, a leading point gains "0". The complement options in the
                            // dialog reread the fields and do not see this change.
                            if(firstOperand.startsWith(".")) firstOperand = "0" + firstOperand;
                            int decimalPlace = firstOperand.indexOf('.');
                            String x = firstOperand.substring(0, decimalPlace);
                            firstIntegralPart += x;
                            firstFractionalPart += firstOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        firstIntegralPart += firstOperand;
                        firstFractionalPart += ("0");
                    }

                    if (secondOperand.contains(".")) {

                        if (secondOperand.endsWith(".") || secondOperand.indexOf('.') != secondOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(secondOperand.startsWith(".")) secondOperand = "0" + secondOperand;
                            int decimalPlace = secondOperand.indexOf('.');
                            String x = secondOperand.substring(0, decimalPlace);
                            secondIntegralPart += x;
                            secondFractionalPart += secondOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        secondIntegralPart += secondOperand;
                        secondFractionalPart += ("0");
                    }


                    if(firstIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        firstOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }
                    if(secondIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        secondOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }


                    // Character checks as in add: only the case-insensitive membership test, with
                    // the fit against the base tested once the base is parsed.
                    for (int i = 0; i < firstIntegralPart.length(); i++) {
                        String x = "" + firstIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondIntegralPart.length(); i++) {
                        String x = "" + secondIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < firstFractionalPart.length(); i++) {
                        String x = "" + firstFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondFractionalPart.length(); i++) {
                        String x = "" + secondFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }

                    for (int i = 0; i < operandBase.length(); i++) {
                        String x = "" + operandBase.charAt(i);
                        if (baseContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Incorrect base !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            operandBaseView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        }
                    }

                    // Declared final so the dialog's OK listener, an anonymous class, can read the
                    // base.
                    final int base1 = Integer.parseInt(operandBase);

                    if(base1 > 17) {
                        Toast.makeText(getActivity(), "Please enter base less than 18", Toast.LENGTH_SHORT).show();
                        operandBaseView.requestFocus();
                        return;
                    }

                    // integralPartArray is filled in reverse, so index 0 holds the least
                    // significant digit and index i holds the digit that weighs base^i. Example,
                    // "1a": index 1 gets 1 from position 0, and index 0 gets 10 from position 1.
                    int[] integralPartArray = new int[firstIntegralPart.length()];

                    for (int i = integralPartArray.length - 1; i >= 0; i--) {

                        integralPartArray[i] = numberContents.indexOf(firstIntegralPart.toLowerCase().charAt(integralPartArray.length - 1 - i));

                        // The handler refuses as soon as a digit is not below the base, before any
                        // power is computed.
                        if (integralPartArray[i] >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();
                            return;
                        }

                    }

                    // Value = sum of digit * base^i, refused when it passes a long. Example:
                    // 10*1 + 1*16 = 26.
                    long integralPartAnswer = 0;
                    for (int i = 0; i < firstIntegralPart.length(); i++) {
                        long term = exactTerm(base1, i, integralPartArray[i]);
                        integralPartAnswer += term;
                        // exactTerm returns -1 for a term that does not fit in a long. Each term
                        // and the running total before it are below 2^63, so an overflowing sum
                        // wraps to a negative long. Either sign test stops the handler with the
                        // limits toast.
                        if(term < 0 || integralPartAnswer < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    // The fraction is summed in double, with digit k after the point weighing
                    // base^-(k+1), so long fractions are approximate. Example, base 2, ".101": 1 *
                    // 0.5 + 0 * 0.25 + 1 * 0.125 = 0.625.
                    double fractionalPartAnswer = 0;
                    int[] fractionalPartArray = new int[firstFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray.length; i++) {

                        int c = numberContents.indexOf(firstFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            firstOperandView.requestFocus();
                            return;
                        }

                        fractionalPartArray[i] = c;


                    }


                    // i runs from -1 down to minus the length, and -i - 1 maps it to array indexes
                    // 0, 1, 2 and so on.
                    for (int i = -1; i >= -firstFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray[-i - 1] * multiplier;
                        fractionalPartAnswer += term;
                    }


                    // Long.toString is exact. Double.toString may use E notation, as in "1.0E-4"
                    // for 0.0001, which the BigDecimal string constructor accepts. o1 is therefore
                    // exactly the long plus the double's printed value.
                    BigDecimal ia = new BigDecimal(Long.toString(integralPartAnswer));
                    BigDecimal fa = new BigDecimal(Double.toString(fractionalPartAnswer));
                    BigDecimal o1 = ia.add(fa);



                    // The second operand is converted the same way, and its errors focus the
                    // second field.
                    int[] integralPartArray1 = new int[secondIntegralPart.length()];

                    for (int i = integralPartArray1.length - 1; i >= 0; i--) {

                        integralPartArray1[i] = numberContents.indexOf(secondIntegralPart.toLowerCase().charAt(integralPartArray1.length - 1 - i));

                        if (integralPartArray1[i] >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();
                            return;
                        }

                    }

                    long integralPartAnswer1 = 0;
                    for (int i = 0; i < secondIntegralPart.length(); i++) {
                        long term = exactTerm(base1, i, integralPartArray1[i]);
                        integralPartAnswer1 += term;
                        if(term < 0 || integralPartAnswer1 < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    double fractionalPartAnswer1 = 0;
                    int[] fractionalPartArray1 = new int[secondFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray1.length; i++) {

                        int c = numberContents.indexOf(secondFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            secondOperandView.requestFocus();
                            return;
                        }

                        fractionalPartArray1[i] = c;

                    }

                    for (int i = -1; i >= -secondFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray1[-i - 1] * multiplier;
                        fractionalPartAnswer1 += term;
                    }




                    BigDecimal ia1 = new BigDecimal(Long.toString(integralPartAnswer1));
                    BigDecimal fa1 = new BigDecimal(Double.toString(fractionalPartAnswer1));
                    BigDecimal o2 = ia1.add(fa1);

                    // Even integer inputs carry fa = 0.0, so in base 10, 12 - 25 gives -13.0.
                    BigDecimal a = o1.subtract(o2);


                    // The sign is kept aside and the conversion below works on the magnitude.
                    // negative decides between showing the result directly and opening the dialog.
                    boolean negative = false;
                    if(a.signum() == -1) negative = true;
                    a = a.abs();


                    long integralPartAnswer2;
                    double fractionalPartAnswer2;

                    // toPlainString avoids E notation, so the text splits at the point. The part
                    // before the point is read as a long, and the part from the point on, such as
                    // ".75", as a double; 2.75 gives 2 and 0.75. The magnitude never exceeds the
                    // larger operand, whose integral part fits a long, so this parse fits too.
                    if(a.toPlainString().contains(".")) {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString().substring(0, a.toPlainString().indexOf(".")));
                        fractionalPartAnswer2 = Double.parseDouble(a.toPlainString().substring(a.toPlainString().indexOf(".")));
                    }

                    else {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString());
                        fractionalPartAnswer2 = 0;
                    }



                    int targetBaseInt = base1;

                    String finalAnswerIntegralPart = "";
                    String finalAnswerFractionalPart = "";
                    String finalAns = "";

                    long x1;
                    // Repeated remainder by the base gives the digits least significant first;
                    // they are reversed further down. Example, 26 in base 16: remainder 10 gives
                    // 'a', then (26 - 10) / 16 = 1 gives '1', so the string is "a1". A zero
                    // integral part leaves the string empty.
                    while (integralPartAnswer2 != 0) {
                        x1 = integralPartAnswer2 % targetBaseInt;
                        finalAnswerIntegralPart += numberContents.charAt((int) x1);
                        integralPartAnswer2 = integralPartAnswer2 - x1;
                        integralPartAnswer2 /= targetBaseInt;
                    }



                    // Exactly 25 fractional digits are produced: multiply by the base, take the
                    // integer part as the next digit, and keep the remainder. Example, 0.625 in
                    // base 2: 1.25 gives '1', 0.5 gives '0', 1.0 gives '1', and zeros follow.
                    // Trailing zeros are removed later.
                    for (int i = 0; i < 25; i++) {
                        fractionalPartAnswer2 *= targetBaseInt;

                        int x = (int) fractionalPartAnswer2;
                        finalAnswerFractionalPart += (numberContents.charAt(x));

                        fractionalPartAnswer2 = fractionalPartAnswer2 - x;
                    }



                    // Reverses the remainder digits into reading order, turning "a1" into "1a".
                    for (int i = finalAnswerIntegralPart.length() - 1; i >= 0; i--) {
                        finalAns += finalAnswerIntegralPart.charAt(i);
                    }

                    // A zero integral part is written as "0", as in the multiply handler.
                    if(finalAns == "") finalAns = "0";

                    // A one-element array because the OK listener below is an anonymous class: it
                    // cannot assign a captured local, but it can replace element 0. Until a dialog
                    // choice is made, element 0 holds the magnitude with all 25 fractional digits.
                    final String[] finalAnswer = {"" + finalAns + "." + finalAnswerFractionalPart};

                    // Example, base 16, "1a" - "f": 26 - 15 = 11, which takes this branch and is
                    // shown as "B".
                    if (!negative) {
                        // The text always has a point here, so only fractional zeros and then the
                        // point are removed, as in add.
                        while (finalAnswer[0].endsWith("0")) {
                            finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                            if(finalAnswer[0].endsWith("0")) continue;
                            else {
                                if(finalAnswer[0].endsWith(".")) finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                                break;
                            }
                        }

                        // A result over 60 characters is refused, and nothing is recorded.
                        if(finalAnswer[0].length() > 60) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        int finalAnswerSize = finalAnswer[0].length();
                        if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                        if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                        if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                        if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                        if(finalAnswerSize > 40) finalAnswerView2.setTextSize(12);
                        if(finalAnswerSize > 50) finalAnswerView2.setTextSize(10);


                        finalAnswerView2.setText(finalAnswer[0].toUpperCase());

                        // Code 2 marks subtraction for history and is set before addToHistory.
                        buttonLocator = 2;
                        addToHistory();

                        // Same history bookkeeping as add: the new last entry becomes the one
                        // shown.
                        listLocator2 = listLocator2 + 1;

                        if (listLocator2 > 0) {
                            backButton.setAlpha((float) 1);
                        }
                        nextButton.setAlpha((float) 0.2);
                        if (listLocator2 == calculateHistory.size()) {
                            nextButton.setAlpha((float) 0.2);
                            listLocator2 = listLocator2 - 1;

                        }

                    } else {

                    // Negative result: let the user pick how it is shown
                    final Dialog dialog = new Dialog(getActivity());
                    RadioGroup group = dialog.findViewById(R.id.rg);
                    // The layout must be set before the lookups below, because Dialog.findViewById
                    // searches the dialog's content view.
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("Message");
                    // With cancelable set to false, the back key and outside touches do not close
                    // the dialog, so only the dismiss in the OK listener closes it.
                    dialog.setCancelable(false);
                    // show() returns at once. The handler runs on to the keyboard and alpha
                    // updates at its end, and the chosen form is computed later, inside the OK
                    // listener.
                    dialog.show();



                    final Button okButton = dialog.findViewById(R.id.okButton);

                    // These pick the output form. minusSignButton prefixes a minus sign,
                    // diminishedComplementButton adds the (base - 1)'s complement and
                    // complementButton adds the base's complement, as the OK listener shows.
                    final RadioButton minusSignButton = dialog.findViewById(R.id.radioButton3);
                    final RadioButton diminishedComplementButton = dialog.findViewById(R.id.radioButton2);
                    final RadioButton complementButton = dialog.findViewById(R.id.radioButton);

                    // Runs when OK is pressed. The checked radio button picks one of three paths;
                    // with none checked, only the dismiss at the end runs.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(minusSignButton.isChecked()) {
                                // Example, base 10, 12 - 25: the magnitude is "13." followed by 25
                                // zeros, so this step gives "-13." and those zeros. The trimming
                                // below leaves "-13".
                                finalAnswer[0] = "-" + finalAnswer[0];

                                while (finalAnswer[0].endsWith("0")) {
                                    finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                                    if(finalAnswer[0].endsWith("0")) continue;
                                    else {
                                        if(finalAnswer[0].endsWith(".")) finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                                        break;
                                    }
                                }

                                // The 60-character limit here counts the minus sign.
                                if(finalAnswer[0].length() >= 60) {
                                    Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                                    finalAnswerView2.setText("");
                                    return;
                                }
                                int finalAnswerSize = finalAnswer[0].length();
                                if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                                if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                                if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                                if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                                if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                                if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);


                                finalAnswerView2.setText(finalAnswer[0].toUpperCase());



                                // The chosen path records its own entry with code 2 and then
                                // advances listLocator2, as the other handlers do.
                                buttonLocator = 2;

                                addToHistory();

                                listLocator2 = listLocator2 + 1;

                                if (listLocator2 > 0) {
                                    backButton.setAlpha((float) 1);
                                }
                                nextButton.setAlpha((float) 0.2);
                                if (listLocator2 == calculateHistory.size()) {
                                    nextButton.setAlpha((float) 0.2);
                                    listLocator2 = listLocator2 - 1;

                                }

                            } else {

                            // This path does not use the decimal value computed above. It works
                            // directly on the trimmed field text in base b, so complements and
                            // sums stay in the operand's own digits.
                            int b = base1;
                            // b1 is the largest digit of the base, the value from which each digit
                            // of the (base - 1)'s complement is subtracted.
                            int b1 = b - 1;

                            String fo = firstOperandView.getText().toString().trim();
                            String so = secondOperandView.getText().toString().trim();



                            // In base 2, the second operand gets a leading zero column unless it
                            // already starts with '0', and that column complements to 1. Example,
                            // 1 - 11: so becomes "011", fo is padded to "001" below, and the
                            // base's complement option shows "110".
                            if(base1 == 2) {

                                if(!so.startsWith("0")) so = "0" + so;
                            }


                            // With no point in either operand, leading zeros make the lengths
                            // equal: "12" and "5" become "12" and "05". The complements then come
                            // out as wide as fo, and the digit columns line up.
                            if(!fo.contains(".") && !so.contains(".")) {
                                while (!(fo.length() == so.length())) {
                                    if(fo.length() > so.length()) so = "0" + so;
                                    else fo = "0" + fo;
                                }}



                            // With a point in either operand, both get one and are aligned as in
                            // add: fractions are padded on the right and integral parts on the
                            // left.
                            if(fo.contains(".") || so.contains(".")) {

                                if (!fo.contains(".")) fo = fo + ".0";
                                if (!so.contains(".")) so = so + ".0";

                                while (!(fo.substring(fo.indexOf(".")).length() == so.substring(so.indexOf(".")).length())) {
                                    if (fo.substring(fo.indexOf(".")).length() > so.substring(so.indexOf(".")).length()) {
                                        so += "0";
                                    } else fo += "0";
                                }

                                while (!(fo.substring(0, fo.indexOf(".")).length() == so.substring(0, so.indexOf(".")).length())) {
                                    if (fo.substring(0, fo.indexOf(".")).length() > so.substring(0, so.indexOf(".")).length()) {
                                        so = "0" + so;
                                    } else fo = "0" + fo;
                                }



                                // Only zero columns that both operands end with are dropped, so
                                // the columns stay aligned: fo loses a column only where so also
                                // holds a zero, and so is then cut to fo's length. Example: "12.0"
                                // and "25.0" become "12" and "25"; "1.50" and "2.25" stay.
                                while(fo.endsWith("0") && so.charAt(fo.length() - 1) == '0') {
                                    fo = "" + fo.substring(0, fo.length() - 1);
                                    if(fo.endsWith("0")) continue;
                                    else {
                                        if(fo.endsWith(".")) fo = "" + fo.substring(0, fo.length() - 1);
                                        break;
                                    }
                                }

                                while(so.endsWith("0") && so.length() > fo.length()) {
                                    so = "" + so.substring(0, so.length() - 1);
                                    if(so.endsWith("0")) continue;
                                    else {
                                        if(so.endsWith(".")) so = "" + so.substring(0, so.length() - 1);
                                        break;
                                    }
                                }



                            }



                            // Builds two complements of the second operand column by column:
                            // diminishedComplement holds the (base - 1)'s complement, where each
                            // digit d becomes (b - 1) - d. complement starts the same, but its last
                            // column uses b - d, which adds one at the least significant place.
                            // Example, base 10, so = "25": diminishedComplement = "74",
                            // complement = "75".
                            char[] soa = so.toLowerCase().toCharArray();

                            char[] diminishedComplement = new char[soa.length];
                            char[] complement = new char[soa.length];

                            for (int i = 0; i < soa.length; i++) {
                                if (soa[i] == '.') {
                                    diminishedComplement[i] = '.';
                                    complement[i] = '.';
                                } else {


                                    int x = numberContents.indexOf(soa[i]);


                                    diminishedComplement[i] = numberContents.charAt(b1 - x);
                                    complement[i] = numberContents.charAt(b1 - x);

                                    // When the last digit is 0, b - x equals b, one past the
                                    // highest digit. numberContents still has an index b even for
                                    // base 17, through 'h', and the carry pass resolves it.
                                    if(i == soa.length - 1) complement[i] = numberContents.charAt(b - x);


                                }

                            }

                            // Carry pass over complement only. Any column holding the value b
                            // becomes 0 and adds one to the next column up, skipping a '.' column.
                            // Example, base 10, so = "20": complement is '7' then 'a' before this
                            // loop and "80" after it, which is 100 - 20.
                            char r1 = ' ';
                            for (int i = complement.length - 1; i >= 0; i--) {
                                if (complement[i] != '.') {
                                    int q = numberContents.indexOf(complement[i]);
                                    // Before the pass every column holds at most b - 1, except the
                                    // last, which holds at most b, and a carry adds only one. So q
                                    // here is exactly b, and the column becomes '0'.
                                    if (q >= b) {
                                        complement[i] = numberContents.charAt(q - b);

                                        if (i == 0) {
                                            r1 = '1';
                                            break;
                                        } else {


                                            // A carry that lands on the point column goes to the
                                            // digit before it instead.
                                            if (complement[i - 1] != '.')
                                                complement[i - 1] = numberContents.charAt(numberContents.indexOf(complement[i - 1]) + 1);

                                            else
                                                complement[i - 2] = numberContents.charAt(numberContents.indexOf(complement[i - 2]) + 1);
                                        }

                                    }
                                }
                            }






                            String diminishedComplementText = "";

                            String complementText = "";



                            // Both arrays have the same length, so one loop copies both into text.
                            for (int i = 0; i < diminishedComplement.length; i++) {
                                diminishedComplementText += diminishedComplement[i];
                                complementText += complement[i];


                            }

                            // A carry out of the top column turns complementText into a longer
                            // string. diminishedComplementText gets a matching leading "0" so both
                            // complements keep the same length. Example, base 10, so = "0":
                            // complementText = "10" and diminishedComplementText = "09".
                            if(r1 == '1') {
                                complementText = r1 + complementText;
                                diminishedComplementText = "0" + diminishedComplementText;
                            }

                            // foa is the first operand as aligned above. Each complement path adds
                            // one complement to it, using the same carry-by-increment method as
                            // add.
                            char[] foa = fo.toLowerCase().toCharArray();
                            char[] soadc = diminishedComplementText.toLowerCase().toCharArray();           // (base - 1)'s complement of second operand
                            char[] soabc = complementText.toLowerCase().toCharArray();          // base's complement of second operand


                            char[] aa = new char[foa.length];


                            // (base - 1)'s complement form: the first operand plus the diminished
                            // complement, shown with its carry digit and without any zero
                            // trimming. Example, base 10, 12 - 25: 12 + 74 gives "86", which is 99
                            // - 13.
                            if(diminishedComplementButton.isChecked()) {
                                char r = ' ';
                                for (int i = foa.length - 1; i >= 0; i--) {
                                    if (foa[i] == '.') {
                                        aa[i] = '.';
                                    } else {
                                        // These steps write carries into foa and the result into
                                        // aa, the same arrays that the base's complement branch
                                        // below reads.
                                        int f = numberContents.indexOf(foa[i]);
                                        int s = numberContents.indexOf(soadc[i]);
                                        int a1 = f + s;
                                        if (a1 >= b) {
                                            aa[i] = numberContents.charAt(a1 - b);

                                            if (i == 0) {
                                                r = '1';
                                                break;
                                            } else {


                                                if (foa[i - 1] != '.')
                                                    foa[i - 1] = numberContents.charAt(numberContents.indexOf(foa[i - 1]) + 1);
                                                else
                                                    foa[i - 2] = numberContents.charAt(numberContents.indexOf(foa[i - 2]) + 1);
                                            }

                                        } else aa[i] = numberContents.charAt(a1);
                                    }
                                }

                                String j = "";

                                if (r != ' ') {
                                    j += r;
                                    for (int i = 0; i < aa.length; i++) {
                                        j += aa[i];
                                    }
                                } else {
                                    for (int i = 0; i < aa.length; i++) {
                                        j += aa[i];
                                    }
                                }

                                // The result is kept untrimmed: leading padding zeros and trailing
                                // fraction zeros stay, so its width matches the aligned operands.
                                finalAnswer[0] = j.toUpperCase();

                                // The same 60-character limit as elsewhere, applied to the
                                // complement text.
                                if(finalAnswer[0].length() >= 60) {
                                    Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                                    finalAnswerView2.setText("");
                                    return;
                                }

                                int finalAnswerSize = finalAnswer[0].length();
                                if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                                if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                                if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                                if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                                if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                                if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);


                                finalAnswerView2.setText(finalAnswer[0].toUpperCase());



                                buttonLocator = 2;

                                addToHistory();

                                listLocator2 = listLocator2 + 1;

                                if (listLocator2 > 0) {
                                    backButton.setAlpha((float) 1);
                                }
                                nextButton.setAlpha((float) 0.2);
                                if (listLocator2 == calculateHistory.size()) {
                                    nextButton.setAlpha((float) 0.2);
                                    listLocator2 = listLocator2 - 1;

                                }


                            }


                            // The base's complement result is the first operand plus soabc, added
                            // the same way. Example, base 10, 12 - 25: 12 + 75 shows "87", which
                            // is 100 - 13. The two complement branches are tested separately, and
                            // with no option checked only the dismiss below runs.
                            if(complementButton.isChecked()) {
                                // The same column addition, with soabc in place of soadc.
                                char r = ' ';
                                for (int i = foa.length - 1; i >= 0; i--) {
                                    if (foa[i] == '.') {
                                        aa[i] = '.';
                                    } else {
                                        int f = numberContents.indexOf(foa[i]);
                                        int s = numberContents.indexOf(soabc[i]);
                                        int a1 = f + s;
                                        if (a1 >= b) {
                                            aa[i] = numberContents.charAt(a1 - b);

                                            if (i == 0) {
                                                r = '1';
                                                break;
                                            } else {


                                                if (foa[i - 1] != '.')
                                                    foa[i - 1] = numberContents.charAt(numberContents.indexOf(foa[i - 1]) + 1);
                                                else
                                                    foa[i - 2] = numberContents.charAt(numberContents.indexOf(foa[i - 2]) + 1);
                                            }

                                        } else aa[i] = numberContents.charAt(a1);
                                    }
                                }

                                String j = "";

                                if (r != ' ') {
                                    j += r;
                                    for (int i = 0; i < aa.length; i++) {
                                        j += aa[i];
                                    }
                                } else {
                                    for (int i = 0; i < aa.length; i++) {
                                        j += aa[i];
                                    }
                                }

                                // Also kept untrimmed, like the (base - 1)'s complement form.
                                finalAnswer[0] = j.toUpperCase();


                                if(finalAnswer[0].length() >= 60) {
                                    Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                                    finalAnswerView2.setText("");
                                    return;
                                }

                                int finalAnswerSize = finalAnswer[0].length();
                                if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                                if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                                if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                                if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                                if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                                if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);


                                finalAnswerView2.setText(finalAnswer[0].toUpperCase());



                                buttonLocator = 2;

                                addToHistory();

                                listLocator2 = listLocator2 + 1;

                                if (listLocator2 > 0) {
                                    backButton.setAlpha((float) 1);
                                }
                                nextButton.setAlpha((float) 0.2);
                                if (listLocator2 == calculateHistory.size()) {
                                    nextButton.setAlpha((float) 0.2);
                                    listLocator2 = listLocator2 - 1;

                                }


                            }

                            }


                            // Closes the dialog once a path has run without an early return.
                            dialog.dismiss();

                        }
                    });

                    }


                    // Reached right after a non-negative result is shown, or right after the
                    // dialog opens for a negative one. The subtract button is therefore
                    // highlighted before any dialog choice.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                    addButton.setAlpha((float) 0.6);
                    multiplyButton.setAlpha((float) 0.6);
                    divideButton.setAlpha((float) 0.6);
                    subtractButton.setAlpha((float) 1);


                    return;


                }


            }
        });


        // Multiplication converts both operands to decimal as subtraction does, multiplies them
        // exactly as BigDecimal, and writes the product back in the base. Zero operands are
        // answered before any conversion.
        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String firstOperand1 = firstOperandView.getText().toString();
                String secondOperand1 = secondOperandView.getText().toString();
                String operandBase1 = operandBaseView.getText().toString();

                String firstOperand = firstOperand1.trim();
                String secondOperand = secondOperand1.trim();
                String operandBase = operandBase1.trim();
                // Same ordered input checks as subtract, each returning after its toast.
                if (firstOperand.isEmpty() || firstOperand.length() == 0 || firstOperand.equals("") || firstOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the first operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    firstOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;

                } else if (secondOperand.isEmpty() || secondOperand.length() == 0 || secondOperand.equals("") || secondOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the second operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    secondOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;

                } else if (operandBase == "0" || operandBase == "00" || operandBase.equals("0") || operandBase.equals("00")) {
                    Toast.makeText(getActivity(), "Please enter non-zero base", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                    return;
                } else if (operandBase.isEmpty() || operandBase.length() == 0 || operandBase.equals("") || operandBase == null) {
                    Toast.makeText(getActivity(), "Please enter the target base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    return;
                }
                else {
                    String firstIntegralPart = "";
                    String firstFractionalPart = "";
                    String secondIntegralPart = "";
                    String secondFractionalPart = "";

                    if (firstOperand.contains(".")) {

                        if (firstOperand.endsWith(".") || firstOperand.indexOf('.') != firstOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(firstOperand.startsWith(".")) firstOperand = "0" + firstOperand;
                            int decimalPlace = firstOperand.indexOf('.');
                            String x = firstOperand.substring(0, decimalPlace);
                            firstIntegralPart += x;
                            firstFractionalPart += firstOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        firstIntegralPart += firstOperand;
                        firstFractionalPart += ("0");
                    }

                    if (secondOperand.contains(".")) {

                        if (secondOperand.endsWith(".") || secondOperand.indexOf('.') != secondOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(secondOperand.startsWith(".")) secondOperand = "0" + secondOperand;
                            int decimalPlace = secondOperand.indexOf('.');
                            String x = secondOperand.substring(0, decimalPlace);
                            secondIntegralPart += x;
                            secondFractionalPart += secondOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        secondIntegralPart += secondOperand;
                        secondFractionalPart += ("0");
                    }

                    if(firstIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        firstOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }
                    if(secondIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        secondOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }

                    for (int i = 0; i < firstIntegralPart.length(); i++) {
                        String x = "" + firstIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondIntegralPart.length(); i++) {
                        String x = "" + secondIntegralPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < firstFractionalPart.length(); i++) {
                        String x = "" + firstFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondFractionalPart.length(); i++) {
                        String x = "" + secondFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }


                    for (int i = 0; i < operandBase.length(); i++) {
                        String x = "" + operandBase.charAt(i);
                        if (baseContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Incorrect base !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            operandBaseView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        }
                    }



                    // Zero operands short-circuit to "0" before the base is even parsed. Nothing
                    // is highlighted or added to history. Text that Double cannot parse, such as
                    // "a1", throws NumberFormatException. That exception is ignored, and the full
                    // conversion runs instead. Double also reads "0f", "0d" or "0e1" as zero, so
                    // an operand counts as zero only when it holds nothing but zeros and a point.
                    try {
                        double p = Double.parseDouble(firstOperand);
                        if(p == 0 && firstOperand.matches("[0.]+")) {
                            finalAnswerView2.setText("0");
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }

                        double q = Double.parseDouble(secondOperand);
                        if(q == 0 && secondOperand.matches("[0.]+")) {
                            finalAnswerView2.setText("0");
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    catch(NumberFormatException e) {

                    }




                    // Parsed only after the zero shortcut, so a zero operand gives "0" even when
                    // the base is above 17.
                    int base1 = Integer.parseInt(operandBase);

                    if(base1 > 17) {
                        Toast.makeText(getActivity(), "Please enter base less than 18", Toast.LENGTH_SHORT).show();
                        operandBaseView.requestFocus();
                        return;
                    }

                    int[] integralPartArray = new int[firstIntegralPart.length()];

                    // Reverse fill as in subtract, except that each digit is range-checked in c
                    // before it is stored.
                    for (int i = integralPartArray.length - 1; i >= 0; i--) {

                        int c = numberContents.indexOf(firstIntegralPart.toLowerCase().charAt(integralPartArray.length - 1 - i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();
                            return;
                        }

                        integralPartArray[i] = c;


                    }

                    // Place values are summed as in subtract, with the term check and the
                    // running-total check done separately. Either refusal empties the answer and
                    // returns.
                    long integralPartAnswer = 0;
                    for (int i = 0; i < firstIntegralPart.length(); i++) {
                        double multiplier = Math.pow(base1, i);

                        if(multiplier < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        long term = exactTerm(base1, i, integralPartArray[i]);

                        if(term < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        integralPartAnswer += term;
                        if(integralPartAnswer < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    // Fractional digits are checked and summed in double, exactly as in subtract.
                    double fractionalPartAnswer = 0;
                    int[] fractionalPartArray = new int[firstFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray.length; i++) {

                        int c = numberContents.indexOf(firstFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            firstOperandView.requestFocus();
                            return;
                        }

                        fractionalPartArray[i] = c;


                    }


                    for (int i = -1; i >= -firstFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray[-i - 1] * multiplier;
                        fractionalPartAnswer += term;
                    }


                    // o1 holds the first operand's decimal value; o2 below is built the same way
                    // from the second.
                    BigDecimal ia = new BigDecimal(Long.toString(integralPartAnswer));
                    BigDecimal fa = new BigDecimal(Double.toString(fractionalPartAnswer));
                    BigDecimal o1 = ia.add(fa);



                    int[] integralPartArray1 = new int[secondIntegralPart.length()];

                    for (int i = integralPartArray1.length - 1; i >= 0; i--) {

                        int c = numberContents.indexOf(secondIntegralPart.toLowerCase().charAt(integralPartArray1.length - 1 - i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();
                            return;
                        }

                        integralPartArray1[i] = c;


                    }

                    long integralPartAnswer1 = 0;
                    for (int i = 0; i < secondIntegralPart.length(); i++) {
                        double multiplier = Math.pow(base1, i);

                        if(multiplier < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        long term = exactTerm(base1, i, integralPartArray1[i]);

                        if(term < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        integralPartAnswer1 += term;
                        if(integralPartAnswer1 < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    double fractionalPartAnswer1 = 0;
                    int[] fractionalPartArray1 = new int[secondFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray1.length; i++) {

                        int c = numberContents.indexOf(secondFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            secondOperandView.requestFocus();
                            return;
                        }

                        fractionalPartArray1[i] = c;


                    }


                    for (int i = -1; i >= -secondFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray1[-i - 1] * multiplier;
                        fractionalPartAnswer1 += term;
                    }

                    BigDecimal ia1 = new BigDecimal(Long.toString(integralPartAnswer1));
                    BigDecimal fa1 = new BigDecimal(Double.toString(fractionalPartAnswer1));
                    BigDecimal o2 = ia1.add(fa1);

                    // BigDecimal multiplication is exact, with a scale equal to the sum of the
                    // operands' scales. Example, base 2, "1.1" * "1.1": 1.5 * 1.5 = 2.25, which is
                    // shown as "10.01".
                    BigDecimal a = o1.multiply(o2);



                    // An integral part beyond a long cannot be read back for conversion.
                    if(a.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0) {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView2.setText("");
                        return;
                    }

                    long integralPartAnswer2;
                    double fractionalPartAnswer2;

                    // Split into a long and a double as in subtract. The check above keeps the
                    // integral text within a long.
                    if(a.toPlainString().contains(".")) {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString().substring(0, a.toPlainString().indexOf(".")));
                        fractionalPartAnswer2 = Double.parseDouble(a.toPlainString().substring(a.toPlainString().indexOf(".")));
                    }

                    else {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString());
                        fractionalPartAnswer2 = 0;
                    }



                    int targetBaseInt = base1;

                    String finalAnswerIntegralPart = "";
                    String finalAnswerFractionalPart = "";
                    String finalAns = "";

                    // x is shared by both loops. In the fraction loop it holds the integer part
                    // cast to int, which serves both as the digit index and as the amount removed.
                    // Example, base 16, 26 * 2 = 52: remainders 4 and then 3 give "34".
                    long x;
                    while (integralPartAnswer2 != 0) {
                        x = integralPartAnswer2 % targetBaseInt;
                        finalAnswerIntegralPart += numberContents.charAt((int) x);
                        integralPartAnswer2 = integralPartAnswer2 - x;
                        integralPartAnswer2 /= targetBaseInt;
                    }



                    for (int i = 0; i < 25; i++) {
                        fractionalPartAnswer2 *= targetBaseInt;

                        x = (int) fractionalPartAnswer2;
                        finalAnswerFractionalPart += (numberContents.charAt((int) x));

                        fractionalPartAnswer2 = fractionalPartAnswer2 - x;
                    }



                    for (int i = finalAnswerIntegralPart.length() - 1; i >= 0; i--) {
                        finalAns += finalAnswerIntegralPart.charAt(i);
                    }

                    // A product below one yields no integral digits, so "0" is written before the
                    // point.
                    if(finalAns == "") finalAns = "0";

                    final String[] finalAnswer = {"" + finalAns + "." + finalAnswerFractionalPart};


                    // Trailing fractional zeros and a bare point are removed, so "34.000" becomes
                    // "34".
                    while (finalAnswer[0].endsWith("0")) {
                        finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                        if(finalAnswer[0].endsWith("0")) continue;
                        else {
                            if(finalAnswer[0].endsWith(".")) finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                            break;
                        }
                    }

                    if(finalAnswer[0].length() >= 60) {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView2.setText("");
                        return;
                    }

                    int finalAnswerSize = finalAnswer[0].length();
                    if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                    if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                    if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                    if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                    if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                    if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);

                    finalAnswerView2.setText(finalAnswer[0].toUpperCase());
                    operandBaseView.clearFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                    // Highlights multiply and dims the other operations.
                    addButton.setAlpha((float) 0.6);
                    subtractButton.setAlpha((float) 0.6);
                    divideButton.setAlpha((float) 0.6);
                    multiplyButton.setAlpha((float) 1.0);

                    // Code 3 marks multiplication in the history entry.
                    buttonLocator = 3;

                    addToHistory();

                    listLocator2 = listLocator2 + 1;

                    if (listLocator2 > 0) {
                        backButton.setAlpha((float) 1);
                    }
                    nextButton.setAlpha((float) 0.2);
                    if (listLocator2 == calculateHistory.size()) {
                        nextButton.setAlpha((float) 0.2);
                        listLocator2 = listLocator2 - 1;

                    }



                    return;

                }



            }
        });

        // Division follows the multiply path, but it rounds the quotient, refuses a zero divisor
        // and tests characters on the whole operand texts.
        divideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String firstOperand1 = firstOperandView.getText().toString();
                String secondOperand1 = secondOperandView.getText().toString();
                String operandBase1 = operandBaseView.getText().toString();

                String firstOperand = firstOperand1.trim();
                String secondOperand = secondOperand1.trim();
                String operandBase = operandBase1.trim();
                // Same ordered checks. Here no branch returns; the else-if chain alone keeps the
                // rest from running.
                if (firstOperand.isEmpty() || firstOperand.length() == 0 || firstOperand.equals("") || firstOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the first operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    firstOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


                } else if (secondOperand.isEmpty() || secondOperand.length() == 0 || secondOperand.equals("") || secondOperand == null) {

                    Toast.makeText(getActivity(), "Please enter the second operand !", Toast.LENGTH_SHORT).show();

                    finalAnswerView2.setText("");

                    secondOperandView.requestFocus();

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } else if (operandBase == "0"  || operandBase == "00" || operandBase.equals("0") || operandBase.equals("00")) {
                    Toast.makeText(getActivity(), "Please enter non-zero base", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } else if (operandBase.isEmpty() || operandBase.length() == 0 || operandBase.equals("") || operandBase == null) {
                    Toast.makeText(getActivity(), "Please enter the target base !", Toast.LENGTH_SHORT).show();
                    finalAnswerView2.setText("");
                    operandBaseView.requestFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                }
                else {
                    String firstIntegralPart = "";
                    String firstFractionalPart = "";
                    String secondIntegralPart = "";
                    String secondFractionalPart = "";

                    if (firstOperand.contains(".")) {

                        if (firstOperand.endsWith(".") || firstOperand.indexOf('.') != firstOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(firstOperand.startsWith(".")) firstOperand = "0" + firstOperand;
                            int decimalPlace = firstOperand.indexOf('.');
                            String x = firstOperand.substring(0, decimalPlace);
                            firstIntegralPart += x;
                            firstFractionalPart += firstOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        firstIntegralPart += firstOperand;
                        firstFractionalPart += ("0");
                    }

                    if (secondOperand.contains(".")) {

                        if (secondOperand.endsWith(".") || secondOperand.indexOf('.') != secondOperand.lastIndexOf('.')) {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        } else {
                            if(secondOperand.startsWith(".")) secondOperand = "0" + secondOperand;
                            int decimalPlace = secondOperand.indexOf('.');
                            String x = secondOperand.substring(0, decimalPlace);
                            secondIntegralPart += x;
                            secondFractionalPart += secondOperand.substring(decimalPlace + 1);
                        }


                    }

                    else {
                        secondIntegralPart += secondOperand;
                        secondFractionalPart += ("0");
                    }


                    if(firstIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        firstOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }
                    if(secondIntegralPart.startsWith("-")) {
                        Toast.makeText(getActivity(), "Please enter unsigned value", Toast.LENGTH_SHORT).show();
                        finalAnswerView2.setText("");
                        secondOperandView.requestFocus();
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        return; }


                    // Unlike the other handlers, these loops test the whole operand text, point
                    // included, which passes because numberContents contains '.'. firstOperand
                    // already has the "0" given to a leading point.
                    for (int i = 0; i < firstOperand.length(); i++) {
                        String x = "" + firstOperand.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondOperand.length(); i++) {
                        String x = "" + secondOperand.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < firstFractionalPart.length(); i++) {
                        String x = "" + firstFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "First operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    for (int i = 0; i < secondFractionalPart.length(); i++) {
                        String x = "" + secondFractionalPart.toLowerCase().charAt(i);
                        if (numberContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Second operand not entered correctly !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }

                    for (int i = 0; i < operandBase.length(); i++) {
                        String x = "" + operandBase.charAt(i);
                        if (baseContents.contains(x)) {
                        } else {
                            Toast.makeText(getActivity(), "Incorrect base !", Toast.LENGTH_SHORT).show();

                            finalAnswerView2.setText("");
                            operandBaseView.requestFocus();

                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;

                        }
                    }

                    // The divisor is tested before the dividend, so 0 / 0 reports a zero divisor.
                    // As with multiply, unparseable text skips both tests, and only zeros and a
                    // point count as zero.
                    try {
                        double q = Double.parseDouble(secondOperand);
                        if(q == 0 && secondOperand.matches("[0.]+")) {
                            Toast.makeText(getActivity(), "Divisor cannot be zero !", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }

                        // Once the divisor is nonzero, a dividend written only with zeros and a
                        // point answers "0" at once, like multiply's shortcut.
                        double p = Double.parseDouble(firstOperand);
                        if(p == 0 && firstOperand.matches("[0.]+")) {
                            finalAnswerView2.setText("0");
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            return;
                        }
                    }
                    catch(NumberFormatException e) {

                    }




                    // As in multiply, the base is parsed only after the zero tests, so 0 divided
                    // by a nonzero operand shows "0" even with a base above 17.
                    int base1 = Integer.parseInt(operandBase);

                    if(base1 > 17) {
                        Toast.makeText(getActivity(), "Please enter base less than 18", Toast.LENGTH_SHORT).show();
                        operandBaseView.requestFocus();
                        return;
                    }




                    int[] integralPartArray = new int[firstIntegralPart.length()];

                    for (int i = integralPartArray.length - 1; i >= 0; i--) {

                        int c = numberContents.indexOf(firstIntegralPart.toLowerCase().charAt(integralPartArray.length - 1 - i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            firstOperandView.requestFocus();
                            return;
                        }

                        integralPartArray[i] = c;


                    }

                    long integralPartAnswer = 0;
                    for (int i = 0; i < firstIntegralPart.length(); i++) {
                        double multiplier = Math.pow(base1, i);

                        if(multiplier < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        long term = exactTerm(base1, i, integralPartArray[i]);

                        if(term < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        integralPartAnswer += term;
                        if(integralPartAnswer < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    double fractionalPartAnswer = 0;
                    int[] fractionalPartArray = new int[firstFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray.length; i++) {

                        int c = numberContents.indexOf(firstFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            firstOperandView.requestFocus();
                            finalAnswerView2.setText("");
                            return;
                        }

                        fractionalPartArray[i] = c;


                    }


                    for (int i = -1; i >= -firstFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray[-i - 1] * multiplier;
                        fractionalPartAnswer += term;
                    }


                    BigDecimal ia = new BigDecimal(Long.toString(integralPartAnswer));
                    BigDecimal fa = new BigDecimal(Double.toString(fractionalPartAnswer));
                    BigDecimal o1 = ia.add(fa);



                    int[] integralPartArray1 = new int[secondIntegralPart.length()];

                    for (int i = integralPartArray1.length - 1; i >= 0; i--) {

                        int c = numberContents.indexOf(secondIntegralPart.toLowerCase().charAt(integralPartArray1.length - 1 - i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in operand cannot be greater than or equal to the base!", Toast.LENGTH_SHORT).show();
                            finalAnswerView2.setText("");
                            secondOperandView.requestFocus();
                            return;
                        }

                        integralPartArray1[i] = c;


                    }

                    long integralPartAnswer1 = 0;
                    for (int i = 0; i < secondIntegralPart.length(); i++) {
                        double multiplier = Math.pow(base1, i);

                        if(multiplier < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        long term = exactTerm(base1, i, integralPartArray1[i]);

                        if(term < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                        integralPartAnswer1 += term;
                        if(integralPartAnswer1 < 0) {
                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                            finalAnswerView2.setText("");
                            return;
                        }
                    }



                    double fractionalPartAnswer1 = 0;
                    int[] fractionalPartArray1 = new int[secondFractionalPart.length()];
                    for (int i = 0; i < fractionalPartArray1.length; i++) {

                        int c = numberContents.indexOf(secondFractionalPart.toLowerCase().charAt(i));

                        if (c >= base1) {
                            Toast.makeText(getActivity(), "Digits in the operand cannot be greater than the base !", Toast.LENGTH_SHORT).show();
                            secondOperandView.requestFocus();
                            return;
                        }

                        fractionalPartArray1[i] = c;


                    }


                    for (int i = -1; i >= -secondFractionalPart.length(); i--) {
                        double multiplier = Math.pow(base1, i);
                        double term = fractionalPartArray1[-i - 1] * multiplier;
                        fractionalPartAnswer1 += term;
                    }

                    BigDecimal ia1 = new BigDecimal(Long.toString(integralPartAnswer1));
                    BigDecimal fa1 = new BigDecimal(Double.toString(fractionalPartAnswer1));
                    BigDecimal o2 = ia1.add(fa1);

                    // The quotient is rounded to 18 significant digits, half up, so a
                    // non-terminating quotient such as 1 / 3 yields a rounded value instead of
                    // making BigDecimal throw. Example, base 2, "1" / "100": 1 / 4 = 0.25, shown
                    // as "0.01".
                    BigDecimal a = o1.divide(o2, new MathContext(18, RoundingMode.HALF_UP));




                    // An integral part beyond a long cannot be read back for conversion.
                    if(a.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0) {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView2.setText("");
                        return;
                    }

                    long integralPartAnswer2;
                    double fractionalPartAnswer2;

                    // The quotient is split into a long and a double as in multiply. With 18
                    // significant digits, the fraction text may hold more digits than a double
                    // keeps.
                    if(a.toPlainString().contains(".")) {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString().substring(0, a.toPlainString().indexOf(".")));
                        fractionalPartAnswer2 = Double.parseDouble(a.toPlainString().substring(a.toPlainString().indexOf(".")));
                    }

                    else {
                        integralPartAnswer2 = Long.parseLong(a.toPlainString());
                        fractionalPartAnswer2 = 0;
                    }



                    int targetBaseInt = base1;

                    String finalAnswerIntegralPart = "";
                    String finalAnswerFractionalPart = "";
                    String finalAns = "";

                    long x;
                    while (integralPartAnswer2 != 0) {
                        x = integralPartAnswer2 % targetBaseInt;
                        finalAnswerIntegralPart += numberContents.charAt((int) x);
                        integralPartAnswer2 = integralPartAnswer2 - x;
                        integralPartAnswer2 /= targetBaseInt;
                    }



                    // 25 fractional digits are produced as in subtract.
                    for (int i = 0; i < 25; i++) {
                        fractionalPartAnswer2 *= targetBaseInt;

                        x = (int) fractionalPartAnswer2;
                        finalAnswerFractionalPart += (numberContents.charAt((int) x));

                        fractionalPartAnswer2 = fractionalPartAnswer2 - x;
                    }



                    for (int i = finalAnswerIntegralPart.length() - 1; i >= 0; i--) {
                        finalAns += finalAnswerIntegralPart.charAt(i);
                    }

                    // An integral part of zero, as in 0.25, becomes "0" before the point.
                    if(finalAns == "") finalAns = "0";
                    if(finalAns == "") finalAns = "0";

                    final String[] finalAnswer = {"" + finalAns + "." + finalAnswerFractionalPart};


                    // Trailing zeros and a bare point are removed, so "0.0100" becomes "0.01".
                    while (finalAnswer[0].endsWith("0")) {
                        finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                        if(finalAnswer[0].endsWith("0")) continue;
                        else {
                            if(finalAnswer[0].endsWith(".")) finalAnswer[0] = "" + finalAnswer[0].substring(0, finalAnswer[0].length() - 1);
                            break;
                        }
                    }

                    if(finalAnswer[0].length() >= 60) {
                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();
                        finalAnswerView2.setText("");
                        return;
                    }

                    int finalAnswerSize = finalAnswer[0].length();
                    if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                    if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                    if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                    if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                    if(finalAnswerSize >= 40) finalAnswerView2.setTextSize(12);
                    if(finalAnswerSize >= 50) finalAnswerView2.setTextSize(10);

                    finalAnswerView2.setText(finalAnswer[0].toUpperCase());
                    operandBaseView.clearFocus();
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                    addButton.setAlpha((float) 0.6);
                    subtractButton.setAlpha((float) 0.6);
                    multiplyButton.setAlpha((float) 0.6);
                    divideButton.setAlpha((float) 1.0);

                    // Code 4 marks division in history.
                    buttonLocator = 4;

                    addToHistory();

                    listLocator2 = listLocator2 + 1;

                    if (listLocator2 > 0) {
                        backButton.setAlpha((float) 1);
                    }
                    nextButton.setAlpha((float) 0.2);
                    if (listLocator2 == calculateHistory.size()) {
                        nextButton.setAlpha((float) 0.2);
                        listLocator2 = listLocator2 - 1;

                    }



                    return;

                }


            }
        });

    // Back shows the previous entry: it restores the three fields, the answer text and the
    // highlighted operation from the stored string, without recomputing anything.
    backButton.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                                // At index 0 there is nothing earlier, and at -1 nothing has been
                                // computed, so in either case the click does nothing.
                                if(listLocator2 > 0) {
                                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                                    // After a step back there is always an entry ahead, so next
                                    // becomes usable.
                                    nextButton.setAlpha((float) 1);
                                    listLocator2 = listLocator2 - 1;

                                    if (listLocator2 == -1) {

                                        backButton.setAlpha((float) 0.2);
                                    } else {

                                        // split("#") gives the first operand, second operand,
                                        // base, answer and operation code, in that order.
                                        String entry = calculateHistory.get(listLocator2);
                                        String[] string = entry.split("#");




                                        // The field texts come back exactly as stored, surrounding
                                        // spaces included.
                                        firstOperandView.setText(string[0]);
                                        secondOperandView.setText(string[1]);
                                        operandBaseView.setText(string[2]);



                                        int operation = Integer.parseInt(string[4]);


                                        // All four buttons drop to 0.6, then the stored code
                                        // raises one of them to 1. An unknown code leaves all four
                                        // at 0.6.
                                        addButton.setAlpha((float) 0.6);
                                        subtractButton.setAlpha((float) 0.6);
                                        multiplyButton.setAlpha((float) 0.6);
                                        divideButton.setAlpha((float) 0.6);



                                        switch (operation) {


                                            case 1:

                                                addButton.setAlpha((float) 1);
                                                break;
                                            case 2:
                                                subtractButton.setAlpha((float) 1);
                                                break;
                                            case 3:
                                                multiplyButton.setAlpha((float) 1);
                                                break;
                                            case 4:
                                                divideButton.setAlpha((float) 1);
                                                break;
                                            default:
                                                break;


                                        }




                                        if(string[3].length() > 60) {
                                            Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();

                                            finalAnswerView2.setText("");
                                            return ;
                                        }



                                        // Size tiers by stored answer length, as on the subtract
                                        // path.
                                        int finalAnswerSize = string[3].length();
                                        if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                                        if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                                        if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                                        if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                                        if(finalAnswerSize > 40) finalAnswerView2.setTextSize(12);
                                        if(finalAnswerSize > 50) finalAnswerView2.setTextSize(10);



                                        // The stored answer is already upper case, so it is shown
                                        // as is.
                                        finalAnswerView2.setText(string[3]);

                                        // Back dims when the oldest entry is on screen.
                                        if (listLocator2 == 0) {
                                            backButton.setAlpha((float) 0.2);
                                        }


                                    }
                                }
                            }
                                        }


    );

    // Next moves forward through entries reached by back, and it dims when the newest entry is
    // shown.
    nextButton.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {

                                // At the newest entry, or before any result (-1 against size 0),
                                // the click only dims the button.
                                if(listLocator2 >= calculateHistory.size() - 1) nextButton.setAlpha((float)0.2);
                                else {
                                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                                backButton.setAlpha((float) 1);
                                // listLocator2 was below size - 1, so after this step it is a
                                // valid index.
                                listLocator2 = listLocator2 + 1;

                                if(listLocator2 == calculateHistory.size())   nextButton.setAlpha((float)0.2);
                                else {
                                    // Entry parts as in back: fields, answer and operation code.
                                    String entry = calculateHistory.get(listLocator2);
                                    String[] string = entry.split("#");


                                    firstOperandView.setText(string[0]);
                                    secondOperandView.setText(string[1]);
                                    operandBaseView.setText(string[2]);

                                    String finalAnswer = string[3];


                                    int operation = Integer.parseInt(string[4]);


                                    addButton.setAlpha((float) 0.6);
                                    subtractButton.setAlpha((float) 0.6);
                                    multiplyButton.setAlpha((float) 0.6);
                                    divideButton.setAlpha((float) 0.6);



                                    switch (operation) {


                                        case 1:

                                            addButton.setAlpha((float) 1);
                                            break;
                                        case 2:
                                            subtractButton.setAlpha((float) 1);
                                            break;
                                        case 3:
                                            multiplyButton.setAlpha((float) 1);
                                            break;
                                        case 4:
                                            divideButton.setAlpha((float) 1);
                                            break;
                                        default:
                                            break;


                                    }



                                    if(finalAnswer.length() > 60) {
                                        Toast.makeText(getActivity(), "Entered number/base is leading to calculations beyond computational limits", Toast.LENGTH_LONG).show();

                                        finalAnswerView2.setText("");
                                        return ;
                                    }



                                    int finalAnswerSize = finalAnswer.length();
                                    if(finalAnswerSize < 10) finalAnswerView2.setTextSize(50);
                                    if(finalAnswerSize >= 10 && finalAnswerSize < 21) finalAnswerView2.setTextSize(28);
                                    if(finalAnswerSize >= 21 && finalAnswerSize < 30) finalAnswerView2.setTextSize(16);
                                    if(finalAnswerSize >= 30) finalAnswerView2.setTextSize(14);
                                    if(finalAnswerSize > 40) finalAnswerView2.setTextSize(12);
                                    if(finalAnswerSize > 50) finalAnswerView2.setTextSize(10);

                                    finalAnswerView2.setText(string[3]);

                                    // Reaching the last entry dims next again.
                                    if (listLocator2 == calculateHistory.size() - 1) {
                                        nextButton.setAlpha((float) 0.2);
                                    }


                                }}
                                    }
                                }


    );



        // Returned for the host to attach, since inflate was told not to.
        return rootView;
    }

    /**
     * digit * base^i, worked out exactly. A term beyond a long is returned as -1, which each
     * caller's limit check refuses. ConvertFragment uses it too.
     */
    static long exactTerm(int base, int i, int digit) {
        // Computes base^i times digit as a BigInteger, so no step can overflow. Example: 16^15 =
        // 2^60 fits a long, while 16^16 = 2^64 does not.
        BigInteger term = BigInteger.valueOf(base).pow(i).multiply(BigInteger.valueOf(digit));
        // bitLength counts bits without the sign, so a non-negative value below 64 bits is at most
        // Long.MAX_VALUE and longValue is exact. 2^64 has bitLength 65 and returns -1, and a digit
        // of 0 returns 0.
        return term.bitLength() < 64 ? term.longValue() : -1;
    }

    /**
     * Records the shown result as one entry and drops any entries after the one on screen.
     */
    public void addToHistory() {
        // Reads the views, not the trimmed strings the handler checked, so the stored fields keep
        // any spaces and the answer is the text as displayed.
        String q = firstOperandView.getText().toString() + "#" + secondOperandView.getText().toString() + "#" + operandBaseView.getText().toString() + "#" + finalAnswerView2.getText().toString();

        // Each handler sets buttonLocator to a value from 1 to 4 just before calling, so each
        // entry ends with a code for the history buttons to parse.
        switch (buttonLocator) {
            case 1:
                q += "#1";
                break;
            case 2:
                q += "#2";
                break;
            case 3:
                q += "#3";
                break;
            case 4:
                q += "#4";
                break;
            default:
                break;

        }

        // Entries after listLocator2 are removed from the end backwards, so a new result after
        // going back replaces the forward entries. Example: with five entries and listLocator2 at
        // 2, entries 4 and 3 go, the new entry lands at index 3, and the caller then moves
        // listLocator2 to 3. With listLocator2 at -1, every entry goes.
        for (int t = calculateHistory.size() - 1; t > listLocator2; t--) {
            calculateHistory.remove(t);
        }

        calculateHistory.add(q);
    }

}
