/*
 * Builds the full-disk view in a fixed order. Two banners are placed, the top one kept in
 * adViewTop before adView is reused, and an asynchronous request is started whose callback sets or
 * clears interstitialAd. imageUrl is composed from baseUrl, the "NightMicrophysics" segment and
 * imageSuffix, then loaded by loadPage, which needs webView and swipeRefresh assigned first. The
 * refresh gesture reloads imageUrl through loadPage. The button shows the stored ad object when
 * present and enqueues a download titled with a UTC timestamp.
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

/**
 * Full-disk night microphysics screen. It matches NightMicroFragment apart from its layout and
 * image address, and it also destroys the banners and the WebView in onDestroyView.
 */
public class NightMicroFullDiskFragment extends Fragment {

    /**
     * Together with imageSuffix, baseUrl produces imageUrl through the helper.
     */
    public String baseUrl;
    public String imageUrl;
    public String imageSuffix;

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Reassigned from the host activity on every button press.
     */
    public DownloadManager downloadManager;
    /**
     * Comes from the container, so a null container would fail here.
     */
    public Context context;

    /**
     * Null until the callback's b stores an object; a clears it, so the button tests it first.
     */
    public d.c.b.b.a.v.a interstitialAd;
    /**
     * Ends up holding the bottom banner, which onDestroyView destroys through this field.
     */
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The framework adds the returned view to the container, so attachToRoot is false.
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_night_micro_f_d_e, container, false);

        context = container.getContext();

        // Top Banner Ads
        FrameLayout adLayoutUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_NightMicroUp);
        // The assignment runs while evaluating the arguments, so the helper gets the new object
        // already stored in adView.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderUp = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutUp, adView);
        e_2 adRequestUp = new e_2(builderUp);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // The top banner alone is sent its request through a; the bottom request is routed to the
        // helper below.
        adView.a(adRequestUp);
        // Kept so the top banner can still be destroyed after adView is reused.
        adViewTop = adView;

        // Bottom Banner Ads
        FrameLayout adLayoutDn = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_NightMicroDn);
        // After this, adView holds the bottom banner and the top banner is kept in adViewTop, so
        // onDestroyView can destroy it.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderDn = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutDn, adView);
        e_2 adRequestDn = new e_2(builderDn);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // Takes the bottom banner and its request and returns the builder for the request passed
        // with the callback below.
        e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestDn);
        e_2 adRequest = new e_2(interstitialBuilder);
        // interstitialCallBack is initialised with the instance, so it is set before this call.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/0000000003", adRequest, interstitialCallBack);


        // image url
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/FD/";
        // Appended after the helper's output; its leading slash separates the two.
        imageSuffix = "/1808x1808.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "NightMicrophysics", "");
        // Shared by the refresh listener and the button for this view's lifetime.
        imageUrl = builder.append(imageSuffix).toString();

        // Handler of WebView
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewNightMicroFDE);

        // SwipeRefresh and Load WebView
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeNightMicroFDE);
        // The field is read at refresh time.
        swipeRefresh.setOnRefreshListener(() -> loadPage(imageUrl));

        loadPage(imageUrl);

        // FAB button - Download Image
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabNightMicroFDE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interstitial Ads
                if (interstitialAd != null) {
                    // The download proceeds whether or not an ad object exists.
                    interstitialAd.d(getActivity());
                }

                // Download Image
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Same address the WebView loads.
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Day-month-year with 24-hour time, used in the download title.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = new Date();
                // The inner call is evaluated first, so its effect on formatter applies before the
                // date is formatted.
                AdLayoutHelper.setDownloadTitle(formatter, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", formatter, "Night Microphysics Image Of Full Disk(East) dt"), request);

                Toast.makeText(context, "Night Microphysics Image Of Full Disk(East) are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The returned id is dropped, and the system download service handles the transfer
                // and its notification.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banners and the WebView are released before the superclass callback.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        // mark the base class callback as called
        super.onDestroyView();
    }

    /**
     * On each call it sets the display options, shows the spinner, starts the load and installs a
     * fresh client; the url is returned unchanged.
     */
    public String loadPage(String url) {
        // With the wide viewport, the image opens zoomed out to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Skips the cache so a refresh fetches the latest image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Cleared only by onPageFinished in the client below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        // Replaces any client installed by an earlier call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The bundled error page replaces the failed image, and its finish clears the
                // spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

    /**
     * a clears the stored ad on failure, and b keeps the delivered object cast to the expected
     * type.
     */
    private final d.c.b.b.a.v.b_2 interstitialCallBack = new d.c.b.b.a.v.b_2() {
        @Override
        public void a(k adError) {
            interstitialAd = null;
        }

        @Override
        public void b(Object interstitialAd) {
            // The parameter shadows the field, hence the qualified this.
            NightMicroFullDiskFragment.this.interstitialAd = (d.c.b.b.a.v.a) interstitialAd;
        }
    };


}
