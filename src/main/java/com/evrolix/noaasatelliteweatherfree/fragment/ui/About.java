/*
 * Shows the bundled about page from the app's assets in a WebView, with two h_2 instances placed
 * in the frames above and below it. onCreateView creates and requests both, stores them in fields
 * and loads the page; loadPage runs again on each swipe-to-refresh, and onDestroyView destroys all
 * three views.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AdLayoutHelper;

import androidx.fragment.app.Fragment;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;

public class About extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public h_2 adView;
    /**
     * adView first holds the top instance, which is copied here before adView is reassigned to the
     * bottom one; without this copy onDestroyView could not reach the top one.
     */
    public h_2 adViewTop;
    public String url;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_about, container, false);

        context = container.getContext();

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AboutUp), adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        adViewTop = adView;

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AboutDn), adView);
        e_2 adRequest1 = new e_2(builder1);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        adView.a(adRequest1);

        url = "file:///android_asset/aboutNOAASatWeatherApp.html";

        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAbout);
        swipeRefreshLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAbout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPage();
                    }
                });

        loadPage();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Both stored instances and the WebView are destroyed before the base class finishes
        // tearing down the view; a later onCreateView builds fresh ones.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Each call reapplies the settings, shows the refresh spinner, loads url and installs a new
     * client that replaces the previous one; both callers ignore the returned url.
     */
    public String loadPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefreshLayout.setRefreshing(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // This is the only place the spinner is cleared, and it also runs after the error
                // page finishes loading.
                swipeRefreshLayout.setRefreshing(false);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return url;
    }

}
