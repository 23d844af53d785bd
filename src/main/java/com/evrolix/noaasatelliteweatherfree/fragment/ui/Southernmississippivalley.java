/*
 * Puts a tab strip over a paging view: onCreateView inflates the layout, looks up the ViewPager
 * and TabLayout, sets a SouthernMississippiPagerAdapter on the pager and binds the tab strip to
 * it.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.SouthernMississippiPagerAdapter;

/**
 * Fragment with a tabbed pager whose pages come from SouthernMississippiPagerAdapter.
 */
public class Southernmississippivalley extends Fragment {
    /**
     * These are assigned in onCreateView; they are null before that.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Kept public and without arguments so the framework can re-create the fragment from saved
     * state.
     */
    public Southernmississippivalley() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View root= inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southernmississippivalley, container,false);
        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSouthermissi);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSouthermissi);
        // The child fragment manager makes the page fragments children of this fragment.
        SouthernMississippiPagerAdapter pagerAdapterO = new SouthernMississippiPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapterO);
        // The tab strip builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
