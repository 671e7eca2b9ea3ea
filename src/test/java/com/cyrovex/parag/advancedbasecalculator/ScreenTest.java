package com.cyrovex.parag.advancedbasecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the real MainActivity and uses one of its screens as a user would: typing, then pressing. */
abstract class ScreenTest {
    private final Class<? extends Fragment> screen;
    MainActivity activity;
    View page;

    ScreenTest(Class<? extends Fragment> screen) {
        this.screen = screen;
    }

    /** Finds the screen of the given type among the fragments that MainActivity made. */
    static <T extends Fragment> T screen(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " was not created");
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = screen(activity, screen).getView();
    }

    /** Typing puts focus in the field, which the handlers read through getCurrentFocus(). */
    void type(int id, String text) {
        EditText field = page.findViewById(id);
        field.setText(text);
        shadowOf(activity).setCurrentFocus(field);
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    void press(int id) {
        page.findViewById(id).performClick();
    }
}
