/*
 * Builds the app's one screen: a ViewPager whose adapter makes the calculator page at position 0
 * and the converter page at 1, with a TabLayout that takes its tab labels from the adapter's page
 * titles.
 */
package com.cyrovex.parag.advancedbasecalculator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's start: a tab for each screen, the calculator first and the converter second.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the converter; the pager asks for an item only
                // when it has no fragment for that position yet.
                return position == 0 ? new CalculateFragment() : new ConvertFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.calculate : R.string.convert);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
