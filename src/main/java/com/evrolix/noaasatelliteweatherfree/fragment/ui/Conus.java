/*
 * Inflates fragment_conus and links its tab strip to a ViewPager filled by an
 * ExtendedProductPagerAdapter, one tab per page.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.ExtendedProductPagerAdapter;

public class Conus extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_conus, container, false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerConus);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsConus);

        // The child fragment manager ties the pages' lifecycle to this fragment;
        // setupWithViewPager reads the adapter's page titles for tab labels and moves the pager
        // when a tab is tapped.
        ExtendedProductPagerAdapter adapter = new ExtendedProductPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }
}
