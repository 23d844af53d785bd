/*
 * Displays a remote satellite image in a WebView inside a pull-to-refresh layout, framed by a top
 * and a bottom banner, and loads an interstitial shown before the image is downloaded.
 * onCreateView configures both banners, starts the interstitial load, builds imageUrl once and
 * makes the first loadImage call. Refresh and download both read that single stored URL.
 * mInterstitialAd is set by the asynchronous load callback and checked on each tap, so a tap
 * before it loads downloads without an interstitial. onDestroyView destroys both banners and the
 * WebView.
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

public class AlvadorNortheastFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public DownloadManager downloadManager;
    public WebView webView;
    /**
     * imageUrl is put together once in onCreateView from baseUrl, the helper-appended parts and
     * imageSuffix, then reused by refresh and download.
     */
    public String baseUrl,imageUrl,imageSuffix;
    public SwipeRefreshLayout swipeRefreshLayout;
    public d.c.b.b.a.h_2 adView;
    /**
     * Keeps a handle on the top banner after adView is reused for the bottom one, so onDestroyView
     * can destroy both.
     */
    public d.c.b.b.a.h_2 adViewTop;
    /**
     * Null until the load callback succeeds, and null again after a failed load; the button uses
     * it only when non-null.
     */
    public d.c.b.b.a.v.a mInterstitialAd;
    /**
     * Runs in order: top banner, bottom banner plus interstitial, image URL and first load,
     * download button. loadImage needs the WebView and swipe layout fields, so they are assigned
     * just before the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_northeast, container, false);
        context=container.getContext();

        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        // The top banner is attached to the frame_AlvadorUp frame, top-aligned and centred.
        final d.c.b.b.a.e_2.a adRequestBuilder0=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        d.c.b.b.a.e_2 adRequest0=new d.c.b.b.a.e_2(adRequestBuilder0);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_A");
        adView.a(adRequest0);
        adViewTop = adView;
        // The field now points only at the bottom banner. The top banner is kept in
        // adViewTop, so onDestroyView can destroy it.
        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        final d.c.b.b.a.e_2.a adRequestBuilder1=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        d.c.b.b.a.e_2 adRequest1=new d.c.b.b.a.e_2(adRequestBuilder1);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_B");
        // The builder returned for the bottom banner is turned into a new request for the
        // interstitial load that follows.
        d.c.b.b.a.e_2.a adRequestBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(adRequestBuilder);
        // On success the callback keeps the interstitial; on failure it sets the field to null.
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

        // Only constants feed the URL, so it does not change while the view exists; it always ends
        // with "/1200x1200.jpg" since the suffix comes last.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/ne/";
        imageSuffix="/1200x1200.jpg";
        final StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "AlvaDor", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorNortheast);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorNortheast);
        // A pull-to-refresh reloads the same URL; loadImage shows the spinner and the
        // WebViewClient hides it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        loadImage(imageUrl);

        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorNortheast);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no interstitial has loaded, the tap goes straight to the download.
                if (mInterstitialAd!=null)
                    mInterstitialAd.d(getActivity());
                downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final DownloadManager.Request request=AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final Date date=new Date();
                // Day-month-year then 24-hour time with seconds; the helper receives this format
                // with "UTC" and the title prefix.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                final String timezoneO = "UTC";
                final String s = AdLayoutHelper.setTimeZoneAndPrefix(timezoneO, dateFormat, "Alvador RGB Image of Northeast dt");
                AdLayoutHelper.setDownloadTitle(dateFormat, date, s, request);
                Toast.makeText(context, "Alvador RGB Image of Northeast are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system download service runs the transfer; its returned id is not stored.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }
    /**
     * Settings are reapplied on each call, and caching is off so each refresh goes back to the
     * network. The parameter shadows the field and is returned as given.
     */
    @SuppressWarnings("deprecation")
    public String loadImage(String imageUrl) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is shown before the load begins, so progress is visible on the first load
        // and on refresh until onPageFinished hides it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load is replaced by a bundled error page, whose finish hides the
                // spinner through onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return imageUrl;
    }
    /**
     * adViewTop and adView hold two different banners after the reassignment in onCreateView;
     * both, and then the WebView, are destroyed before the superclass call.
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
