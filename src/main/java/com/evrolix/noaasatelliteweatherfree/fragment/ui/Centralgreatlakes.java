/*
 * Inflates fragment_centralgreatlakes and pairs its ViewPager and TabLayout, filling the pager
 * from a ShortProductPagerAdapter.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.ShortProductPagerAdapter;

public class Centralgreatlakes extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_centralgreatlakes, container, false);

        viewPager = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerGreatlakes);
        tabLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsGreatlakes);

        // Built on getChildFragmentManager, so the page fragments live and are restored under this
        // fragment rather than the activity; the adapter is set before setupWithViewPager so the
        // tabs are created from its pages right away.
        ShortProductPagerAdapter adapter = new ShortProductPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }
}
