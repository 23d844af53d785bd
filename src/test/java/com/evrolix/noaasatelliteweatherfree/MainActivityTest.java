/*
 * Drives MainActivity under Robolectric as a user would and holds the helpers that the other tests
 * reuse. start brings the activity up to resumed, choose taps a drawer item by its title, and
 * settle finishes the drawer's slide. The tests check the drawer's titles and start screen, that
 * choosing an item shows its screen and closes the drawer, the Slideshow text, and that back
 * closes the drawer before it finishes the activity.
 */
package com.evrolix.noaasatelliteweatherfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * All twenty drawer titles in menu order; the first must be the title of the start screen.
     */
    static final String[] DRAWER = {"Home", "Gallery", "Slideshow", "CONUS", "Alaska", "Central Great Lakes", "Full Disk East", "Full Disk West", "Northeast", "Northern Rockies", "Pacific Northwest", "Pacific Southwest", "Pacific U.S.", "Southeast", "Southern Plains", "Southern Rockies", "Southern Mississippi Valley", "Upper Mississippi Valley", "About", "Privacy Policy"};

    /** MainActivity as the launcher starts it, through create, start and resume. */
    static MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the fragment commit that onCreate posted, so the start screen's views exist when
        // start returns.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Taps the drawer item with this title, as a person would. */
    static void choose(MainActivity activity, String title) {
        Menu menu = activity.binding.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // Opened without animation so that the close in onNavigationItemSelected has an
                // open drawer to close, as after a real tap.
                activity.binding.drawerLayout.openDrawer(GravityCompat.START, false);
                activity.onNavigationItemSelected(menu.getItem(i));
                settle(activity);
                return;
            }
        }
        // A title that is not in the menu fails the test instead of leaving the screen unchanged.
        throw new AssertionError("no drawer item " + title);
    }

    /** Runs the drawer's slide to its end: nothing draws under Robolectric to drive it. */
    static void settle(MainActivity activity) {
        // Advancing the clock by a second lets the close animation's time pass. computeScroll then
        // moves the drawer to where that time puts it, and the last idle runs whatever the move
        // and the fragment commit posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.binding.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    static String shownText(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithTheDrawerAndTheFirstScreen() {
        MainActivity activity = start();
        Menu menu = activity.binding.navigationView.getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(java.util.Arrays.asList(DRAWER), titles);
        assertEquals(DRAWER[0], activity.getTitle().toString());
        // The toolbar held in the binding must be the one actually in the view tree.
        assertEquals(activity.binding.toolbarBinding.toolbar, activity.findViewById(R.id.toolbar));
        // tabsHome belongs to the Home screen, so its being shown proves that the start screen was
        // committed.
        assertTrue(activity.findViewById(R.id.tabsHome).isShown());
    }

    @Test
    public void choosingAnItemShowsItsScreenAndClosesTheDrawer() {
        MainActivity activity = start();
        choose(activity, "Slideshow");
        // Choosing twice checks that the later choice wins: the title and the text are Gallery's.
        choose(activity, "Gallery");
        assertEquals("Gallery", activity.getTitle().toString());
        assertEquals("This is gallery fragment", shownText(activity, R.id.text_gallery));
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void slideshowShowsItsText() {
        MainActivity activity = start();
        choose(activity, "Slideshow");
        assertEquals("Slideshow", activity.getTitle().toString());
        assertEquals("This is slideshow fragment", shownText(activity, R.id.text_slideshow));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity activity = start();
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer, so the activity must not be finishing; the second
        // back then finishes it.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
