/*
 * Checks the About and Privacy Policy screens through MainActivity. Each must show its title, load
 * its address into its WebView, hold exactly one AdView in both its top and bottom frames, switch
 * to the bundled error page when a load fails, and go back to its own address when pulled.
 * assertPage runs that sequence for one page, and TabbedScreensTest reuses pull and failLoad.
 */
package com.evrolix.noaasatelliteweatherfree;

import static com.evrolix.noaasatelliteweatherfree.MainActivityTest.choose;
import static com.evrolix.noaasatelliteweatherfree.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;

/** About and Privacy Policy: a page between two banners, reloaded by a pull. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    static final String ERROR_PAGE = "file:///android_asset/error.html";

    /** Pulls down, as a person would: SwipeRefreshLayout calls the listener that the page set. */
    static void pull(SwipeRefreshLayout swipe) {
        try {
            // Reads SwipeRefreshLayout's private mListener by reflection so that the page's own
            // listener runs. If the field is renamed or absent, the test fails with an
            // AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The WebViewClient that the page installed, told that the load failed. */
    static void failLoad(WebView web) {
        // The shadow keeps the WebViewClient that the page set last. Passing the last loaded URL
        // as the failing URL makes it look as if the current load failed.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED",
                shadowOf(web).getLastLoadedUrl());
    }

    static void assertBanner(FrameLayout frame) {
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof AdView);
    }

    private static MainActivity assertPage(String item, int web, int swipe, int up, int down, String url) {
        MainActivity activity = start();
        choose(activity, item);
        WebView webView = activity.findViewById(web);
        assertEquals(item, activity.getTitle().toString());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertBanner(activity.findViewById(up));
        assertBanner(activity.findViewById(down));

        // Failing first and pulling second shows that a refresh reloads the page's own address,
        // not the error page that was loaded last.
        failLoad(webView);
        assertEquals(ERROR_PAGE, shadowOf(webView).getLastLoadedUrl());
        pull(activity.findViewById(swipe));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void aboutShowsItsBundledPage() throws IOException {
        MainActivity activity = assertPage("About", R.id.webviewAbout, R.id.swipeAbout, R.id.frame_AboutUp,
                R.id.frame_AboutDn, "file:///android_asset/aboutNOAASatWeatherApp.html");
        // open throws IOException when a file is missing from assets, so this also checks that
        // both bundled pages exist.
        activity.getAssets().open("aboutNOAASatWeatherApp.html").close();
        activity.getAssets().open("error.html").close();
    }

    @Test
    public void privacyPolicyShowsItsAddress() {
        assertPage("Privacy Policy", R.id.webviewPrivecy, R.id.swipePrivecy, R.id.frame_PrivecyUp,
                R.id.frame_PrivecyDn, "https://policy.example/home");
    }
}
