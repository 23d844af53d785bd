/*
 * Displays the Southern Mississippi Valley satellite image in a WebView with pull-to-refresh and a
 * download button. onCreateView places one h_2 view in the top frame and one in the bottom frame,
 * starts loading an interstitial whose callback fills or clears interstitialAd, then builds
 * imageUrl and passes it to loadPage. The button shows the interstitial when present and queues a
 * download of imageUrl through DownloadManager. onDestroyView destroys both h_2 instances and the
 * WebView, all of which must have been set in onCreateView.
 */
package app.satellite.sandwich;

import android.view.Gravity;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrolix.noaasatelliteweatherfree.R;

import app.util.AdLayoutHelper;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SandwichSouthernMississippiFragment extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public String suffix, baseUrl;
    public String imageUrl;
    public Context context;
    public a interstitialAd;
    public DownloadManager downloadManager;
    public h_2 adView;
    /**
     * Needed because adView is reused for the bottom instance; without this field the top one
     * could not be destroyed in onDestroyView.
     */
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sandwich_southmissival, container, false);
        context = container.getContext();
        //START ADMOB TOP
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        FrameLayout frameLayout = view.findViewById(R.id.frame_SandwichUp);
        e_2.a builder2 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest2 = new e_2(builder2);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // The top instance receives its request here; the bottom one never gets a direct a call,
        // its adRequest3 going to loadAndCreateRequestBuilder instead.
        adView.a(adRequest2);
        adViewTop = adView;
        //START ADMOB BOTTOM
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        frameLayout = view.findViewById(R.id.frame_SandwichDn);
        e_2.a builder3 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout, adView);
        e_2 adRequest3 = new e_2(builder3);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");

        //INTERSTITIAL START
        e_2.a builder4 = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequest3);
        e_2 adRequest4 = new e_2(builder4);
        // Loading is asynchronous: until b runs, interstitialAd stays null and the button skips
        // the interstitial.
        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest4, new b_2() {
            @Override
            public void a(k loadAdError) {
                // After a failed load the field is null, so a later press goes straight to the
                // download.
                interstitialAd = null;
            }
            @Override
            public void b(Object interstitialAd) {
                SandwichSouthernMississippiFragment.this.interstitialAd = (a) interstitialAd;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/smv/";
        suffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder,baseUrl, "", "Sandwich", "");
        // Appending suffix last fixes the end of imageUrl as /1200x1200.jpg, whatever
        // appendUrlParts added after the smv base.
        imageUrl = builder.append(suffix).toString();
        webView = view.findViewById(R.id.webviewSandwichSouthmissival);
        swipeRefresh = view.findViewById(R.id.swipeSandwichSouthmissival);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });
        // Placed after webView and swipeRefresh are found, since loadPage uses both.
        loadPage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabSandwichSouthmissival);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                Activity activity = getActivity();
                downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                String image_URL = imageUrl;
                Uri uri = Uri.parse(image_URL);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date dateObj = new Date();
                // Text inside quotes is copied as is, so the pattern ends in .jpg; hours, minutes
                // and seconds are joined by hyphens, as in 14-05-09.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.jpg'");
                String fileNm = "Sandwich RGB Image of Southern Mississippi Valley dt";
                // The formatter is first passed with "UTC" and the prefix to setTimeZoneAndPrefix;
                // that result, the current date and the request then go to setDownloadFileName.
                AdLayoutHelper.setDownloadFileName(formatter,dateObj,AdLayoutHelper.setTimeZoneAndPrefix("UTC",formatter,fileNm),request);
                Toast.makeText(context, "Sandwich RGB Image of Southern Mississippi Valley are being downloaded\"", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        // By this point adView holds the bottom instance, so together with adViewTop both are
        // released.
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Applies view settings, turns the spinner on and loads url; returns url as given, which the
     * callers here discard.
     */
    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Turning the app cache off and using LOAD_NO_CACHE makes each load, swipes included, skip
        // cached copies and go to the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On failure the local error page is shown; its finish fires onPageFinished, which
                // stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

}
