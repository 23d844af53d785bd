/*
 * Checks every drawer screen that contains a ViewPager. Tab titles must match the adapter's page
 * titles, each page must load its own NOAA image with caching off, a pull must reload it, a failed
 * load must show the error page, and the save button must queue a download with a UTC time-stamped
 * name. forEachTabbedScreen walks the drawer in one activity, and forEachPage shows each tab of
 * each such screen in turn, labelling it 'screen / tab' for the failure messages.
 */
package com.evrolix.noaasatelliteweatherfree;

import static com.evrolix.noaasatelliteweatherfree.InfoPagesTest.ERROR_PAGE;
import static com.evrolix.noaasatelliteweatherfree.InfoPagesTest.failLoad;
import static com.evrolix.noaasatelliteweatherfree.InfoPagesTest.pull;
import static com.evrolix.noaasatelliteweatherfree.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every tabbed screen in the drawer: Home and the regions, each tab one product's latest image. */
@RunWith(RobolectricTestRunner.class)
public class TabbedScreensTest {

    /**
     * Lambdas of these types receive the shown screen and its pager, or one page and its WebView;
     * the screen string is only a label for messages.
     */
    interface ScreenCheck {
        void check(MainActivity activity, String screen, Fragment shown, ViewPager pager);
    }

    interface PageCheck {
        void check(MainActivity activity, String screen, Fragment page, WebView web);
    }

    /** Chooses each screen in the drawer and checks those that have tabs; returns their count. */
    private static int forEachTabbedScreen(ScreenCheck check) {
        MainActivity activity = MainActivityTest.start();
        Menu menu = activity.binding.navigationView.getMenu();
        int screens = 0;
        for (int m = 0; m < menu.size(); m++) {
            String screen = menu.getItem(m).getTitle().toString();
            // Every item is chosen in menu order on the same activity, screens without tabs
            // included; those are then skipped.
            MainActivityTest.choose(activity, screen);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            ViewPager pager = find(shown.getView(), ViewPager.class);
            if (pager != null) {
                screens++;
                check.check(activity, screen, shown, pager);
            }
        }
        return screens;
    }

    /** Shows each page of each tabbed screen in turn; returns how many there were. */
    private static int forEachPage(PageCheck check) {
        // A one-element array because the lambda cannot assign a local counter. It rises once for
        // each page that has been checked.
        int[] pages = {0};
        forEachTabbedScreen((activity, screen, shown, pager) -> {
            for (int i = 0; i < pager.getAdapter().getCount(); i++, pages[0]++) {
                // Switched without smooth scrolling and then idled, so the adapter creates the
                // page before Start.page looks it up by its tag.
                pager.setCurrentItem(i, false);
                ShadowLooper.idleMainLooper();
                Fragment page = Start.page(shown, pager);
                check.check(activity, screen + " / " + pager.getAdapter().getPageTitle(i), page,
                        find(page.getView(), WebView.class));
            }
        });
        return pages[0];
    }

