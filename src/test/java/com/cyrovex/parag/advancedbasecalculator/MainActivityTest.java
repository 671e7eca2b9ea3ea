/*
 * Starts MainActivity and checks that both pages exist with their views.
 */
package com.cyrovex.parag.advancedbasecalculator;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity opens both screens with their views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBothScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both pages are found right after setup because ViewPager by default also builds the page
        // beside the one shown.
        assertNotNull(ScreenTest.screen(activity, CalculateFragment.class).getView().findViewById(R.id.editText6));
        assertNotNull(ScreenTest.screen(activity, ConvertFragment.class).getView().findViewById(R.id.button3));
    }
}
