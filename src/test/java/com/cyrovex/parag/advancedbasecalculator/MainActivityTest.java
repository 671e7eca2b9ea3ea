package com.cyrovex.parag.advancedbasecalculator;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity opens both screens with their views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Finds the screen of the given type among the fragments that MainActivity made. */
    static <T extends Fragment> T screen(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " was not created");
    }

    @Test
    public void startsWithBothScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(screen(activity, CalculateFragment.class).getView().findViewById(R.id.editText6));
        assertNotNull(screen(activity, ConvertFragment.class).getView().findViewById(R.id.button3));
    }
}
