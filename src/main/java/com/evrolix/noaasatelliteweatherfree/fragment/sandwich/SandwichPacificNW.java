/*
 * Shows one fixed satellite image in a WebView, places two h_2 instances in the frames above and
 * below it, requests an object of type a in the background, and offers a button that downloads the
 * same image. onCreateView wires everything into fields; loadPage runs at start and on each
 * swipe-to-refresh; onDestroyView destroys what onCreateView created.
 */
package com.evrolix.noaasatelliteweatherfree.fragment.sandwich;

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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AdLayoutHelper;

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

public class SandwichPacificNW extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reused: it first holds the top instance, which is copied to adViewTop, then the bottom one,
     * so afterwards the two fields point at different objects and both need destroying.
     */
    public h_2 adView;
    public h_2 adViewTop;
    public DownloadManager downloadManager;
    public Context context;
    public String baseUrl,imageUrl,imageSuffix;
    /**
     * Stays null until the load callback's b method stores the result, and is set back to null by
     * a on error; the button checks it before use.
     */
    public a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_sandwich_pacific_n_w, container, false);

        context = container.getContext();

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichUp), adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        adViewTop = adView;

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichDn), adView);
        e_2 adRequest1 = new e_2(builder1);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");

        e_2.a builder2 = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        e_2 adRequest2 = new e_2(builder2);
        a.a(context,"YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest2, new b_2() {
                    @Override
                    public void a(k loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object interstitialAd1) {
                        interstitialAd = (a) interstitialAd1;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        imageSuffix = "/1200x1200.jpg";
        // The empty strings add nothing, so imageUrl is baseUrl followed by
        // Sandwich/1200x1200.jpg, the address that both loadPage and the download use.
        imageUrl = baseUrl + "" + "Sandwich" + "" + imageSuffix;

        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewSandwichPacificNW);
        swipeRefreshLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeSandwichPacificNW);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPage(imageUrl);
                    }
                });

        loadPage(imageUrl);

        FloatingActionButton fab = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabSandwichPacificNW);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }

                // Fetched on each click through getActivity(), so the fragment must still be
                // attached to an activity when the button is tapped.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Date d = new Date();
                // This pattern gives day-month-year and a 24-hour clock; the helpers below take it
                // with the current Date, the zone name UTC and a title prefix to set the request's
                // title.
                SimpleDateFormat sdl = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                AdLayoutHelper.setDownloadTitle(sdl, d,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdl, "Sandwich RGB Image of Pacific North West dt"), request);
                Toast.makeText(context, "Sandwich RGB Image of Pacific North West are being downloaded\""
                        , Toast.LENGTH_SHORT).show();

                // The system service carries out the transfer after this handler returns; the
                // toast only reports that the request was queued.
                downloadManager.enqueue(request);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // Both stored instances and the WebView are destroyed before the base class tears down the
        // view.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Reapplies the settings and reloads on each call, so a refresh fetches again; the parameter
     * shadows the field of the same name, and the argument is returned unchanged.
     */
    public String loadPage(String imageUrl) {
        WebSettings webSettings = webView.getSettings();
        // Overview mode with a wide viewport fits the 1200x1200 image to the screen width, and
        // built-in zoom lets it be enlarged; LOAD_NO_CACHE makes each refresh load from the
        // network rather than from cache.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only onPageFinished clears the spinner, and it also does so after the error page
        // finishes loading.
        swipeRefreshLayout.setRefreshing(true);

        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return imageUrl;
    }
}
