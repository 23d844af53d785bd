/*
 * Shows one fixed satellite image in a WebView that the user can refresh by swiping, and hands the
 * same image to the system DownloadManager when a view is clicked. onCreateView inflates the
 * layout and sets up two h_2 banners and the interstitial request. It then builds imageUrl from
 * baseUrl, the "GEOCOLOR" part and imageSuffix, wires the swipe and click listeners, and does the
 * first load. loadImage drives the WebView and the refresh indicator. onDestroyView tears down the
 * objects that onCreateView created.
 */
package app.satellite;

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
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeoColPacusFragment extends Fragment {

    public Context context;
    public DownloadManager downloadManager;
    /**
     * Null until the load callback's b stores a value, and set back to null by a. The click
     * handler checks it, so a pending or failed load only skips the d call and never blocks the
     * download.
     */
    public a interstitialAd;
    /**
     * Reassigned for the bottom banner, so after onCreateView this refers to that banner, not the top one.
     */
    public h_2 adView;
    /**
     * Holds the top banner once adView has moved on to the bottom one, so that onDestroyView can
     * reach both.
     */
    public h_2 adViewTop;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * imageUrl is set once in onCreateView. Every refresh and download reuses it.
     */
    public String baseUrl, imageSuffix, imageUrl;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_geo_col_pacus, container, false);
        // container must be non-null, because its context is read directly. The same context
        // builds both banners and the interstitial request, and it later backs the Toast.
        context = container.getContext();
        final f_2 adSize = f_2.g;

        //Up Banner Ad
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, adView);
        adView.setAdSize(adSize);
        final e_2.a upBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColUp), adView);
        final e_2 upAdRequest = new e_2(upBuilder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(upAdRequest);
        // This copy must come before adView is reassigned below. Without it, no reference to the
        // top banner would remain and onDestroyView could not destroy it.
        adViewTop = adView;

        //Down Banner Ad
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adView);
        adView.setAdSize(adSize);
        final e_2.a downBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColDN), adView);
        final e_2 downAdRequest = new e_2(downBuilder);
        // Unlike the top banner, a() is not called on this banner here. The banner and its request
        // go to the helper on the next line instead.
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");

        //Interstitial Ad
        final e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, downAdRequest);
        final e_2 interstitialAdRequest = new e_2(interstitialBuilder);
        // The two callbacks are the only writers of interstitialAd. b casts whatever it receives
        // to a.
        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialAdRequest, new b_2() {
            @Override
            public void b(Object loadedAd) {
                GeoColPacusFragment.this.interstitialAd = (a) loadedAd;
            }

            @Override
            public void a(k loadAdError) {
                GeoColPacusFragment.this.interstitialAd = null;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";
        StringBuilder urlBuilder = new StringBuilder();
        // The empty strings on either side of "GEOCOLOR" leave baseUrl and that part as the only
        // text the helper is given.
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", "GEOCOLOR", "");
        // imageUrl is whatever appendUrlParts wrote into urlBuilder followed by imageSuffix, so it
        // always ends in "/1250x750.jpg".
        imageUrl = urlBuilder.append(imageSuffix).toString();

        //Web View
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewGeoColPacus);

        //Swipe Refresh
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeGeoColPacus);
        // Each swipe passes the field imageUrl, so every refresh requests the same address built
        // above.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // Loading once at creation shows the image without waiting for a swipe, and it also turns
        // the refresh indicator on.
        loadImage(imageUrl);

        //Download
        view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabGeoColPacus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show Interstitial
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // Download Image
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps a system notification while the
                // download runs and after it completes.
                DownloadManager.Request downloadManagerRequest = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // A new formatter is made on each click, so no SimpleDateFormat instance is shared
                // between clicks. The pattern gives a two-digit day and month, a four-digit year
                // and 24-hour time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The helper receives "UTC", the formatter and the label prefix. Its result goes,
                // along with the formatter and the click time, into setDownloadTitle on the
                // request.
                AdLayoutHelper.setDownloadTitle(simpleDateFormat, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", simpleDateFormat, "True Color Daytime Image of PACUS (Pacific U.S.) dt"), downloadManagerRequest);
                Toast.makeText(context, "True Color Daytime Image of PACUS (Pacific U.S.) are being downloaded\"", Toast.LENGTH_SHORT).show();
                // Enqueueing comes last, so the request already has its title when the system
                // takes it. The Toast above appears before queuing, not when the file finishes.
                downloadManager.enqueue(downloadManagerRequest);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banner fields are destroyed, which relies on adViewTop and adView pointing to
        // different objects, as set in onCreateView. This happens before super.onDestroyView.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field of the same name, and every caller here passes that field.
     */
    public String loadImage(String imageUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes each refresh fetch from the network rather than show a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The indicator is switched on before the load starts. It stays on until onPageFinished
        // below runs.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client, which replaces the one from any earlier call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On error the asset error page is loaded into the same WebView, in place of the
                // image.
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }
        });
        // Returns the argument unchanged.
        return imageUrl;
    }
}
