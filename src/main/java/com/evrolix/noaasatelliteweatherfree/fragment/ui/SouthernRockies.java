package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import c.n.c.m;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.ShortProductPagerAdapterN;

/**
 * Fragment with a tabbed pager whose pages come from ShortProductPagerAdapterN.
 */
public class SouthernRockies extends m {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public SouthernRockies() {
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southern_rockies,container,false);

        viewPager = (ViewPager) root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSRockies);
        tabLayout = (TabLayout) root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSRockies);
        // A new adapter is built on every view creation. setupWithViewPager then takes the tab
        // titles from it.
        ShortProductPagerAdapterN pagerAdapterN = new ShortProductPagerAdapterN(G);
        viewPager.setAdapter(pagerAdapterN);
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }

}
