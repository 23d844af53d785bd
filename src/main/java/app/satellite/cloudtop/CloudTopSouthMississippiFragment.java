/*
 * Displays one satellite image in a WebView inside a swipe-to-refresh layout, with a floating
 * button that queues the same image with DownloadManager. onCreateView does all the wiring: it
 * sets up two h_2 instances in the frame_CloudTopUp and frame_CloudTopDn containers, starts the
 * interstitial load, builds imageUrl, registers the refresh listener, makes the first loadImage
 * call and attaches the button handler. loadImage turns the refresh spinner on and leaves it to
 * its WebViewClient to turn it off. onDestroyView releases both stored h_2 instances and the
 * WebView, and the callbacks all share fields that onCreateView must set first.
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
 * Shows the Southern Mississippi Valley cloud top image, reloadable by swipe and downloadable from the button.
 */
public class CloudTopSouthMississippiFragment extends androidx.fragment.app.Fragment {

    /**
     * imageUrl is assembled once in onCreateView; the swipe listener and download button both read it.
     */
    public String baseUrl, imageSuffix, imageUrl;
    public WebView webView;
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the bottom banner once onCreateView finishes, since the field is reused for it.
     */
    public d.c.b.b.a.h_2 mAdView;
    public d.c.b.b.a.h_2 mAdViewTop;
    public d.c.b.b.a.v.a mInterstitialAd;
    public DownloadManager downloadManager;

    public CloudTopSouthMississippiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_southmissival, container, false);

        // The context comes from the parent container, not the fragment, and is kept so the click
        // handler can show its Toast.
        context = container.getContext();

        // Banner at the top
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, mAdView);
        // One size object serves both h_2 instances, so changing it here changes both.
        d.c.b.b.a.f_2 adSize = d.c.b.b.a.f_2.g;
        mAdView.setAdSize(adSize);
        FrameLayout adContainerUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp);
        // The request is built from what the helper returns after placing mAdView in
        // adContainerUp, and is then passed to a on that same instance.
        d.c.b.b.a.e_2 adRequestUp = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerUp, mAdView));
        mAdView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        mAdView.a(adRequestUp);
        // The top instance is saved before mAdView is reassigned; without this, onDestroyView
        // could no longer reach it.
        mAdViewTop = mAdView;

        // Banner at the bottom
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mAdView);
        mAdView.setAdSize(adSize);
        FrameLayout adContainerDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn);
        d.c.b.b.a.e_2 adRequestDown = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerDown, mAdView));
        mAdView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom request is not passed to a directly; it goes through
        // loadAndCreateRequestBuilder together with mAdView, and the builder that helper returns
        // becomes the request for the interstitial load below.
        d.c.b.b.a.e_2 interstitialRequest = new d.c.b.b.a.e_2(AdLayoutHelper.loadAndCreateRequestBuilder(mAdView, adRequestDown));

        // Interstitial shown when the download button is pressed
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new d.c.b.b.a.v.b_2() {
            // The first callback clears mInterstitialAd and the second stores the object it
            // receives. Until one of them runs the field stays null, so the button shows nothing.
            @Override
            public void a(d.c.b.b.a.k error) {
                mInterstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                mInterstitialAd = (d.c.b.b.a.v.a) ad;
            }
        });

        // imageUrl is baseUrl + Category + Sat_No + imageSuffix. With the empty Category and "11",
        // the path ends in smv/11/1200x1200.jpg. Sat_No and Category are locals, so only this
        // assignment uses them.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/smv/";
        imageSuffix = "/1200x1200.jpg";
        String Sat_No = "11";
        String Category = "";

        imageUrl = baseUrl + Category + Sat_No + imageSuffix;
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopSouthmissival);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopSouthmissival);
        // A swipe reloads the stored imageUrl through loadImage. The spinner stops only when the
        // WebViewClient reports a finished page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        loadImage(imageUrl);


        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopSouthmissival);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only if one was stored; the download is queued either
                // way.
                if (mInterstitialAd!= null){
                    mInterstitialAd.d(getActivity());
                }
                // The service is looked up from the host activity on each click, so the fragment
                // must still be attached when the button is pressed.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                java.util.Date date = new java.util.Date();
                String onlytitleget = "Cloud Top Image of Southern Mississippi Valley dt";
                // The title is the fixed prefix plus the click time in a day-month-year
                // hour:minute:second pattern. The formatter goes to the helper together with the
                // "UTC" zone id.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdf, onlytitleget), request);
                Toast.makeText(context, "Cloud Top Image of Southern Mississippi Valley are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system service performs the download and, because of
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED, posts a notification when it finishes.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both stored instances and the WebView are released each time the view is torn down. The
        // next onCreateView builds fresh ones, so nothing carries over.
        mAdViewTop.destroy();
        mAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadImage(String imageUrl) {

        // Settings are applied again on every call. LOAD_NO_CACHE sends each load to the network,
        // so a refresh gets the current image rather than a cached copy. Overview mode with a wide
        // viewport fits the 1200x1200 image to the screen width, and built-in zoom lets the user
        // enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is switched on before the load starts; the client set below switches it off
        // in onPageFinished.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client that replaces the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the local error.html asset is shown instead. That page's own
                // load then finishes through onPageFinished, which stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // Returns its argument unchanged; the parameter shadows the imageUrl field.
        return imageUrl;
    }
}
