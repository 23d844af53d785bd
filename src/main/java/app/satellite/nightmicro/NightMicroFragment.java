/*
 * Presents a night microphysics image in a WebView with pull-to-refresh, two banner views and a
 * download button. onCreateView sets up the top banner and stores it in adViewTop, then reuses
 * adView for the bottom banner. It then starts the asynchronous request whose callback manages
 * interstitialAd, composes imageUrl and calls loadPage once webView and swipeRefresh are assigned.
 * The button shows the stored ad object when there is one and enqueues a download of imageUrl with
 * a UTC-stamped title. onDestroyView releases both banners and the WebView.
 */
package app.satellite.nightmicro;

import android.webkit.WebSettings;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AdLayoutHelper;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NightMicroFragment extends Fragment {

    /**
     * Combined by the helper with the "NightMicrophysics" segment and imageSuffix into imageUrl.
     */
    public String baseUrl;
    public String imageUrl;
    public String imageSuffix;

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Fetched from the host activity each time the button is pressed.
     */
    public DownloadManager downloadManager;
    /**
     * Taken from the container, so the container must not be null.
     */
    public Context context;

    /**
     * Written by the callback, with b storing an object and a clearing it; the click handler
     * checks for null first.
     */
    public d.c.b.b.a.v.a interstitialAd;
    /**
     * First the top banner, then after reassignment the bottom banner, which onDestroyView
     * destroys through this field.
     */
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment framework.
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_night_micro, container, false);

        context = container.getContext();

        // Top Banner Ads
        FrameLayout adLayoutUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_NightMicroUp);
        // The assignment is evaluated as an argument, so adView already refers to the new object
        // inside applyLayoutParams.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderUp = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutUp, adView);
        e_2 adRequestUp = new e_2(builderUp);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // Only this top banner is given its request through a; the bottom request goes to the
        // helper below.
        adView.a(adRequestUp);
        // Keeps the top banner after adView moves on to the bottom one.
        adViewTop = adView;

        // Bottom Banner Ads
        FrameLayout adLayoutDn = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_NightMicroDn);
        // adView is reassigned here, so from this point it refers to the bottom banner.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderDn = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutDn, adView);
        e_2 adRequestDn = new e_2(builderDn);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // The returned builder becomes the request passed with interstitialCallBack to the static
        // call below.
        e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestDn);
        e_2 adRequest = new e_2(interstitialBuilder);
        // The callback field is initialised with the instance, so it already exists here.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/0000000003", adRequest, interstitialCallBack);


        // image url
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        // The leading slash separates this suffix from the helper's output.
        imageSuffix = "/1250x750.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "NightMicrophysics", "");
        // One fixed value, read by both the refresh listener and the button.
        imageUrl = builder.append(imageSuffix).toString();

        // Handler of WebView
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewNightMicro);

        // SwipeRefresh and Load WebView
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeNightMicro);
        // Reads the field at refresh time.
        swipeRefresh.setOnRefreshListener(() -> loadPage(imageUrl));

        loadPage(imageUrl);

        // FAB button - Download Image
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabNightMicro);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interstitial Ads
                if (interstitialAd != null) {
                    // The download below still runs when no ad object has been stored.
                    interstitialAd.d(getActivity());
                }

                // Download Image
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Downloads the address the WebView displays.
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Formats as day-month-year with 24-hour time for the title.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = new Date();
                // The inner helper runs first, so its change to formatter holds when
                // setDownloadTitle formats the date.
                AdLayoutHelper.setDownloadTitle(formatter, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", formatter, "Night Microphysics Image dt"), request);

                Toast.makeText(context, "Night Microphysics Image are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The enqueue id is not kept, and the system service performs the transfer.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases both banners and the WebView before the superclass callback.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Reapplies the settings, turns on the spinner, starts the load and installs a new client on
     * each call; returns url unchanged.
     */
    public String loadPage(String url) {
        // With the wide viewport, the page opens zoomed out to fit its width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // A refresh never shows a stale cached image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned off only by onPageFinished in the client below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        // Each call replaces the client set previously.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the bundled error page, whose completion clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

    /**
     * a clears the stored ad after a failed load, and b stores the delivered object cast to the
     * expected type.
     */
    private final d.c.b.b.a.v.b_2 interstitialCallBack = new d.c.b.b.a.v.b_2() {
        @Override
        public void a(k adError) {
            interstitialAd = null;
        }

        @Override
        public void b(Object interstitialAd) {
            // The qualified this is needed because the parameter hides the field.
            NightMicroFragment.this.interstitialAd = (d.c.b.b.a.v.a) interstitialAd;
        }
    };


}
