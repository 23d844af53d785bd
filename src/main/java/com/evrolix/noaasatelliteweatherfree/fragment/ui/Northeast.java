/*
 * Inflates fragment_northeast and attaches a VisibleProductPagerAdapter to its ViewPager, with the
 * TabLayout mirroring the pages.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.VisibleProductPagerAdapter;

public class Northeast extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_northeast, container, false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerNortheast);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsNortheast);

        // Pages are managed by getChildFragmentManager, so they follow this fragment's lifecycle;
        // setupWithViewPager creates a tab for each page title and switches pages when a tab is
        // chosen.
        VisibleProductPagerAdapter adapter = new VisibleProductPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }
}
