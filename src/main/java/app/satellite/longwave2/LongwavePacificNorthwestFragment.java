/*
 * Displays the Pacific Northwest sector image in a WebView, with two banner views, pull-to-refresh
 * and a button that saves the image. onCreateView wires the views in a fixed order. It places the
 * top banner, keeps it in adViewTop, and places the bottom banner. It then starts the asynchronous
 * request whose callback sets or clears interstitialAd, builds imageUrl and loads it. loadPage
 * needs webView and swipeRefresh already assigned. The download button reads interstitialAd and
 * imageUrl, both shared with the code above, and onDestroyView releases both banners and the
 * WebView.
 */
package app.satellite.longwave2;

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
import com.google.android.material.snackbar.Snackbar;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LongwavePacificNorthwestFragment extends Fragment {

    /**
     * baseUrl and imageSuffix are inputs to imageUrl, which the refresh and download code read.
     */
    public String baseUrl;
    public String imageUrl;
    public String imageSuffix;

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Assigned on each button press from the host activity's system services.
     */
    public DownloadManager downloadManager;
    /**
     * Read from the container, so a non-null container is needed when the view is created.
     */
    public Context context;

    /**
     * Null until the callback delivers an object through b, and cleared again by a; the click
     * handler tests it before use.
     */
    public d.c.b.b.a.v.a interstitialAd;
    /**
     * Refers first to the top banner and then to the bottom one, which is the one destroyed
     * through this field.
     */
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The framework attaches the returned view itself, hence attachToRoot is false.
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_longwave_pacificnorthwest, container, false);

        context = container.getContext();

        // Top Banner Ads
        FrameLayout adLayoutUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveUp);
        // Java evaluates the assignment as an argument, so adView is already the new object when
        // applyLayoutParams receives it.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderUp = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutUp, adView);
        e_2 adRequestUp = new e_2(builderUp);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // The top banner receives its request directly through a, while the bottom request is
        // passed to loadAndCreateRequestBuilder below.
        adView.a(adRequestUp);
        // Saves the top banner before the field is reused.
        adViewTop = adView;

        // Bottom Banner Ads
        FrameLayout adLayoutDn = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveDn);
        // Reassigns adView, so from here on the field holds the bottom banner and adViewTop refers
        // to the top one.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderDn = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutDn, adView);
        e_2 adRequestDn = new e_2(builderDn);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // Its returned builder becomes the request passed to the static call below, together with
        // the callback.
        e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestDn);
        e_2 adRequest = new e_2(interstitialBuilder);
        // The callback field is initialised with the instance, before this method runs, so it is
        // non-null here.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/0000000003", adRequest, interstitialCallBack);


        // image url
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/pnw/";
        // Appended after the helper's output from baseUrl and the "14" segment; the leading slash
        // separates it.
        imageSuffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "14", "");
        // The refresh listener and the download button share this single value.
        imageUrl = builder.append(imageSuffix).toString();

        // Handler of WebView
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewLongwavePacificnorthwest);

        // SwipeRefresh and Load WebView
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeLongwavePacificnorthwest);
        // imageUrl is read when the refresh fires.
        swipeRefresh.setOnRefreshListener(() -> loadPage(imageUrl));

        loadPage(imageUrl);

        // FAB button - Download Image
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabLongwavePacificnorthwest);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interstitial Ads
                if (interstitialAd != null) {
                    // An ad object is shown only if the callback stored one; the download
                    // continues either way.
                    interstitialAd.d(getActivity());
                }

                // Download Image
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Same address that the WebView loads.
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The title stamp uses day-month-year and 24-hour time.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = new Date();
                // setTimeZoneAndPrefix is evaluated before setDownloadTitle, so its effect on
                // formatter applies to the date formatted for the title.
                AdLayoutHelper.setDownloadTitle(formatter, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", formatter, "CONUS Alvador RGB Image Image dt"), request);

                Toast.makeText(context, "CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The transfer and its completion notification are handled by the system download
                // service; the returned id is discarded.
                downloadManager.enqueue(request);

                // Anchored to the clicked button; a null listener in setAction means the action
                // has no handler.
                Snackbar snackbar = Snackbar.make(view, "The image is being downloaded", Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases both banners and the WebView, then calls the superclass; the next onCreateView
        // creates new instances.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Sets the display options, shows the spinner, starts loading and installs a fresh client on
     * every call; returns url unchanged, and the callers here discard it.
     */
    public String loadPage(String url) {
        // With the wide viewport, the page starts zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Allows pinch zoom on the image.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Each load goes to the network instead of the cache, so a refresh gets the current image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned off only when the client below reports onPageFinished.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        // Replaces the client set by any earlier call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the bundled error page; its own finish event clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

    /**
     * a drops the stored ad when loading fails, and b keeps the delivered object after casting it.
     */
    private final d.c.b.b.a.v.b_2 interstitialCallBack = new d.c.b.b.a.v.b_2() {
        @Override
        public void a(k adError) {
            interstitialAd = null;
        }

        @Override
        public void b(Object interstitialAd) {
            // The qualified this is needed because the parameter shadows the field.
            LongwavePacificNorthwestFragment.this.interstitialAd = (d.c.b.b.a.v.a) interstitialAd;
        }
    };


}
