/*
 * Presents the Southern Plains satellite image in a refreshable WebView and offers it as a
 * download. onCreateView attaches an h_2 view to the top frame and another to the bottom frame,
 * requests an interstitial whose callback stores or clears interstitialAd, and builds imageUrl for
 * loadPage. Pressing the floating button first shows the interstitial if it has loaded, then
 * enqueues imageUrl with DownloadManager. onDestroyView depends on onCreateView having set
 * adViewTop, adView and webView, since it destroys each.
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

public class SandwichSouthernPlainsFragment extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public String suffix, baseUrl;
    public String imageUrl;
    public Context context;
    /**
     * Set by the callback's b on a successful load and cleared by its a on failure; the button
     * tests it for null first.
     */
    public a interstitialAd;
    public DownloadManager downloadManager;
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sandwich_southern_plains, container, false);
        context = container.getContext();
        //ADMob Banner Top start
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        FrameLayout frameLayout = view.findViewById(R.id.frame_SandwichUp);
        e_2.a builder2 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest2 = new e_2(builder2);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // The top instance is sent its request directly; the bottom instance's adRequest3 is
        // instead handed to loadAndCreateRequestBuilder further down.
        adView.a(adRequest2);
        // Copying here, before adView is reassigned, is what keeps the top instance reachable for
        // onDestroyView.
        adViewTop = adView;
        //ADMob Banner Top end
        //ADMob Banner Bottom start
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        frameLayout = view.findViewById(R.id.frame_SandwichDn);
        e_2.a builder3 = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout, adView);
        e_2 adRequest3 = new e_2(builder3);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        //this the ADMOB Interstitial below
        e_2.a builder4 = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequest3);
        // Built from what loadAndCreateRequestBuilder returned after receiving the bottom instance
        // and adRequest3.
        e_2 adRequest4 = new e_2(builder4);
        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest4, new b_2() {
            @Override
            public void a(k loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void b(Object interstitialAd) {
                SandwichSouthernPlainsFragment.this.interstitialAd = (a) interstitialAd;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/sp/";
        suffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder,baseUrl, "", "Sandwich", "");
        // suffix goes on last, so imageUrl ends with /1200x1200.jpg after the parts appendUrlParts
        // built from the sp base.
        imageUrl = builder.append(suffix).toString();
        webView = view.findViewById(R.id.webviewSandwichSouthernPlains);
        swipeRefresh = view.findViewById(R.id.swipeSandwichSouthernPlains);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe requests the same unchanging URL; the no-cache settings in loadPage
                // are what bring in a newer image.
                loadPage(imageUrl);
            }
        });
        loadPage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabSandwichSouthernPlains);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded interstitial this is skipped, and the download still proceeds.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                Activity activity = getActivity();
                downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                String image_URL = imageUrl;
                Uri uri = Uri.parse(image_URL);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date dateObj = new Date();
                // The quoted '.jpg' is literal text, so the name ends with the extension; a time
                // of 14:05:09 is written 14-05-09.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.jpg'");
                String fileNm = "Sandwich RGB Image of Southern Plains dt";
                AdLayoutHelper.setDownloadFileName(formatter,dateObj,AdLayoutHelper.setTimeZoneAndPrefix("UTC",formatter,fileNm),request);
                Toast.makeText(context, "Sandwich RGB Image of Southern Plains are being downloaded\"", Toast.LENGTH_SHORT).show();
                // enqueue returns at once and the system DownloadManager performs the transfer in
                // the background.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }


    // for destroying the webview
    @Override
    public void onDestroyView() {
        // adView refers to the bottom instance at this point, so both h_2 views get destroyed.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Sets up the WebView, shows the spinner and starts loading url; the client's onPageFinished
     * hides it. Returns url untouched.
     */
    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Disabling the app cache and choosing LOAD_NO_CACHE forces each load to fetch from the
        // network instead of a saved copy.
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
                // The local error page takes the failed page's place; once it loads,
                // onPageFinished turns the spinner off.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

}
