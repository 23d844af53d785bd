/*
 * Shows one satellite image of the Southeast sector in a WebView and lets the user download it.
 * onCreateView fills a top and a bottom frame with h_2 views and starts an interstitial load whose
 * callback sets or clears the interstitialAd field. It then builds imageUrl and hands it to
 * loadPage, once at the start and again on every swipe. The floating button shows the interstitial
 * if one is ready, then queues a download of imageUrl. onDestroyView destroys adViewTop, adView
 * and webView, so it relies on onCreateView having assigned all three.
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

public class SandwichSoutheastFragment extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public String suffix, baseUrl;
    public String imageUrl;
    public Context context;
    /**
     * Null until the callback's b method delivers an object, and reset to null by its a method.
     */
    public a interstitialAd;
    public DownloadManager downloadManager;
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sandwich_southeast, container, false);
        context = container.getContext();

        //START ADMOB TOP
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        FrameLayout frameLayout = view.findViewById(R.id.frame_SandwichUp);
        e_2.a builder2 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest2 = new e_2(builder2);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // Only the top instance gets its request through its own a call; the bottom instance's
        // request goes to loadAndCreateRequestBuilder below instead.
        adView.a(adRequest2);
        adViewTop = adView;

        //START ADMOB BOTTOM
        adView = new h_2(context);
        // After this line the adView field holds only this second instance.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        frameLayout = view.findViewById(R.id.frame_SandwichDn);
        e_2.a builder3 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest3 = new e_2(builder3);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");

        //INTERSTITIAL START
        e_2.a builder4 = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequest3);
        e_2 adRequest4 = new e_2(builder4);
        // The result arrives later through the callback, so interstitialAd can still be null when
        // the button is first pressed.
        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest4, new b_2() {
            @Override
            public void a(k loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void b(Object interstitialAd) {
                SandwichSoutheastFragment.this.interstitialAd = (a) interstitialAd;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/se/";
        suffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder,baseUrl, "", "Sandwich", "");
        // suffix is appended last, so imageUrl ends in /1200x1200.jpg after whatever
        // appendUrlParts wrote from baseUrl and the Sandwich part.
        imageUrl = builder.append(suffix).toString();
        webView = view.findViewById(R.id.webviewSandwichSoutheast);
        swipeRefresh = view.findViewById(R.id.swipeSandwichSoutheast);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping reloads the same fixed URL; a newer image comes from the no-cache
                // settings in loadPage, not from a new address.
                loadPage(imageUrl);
            }
        });
        loadPage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabSandwichSoutheast);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only when one has loaded; either way the download
                // below still goes ahead.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                Activity activity = getActivity();
                downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                String image_URL = imageUrl;
                Uri uri = Uri.parse(image_URL);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date dateObj = new Date();
                // The quoted '.jpg' is a literal, so the formatted text ends with the extension; a
                // time of 14:05:09 appears as 14-05-09.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.jpg'");
                String fileNm = "Sandwich RGB Image of Southeast dt";
                // setTimeZoneAndPrefix runs first with "UTC", the formatter and the name prefix;
                // its result goes with the current date into setDownloadFileName.
                AdLayoutHelper.setDownloadFileName(formatter,dateObj,AdLayoutHelper.setTimeZoneAndPrefix("UTC",formatter,fileNm),request);
                Toast.makeText(context, "Sandwich RGB Image of Southeast are being downloaded\"", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        // adView by now refers to the bottom instance, so these two calls cover both.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Configures the WebView, shows the refresh spinner and starts the load. Returns url
     * unchanged, which both callers here ignore.
     */
    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the app cache off and LOAD_NO_CACHE, each call, a swipe included, fetches the image
        // from the network rather than a stored copy.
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
                // The bundled error page replaces the failed one; when it finishes, onPageFinished
                // clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

}
