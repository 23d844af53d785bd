/*
 * Hosts the app's screens in one DrawerLayout. onCreate builds the bindings from activity_main,
 * wires the Toolbar and drawer toggle, and on a fresh start selects the menu's first item.
 * Selecting any item goes through onNavigationItemSelected: screen maps the item id to a new
 * fragment, which replaces whatever nav_host_fragment shows, and then the item's title is copied
 * to the activity and the drawer closes. The binding field is the shared state, and the tests read
 * its navigation view and drawer directly. Back closes an open drawer before it leaves the
 * activity.
 */
package com.evrolix.noaasatelliteweatherfree;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evrolix.noaasatelliteweatherfree.fragment.ui.About;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Alaska;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Centralgreatlakes;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Conus;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Fulldiskeast;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Fulldiskwest;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Northeast;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.NorthernRockies;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.PacificNorthwest;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.PacificSouthwest;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Pacus;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.PrivecyPolicy;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Southeast;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.SouthernPlains;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.SouthernRockies;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Southernmississippivalley;
import com.evrolix.noaasatelliteweatherfree.fragment.ui.Uppermississippivalley;
import com.evrolix.noaasatelliteweatherfree.ui.gallery.GalleryFragment;
import com.evrolix.noaasatelliteweatherfree.ui.home.HomeFragment;
import com.evrolix.noaasatelliteweatherfree.ui.slideshow.SlideshowFragment;
import com.google.android.material.navigation.NavigationView;

import app.ui.binding.DrawerBinding;
import app.ui.binding.ToolbarBinding;

/**
 * The drawer of screens: each item of the NavigationView's menu shows its screen in the container,
 * with its title in the Toolbar. The first item is the start screen.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate before any listener is installed; onNavigationItemSelected and onBackPressed
     * both expect it to be non-null.
     */
    public DrawerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, then given to setContentView below. The root must be a
        // DrawerLayout, or the casts that follow throw ClassCastException.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // The root DrawerLayout is passed twice, so drawerLayout and contentDrawerLayout are the
        // same view and closing either closes the one drawer. app_bar_main and nav_view must
        // exist, or required throws.
        binding = new DrawerBinding((DrawerLayout) root, toolbarBinding(required(root, R.id.app_bar_main)),
                (DrawerLayout) root, required(root, R.id.nav_view));
        setContentView(root);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                binding.toolbarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle's icon match the drawer's current open or closed state, so it
        // is correct before the drawer first moves.
        toggle.syncState();

        binding.navigationView.setNavigationItemSelectedListener(this);
        // Only on a fresh start. After recreation the fragment manager restores the shown screen
        // itself, and a replace here would throw that restored screen away.
        if (savedInstanceState == null) {
            // Item 0 is the start screen, which the tests expect to be Home. Calling the listener
            // directly shows its fragment and sets its title just as a tap would.
            MenuItem start = binding.navigationView.getMenu().getItem(0);
            binding.navigationView.setCheckedItem(start);
            onNavigationItemSelected(start);
        }
    }

    private static ToolbarBinding toolbarBinding(View appBar) {
        // The app bar's root must be a CoordinatorLayout that holds a toolbar view.
        return new ToolbarBinding((CoordinatorLayout) appBar, required(appBar, R.id.toolbar));
    }

    /** The same check that the screens make for their bindings: a missing view is named at once. */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        // findViewById gives null for an absent id. The exception then carries the full resource
        // name, so it says which view the layout lacks.
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // replace removes the current screen from nav_host_fragment before adding the new one.
        // commit is asynchronous, so the new screen appears only after the main looper runs, which
        // is why the tests idle the looper after choosing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, screen(item.getItemId()))
                .commit();
        setTitle(item.getTitle());
        // contentDrawerLayout is the same DrawerLayout as drawerLayout. Returning true marks the
        // item as the selected one in the NavigationView.
        binding.contentDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each call builds a new fragment, so going back to a screen starts it afresh.
     */
    private static Fragment screen(int itemId) {
        switch (itemId) {
            case R.id.nav_home:
                return new HomeFragment();
            case R.id.nav_gallery:
                return new GalleryFragment();
            case R.id.nav_slideshow:
                return new SlideshowFragment();
            case R.id.nav_conus:
                return new Conus();
            case R.id.nav_alaska:
                return new Alaska();
            case R.id.nav_central_great_lakes:
                return new Centralgreatlakes();
            case R.id.nav_full_disk_east:
                return new Fulldiskeast();
            case R.id.nav_full_disk_west:
                return new Fulldiskwest();
            case R.id.nav_northeast:
                return new Northeast();
            case R.id.nav_northern_rockies:
                return new NorthernRockies();
            case R.id.nav_pacific_northwest:
                return new PacificNorthwest();
            case R.id.nav_pacific_southwest:
                return new PacificSouthwest();
            case R.id.nav_pacific_us:
                return new Pacus();
            case R.id.nav_southeast:
                return new Southeast();
            case R.id.nav_southern_plains:
                return new SouthernPlains();
            case R.id.nav_southern_rockies:
                return new SouthernRockies();
            case R.id.nav_southern_mississippi_valley:
                return new Southernmississippivalley();
            case R.id.nav_upper_mississippi_valley:
                return new Uppermississippivalley();
            case R.id.nav_about:
                return new About();
            // Any id without a case above falls through here, so a menu item added without its own
            // case would open PrivecyPolicy.
            default:
                return new PrivecyPolicy();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the drawer is open only closes it. Back reaches the default handling,
        // which finishes the activity, only when the drawer is already closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
