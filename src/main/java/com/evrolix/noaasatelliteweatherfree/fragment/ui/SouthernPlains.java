/*
 * Inflates a layout holding a TabLayout and a ViewPager, gives the pager a
 * SouthernPlainsPagerAdapter and binds the tabs to it, all inside onCreateView.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.SouthernPlainsPagerAdapter;

/**
 * Fragment with a tabbed pager whose pages come from SouthernPlainsPagerAdapter.
 */
public class SouthernPlains extends Fragment {
    /**
     * Both fields are set in onCreateView and stay null until it runs.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * An empty public constructor is needed so the framework can rebuild the fragment when
     * restoring state.
     */
    public SouthernPlains() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southern_plains,container,false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSouthernPlains);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSouthernPlains);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        SouthernPlainsPagerAdapter pagerAdapterM = new SouthernPlainsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapterM);
        // Linking the tabs to the pager gives one tab per adapter page, titled from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
