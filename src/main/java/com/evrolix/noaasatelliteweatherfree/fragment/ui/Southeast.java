/*
 * Builds a tab bar over a swipeable pager: onCreateView inflates the layout, attaches a
 * SoutheastPagerAdapter to the ViewPager and links the TabLayout to it.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.SoutheastPagerAdapter;

/**
 * Fragment with a tabbed pager whose pages come from SoutheastPagerAdapter.
 */
public class Southeast extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * The public no-argument constructor lets the framework re-create the fragment.
     */
    public Southeast() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_southeast,container,false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerSoutheast);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsSoutheast);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        SoutheastPagerAdapter pagerAdapterL = new SoutheastPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapterL);
        // Tab entries are filled from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return root;

    }

}
