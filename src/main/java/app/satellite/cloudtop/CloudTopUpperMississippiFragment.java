/*
 * Presents one satellite image in a WebView that reloads on a swipe, with a floating button that
 * queues the image with DownloadManager. onCreateView does the setup in order: two h_2 instances
 * in the frame_CloudTopUp and frame_CloudTopDn containers, an interstitial load using a request
 * derived from the bottom instance, then imageUrl, the first loadImage, and the refresh and click
 * listeners. loadImage and its WebViewClient share swipeRefresh to start and stop the spinner.
 * onDestroyView releases the stored instances and the WebView, so it depends on fields set in
 * onCreateView.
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
 * Shows the Upper Mississippi Valley cloud top image, reloadable by swipe and downloadable from the button.
 */
public class CloudTopUpperMississippiFragment extends androidx.fragment.app.Fragment {

    /**
     * imageUrl is set once in onCreateView and used by both the swipe listener and the download button.
     */
    public String baseUrl, imageSuffix, imageUrl;
    public WebView webView;
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Refers to the bottom banner after onCreateView, because the field is reassigned for it.
     */
    public d.c.b.b.a.h_2 mAdView;
    public d.c.b.b.a.h_2 mAdViewTop;
    public d.c.b.b.a.v.a mInterstitialAd;
    public DownloadManager downloadManager;

    public CloudTopUpperMississippiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_uprmissival, container, false);

        // The parent container supplies the context, which is kept for the Toast shown on click.
        context = container.getContext();

        // Banner at the top
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, mAdView);
        // The same size object is applied to both instances.
        d.c.b.b.a.f_2 adSize = d.c.b.b.a.f_2.g;
        mAdView.setAdSize(adSize);
        FrameLayout adContainerUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp);
        // The helper puts mAdView into adContainerUp, and its returned builder is wrapped into the
        // request passed to a on that instance.
        d.c.b.b.a.e_2 adRequestUp = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerUp, mAdView));
        mAdView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        mAdView.a(adRequestUp);
        // This saves the top instance before mAdView is pointed at the bottom one, so
        // onDestroyView can still release it.
        mAdViewTop = mAdView;

        // Banner at the bottom
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mAdView);
        mAdView.setAdSize(adSize);
        FrameLayout adContainerDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn);
        d.c.b.b.a.e_2 adRequestDown = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerDown, mAdView));
        mAdView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom request is routed through loadAndCreateRequestBuilder with mAdView rather
        // than through a. The builder that returns feeds the interstitial request.
        d.c.b.b.a.e_2 interstitialRequest = new d.c.b.b.a.e_2(AdLayoutHelper.loadAndCreateRequestBuilder(mAdView, adRequestDown));

        // Interstitial shown when the download button is pressed
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new d.c.b.b.a.v.b_2() {
            // The first callback resets mInterstitialAd to null and the second stores the received
            // object. The download button calls d only while the field is non-null.
            @Override
            public void a(d.c.b.b.a.k error) {
                mInterstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                mInterstitialAd = (d.c.b.b.a.v.a) ad;
            }
        });

        // imageUrl comes out as baseUrl + "" + "11" + imageSuffix, ending in umv/11/1200x1200.jpg.
        // The locals Category and Sat_No serve only that concatenation.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/umv/";
        imageSuffix = "/1200x1200.jpg";
        String Sat_No = "11";
        String Category = "";

        imageUrl = baseUrl + Category + Sat_No + imageSuffix;
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopUppermiss);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopUppermiss);
        // A swipe calls loadImage with the imageUrl field as it stands at that moment; the spinner
        // is restarted inside loadImage.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // The first image load begins here, before the button is wired.
        loadImage(imageUrl);


        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopUppermiss);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no interstitial was stored, the click proceeds directly to the download.
                if (mInterstitialAd!= null){
                    mInterstitialAd.d(getActivity());
                }
                // The service lookup goes through getActivity(), so the fragment must be attached
                // when the button is pressed.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                java.util.Date date = new java.util.Date();
                String onlytitleget = "Cloud Top Image of Upper Mississippi Valley dt";
                // The fixed prefix is followed by the click time, formatted day-month-year
                // hour:minute:second. The formatter and the "UTC" zone id are passed to the helper
                // first.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdf, onlytitleget), request);
                Toast.makeText(context, "Cloud Top Image of Upper Mississippi Valley are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system service performs the queued download and notifies on completion, per
                // the visibility set on the request.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both stored instances and the WebView are released on teardown; a later onCreateView
        // builds new ones.
        mAdViewTop.destroy();
        mAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadImage(String imageUrl) {

        // The settings are reapplied on every load. LOAD_NO_CACHE makes each refresh fetch the
        // image from the network rather than from cache. Overview mode with a wide viewport fits
        // the 1200x1200 image to the screen, and built-in zoom permits enlarging it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is turned on here and turned off by onPageFinished in the client below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call sets a new client that replaces the one from the previous call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After a load error the bundled error.html is shown. Its finished load reaches
                // onPageFinished, so the spinner still stops.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // Returns the URL unchanged; the parameter shadows the imageUrl field.
        return imageUrl;
    }
}
