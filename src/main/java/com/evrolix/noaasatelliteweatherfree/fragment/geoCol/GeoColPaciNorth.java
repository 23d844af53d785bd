/*
 * Displays the latest GEOCOLOR image of the Pacific North West sector in a WebView framed by top
 * and bottom h_2 banners, and lets the user download it with the system DownloadManager.
 * onCreateView sets up both banners, passes a request to a.a, fixes imageUrl, then calls loadPage;
 * a swipe and the floating button reuse imageUrl. The a.a callbacks log their outcome and fill or
 * clear interstitialAd, which the button reads. loadPage links the refresh spinner to page
 * completion. onDestroyView releases the banners and WebView created during onCreateView.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.geoCol;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import app.util.AdLayoutHelper;

public class GeoColPaciNorth extends Fragment {
    public Context context;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public DownloadManager downloadManager;
    public String imageUrl, baseUrl, imageSuffix;

    public h_2 adView;
    public h_2 adViewTop;
    public a interstitialAd;

    public GeoColPaciNorth() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container supplies the Context used throughout, so it has to be non-null when this view
        // is created.
        context = container.getContext();
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_geo_col_paci_north, container, false);
        // top banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        // The builder returned for the top frame becomes adRequest_1, which this banner loads
        // right after its unit id is set.
        e_2.a builder_1 = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColUp), adView);
        e_2 adRequest_1 = new e_2(builder_1);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest_1);
        // adView is reassigned to the bottom banner below; this keeps the top one reachable for
        // onDestroyView.
        adViewTop = adView;
        // bottom banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder_2 = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColDN), adView);
        e_2 adRequest_2 = new e_2(builder_2);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom banner's request goes through loadAndCreateRequestBuilder instead of a direct
        // a call, and the builder it returns yields adRequest_3 for a.a.
        e_2.a builder_3 =
                AdLayoutHelper.loadAndCreateRequestBuilder(
                        adView,
                        adRequest_2);
        final e_2 adRequest_3 = new e_2(builder_3);
        //interstial
        a.a(
                context,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest_3,
                new b_2() {
                    @Override
                    public void a(k loadAdError) {
                        // The b field of the k argument is logged under the ContentValues TAG
                        // before the stored object is cleared, so the button then skips d.
                        Log.i(TAG, loadAdError.b);
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object loadedAd) {
                        // The delivered object is cast to a and kept for the floating button; an
                        // object of another type throws ClassCastException at this cast.
                        GeoColPaciNorth.this.interstitialAd = (a) loadedAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });
        // imageUrl is assembled only here, from the base path, the "GEOCOLOR" token and the
        // suffix, and every reload and download in this view reuses it.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        imageSuffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "GEOCOLOR", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewGeoColPaciNorth);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeGeoColPaciNorth);
        // Swiping reloads the same URL; loadPage shows the spinner again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });
        // Loading starts before the button is wired, so the spinner is already on when the view is
        // returned.
        loadPage(imageUrl);
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabGeoColPaciNorth);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // d is called only when the load callback has stored an object; the download below
                // runs in either case.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // getActivity() must be non-null here, which holds only while the fragment is attached.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // The stamp is day-month-year with 24-hour time; setTimeZoneAndPrefix receives
                // this format and "UTC", and its return value serves as the title prefix.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(dt, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", dt, "Latest Cloud Development Image of Pacific North West dt"), request);
                Toast.makeText(context, "Latest Cloud Development Image of Pacific North West are being downloaded\"", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banners are destroyed before the WebView and before the superclass call; the fields
        // come only from onCreateView, so this needs that method to have run.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Every call sets the same zoom and viewport options, disables the cache so each refresh
     * refetches the image, and installs a fresh WebViewClient; the url is returned as passed.
     */
    public String loadPage(final String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner turns on for every load, and only onPageFinished below turns it off.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load is replaced by the bundled error page, and finishing that page is
                // what clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }
}
