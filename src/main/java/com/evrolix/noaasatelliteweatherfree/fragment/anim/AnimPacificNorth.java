/*
 * Builds a screen that shows one animated GEOCOLOR GIF of the Pacific North West sector in a
 * WebView. onCreateView adds two ad views to the top and bottom frames, hands a third request to
 * a.a with a callback that fills interstitialAd, and assembles imageUrl. It then loads that
 * address through loadPage, which the pull-to-refresh listener calls again with the same address.
 * The floating button queues that address with DownloadManager under a UTC time-stamped file name,
 * and onDestroyView releases both ad views and the WebView.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.anim;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the Pacific North West animated GEOCOLOR GIF in a WebView, with pull-to-refresh and a
 * button that downloads the same GIF.
 */
public class AnimPacificNorth extends Fragment {

    /**
     * Taken from the container in onCreateView, so a null container throws there. The button's
     * toast uses it later.
     */
    public Context context;
    /**
     * imageUrl is fixed once in onCreateView and shared by the first load, every refresh and the
     * download.
     */
    public String baseUrl, imagePath, imageUrl;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The field is reused, so after onCreateView it holds the second, bottom view while adViewTop
     * keeps the first. onDestroyView destroys both.
     */
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Null until the callback's b method stores a value, and its a method resets it to null. The
     * button uses it only when it is not null.
     */
    public a interstitialAd;
    public DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_anim_pacific_north, container, false);
        context = container.getContext();

        adView = new h_2(context);
        // Centred at the top of its frame, at its own wrapped size.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimUp), adView);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // The top view gets its request through its own a method, while the bottom one below is
        // loaded through AdLayoutHelper. Each request wraps a fresh builder.
        adView.a(new e_2(builder1));
        adViewTop = adView;

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimDn), adView);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The builder returned here is not used by this view; it goes into the third request
        // below.
        builder1 = AdLayoutHelper.loadAndCreateRequestBuilder(adView, new e_2(builder1));

        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new e_2(builder1), new b_2() {
            @Override
            public void a(k adError) {
                interstitialAd = null;
            }

            @Override
            public void b(Object interstitialAd1) {
                interstitialAd = (a) interstitialAd1;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        imagePath = "/GOES17-PNW-GEOCOLOR-600x600.gif";
        StringBuilder builder = new StringBuilder();
        // The parts join as the base directory, then GEOCOLOR, with the two empty parts adding
        // nothing. imagePath begins with a slash, so GEOCOLOR becomes a directory just above the
        // file name.
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "GEOCOLOR", "");
        imageUrl = builder.append(imagePath).toString();

        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAnimPacificNW);
        swipeRefresh = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAnimPacificNW);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });
        // The first load turns on the refresh indicator right away, just as a pull does.
        loadPage(imageUrl);

        FloatingActionButton fab = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAnimPacificNW);
        fab.setOnClickListener(view -> {
            if (interstitialAd != null)
                interstitialAd.d(getActivity());
            // getActivity() is null once the fragment is detached, so this listener expects to run
            // only while the screen is attached.
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The quoted '.gif' is literal text. A stamp comes out as day-month-year and
            // hour-minute-second joined by hyphens, with no colons, then .gif.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.gif'");
            // Java evaluates the arguments left to right, so setTimeZoneAndPrefix puts UTC on df
            // before setDownloadFileName formats the date. The file name is the prefix, which ends
            // in ' dt', joined directly to that UTC stamp.
            AdLayoutHelper.setDownloadFileName(df, new Date(), AdLayoutHelper.setTimeZoneAndPrefix("UTC", df, "Animated Cloud Image of Pacific North West dt"), request);

            Toast.makeText(context, "Animated Cloud Image of Pacific North West are being downloaded\"", Toast.LENGTH_SHORT).show();
            // The request saves the file in the public Downloads directory and is visible, with a
            // notification on completion.
            downloadManager.enqueue(request);
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Both ad views and the WebView are released with this view; onCreateView builds new ones
        // if the view is created again.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadPage(final String url) {
        // The settings are applied again on every call, refreshes included. LOAD_NO_CACHE makes
        // each load fetch the image anew instead of reusing a stored copy.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        // A new client replaces the old one on each call. It turns the indicator off when a page
        // finishes and, on an error, loads the bundled error.html asset in place of the image.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // Returns its argument unchanged; the callers here ignore it.
        return url;
    }
}