    @Test
    public void eachTabbedScreenShowsItsPagerTitlesInOrder() {
        int screens = forEachTabbedScreen((activity, screen, shown, pager) -> {
            TabLayout tabs = find(shown.getView(), TabLayout.class);
            assertEquals(screen, pager.getAdapter().getCount(), tabs.getTabCount());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                assertEquals(screen, pager.getAdapter().getPageTitle(i), tabs.getTabAt(i).getText());
            }
        });
        // 16 of the 20 drawer items have a pager, so adding or removing a tabbed screen changes
        // this number.
        assertEquals(16, screens);
    }

    @Test
    public void eachPageLoadsItsOwnImageWithCachingOff() {
        Set<String> seen = new HashSet<>();
        int pages = forEachPage((activity, screen, page, web) -> {
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(screen + ": " + url,
                    url.matches("https://cdn\\.star\\.nesdis\\.noaa\\.gov/GOES1[67]/ABI/[\\w/]+/[\\w-]+\\.(jpg|gif)"));
            assertEquals(screen, WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
            // The key is the screen name, with its ' / tab' part stripped, plus the URL. Two tabs
            // of one screen therefore may not share an image, while different screens may.
            assertTrue(screen + " repeats " + url, seen.add(screen.replaceAll(" / .*", "") + url));
        });
        // Every page must have added a new key, so the set's size equals the page count.
        assertEquals(seen.size(), pages);
    }

    @Test
    public void pullToRefreshLoadsTheImageAgain() {
        forEachPage((activity, screen, page, web) -> {
            String url = shadowOf(web).getLastLoadedUrl();
            // With the WebView blanked first, the image's URL can only come back through the
            // refresh listener.
            web.loadUrl("about:blank");
            SwipeRefreshLayout swipe = find(page.getView(), SwipeRefreshLayout.class);
            pull(swipe);
            assertEquals(screen, url, shadowOf(web).getLastLoadedUrl());
            // The listener must also turn the indicator on as it reloads.
            assertTrue(screen, swipe.isRefreshing());
        });
    }

    @Test
    public void aFailedLoadShowsTheErrorPage() {
        forEachPage((activity, screen, page, web) -> {
            failLoad(web);
            assertEquals(screen, ERROR_PAGE, shadowOf(web).getLastLoadedUrl());
        });
    }

    @Test
    public void theSaveButtonQueuesTheImageWithATimeStampedName() {
        // The default zone is hours away from UTC, so a stamp formatted in local time would miss
        // the one-minute window below and only a UTC stamp passes.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // named matches a title or description that ends in ' dt' and a stamp with colons. Group 1
        // is the text before ' dt' that follows the last slash.
        Pattern named = Pattern.compile(".*?([^/]+) dt(\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d)");
        // a file in Downloads: no colons, and the image's own extension
        Pattern savedAs = Pattern.compile("(.+) dt(\\d\\d-\\d\\d-\\d{4} \\d\\d-\\d\\d-\\d\\d)(\\.jpg|\\.gif)");
        SimpleDateFormat utc = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat utcFile = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcFile.setTimeZone(TimeZone.getTimeZone("UTC"));
        forEachPage((activity, screen, page, web) -> {
            find(page.getView(), FloatingActionButton.class).performClick();
            ShadowDownloadManager downloads =
                    shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            ShadowDownloadManager.ShadowRequest request =
                    shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
            assertEquals(screen, shadowOf(web).getLastLoadedUrl(), request.getUri().toString());
            assertEquals(screen, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                    request.getNotificationVisibility());

            Uri file = request.getDestination();
            // A saved file is named by the last path segment of its destination. Without a
            // destination, the title, or else the description, carries the name.
            Object name = file != null ? file.getLastPathSegment()
                    : request.getTitle() != null ? request.getTitle() : request.getDescription();
            Matcher matcher = (file != null ? savedAs : named).matcher(String.valueOf(name));
            assertTrue(screen + ": " + name, matcher.matches());
            if (file != null) {
                String url = shadowOf(web).getLastLoadedUrl();
                // The saved extension must match the image's own, which is taken from the URL's
                // last dot, e.g. '.gif'.
                assertEquals(screen, url.substring(url.lastIndexOf('.')), matcher.group(3));
            }
            try {
                // The stamp is parsed in UTC with the pattern that matches its form, and it must
                // lie within 60,000 ms of now.
                long stamped = (file != null ? utcFile : utc).parse(matcher.group(2)).getTime();
                assertTrue(screen + ": " + name, Math.abs(new Date().getTime() - stamped) < 60_000);
            } catch (ParseException e) {
                throw new AssertionError(e);
            }
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(screen + ": " + toast, toast.contains(" are being downloaded"));
            // The toast's text before ' are being downloaded' must begin the saved name. With
            // AnimPacificNorth's toast that text is 'Animated Cloud Image of Pacific North West',
            // the same as its group 1.
            assertTrue(screen + ": " + name,
                    matcher.group(1).startsWith(toast.substring(0, toast.indexOf(" are being downloaded")).trim()));
        });
    }
}
