/*
 * Drives the converter page of a running MainActivity through ScreenTest: each check types a
 * number, its base and a target base, presses convert and reads the answer field or the latest
 * toast. Back and next buttons step through earlier conversions, and a new conversion after going
 * back drops the later entries.
 */
package com.cyrovex.parag.advancedbasecalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Convert page's jobs, through MainActivity, as a user types and presses. */
@RunWith(RobolectricTestRunner.class)
public class ConvertFragmentTest extends ScreenTest {
    public ConvertFragmentTest() {
        super(ConvertFragment.class);
    }

    /**
     * Fills number, base and target base in that order, presses button3 and returns the answer
     * field's text, empty when refused.
     */
    private String convert(String number, String base, String targetBase) {
        type(R.id.editText5, number);
        type(R.id.editText4, base);
        type(R.id.editText, targetBase);
        press(R.id.button3);
        return text(R.id.editText2);
    }

    @Test
    public void convertsBetweenBases() {
        // 1A.8 in base 16 is 26 + 8/16 = 26.5; 0.75 = 1/2 + 1/4 is 0.11 in base 2.
        assertEquals("26.5", convert("1A.8", "16", "10"));
        assertEquals("1010", convert("10", "10", "2"));
        assertEquals("0.11", convert("0.75", "10", "2"));
    }

    @Test
    public void sameBaseShowsTheNumberAndKeepsNoHistory() {
        // Equal bases echo the number but add no history entry, so one step back from 1010 lands
        // on 1A.8, not on 12.5.
        convert("1A.8", "16", "10");
        assertEquals("12.5", convert("12.5", "10", "10"));
        convert("10", "10", "2");
        press(R.id.floatingActionButton3);
        assertEquals("1A.8", text(R.id.editText5));
    }

    @Test
    public void convertsLargeNumbersExactlyAndRefusesThoseBeyondALong() {
        // 10^15 in base 17 is 17^15 = 2862423051509815793, above 2^53 so a double could not hold
        // it exactly; 16^16 = 2^64 is beyond a long.
        assertEquals("2862423051509815793", convert("1000000000000000", "17", "10"));
        assertEquals("", convert("10000000000000000", "16", "10"));
        assertEquals("Entered number/base is leading to calculations beyond computational limits", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesFieldsAndAnswer() {
        convert("10", "10", "2");
        press(R.id.button2);
        assertEquals("", text(R.id.editText5));
        assertEquals("", text(R.id.editText4));
        assertEquals("", text(R.id.editText));
        assertEquals("", text(R.id.editText2));
    }

    @Test
    public void historyGoesBackAndNext() {
        convert("1A.8", "16", "10");
        convert("10", "10", "2");
        press(R.id.floatingActionButton3);
        assertEquals("1A.8", text(R.id.editText5));
        assertEquals("16", text(R.id.editText4));
        assertEquals("10", text(R.id.editText));
        assertEquals("26.5", text(R.id.editText2));
        // At the oldest entry the back button is dimmed to 0.2.
        assertEquals(0.2f, page.findViewById(R.id.floatingActionButton3).getAlpha(), 0f);
        press(R.id.floatingActionButtonNext);
        assertEquals("10", text(R.id.editText5));
        assertEquals("2", text(R.id.editText));
        assertEquals("1010", text(R.id.editText2));
    }

    @Test
    public void convertingAfterGoingBackDropsTheNewerEntries() {
        convert("1A.8", "16", "10");
        convert("10", "10", "2");
        press(R.id.floatingActionButton3);
        // After going back to 1A.8, converting 7 replaces the 10-to-2 entry, so next from 1A.8
        // shows 7.
        convert("7", "10", "8");
        press(R.id.floatingActionButton3);
        press(R.id.floatingActionButtonNext);
        assertEquals("7", text(R.id.editText5));
    }

    @Test
    public void emptyBaseIsReported() {
        assertEquals("", convert("10", "", "2"));
        assertEquals("Please enter the base !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesNumbersAndBasesItCannotConvert() {
        // Digit 9 in base 8, two points, target base 18, base 1, a minus sign and an all-zero
        // target base each get their own message.
        convert("19", "8", "10");
        assertEquals("Digits in number cannot be greater than or equal to the base!", ShadowToast.getTextOfLatestToast());
        convert("1.2.3", "10", "2");
        assertEquals("Incorrect number !", ShadowToast.getTextOfLatestToast());
        convert("10", "10", "18");
        assertEquals("Entered target base is leading to calculations beyond computational limits", ShadowToast.getTextOfLatestToast());
        convert("10", "1", "2");
        assertEquals("Base cannot be 1!", ShadowToast.getTextOfLatestToast());
        assertEquals("", convert("10", "10", "-2"));
        assertEquals("Incorrect target base !", ShadowToast.getTextOfLatestToast());
        assertEquals("", convert("10", "10", "000"));
        assertEquals("Please enter non-zero target base", ShadowToast.getTextOfLatestToast());
    }
}
