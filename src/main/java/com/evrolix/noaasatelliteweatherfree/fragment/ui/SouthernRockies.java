/*
 * Sets up a pager with tabs: onCreateView inflates the layout, finds the ViewPager and TabLayout,
 * gives the pager a SouthernRockiesPagerAdapter and connects the tabs to it.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.SouthernRockiesPagerAdapter;

/**
 * Fragment with a tabbed pager whose pages come from SouthernRockiesPagerAdapter.
 */
public class SouthernRockies extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public SouthernRockies() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southern_rockies,container,false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSRockies);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSRockies);
        // Pages are added through the child fragment manager, so they live and die with this
        // fragment.
        SouthernRockiesPagerAdapter pagerAdapterN = new SouthernRockiesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapterN);
        // One tab is created for each adapter page, using the adapter's page title.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }

}
