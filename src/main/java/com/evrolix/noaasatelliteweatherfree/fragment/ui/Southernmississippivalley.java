package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import c.n.c.m;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.ShortProductPagerAdapterO;

/**
 * Fragment with a tabbed pager whose pages come from ShortProductPagerAdapterO.
 */
public class Southernmississippivalley extends m {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public Southernmississippivalley() {
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View root= inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southernmississippivalley, container,false);
        viewPager = (ViewPager) root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSouthermissi);
        tabLayout = (TabLayout) root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSouthermissi);
        // A new adapter is built on every view creation. setupWithViewPager then takes the tab
        // titles from it.
        ShortProductPagerAdapterO pagerAdapterO = new ShortProductPagerAdapterO(G);
        viewPager.setAdapter(pagerAdapterO);
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
