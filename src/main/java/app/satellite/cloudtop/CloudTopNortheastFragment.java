/*
 * Loads one fixed image URL into a WebView, reloads it on a pull-to-refresh gesture, and enqueues
 * a system download of the same URL when the floating button is tapped, titled with a Northeast
 * prefix and a UTC timestamp. onCreateView first places two views in the top and bottom frames,
 * then requests the object that lands in interstitialAd, and then builds the URL and the WebView.
 * imageUrl and the two view fields are shared with the listeners and onDestroyView.
 */
package app.satellite.cloudtop;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudTopNortheastFragment extends Fragment {
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String imageUrl;
    public String baseUrl, imageSuffix;
    /**
     * Holds the top view first and is then reassigned to the bottom one, so onDestroyView needs
     * bannerAdViewTop to reach the first.
     */
    public d.c.b.b.a.h_2 bannerAdView;
    public d.c.b.b.a.h_2 bannerAdViewTop;
    /**
     * Null until callback b stores a result; callback a resets it to null, so the button checks it
     * before use.
     */
    public d.c.b.b.a.v.a interstitialAd;
    public DownloadManager downloadManager;
    public Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_northeast,container,false);
        FloatingActionButton fab = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopNortheast);
        this.ctx = container.getContext();
        //Ads
        bannerAdView = new d.c.b.b.a.h_2(ctx);
        AdLayoutHelper.applyLayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, bannerAdView);
        bannerAdView.setAdSize(d.c.b.b.a.f_2.g);
        d.c.b.b.a.e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp), bannerAdView);
        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(builder);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        bannerAdView.a(adRequest);
        // Must run before the field is reused on the next line, or the top view could no longer be
        // destroyed.
        bannerAdViewTop = bannerAdView;

        bannerAdView = new d.c.b.b.a.h_2(ctx);
        AdLayoutHelper.applyLayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerAdView);
        bannerAdView.setAdSize(d.c.b.b.a.f_2.g);
        builder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn), bannerAdView);
        adRequest = new d.c.b.b.a.e_2(builder);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // The bottom view's request goes through the helper instead of a direct a() call, and the
        // returned builder makes a fresh request for the static call below.
        builder = AdLayoutHelper.loadAndCreateRequestBuilder(bannerAdView, adRequest);
        adRequest = new d.c.b.b.a.e_2(builder);
        d.c.b.b.a.v.a.a(ctx, "ca-app-pub-0000000000000000/3333333333", adRequest, new d.c.b.b.a.v.b_2() {
            @Override
            public void a(d.c.b.b.a.k loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                interstitialAd = (d.c.b.b.a.v.a) ad;
            }
        });

        //WebView And FAB
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/ne/";
        imageSuffix = "/1200x1200.jpg";
        StringBuilder urlBuilder = new StringBuilder();
        // The helper is given baseUrl and the "11" part to write into urlBuilder; imageSuffix is
        // appended last, so the address always ends in /1200x1200.jpg.
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", "11", "");
        imageUrl = urlBuilder.append(imageSuffix).toString();
        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopNortheast);
        swipeRefreshLayout = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopNortheast);
        // Reloads the stored imageUrl; since loadImageUrl turns caching off, each pull fetches it
        // again.
        swipeRefreshLayout.setOnRefreshListener(() -> loadImageUrl(imageUrl));
        loadImageUrl(imageUrl);

        fab.setOnClickListener(view -> {
            // download file from url
            if(interstitialAd != null)
                interstitialAd.d(getActivity());
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            Date date = new Date();
            String timeZone = "UTC";
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Java evaluates setTimeZoneAndPrefix first as an argument, so format already uses UTC
            // when setDownloadTitle renders date as day-month-year with 24-hour time.
            AdLayoutHelper.setDownloadTitle(format,date,
                    AdLayoutHelper.setTimeZoneAndPrefix(timeZone,format,"Cloud Top Image of Northeast dt"),request);

            Toast.makeText(ctx, "Cloud Top Image of Northeast are being downloaded\"",
                    Toast.LENGTH_SHORT).show();
            // Runs after the title is set, so the queued request carries it; the download proceeds
            // whether or not the interstitialAd branch ran.
            downloadManager.enqueue(request);
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        bannerAdViewTop.destroy();
        bannerAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadImageUrl(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        // A new client replaces the old one on every call; its onPageFinished clears the spinner
        // that was turned on just above.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps in a bundled error page for the failed image; finishing that page also
                // reaches onPageFinished and stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }
}
