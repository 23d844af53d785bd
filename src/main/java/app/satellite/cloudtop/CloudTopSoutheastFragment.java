/*
 * Shows a single satellite image in a WebView that the user can refresh by swiping, and queues
 * that image with DownloadManager from a floating button. onCreateView sets up two h_2 instances
 * in the frame_CloudTopUp and frame_CloudTopDn containers and starts an interstitial load with the
 * request derived from the bottom one. It then builds imageUrl and hands it to loadImage both
 * directly and from the refresh listener. loadImage and its WebViewClient share the swipeRefresh
 * field to start and stop the spinner. onDestroyView releases what onCreateView created, so every
 * field must be set by then.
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
 * Shows the Southeast cloud top image, reloadable by swipe and downloadable from the button.
 */
public class CloudTopSoutheastFragment extends androidx.fragment.app.Fragment {

    /**
     * imageUrl is built once in onCreateView and read by the swipe listener and the download button. Changing
     * baseUrl or imageSuffix later has no effect until imageUrl is rebuilt.
     */
    public String baseUrl, imageSuffix, imageUrl;
    public WebView webView;
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds whichever banner was created last, so after onCreateView it refers to the bottom banner.
     */
    public d.c.b.b.a.h_2 mAdView;
    public d.c.b.b.a.h_2 mAdViewTop;
    public d.c.b.b.a.v.a mInterstitialAd;
    public DownloadManager downloadManager;

    public CloudTopSoutheastFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_southeast, container, false);
        // The container's context is stored for the Toast in the click handler.
        context = container.getContext();

        // Banner at the top
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, mAdView);
        // Both h_2 instances receive this same size object.
        d.c.b.b.a.f_2 adSize = d.c.b.b.a.f_2.g;
        mAdView.setAdSize(adSize);
        FrameLayout adContainerUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp);
        // The helper places mAdView in adContainerUp, and its returned builder becomes the request
        // passed to a on this instance.
        d.c.b.b.a.e_2 adRequestUp = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerUp, mAdView));
        mAdView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        mAdView.a(adRequestUp);
        // A reference to the top instance is kept here because mAdView is reassigned next and
        // onDestroyView must still release the top one.
        mAdViewTop = mAdView;

        // Banner at the bottom
        mAdView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mAdView);
        mAdView.setAdSize(adSize);
        FrameLayout adContainerDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn);
        d.c.b.b.a.e_2 adRequestDown = new d.c.b.b.a.e_2(AdLayoutHelper.attachAndCreateRequestBuilder(adContainerDown, mAdView));
        mAdView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom request is passed to loadAndCreateRequestBuilder with mAdView rather than to
        // a. The builder that comes back is wrapped into the request used for the interstitial
        // load.
        d.c.b.b.a.e_2 interstitialRequest = new d.c.b.b.a.e_2(AdLayoutHelper.loadAndCreateRequestBuilder(mAdView, adRequestDown));

        // Interstitial shown when the download button is pressed
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new d.c.b.b.a.v.b_2() {
            // A failure callback sets mInterstitialAd to null, and the other callback stores the
            // received object. This null-or-loaded state is what the download button checks.
            @Override
            public void a(d.c.b.b.a.k error) {
                mInterstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                mInterstitialAd = (d.c.b.b.a.v.a) ad;
            }
        });

        // imageUrl becomes baseUrl + "" + "11" + imageSuffix, so the path ends in
        // se/11/1200x1200.jpg. Category and Sat_No are locals used by that one concatenation.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/se/";
        imageSuffix = "/1200x1200.jpg";
        String Sat_No = "11";
        String Category = "";

        imageUrl = baseUrl + Category + Sat_No + imageSuffix;
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopSoutheast);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopSoutheast);
        // The refresh listener reads the imageUrl field at swipe time and calls loadImage, which
        // turns the spinner on again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // The initial load starts here, before the button is wired.
        loadImage(imageUrl);


        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopSoutheast);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored interstitial, the click goes straight to the download.
                if (mInterstitialAd!= null){
                    mInterstitialAd.d(getActivity());
                }
                // getActivity() is used for the service lookup, so this click handler needs the
                // fragment to be attached.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                java.util.Date date = new java.util.Date();
                String onlytitleget = "Cloud Top Image of Southeast dt";
                // The click time is formatted day-month-year hour:minute:second and added after
                // the fixed prefix. The formatter and the "UTC" zone id go to the helper first.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdf, onlytitleget), request);
                Toast.makeText(context, "Cloud Top Image of Southeast are being downloaded\"", Toast.LENGTH_SHORT).show();
                // Queuing hands the download to the system service; the notification-on-completion
                // visibility comes from the request built above.
                downloadManager.enqueue(request);
                // A Snackbar on the clicked button confirms the download in addition to the Toast;
                // its action is given no listener.
                com.google.android.material.snackbar.Snackbar.make(view, "The image is being downloaded", com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Both instances stored by onCreateView and the WebView are released before the superclass
        // call. A new onCreateView creates replacements.
        mAdViewTop.destroy();
        mAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadImage(String imageUrl) {

        // These settings are reapplied on every load. LOAD_NO_CACHE makes each swipe fetch the
        // image from the network instead of reusing a cached copy. Overview mode and the wide
        // viewport fit the 1200x1200 image to the screen, and built-in zoom allows enlarging it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is shown first and turned off by the client's onPageFinished.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call replaces the previous client with a new one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load is replaced by the bundled error.html. When that page finishes
                // loading, onPageFinished stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // Gives back the URL it was passed; the parameter hides the imageUrl field.
        return imageUrl;
    }
}
