/*
 * Shows swipeable pages under a row of tabs: onCreateView inflates the layout, sets an
 * UpperMississippiPagerAdapter on the ViewPager and hooks the TabLayout to that pager.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.UpperMississippiPagerAdapter;

/**
 * Fragment with a tabbed pager whose pages come from UpperMississippiPagerAdapter.
 */
public class Uppermississippivalley extends Fragment {
    /**
     * Assigned in onCreateView and null until it has run.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;


    /**
     * The framework requires this public no-argument constructor to rebuild the fragment.
     */
    public Uppermississippivalley() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View root= inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_uppermississippivalley, container,false);
        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerUppermissi);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsUppermissi);
        // Passing the child fragment manager keeps the page fragments scoped to this fragment.
        UpperMississippiPagerAdapter pagerAdapterP = new UpperMississippiPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapterP);
        // The tabs take their count and titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
