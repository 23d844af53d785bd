/*
 * Shows a web page in a fragment, with one h_2 view above it and one below it, all loaded when the
 * view is built. onCreateView places each h_2 into its frame through AdLayoutHelper, sets its size
 * and unit id, and calls a() with a request. It then wires swipe-to-refresh to loadWebView and
 * calls loadWebView once. loadWebView reloads the url field into the WebView without cache and
 * uses the refresh spinner to show that loading is in progress. onDestroyView releases both h_2
 * views and the WebView through fields set in onCreateView, so it depends on that method having
 * run first.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.ui;

import android.webkit.WebSettings;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.util.AdLayoutHelper;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;

public class PrivecyPolicy extends Fragment {

    /**
     * Found in the inflated layout by onCreateView and destroyed in onDestroyView.
     */
    public WebView s;
    public String url;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Once onCreateView finishes, this refers to the bottom h_2; the top one is kept only in
     * adViewTop.
     */
    public h_2 adView;
    public h_2 adViewTop;
    public Context context;
    public PrivecyPolicy() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_privecy_policy,container,false);

        // container must be non-null here, because its context is used to build both h_2 views.
        context = container.getContext();

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                adView
        );

        adView.setAdSize(f_2.g);

        FrameLayout frame = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_PrivecyUp);

        // attachAndCreateRequestBuilder runs before the request is built, so adView is in the top frame
        // when it is loaded.
        e_2 adRequest = new e_2(
                AdLayoutHelper.attachAndCreateRequestBuilder(frame, adView));

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        adView.a(adRequest);
        // This is saved before adView is reassigned below; without it the top view would lose its
        // only field reference, and onDestroyView could not destroy it.
        adViewTop = adView;



        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                adView
        );

        adView.setAdSize(f_2.g);


        FrameLayout frame2 = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_PrivecyDn);
        e_2 adRequest2 = new e_2(
                AdLayoutHelper.attachAndCreateRequestBuilder(frame2, adView));

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        adView.a(adRequest2);


        url = "https://policy.example/home";
        s = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewPrivecy);

        swipeRefresh = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipePrivecy);
        // Pulling down reruns loadWebView, which turns the spinner on again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadWebView();
            }
        });
        loadWebView();

        return root;
    }



    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        s.destroy();
        super.onDestroyView();
    }

    public String loadWebView() {

        s.getSettings().setLoadWithOverviewMode(true);
        s.getSettings().setUseWideViewPort(true);
        s.getSettings().setBuiltInZoomControls(true);
        s.getSettings().setAppCacheEnabled(false);
        s.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The onPageFinished callback in the client set below turns this off again.
        swipeRefresh.setRefreshing(true);

        s.loadUrl(url);
        // Force links and redirects to open in the WebView instead of in a browser
        s.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {

                swipeRefresh.setRefreshing(false);


            }
            // Uses the older error callback that takes an int code, and replaces the failed page
            // with the bundled error asset.
            @Override
            public void onReceivedError(WebView view, int errorCode,  String description, String failingUrl) {

                // If loading of the page fails
                // then show error html file.
                s.loadUrl("file:///android_asset/error.html");
            }
        });
        // Returns the url field unchanged; the callers shown here ignore the result.
        return url;
    }
}
