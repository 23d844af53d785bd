/*
 * Builds one JPEG URL under the GOES17 ABI SECTOR/ak path of the NOAA CDN, shows it in a WebView
 * that reloads without the cache on each pull-to-refresh, and queues the same URL with
 * DownloadManager when the fabAlvadorAlaska view is tapped. onCreateView assigns webView,
 * swipeRefresh and imageUrl before the first loadPage call. The refresh and click listeners read
 * those fields later. Two h_2 instances pass through the single adView field, and the first is
 * kept in adViewTop so onDestroyView can reach both. interstitialAd is set or cleared by the
 * callback object and checked for null before each download.
 */
package app.alvador;

import android.view.Gravity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlvadorAlaskaFragment extends Fragment {

    /**
     * baseUrl and imageSuffix are only inputs to imageUrl, which is computed once per
     * onCreateView, so changing them later moves neither the refresh nor the download target.
     */
    public String imageSuffix, baseUrl, imageUrl;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public DownloadManager downloadManager;
    /**
     * Kept in a field because the click listener's Toast runs long after onCreateView returns; it
     * is the container's context, not the fragment's.
     */
    public Context context;

    /**
     * Refers to the top instance first and to the bottom one after reassignment, so once
     * onCreateView ends it holds the bottom instance.
     */
    public h_2 adView;
    /**
     * Keeps the first instance alive in a field after adView is reused; without it onDestroyView
     * could reach only the bottom one.
     */
    public h_2 adViewTop;
    /**
     * Null until the b override runs, and reset to null by the a override, so a download click may
     * find either state.
     */
    public d.c.b.b.a.v.a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_alaska, container, false);
        this.context = container.getContext();

        // top banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        // The Alaska layout must also define frames under these shared ids: attachAndCreateRequestBuilder
        // gets whatever findViewById returns.
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        // Made from the builder returned for the top frame and used only by the top instance.
        e_2 adRequest = new e_2(builder);

        adView.setAdUnitId("YOUR_BANNER_TOP_AD_UNIT_ID");
        // The top instance receives its request directly, while the bottom instance's request goes
        // through loadAndCreateRequestBuilder below.
        adView.a(adRequest);
        // Must run before the next statement replaces adView, or the top instance would be lost to
        // onDestroyView.
        adViewTop = adView;


        // bottom banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        builder = AdLayoutHelper.attachAndCreateRequestBuilder(
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        e_2 adReques = new e_2(builder);

        adView.setAdUnitId("YOUR_BANNER_BOTTOM_AD_UNIT_ID");
        // The builder returned here, not the bottom frame's builder, is what adReq is built from,
        // so the request passed with the interstitial unit id depends on this call.
        builder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adReques);
        e_2 adReq = new e_2(builder);

        // interstitial shown before each download
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adReq, new b_2() {
                    @Override
                    public void b(Object ad) {
                        // Stores the delivered object so the next download click can pass it to
                        // getActivity() before queuing.
                        interstitialAd = (d.c.b.b.a.v.a) ad;
                    }

                    @Override
                    public void a(k loadAdError) {
                        // With the field null, download clicks skip that step and go straight to
                        // building the request.
                        interstitialAd = null;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/ak/";

        // The suffix carries its own leading slash. With the parts joined in order, the URL ends
        // "/ak/AlvaDor/1000x1000.jpg".
        imageSuffix = "/1000x1000.jpg";
        StringBuilder urlBuilder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", "AlvaDor", "");
        // This single string is what both the refresh listener and the download click use, so the
        // viewer and the saved file always point at the same resource.
        imageUrl = urlBuilder.append(imageSuffix).toString();

        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorAlaska);
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorAlaska);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through loadPage, so every pull reapplies the settings and installs a new
                // WebViewClient before fetching again.
                loadPage(imageUrl);
            }
        });
        // Initial load; it has to follow the two findViewById calls because loadPage dereferences
        // both webView and swipeRefresh.
        loadPage(imageUrl);

        view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorAlaska).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null) {
                    // Runs before the request is built; the download is queued whether or not this
                    // branch ran.
                    interstitialAd.d(getActivity());
                }
                // Looked up from the host activity on every click; the field is written here but
                // read nowhere else.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the system notification visible while
                // downloading and after it completes.
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // Pattern yields day-month-year followed by 24-hour time with seconds; a fresh
                // instance per click keeps the UTC change below local to this title.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // setTimeZoneAndPrefix runs as an argument before setDownloadTitle, so any change it makes
                // to format applies when the date is formatted.
                AdLayoutHelper.setDownloadTitle(format, date,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", format, "Alvador RGB Image Of Alaska dt"), request);
                // Shown before enqueue, so it reports that the request is starting, not that the
                // file arrived.
                Toast.makeText(context, "Alvador RGB Image Of Alaska are being downloaded\"", Toast.LENGTH_SHORT).show();

                // The request is fully configured by this point; the returned download id is
                // dropped, so the fragment cannot query or cancel it afterwards.
                downloadManager.enqueue(request);

            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        // Both fields are assigned only in onCreateView, so this callback relies on that having
        // run for the same view.
        adViewTop.destroy();
        adView.destroy();
        // The next onCreateView inflates a new layout, so a new WebView replaces this one.
        webView.destroy();
        // lets the base class know the callback ran
        super.onDestroyView();
    }

    /**
     * Returns url unchanged, and callers here ignore the result. Each call reapplies the same
     * settings, starts the load and then installs a new WebViewClient, replacing any earlier one.
     */
    public String loadPage(final String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing a stored copy,
        // which is what lets a refresh pick up a newer image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned on for every load, the first included; only onPageFinished below turns it off.
        swipeRefresh.setRefreshing(true);


        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the failed page for the bundled error.html asset; the field webView is the
                // same instance as the view parameter, since this client is installed only on it.
                webView.loadUrl("file:///android_asset/error.html");

            }

        });


        return url;
    }
}
