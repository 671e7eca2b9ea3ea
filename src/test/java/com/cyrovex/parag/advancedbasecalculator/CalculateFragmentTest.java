/*
 * Drives the calculator page of a running MainActivity through ScreenTest: each check types a base
 * and two operands, presses an operation button, then reads the answer, the latest toast or which
 * button is lit. A negative difference opens a dialog whose radio choice picks the form shown, and
 * two history buttons step through earlier calculations.
 */
package com.cyrovex.parag.advancedbasecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Calculate page's jobs, through MainActivity, as a user types and presses. */
@RunWith(RobolectricTestRunner.class)
public class CalculateFragmentTest extends ScreenTest {
    /**
     * Toast text expected when an operand or result does not fit in a long.
     */
    private static final String LIMITS = "Entered number/base is leading to calculations beyond computational limits";
    /**
     * The four floating buttons that pick the operation; after a press the chosen one has alpha 1
     * and the rest 0.6.
     */
    private static final int ADD = R.id.floatingActionButton2;
    private static final int SUBTRACT = R.id.floatingActionButton3;
    private static final int MULTIPLY = R.id.floatingActionButton4;
    private static final int DIVIDE = R.id.floatingActionButton5;

    public CalculateFragmentTest() {
        super(CalculateFragment.class);
    }

    /**
     * Types base, first and second operand in that order, so focus ends in the second operand
     * field, then presses the operation and returns the answer, which is empty when the input is
     * refused.
     */
    private String calculate(String base, String first, String second, int operation) {
        type(R.id.editText7, base);
        type(R.id.editText6, first);
        type(R.id.editText3, second);
        press(operation);
        return text(R.id.textView);
    }

    private float alpha(int id) {
        return page.findViewById(id).getAlpha();
    }

    /**
     * Picks a radio option in the newest dialog and confirms with OK; the dialog must have closed
     * before the answer is read.
     */
    private String chooseNegativeForm(int option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        return text(R.id.textView);
    }

    @Test
    public void addsInTheBaseAndLightsAdd() {
        // 1011 + 110 in base 2 is 11 + 6 = 17, written 10001; in base 16, 1a.8 + f.8 is 26.5 +
        // 15.5 = 42, written 2A in capitals.
        assertEquals("10001", calculate("2", "1011", "110", ADD));
        assertEquals("2A", calculate("16", "1a.8", "f.8", ADD));
        assertEquals(1f, alpha(ADD), 0f);
        assertEquals(0.6f, alpha(SUBTRACT), 0f);
        assertEquals(0.6f, alpha(MULTIPLY), 0f);
        assertEquals(0.6f, alpha(DIVIDE), 0f);
    }

    @Test
    public void addReadsTheFieldsAsTheyWereChecked() {
        // The base with spaces around it still counts as 10, and operands may start with the
        // point.
        assertEquals("3", calculate(" 10 ", "1", "2", ADD));
        assertEquals("1", calculate("10", ".5", ".5", ADD));
    }

    @Test
    public void base17CarriesIntoTheTopDigit() {
        // g1 is 16*17 + 1 = 273 and g is 16, so the sum 289 = 17*17 needs a third digit; then gg
        // minus 100 is 288 - 289 = -1, whose diminished complement over three digits is GGF.
        assertEquals("100", calculate("17", "g1", "g", ADD));
        calculate("17", "gg", "100", SUBTRACT);
        assertEquals("GGF", chooseNegativeForm(R.id.radioButton2));
    }

    @Test
    public void addShowsZeroForAZeroSum() {
        assertEquals("0", calculate("10", "0", "0", ADD));
    }

