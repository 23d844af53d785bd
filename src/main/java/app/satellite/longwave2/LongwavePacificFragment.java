/*
 * Shows a satellite image in a WebView with pull-to-refresh, two banner views and a download
 * button, all built in onCreateView and released in onDestroyView. onCreateView sets up the
 * banners and starts an asynchronous request whose callback fills or clears interstitialAd. It
 * then composes imageUrl and passes it to loadPage. webView and swipeRefresh must be assigned
 * before that first loadPage call, because loadPage dereferences both. The refresh listener and
 * the button both read imageUrl; the button shows the stored ad object only when the callback has
 * supplied one, then enqueues a DownloadManager request for the same address.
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

public class LongwavePacificFragment extends Fragment {

    /**
     * baseUrl and imageSuffix are combined with the helper's segments into imageUrl, which the
     * rest of the class reads.
     */
    public String baseUrl;
    public String imageUrl;
    public String imageSuffix;

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Looked up again from the host activity on every button press, and only the click handler
     * uses it.
     */
    public DownloadManager downloadManager;
    /**
     * Read from the container, so onCreateView needs a non-null container.
     */
    public Context context;

    /**
     * Stays null until the callback's b method stores a value, and its a method sets it back to
     * null, so the button checks it before each use.
     */
    public d.c.b.b.a.v.a interstitialAd;
    /**
     * Holds the top banner briefly during onCreateView and then the bottom one; onDestroyView
     * destroys whatever it refers to last.
     */
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_longwave_pacus, container, false);

        context = container.getContext();

        // Top Banner Ads
        FrameLayout adLayoutUp = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveUp);
        // The assignment inside the argument list runs before applyLayoutParams is called, so
        // adView already refers to the new object when the helper receives it.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderUp = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutUp, adView);
        e_2 adRequestUp = new e_2(builderUp);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // Only the top banner gets its request through a here; the bottom banner's request goes to
        // loadAndCreateRequestBuilder instead.
        adView.a(adRequestUp);
        // Keeps the top banner reachable once adView is reassigned below.
        adViewTop = adView;

        // Bottom Banner Ads
        FrameLayout adLayoutDn = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveDn);
        // After this assignment adView refers to the bottom banner. The top banner is kept in
        // adViewTop, so onDestroyView can destroy it.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView = new h_2(context));
        adView.setAdSize(f_2.g);
        e_2.a builderDn = AdLayoutHelper.attachAndCreateRequestBuilder(adLayoutDn, adView);
        e_2 adRequestDn = new e_2(builderDn);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // The bottom banner and its request go into the helper, which returns the builder for the
        // request passed to the static call that follows.
        e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestDn);
        e_2 adRequest = new e_2(interstitialBuilder);
        // interstitialCallBack is initialised with the instance, before onCreateView runs, so it
        // is already set here even though it is declared further down.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/0000000003", adRequest, interstitialCallBack);


        // image url
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        // The suffix starts with a slash and is appended after whatever appendUrlParts writes from
        // baseUrl and the "14" segment.
        imageSuffix = "/1250x750.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "14", "");
        // imageUrl stays fixed for this view; the refresh listener and the download button both
        // read this one value.
        imageUrl = builder.append(imageSuffix).toString();

        // Handler of WebView
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewLongwavePacus);

        // SwipeRefresh and Load WebView
        swipeRefresh = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeLongwavePacus);
        // The lambda reads the field when the refresh fires, not when the listener is set.
        swipeRefresh.setOnRefreshListener(() -> loadPage(imageUrl));

        loadPage(imageUrl);

        // FAB button - Download Image
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabLongwavePacus);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interstitial Ads
                if (interstitialAd != null) {
                    // The download below runs whether or not an ad object was stored.
                    interstitialAd.d(getActivity());
                }

                // Download Image
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Downloads the same address the WebView shows.
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Day-month-year with 24-hour time, used to stamp the download title.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = new Date();
                // The inner call runs first, so anything it changes on formatter is in place
                // before setDownloadTitle formats the current date.
                AdLayoutHelper.setDownloadTitle(formatter, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", formatter, "CONUS Alvador RGB Image Image dt"), request);

                Toast.makeText(context, "CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The id returned by enqueue is not kept; the system download service carries out
                // the transfer and shows the completion notification.
                downloadManager.enqueue(request);

                // The clicked button anchors the Snackbar, and passing a null listener to
                // setAction attaches no handler.
                Snackbar snackbar = Snackbar.make(view, "The image is being downloaded", Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banners and the WebView are released before super.onDestroyView, and a later
        // onCreateView assigns fresh ones.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Applies the same settings on every call, turns the spinner on, starts the load and installs
     * a new client; it returns its argument unchanged, and the callers here ignore that value.
     */
    public String loadPage(String url) {
        // Together with the wide viewport, overview mode zooms the page out so the whole image
        // fits the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Bypasses the cache so every refresh fetches the image from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is turned off only by onPageFinished in the client installed below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(url);
        // Each call replaces the previous client with a new one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loads the bundled asset page in place of the failed image; when that page
                // finishes, onPageFinished turns the spinner off.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return url;
    }

    /**
     * a clears the stored ad after a failure, and b stores the delivered object cast to the
     * expected type.
     */
    private final d.c.b.b.a.v.b_2 interstitialCallBack = new d.c.b.b.a.v.b_2() {
        @Override
        public void a(k adError) {
            interstitialAd = null;
        }

        @Override
        public void b(Object interstitialAd) {
            // The parameter shadows the field, so the qualified this is needed to write the field.
            LongwavePacificFragment.this.interstitialAd = (d.c.b.b.a.v.a) interstitialAd;
        }
    };


}
