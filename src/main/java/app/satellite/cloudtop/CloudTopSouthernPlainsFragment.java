/*
 * Loads one satellite image into a WebView under a swipe-to-refresh layout and lets a floating
 * button queue the same image with DownloadManager. onCreateView sets up two h_2 instances in the
 * frame_CloudTopUp and frame_CloudTopDn containers and starts an interstitial load from a request
 * derived from the bottom instance. It then builds imageUrl, makes the first loadImage call and
 * registers the refresh and click listeners. loadImage starts the spinner, and its WebViewClient
 * stops it when a page finishes. onDestroyView frees the stored instances and the WebView, relying
 * on onCreateView having filled those fields.
 */
package app.satellite.cloudtop;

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

import app.util.AdLayoutHelper;

import java.text.SimpleDateFormat;

/**
 * Shows the Southern Plains cloud top image, reloadable by swipe and downloadable from the button.
 */
public class CloudTopSouthernPlainsFragment extends androidx.fragment.app.Fragment {
    /**
     * imageUrl is built once in onCreateView and shared by the swipe listener and the download button, so
     * later edits to baseUrl or imageSuffix change nothing until it is rebuilt.
     */
    public String baseUrl, imageSuffix, imageUrl;
    public WebView webView;
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the top h_2 instance first and the bottom one after onCreateView, so the top one is
     * also kept in mAdViewTop.
     */
    public d.c.b.b.a.h_2 mAdView;
    public d.c.b.b.a.h_2 mAdViewTop;
    public DownloadManager downloadManager;
    public d.c.b.b.a.v.a mInterstitialAd;

    public CloudTopSouthernPlainsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_southern_plains, container, false);

        // The context is taken from the parent container and reused later by the Toast.
        context = container.getContext();

        // Banner at the top
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, mAdView);
        // The top and bottom instances share this single size object.
        d.c.b.b.a.f_2 adSize = d.c.b.b.a.f_2.g;
        mAdView.setAdSize(adSize);
        FrameLayout adContainerUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp);
        // The top request is whatever builder the helper returns once it has put mAdView into
        // adContainerUp; it is then given to a on the same instance.
        d.c.b.b.a.e_2 adRequestUp = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerUp, mAdView));
        mAdView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        mAdView.a(adRequestUp);
        // The top instance must be kept before mAdView is overwritten, or onDestroyView would have
        // no way to release it.
        mAdViewTop = mAdView;

        // Banner at the bottom
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mAdView);
        mAdView.setAdSize(adSize);
        FrameLayout adContainerDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn);
        d.c.b.b.a.e_2 adRequestDown = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerDown, mAdView));
        mAdView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Instead of going to a, the bottom request goes to loadAndCreateRequestBuilder with
        // mAdView. The builder returned becomes the request for the interstitial load that
        // follows.
        d.c.b.b.a.e_2 interstitialRequest = new d.c.b.b.a.e_2(AdLayoutHelper.loadAndCreateRequestBuilder(mAdView, adRequestDown));

        // Interstitial shown when the download button is pressed
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new d.c.b.b.a.v.b_2() {
            // One callback clears mInterstitialAd and the other stores the object it is given. The
            // button tests for null to decide whether to call d.
            @Override
            public void a(d.c.b.b.a.k error) {
                mInterstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                mInterstitialAd = (d.c.b.b.a.v.a) ad;
            }
        });

        // The concatenation below gives baseUrl + "" + "11" + imageSuffix, a path ending in
        // sp/11/1200x1200.jpg. Category and Sat_No exist only as locals for it.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/sp/";
        imageSuffix = "/1200x1200.jpg";
        String Sat_No = "11";
        String Category = "";

        imageUrl = baseUrl + Category + Sat_No + imageSuffix;
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopSouthernPlains);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopSouthernPlains);
        // On each swipe the listener reloads the current imageUrl field through loadImage, which
        // turns the spinner back on.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // Starts the first load as soon as the view is built.
        loadImage(imageUrl);


        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopSouthernPlains);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download goes ahead whether or not an interstitial was stored.
                if (mInterstitialAd!= null){
                    mInterstitialAd.d(getActivity());
                }
                // The service comes from the host activity on each click, so this handler needs
                // the fragment to be attached.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                java.util.Date date = new java.util.Date();
                String onlytitleget = "Cloud Top Image of Southern Plains dt";
                // The click time in day-month-year hour:minute:second form follows the fixed
                // prefix in the title. The formatter is passed with the "UTC" zone id to the
                // helper before it is used.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdf, onlytitleget), request);
                Toast.makeText(context, "Cloud Top Image of Southern Plains are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system service carries out the download and shows a notification when it
                // completes, as the request's visibility setting asks.
                downloadManager.enqueue(request);
                // A Snackbar on the pressed button adds a confirmation next to the Toast; its
                // action has no listener.
                com.google.android.material.snackbar.Snackbar.make(view, "The image is being downloaded", com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        return view;
    }

    public String loadImage(String imageUrl) {

        // Settings are set again on each call. LOAD_NO_CACHE forces a network fetch so a refresh
        // shows the newest image, not a cached one. Overview mode with a wide viewport scales the
        // 1200x1200 image to the screen width, and built-in zoom lets it be enlarged.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner goes on before loading and off when the client below sees the page finish.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // A fresh client replaces the earlier one each time this runs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error swaps in the local error.html asset. Its own finished load reaches
                // onPageFinished, which stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // The argument is returned as given; this parameter shadows the field of the same name.
        return imageUrl;
    }

    @Override
    public void onDestroyView() {
        // The two stored instances and the WebView are freed before the superclass call, and the
        // next onCreateView creates new ones.
        mAdViewTop.destroy();
        mAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
}
