/*
 * Prints what MainActivity shows instead of asserting it: its title, the drawer's items, and then
 * what the shown screen holds. For a screen without a ViewPager that is every text and WebView
 * address in its view tree; for one with a pager it is the tab titles and the address the current
 * page loads. TabbedScreensTest also uses page and find to locate fragments and views.
 */
package com.evrolix.noaasatelliteweatherfree;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the README gives it: builds MainActivity, taps the drawer item that -Dscreen=
 * names (when given) and prints what shows. Not one of the tests: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.start();
        String screen = System.getProperty("screen");
        // When the property is unset or empty, the start screen stays in place.
        if (screen != null && !screen.isEmpty()) {
            MainActivityTest.choose(activity, screen);
        }
        System.out.println("Title: " + activity.getTitle());
        Menu menu = activity.binding.navigationView.getMenu();
        StringBuilder items = new StringBuilder("Drawer:");
        for (int i = 0; i < menu.size(); i++) {
            // The items come out as 'Drawer: Home | Gallery | ...', with only a space before the
            // first one.
            items.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println(items);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ViewPager pager = find(shown.getView(), ViewPager.class);
        // A screen without a pager has no tabs, so its whole view tree is printed instead.
        if (pager == null) {
            print(shown.getView());
            return;
        }
        TabLayout tabs = find(shown.getView(), TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Shown page loads: "
                + shadowOf(find(page(shown, pager).getView(), WebView.class)).getLastLoadedUrl());
    }

    /** The page that the screen's pager shows: FragmentPagerAdapter tags it with its position. */
    static Fragment page(Fragment screen, ViewPager pager) {
        // Gives null if the page at the current position has not been created yet.
        // TabbedScreensTest idles the looper after changing page before it calls this.
        return screen.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("Page loads: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins. A null view, or no match at all, gives null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
