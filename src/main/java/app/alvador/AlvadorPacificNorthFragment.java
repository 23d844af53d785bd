/*
 * Loads one fixed satellite image into a WebView and lets the user reload it by swiping or save it
 * through the system download service. onCreateView sets everything up in a fixed order: first two
 * h_2 views with their e_2 requests, then an a.a call whose b_2 callback fills interstitialAd,
 * then imageUrl, then the listeners that read these fields. loadUrl needs webView and
 * swipeRefreshLayout assigned before it runs. onDestroyView releases the views made in
 * onCreateView.
 */
package app.alvador;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AdLayoutHelper;
import androidx.fragment.app.Fragment;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

/**
 * Shows the AlvaDor image for one satellite sector in a WebView, with swipe-to-refresh, a download
 * button, two banners and an interstitial shown before the download.
 */
public class AlvadorPacificNorthFragment extends Fragment {

    public String imageUrl, baseUrl, imageSuffix;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DownloadManager downloadManager;
    public Context context;
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Stays null until the b_2 callback's b method stores a value, and goes back to null when its
     * a method runs, so each reader must check it first.
     */
    public a interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_paci_north, container, false);

        // The context is taken from container, so onCreateView needs a non-null container; the
        // same context serves both h_2 views, the a.a call and the toast.
        context = container.getContext();



/******* AdMob ********/
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER | Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        FrameLayout container_1 = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp);
        e_2 adRequest = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(container_1, adView));
        String adMobTopBanner_ca_app_id = "ca-app-pub-0000000000000000/1111111111";
        adView.setAdUnitId(adMobTopBanner_ca_app_id);
        adView.a(adRequest);
        adViewTop = adView;

        // Reusing adView leaves the field holding only the bottom banner; the top banner is kept
        // in adViewTop, so onDestroyView can destroy it.
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER | Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        FrameLayout container_2 = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn);
        e_2 bottomRequest = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(container_2, adView));
        String adMobBottomBanner_ca_app_id = "ca-app-pub-0000000000000000/2222222222";
        adView.setAdUnitId(adMobBottomBanner_ca_app_id);
        // The bottom view gets no direct a call; instead it and bottomRequest go to
        // loadAndCreateRequestBuilder, and the builder it returns becomes interstitialRequest for
        // the a.a call below.
        e_2 interstitialRequest = new e_2(AdLayoutHelper.loadAndCreateRequestBuilder(adView, bottomRequest));

        String adMobIntersViLargeImage_ca_app_id = "ca-app-pub-0000000000000000/3333333333";
        // The outcome arrives later through the b_2 callback, so interstitialAd may still be null
        // when the first download tap happens.
        a.a(context, adMobIntersViLargeImage_ca_app_id, interstitialRequest,
                new b_2() {
                    @Override
                    public void a(k adError) {
                        interstitialAd = null;
                    }
                    @Override
                    public void b(Object interstitialAd) {
                        // The parameter shadows the field, hence the qualified outer this; the
                        // Object is cast to a, and any other type would throw ClassCastException.
                        AlvadorPacificNorthFragment.this.interstitialAd = (a) interstitialAd;
                    }
                });

/******* AdMob *******/


        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        imageSuffix ="/1200x1200.jpg";
        StringBuilder urlBuilder = new StringBuilder();
        // The empty pieces add nothing, so the URL ends in .../pnw/AlvaDor/1200x1200.jpg.
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", "AlvaDor", "");
        imageUrl = urlBuilder.append(imageSuffix).toString();


        webView = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorPaciNorth);
        swipeRefreshLayout = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorPaciNorth);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUrl(imageUrl);
            }
        });

        // The first load runs only after webView and swipeRefreshLayout are found, since loadUrl
        // dereferences both.
        loadUrl(imageUrl);

        FloatingActionButton downloadFab = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorPaciNorth);
        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // d runs only if the callback has stored a value; the download below is enqueued
                // either way.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }

                Activity activity = getActivity();
                downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Date date = new Date() ;
                // The pattern prints day-month-year and 24-hour time, so 2:07:09 pm appears as
                // 14:07:09; this format object goes with UTC to setTimeZoneAndPrefix, then with
                // the current date and that call's result to setDownloadDescription.
                SimpleDateFormat timezoneDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadDescription(timezoneDateFormat, date,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", timezoneDateFormat, "Alvador RGB Image of Pacific North West dt"),
                        request);

                Toast.makeText(context ,"Alvador RGB Image of Pacific North West are being downloaded\"", Toast.LENGTH_SHORT).show();

                downloadManager.enqueue(request);

            }
        });

        return rootView;

    }



    @Override
    public void onDestroyView() {
        // Releases the three objects made in onCreateView before the base class tears the view
        // down; all three fields are non-null here once onCreateView has completed.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }


    @SuppressWarnings("deprecation")

    public String loadUrl(String imageUrl) {
        // Overview mode with a wide viewport starts the page zoomed out to the image width, and
        // built-in zoom lets the user pinch in on detail.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With app cache off and LOAD_NO_CACHE, each load goes to the network, so a swipe refresh
        // fetches the current image rather than a stored copy.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load swaps in a bundled error page from assets; that page then finishes
                // loading, which clears the spinner through onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
}