    @Test
    public void subtractsWhenTheResultIsNotNegative() {
        // 1a - a is 26 - 10 = 16, written 10; no dialog opens because the result is not negative.
        assertEquals("10", calculate("16", "1a", "a", SUBTRACT));
        assertEquals("5.25", calculate("10", "7.5", "2.25", SUBTRACT));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void subtractShowsZeroForEqualOperands() {
        assertEquals("0", calculate("10", "5", "5", SUBTRACT));
    }

    @Test
    public void subtractShowsATinyDifferenceInPlainForm() {
        assertEquals("0.0000001", calculate("10", ".0000002", ".0000001", SUBTRACT));
    }

    @Test
    public void negativeDifferenceIsShownInTheFormChosenInTheDialog() {
        // 12 - 25 = -13: radioButton3 shows it signed, radioButton2 as the nines' complement 99 -
        // 13 = 86, and radioButton as the tens' complement 100 - 13 = 87.
        calculate("10", "12", "25", SUBTRACT);
        assertEquals("-13", chooseNegativeForm(R.id.radioButton3));
        calculate("10", "12", "25", SUBTRACT);
        assertEquals("86", chooseNegativeForm(R.id.radioButton2));
        calculate("10", "12", "25", SUBTRACT);
        assertEquals("87", chooseNegativeForm(R.id.radioButton));
    }

    @Test
    public void complementsOfAFractionKeepTheColumnsAligned() {
        // 1.5 - 2.25 = -0.75; with one integer and two fraction digits, 9.99 - 0.75 gives 9.24 and
        // 10 - 0.75 gives 9.25.
        calculate("10", "1.5", "2.25", SUBTRACT);
        assertEquals("9.24", chooseNegativeForm(R.id.radioButton2));
        calculate("10", "1.5", "2.25", SUBTRACT);
        assertEquals("9.25", chooseNegativeForm(R.id.radioButton));
    }

    @Test
    public void multiplies() {
        // 7 * 7 = 49 = 6*8 + 1, written 61 in base 8.
        assertEquals("61", calculate("8", "7", "7", MULTIPLY));
        assertEquals(1f, alpha(MULTIPLY), 0f);
    }

    @Test
    public void multiplyShowsATinyProductInPlainForm() {
        assertEquals("0.00000001", calculate("10", ".0001", ".0001", MULTIPLY));
    }

    @Test
    public void secondOperandBeyondALongIsRefused() {
        // In base 16, ffffffffffffffff is 2^64 - 1 and 10000000000000000 is 2^64, both above the
        // largest long, so every operation here is refused.
        assertEquals("", calculate("16", "2", "ffffffffffffffff", MULTIPLY));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("16", "2", "ffffffffffffffff", DIVIDE));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("16", "10000000000000000", "1", MULTIPLY));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("16", "10000000000000000", "1", SUBTRACT));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void operandsWithAnFDOrEDigitAreNotTakenForZero() {
        // In base 16, f and e are digits: 0f is 15, so 15 * 2 = 30 = 1E and 1e / 0f = 30 / 15 = 2;
        // 0f must not be read as a Java float literal for zero.
        assertEquals("1E", calculate("16", "0f", "2", MULTIPLY));
        assertEquals("2", calculate("16", "1e", "0f", DIVIDE));
    }

    @Test
    public void productOrQuotientBeyondALongIsRefused() {
        // 10^10 * 10^10 = 10^20 and 9*10^18 / 0.5 = 1.8*10^19, both beyond the largest long.
        assertEquals("", calculate("10", "10000000000", "10000000000", MULTIPLY));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("10", "9000000000000000000", ".5", DIVIDE));
        assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void divides() {
        assertEquals("0.25", calculate("10", "1", "4", DIVIDE));
        assertEquals(1f, alpha(DIVIDE), 0f);
    }

    @Test
    public void divideShowsQuotientsOfAnyScaleInPlainForm() {
        // 10 / 0.25 = 40; 1 / 10^8 must appear as 0.00000001, not in exponent form.
        assertEquals("40", calculate("10", "10", ".25", DIVIDE));
        assertEquals("0.00000001", calculate("10", "1", "100000000", DIVIDE));
    }

    @Test
    public void divisorZeroIsRefused() {
        assertEquals("", calculate("10", "1", "0", DIVIDE));
        assertEquals("Divisor cannot be zero !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesFieldsAndAnswer() {
        calculate("8", "7", "7", MULTIPLY);
        press(R.id.buttonc);
        assertEquals("", text(R.id.editText6));
        assertEquals("", text(R.id.editText3));
        assertEquals("", text(R.id.editText7));
        assertEquals("", text(R.id.textView));
    }

    @Test
    public void historyGoesBackAndForward() {
        calculate("2", "1011", "110", ADD);
        calculate("8", "7", "7", MULTIPLY);
        // floatingActionButton1 steps back to the add entry, restoring fields, answer and lit
        // button; floatingActionButton6 steps forward again.
        press(R.id.floatingActionButton1);
        assertEquals("1011", text(R.id.editText6));
        assertEquals("110", text(R.id.editText3));
        assertEquals("2", text(R.id.editText7));
        assertEquals("10001", text(R.id.textView));
        assertEquals(1f, alpha(ADD), 0f);
        assertEquals(0.6f, alpha(MULTIPLY), 0f);
        press(R.id.floatingActionButton6);
        assertEquals("7", text(R.id.editText6));
        assertEquals("61", text(R.id.textView));
        assertEquals(1f, alpha(MULTIPLY), 0f);
    }

    @Test
    public void calculatingAfterGoingBackDropsTheNewerResults() {
        calculate("2", "1011", "110", ADD);
        calculate("8", "7", "7", MULTIPLY);
        press(R.id.floatingActionButton1);
        // A new result after going back replaces the multiply entry, so forward from the add entry
        // reaches 0.25, not 61.
        calculate("10", "1", "4", DIVIDE);
        press(R.id.floatingActionButton1);
        press(R.id.floatingActionButton6);
        assertEquals("0.25", text(R.id.textView));
    }

    @Test
    public void refusesOperandsAndBasesItCannotUse() {
        // Each input breaks one rule: digit 2 in base 2, base 18, two points, a minus sign, digit
        // 8 in base 8; a refused subtraction leaves the answer empty.
        calculate("2", "12", "1", ADD);
        assertEquals("Digits in first operand cannot be greater than or equal to the base !", ShadowToast.getTextOfLatestToast());
        calculate("18", "1", "1", ADD);
        assertEquals("Please enter base less than 18", ShadowToast.getTextOfLatestToast());
        calculate("10", "1.2.3", "1", MULTIPLY);
        assertEquals("First operand not entered correctly !", ShadowToast.getTextOfLatestToast());
        calculate("10", "5", "-2", SUBTRACT);
        assertEquals("Please enter unsigned value", ShadowToast.getTextOfLatestToast());
        calculate("8", "7", "8", DIVIDE);
        assertEquals("Digits in operand cannot be greater than or equal to the base!", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("2", "5", "1", SUBTRACT));
        assertEquals("Digits in operand cannot be greater than or equal to the base!", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("2", "1", "5", SUBTRACT));
        assertEquals("Digits in operand cannot be greater than or equal to the base!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFirstOperandIsReported() {
        assertEquals("", calculate("10", "", "4", ADD));
        assertEquals("Please enter the first operand !", ShadowToast.getTextOfLatestToast());
    }
}
