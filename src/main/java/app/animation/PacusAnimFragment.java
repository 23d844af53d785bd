/*
 * Shows the animated PACUS GEOCOLOR GIF (625x375) in a WebView with pull-to-refresh, sets up two
 * banner views and an interstitial callback, and lets a floating button save the same GIF through
 * DownloadManager. onCreateView runs all setup once and builds imageUrl before the first loadPage
 * call, so the refresh listener and the button both read a ready URL. loadPage starts the refresh
 * spinner and lets its WebViewClient stop it. onDestroyView releases both banners and the WebView
 * through the fields filled in onCreateView.
 */
package app.animation;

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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AdLayoutHelper;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PacusAnimFragment extends Fragment {

    /**
     * Taken from the container in onCreateView and used for the banner views, the interstitial
     * request and the download toast.
     */
    public Context context;
    public String baseUrl, imagePath, imageUrl;

    public WebView webView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Points at the top banner until adViewTop takes it over, then at the bottom banner, so
     * onDestroyView can reach both.
     */
    public h_2 adView;
    public h_2 adViewTop;

    /**
     * Null until the callback's b stores a result, and set back to null by its a; the download
     * button checks it first.
     */
    public d.c.b.b.a.v.a interstitialAd;
    public DownloadManager downloadManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_anim_pacus, container, false);
        context = container.getContext();

        // top banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimUp), adView);
        e_2 adRequest = new e_2(builder1);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        // The top banner has to be saved here before adView is overwritten, or onDestroyView could
        // destroy only the bottom one.
        adViewTop = adView;



        // bottom banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        builder1 = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimDn), adView);
        adRequest = new e_2(builder1);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The builder returned here is reused to build the interstitial request below.
        builder1 = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest);

        // interstitial, shown before each download
        e_2 adRequestIn = new e_2(builder1);
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestIn, new b_2() {
            @Override
            public void a(k adError) {
                // Once cleared, the download button skips straight to the download.
                interstitialAd = null;
            }

            @Override
            public void b(Object interstitialAd1) {
                interstitialAd = (d.c.b.b.a.v.a) interstitialAd1;
            }
        });



        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        imagePath = "/GOES17-CONUS-GEOCOLOR-625x375.gif";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "GEOCOLOR", "");
        // The URL is what appendUrlParts writes from baseUrl and "GEOCOLOR", followed by
        // imagePath.
        imageUrl = builder.append(imagePath).toString();

        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAnimPacus);
        swipeRefresh = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAnimPacus);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the same URL; loadPage disables caching, so the image is fetched
                // again.
                loadPage(imageUrl);
            }
        });

        // Placed after webView and swipeRefresh are assigned, since loadPage uses both.
        loadPage(imageUrl);


        FloatingActionButton fab = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAnimPacus);
        fab.setOnClickListener(view -> {
            // The download below happens whether or not this call runs.
            if (interstitialAd != null)
                interstitialAd.d(getActivity());

            Activity act = getActivity();
            downloadManager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            Date date = new Date();
            // The quoted '.gif' is literal, giving a name of day-month-year hour-minute-second
            // plus .gif, with hyphens instead of colons in the time.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.gif'");
            AdLayoutHelper.setDownloadFileName(df, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", df, "Animated Cloud Image of PACUS (Pacific U.S.) dt"), request);

            Toast.makeText(context, "Animated Cloud Image of PACUS (Pacific U.S.) are being downloaded\"", Toast.LENGTH_SHORT).show();
            // enqueue returns at once; the system service runs the download and posts a
            // notification on completion.
            downloadManager.enqueue(request);
        });
        return root;
    }


    @Override
    public void onDestroyView() {
        // Both banners and the WebView are destroyed before the superclass call.
        this.adViewTop.destroy();
        this.adView.destroy();
        this.webView.destroy();
        super.onDestroyView();
    }

    /**
     * Reapplies the same settings on every call, starts the spinner and loads url; returns url
     * unchanged, which the callers here ignore.
     */
    public String loadPage(final String url) {
        // webview settings
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // other browser settings
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE sends each load to the network rather than using a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Only onPageFinished of the client set below turns this off.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error replaces the image with the error page bundled in the app's
                // assets.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }
}
