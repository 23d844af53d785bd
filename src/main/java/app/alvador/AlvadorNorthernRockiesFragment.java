/*
 * Presents a remote satellite image in a WebView inside a pull-to-refresh layout, with banners
 * above and below it, and downloads that image on a button tap after showing an interstitial if
 * one is ready. onCreateView creates both banners, starts the interstitial load, builds imageUrl
 * once and makes the first loadImage call. The refresh listener and the button share the stored
 * URL. mInterstitialAd is written by the load callback and read by the button, so an early tap
 * downloads without an interstitial. onDestroyView releases both banners and the WebView.
 */
package app.alvador;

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

public class AlvadorNorthernRockiesFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public DownloadManager downloadManager;
    public WebView webView;
    /**
     * imageUrl is built once in onCreateView from baseUrl, the parts appended by the helper and
     * imageSuffix, and read later by refresh and download.
     */
    public String baseUrl,imageUrl,imageSuffix;
    public SwipeRefreshLayout swipeRefreshLayout;
    public d.c.b.b.a.h_2 adView;
    /**
     * Retains the top banner once adView is reassigned to the bottom one; otherwise onDestroyView
     * could not reach it.
     */
    public d.c.b.b.a.h_2 adViewTop;
    /**
     * Null until an interstitial loads, and cleared to null when loading fails; the download
     * button only shows it when set.
     */
    public d.c.b.b.a.v.a mInterstitialAd;
    /**
     * Order matters: top banner, bottom banner and interstitial, then the URL and first load, then
     * the button. The WebView and swipe layout fields are assigned before the first loadImage call
     * because that method uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_n_rockies, container, false);
        context=container.getContext();

        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        // The top banner is placed in the frame_AlvadorUp frame, aligned top and centred
        // horizontally.
        final d.c.b.b.a.e_2.a adRequestBuilder0=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        d.c.b.b.a.e_2 adRequest0=new d.c.b.b.a.e_2(adRequestBuilder0);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_A");
        adView.a(adRequest0);
        adViewTop = adView;
        // After this reassignment the field holds the bottom banner only. The top banner lives on
        // in adViewTop, so onDestroyView can destroy it.
        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        final d.c.b.b.a.e_2.a adRequestBuilder1=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        d.c.b.b.a.e_2 adRequest1=new d.c.b.b.a.e_2(adRequestBuilder1);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_B");
        // The builder returned for the bottom banner is wrapped into a new request, which the
        // interstitial load below uses.
        d.c.b.b.a.e_2.a adRequestBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(adRequestBuilder);
        // The callbacks store the loaded interstitial on success and null on failure.
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new d.c.b.b.a.v.b_2() {
            @Override
            public void a(d.c.b.b.a.k LoadAdError) {
                // Handle the error
                mInterstitialAd = null;
            }

            @Override
            public void b(Object interstitialAd) {
                mInterstitialAd = (d.c.b.b.a.v.a) interstitialAd;
            }
        });

        // The URL comes only from constants, so it is fixed for the view's lifetime; it always
        // ends with "/1200x1200.jpg" because the suffix is appended after the helper's parts.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/nr/";
        imageSuffix="/1200x1200.jpg";
        final StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "AlvaDor", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorNRockies);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorNRockies);
        // Each pull reloads the stored URL; loadImage starts the spinner and the WebViewClient
        // stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        loadImage(imageUrl);

        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorNRockies);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no interstitial loaded yet, the download runs on its own.
                if (mInterstitialAd!=null)
                    mInterstitialAd.d(getActivity());
                downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final DownloadManager.Request request=AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final Date date=new Date();
                // Formats day-month-year then 24-hour time with seconds; the helper is handed this
                // format with "UTC" and the title prefix.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                final String timezoneO = "UTC";
                final String s = AdLayoutHelper.setTimeZoneAndPrefix(timezoneO, dateFormat, "Alvador RGB Image of Northern Rockies dt");
                AdLayoutHelper.setDownloadTitle(dateFormat, date, s, request);
                Toast.makeText(context, "Alvador RGB Image of Northern Rockies are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The transfer is handed to the system download service, and the id it returns is
                // ignored.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }
    /**
     * Applies the WebView settings again on each call, with caching off so a refresh downloads the
     * image again. The parameter hides the field of the same name and is returned unchanged.
     */
    @SuppressWarnings("deprecation")
    public String loadImage(String imageUrl) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Starting the spinner before the load makes progress visible for the first load and every
        // refresh, until onPageFinished stops it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // When loading fails, a bundled error page is loaded instead, and its finish stops
                // the spinner through onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return imageUrl;
    }
    /**
     * Since onCreateView reassigned adView, adViewTop and adView are separate banners; both are
     * destroyed, then the WebView, ahead of the superclass call.
     */
    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        // mark the callback as handled for the superclass
        super.onDestroyView();
    }
}
