/*
 * Shows one satellite image of the Pacific North West sector in a WebView between two h_2 banners,
 * and saves the same image through the system DownloadManager. onCreateView sets up the banners
 * and the request passed to a.a, builds imageUrl once and starts the first loadPage.
 * Pull-to-refresh and the floating button both reuse that stored imageUrl. loadPage ties the
 * SwipeRefreshLayout spinner to the WebView's page callbacks. onDestroyView releases objects
 * created in onCreateView, so it depends on that method having completed.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.cloudTop;

import android.annotation.SuppressLint;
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

public class CloudTopPacificNW extends Fragment {
    public Context context;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public DownloadManager downloadManager;
    public String imageUrl, baseUrl, imageSuffix;

    public h_2 adView;
    public h_2 adViewTop;
    public a interstitialAd;

    public CloudTopPacificNW() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_pacific_n_w2, container, false);
        // The Context for the banners, a.a and the Toast comes from the parent container, so this
        // view expects a non-null container.
        context = container.getContext();
        // top banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        // The helper takes the top frame and the banner, and the builder it returns becomes the
        // request loaded into this banner just below.
        e_2.a builder_1 = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp), adView);
        e_2 adRequest_1 = new e_2(builder_1);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest_1);
        // adView is reused for the bottom banner next, so the top one is kept here; without this
        // copy onDestroyView could not reach it.
        adViewTop = adView;
        // bottom banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder_2 = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn), adView);
        e_2 adRequest_2 = new e_2(builder_2);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Unlike the top banner, the bottom request goes through loadAndCreateRequestBuilder, and
        // the builder it returns yields adRequest_3, the request handed to a.a.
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
                    // The first callback clears interstitialAd, so the floating button then skips
                    // its d call.
                    @Override
                    public void a(k loadAdError) {
                        interstitialAd = null;
                    }

                    // The second callback stores the delivered object cast to a, where the
                    // floating button picks it up; an object of another type would throw
                    // ClassCastException here.
                    @Override
                    public void b(Object loadedAd) {
                        CloudTopPacificNW.this.interstitialAd = (a) loadedAd;
                    }
                });

        // imageUrl is built only here, from the base path, the token "11" and the suffix, so every
        // refresh and download for this view uses the same URL.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        imageSuffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "11", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopPacificNW);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopPacificNW);
        // A pull reloads the stored URL, and loadPage turns the spinner on again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });
        // The first load starts before the button is wired, so the spinner is already showing when
        // the view is returned.
        loadPage(imageUrl);
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopPacificNW);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // d runs only after the second ad callback has supplied an object; the download
                // below goes ahead in both cases.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // getActivity() is dereferenced here, so this only works while the fragment is attached.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // The title stamp uses day-month-year with a 24-hour clock; the format and the
                // "UTC" id are given to setTimeZoneAndPrefix, whose result is the title prefix.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(dt, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", dt, "Cloud Top Image of Pacific North West dt"), request);
                Toast.makeText(context, "Cloud Top Image of Pacific North West are being downloaded\"", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The two banners and the WebView are released before the superclass tears down the view;
        // these fields are set only in onCreateView.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Each call reapplies the same settings, turns off caching so a refresh fetches the image
     * again, and installs a new WebViewClient; it returns the given url unchanged.
     */
    public String loadPage(final String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is shown for every load and cleared only by onPageFinished below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the bundled error page replaces the image, and the finish of
                // that page is what stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }
}
