/*
 * Shows one remote satellite image in a WebView inside a pull-to-refresh layout, with a top
 * banner, a bottom banner and an interstitial, and lets the user download the same image.
 * onCreateView sets up both banners, starts the interstitial load, builds imageUrl once and makes
 * the first loadImage call. The refresh gesture and the download button both reuse that stored
 * URL. mInterstitialAd is filled in by the load callback and read by the button, so a tap before
 * the load finishes skips the interstitial. onDestroyView releases both banners and the WebView.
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

public class AlvadorFullDiskFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public DownloadManager downloadManager;
    public WebView webView;
    /**
     * imageUrl is built once in onCreateView from baseUrl, the parts passed to
     * AdLayoutHelper.appendUrlParts and imageSuffix, and is then read by the refresh listener and
     * the download button.
     */
    public String baseUrl,imageUrl,imageSuffix;
    public SwipeRefreshLayout swipeRefreshLayout;
    public d.c.b.b.a.h_2 adView;
    /**
     * Keeps the top banner after onCreateView reuses adView for the bottom one; without it the top
     * banner could not be destroyed in onDestroyView.
     */
    public d.c.b.b.a.h_2 adViewTop;
    /**
     * Null until the load callback delivers an interstitial, and set back to null when the load
     * fails; the download button checks it before use.
     */
    public d.c.b.b.a.v.a mInterstitialAd;
    /**
     * Works in a fixed order: top banner, bottom banner and interstitial, then the image URL and
     * first load, then the download button. The WebView and swipe layout fields must be assigned
     * before loadImage runs, because loadImage uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_fd_w, container, false);
        context=container.getContext();

        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        // The top banner is placed in the frame_AlvadorUp frame, aligned to the top and centred
        // horizontally.
        final d.c.b.b.a.e_2.a adRequestBuilder0=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        d.c.b.b.a.e_2 adRequest0=new d.c.b.b.a.e_2(adRequestBuilder0);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_A");
        adView.a(adRequest0);
        adViewTop = adView;
        // Reusing the field means it holds only the bottom banner from here on. The top banner
        // is kept in adViewTop, so onDestroyView can destroy it.
        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        final d.c.b.b.a.e_2.a adRequestBuilder1=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        d.c.b.b.a.e_2 adRequest1=new d.c.b.b.a.e_2(adRequestBuilder1);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_B");
        // The builder returned for the bottom banner is wrapped into a fresh request, which the
        // interstitial load below uses.
        d.c.b.b.a.e_2.a adRequestBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(adRequestBuilder);
        // The callbacks below set mInterstitialAd: the loaded object on success, null on failure.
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

        // The URL depends only on these constants, so it never changes while the view exists;
        // imageUrl always ends with "/1808x1808.jpg" because the suffix is appended after the
        // helper's parts.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/FD/";
        imageSuffix="/1808x1808.jpg";
        final StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "AlvaDor", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorFdw);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorFdw);
        // A refresh reloads the same stored URL; loadImage turns the spinner on and the
        // WebViewClient turns it off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        loadImage(imageUrl);

        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorFdw);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no interstitial has loaded, the download still goes ahead without one.
                if (mInterstitialAd!=null)
                    mInterstitialAd.d(getActivity());
                downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final DownloadManager.Request request=AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final Date date=new Date();
                // The pattern gives day-month-year followed by 24-hour time with seconds; the
                // helper receives it together with "UTC" and the title prefix.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                final String timezoneO = "UTC";
                final String s = AdLayoutHelper.setTimeZoneAndPrefix(timezoneO, dateFormat, "Alvador RGB Image Of Full Disk(West) dt");
                AdLayoutHelper.setDownloadTitle(dateFormat, date, s, request);
                Toast.makeText(context, "Alvador RGB Image Of Full Disk(West) are being downloaded\"", Toast.LENGTH_SHORT).show();
                // Enqueueing hands the transfer to the system download service; the returned id is
                // not kept.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }
    /**
     * Reapplies the WebView settings on every call, with caching off so each refresh fetches the
     * image again rather than showing a stored copy. The parameter shadows the field, and the
     * method returns it unchanged.
     */
    @SuppressWarnings("deprecation")
    public String loadImage(String imageUrl) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is switched on before the load starts, so the first load and each refresh
        // show progress until onPageFinished clears it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView shows the bundled error page instead; that page's
                // own finish clears the spinner through onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
    /**
     * adViewTop and adView refer to different banners because of the reassignment in onCreateView,
     * so both are destroyed here, along with the WebView, before the superclass call.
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
