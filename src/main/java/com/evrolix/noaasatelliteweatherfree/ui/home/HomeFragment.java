/*
 * Shows a tabbed pager: onCreateView inflates the layout, looks up the TabLayout and ViewPager,
 * builds a TabPagerBinding, attaches a PacificNorthPagerAdapter and links the tabs. If either view
 * is missing, it throws with that view's resource name. onDestroyView clears the binding.
 */
package com.evrolix.noaasatelliteweatherfree.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import app.imagery.pager.PacificNorthPagerAdapter;
import app.ui.binding.TabPagerBinding;
import ui.home.HomeViewModel;

public class HomeFragment extends Fragment {

    public TabPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // Creates the view model scoped to this fragment
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_home, container, false);

        // Id of the view being looked up, reported if it is missing
        int missingId = com.evrolix.noaasatelliteweatherfree.R.id.tabsHome;
        // missingId follows the lookup: if tabsHome is null, it stays the tabsHome id; if tabsHome
        // is found but viewpagerHome is null, it becomes the viewpagerHome id. The exception
        // therefore names the first view not found.
        TabLayout tabsHome = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.tabsHome);
        if (tabsHome != null) {
            missingId = com.evrolix.noaasatelliteweatherfree.R.id.viewpagerHome;
            ViewPager viewpagerHome = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.viewpagerHome);
            if (viewpagerHome != null) {
                // The cast requires the inflated root to be a ConstraintLayout.
                ConstraintLayout layout = (ConstraintLayout) root;
                binding = new TabPagerBinding(layout, tabsHome, viewpagerHome);

                // The child fragment manager keeps the page fragments under this fragment.
                viewpagerHome.setAdapter(new PacificNorthPagerAdapter(getChildFragmentManager()));
                // Tabs are created from the adapter's page titles.
                tabsHome.setupWithViewPager(viewpagerHome);

                return layout;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared here, and onCreateView builds a new one with the next view.
        binding = null;
    }
}
