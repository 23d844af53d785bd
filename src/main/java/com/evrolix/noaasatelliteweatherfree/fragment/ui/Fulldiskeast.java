/*
 * Inflates fragment_fulldiskeast and turns its TabLayout and ViewPager into a tabbed view of the
 * pages from NightProductPagerAdapter.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.NightProductPagerAdapter;

public class Fulldiskeast extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_fulldiskeast, container, false);

        // Looking up the tabs before the pager makes no difference, since neither is used until
        // both are found.
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsfulldiskeast);
        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerfulldiskeast);

        // Using getChildFragmentManager nests the pages under this fragment; the tabs are then
        // generated from whatever pages the adapter reports.
        NightProductPagerAdapter adapter = new NightProductPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }

}
