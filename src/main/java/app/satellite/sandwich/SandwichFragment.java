/*
 * Loads one fixed remote JPEG into a WebView, with pull-to-refresh, a download button, two banner
 * views and an optional interstitial. onCreateView sets up the top and bottom banners and starts
 * the interstitial load with a request built from the bottom banner's request. It then composes
 * imageUrl and passes it to loadImage, and the refresh listener and the download button reuse that
 * value. loadImage and onDestroyView work on fields that onCreateView assigns, so it must run
 * first.
 */
package app.satellite.sandwich;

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

import app.util.AdLayoutHelper;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SandwichFragment extends Fragment {

    /**
     * Assigned in onCreateView before the first loadImage call, which needs it; destroyed in
     * onDestroyView.
     */
    public WebView webView;
    /**
     * Its spinner is turned on by each loadImage call and turned off only in onPageFinished.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Computed once in onCreateView and shared by the refresh listener and the download button.
     */
    public String imageUrl;
    public String baseUrl;
    public String imageSuffix;
    public h_2 adView;
    public h_2 adViewTop;
    public DownloadManager downloadManager;
    /**
     * Comes from the container, so a null container fails here; it builds the banners, starts the
     * interstitial load and shows the toast.
     */
    public Context context;
    /**
     * Only the load callbacks below write this field: they set it on success and reset it to null
     * on failure.
     */
    public d.c.b.b.a.v.a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_sandwich, container, false);

        context = container.getContext();

        // Upper Banner Ad View Code
        adView = new h_2(context);
        // Both banners are WRAP_CONTENT and centred horizontally; this one is placed at the top
        // and the second at the bottom.
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a upperAdBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichUp), adView);
        e_2 upperAdRequest = new e_2(upperAdBuilder);
        adView.setAdUnitId("YOUR_BANNER_TOP_AD_UNIT_ID");
        adView.a(upperAdRequest);
        adViewTop = adView;
        // END OF Upper Banner Ad View Code

        // Lower Banner Ad View Code
        adView = new h_2(context);
        // adView now refers to the lower banner; the upper one is kept in adViewTop, so
        // onDestroyView can destroy it.
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a lowerAdBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichDn), adView);
        e_2 lowerAdRequest = new e_2(lowerAdBuilder);
        adView.setAdUnitId("YOUR_BANNER_BOTTOM_AD_UNIT_ID");
        // The builder returned for the lower banner yields adRequest, which the interstitial load
        // below uses, so this step must precede it.
        e_2.a adManagerAdViewBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, lowerAdRequest);
        e_2 adRequest = new e_2(adManagerAdViewBuilder);
        // END OF Lower Banner Ad View Code

        // Interstitial Ad Code Start
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new d.c.b.b.a.v.b_2() {
                    // Keeps the delivered object, cast to the field's type, for later button
                    // clicks.
                    @Override
                    public void b(Object ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        SandwichFragment.this.interstitialAd = (d.c.b.b.a.v.a) ad;
                    }

                    // After a failed load the field is null, so clicks go straight to the
                    // download.
                    @Override
                    public void a(k loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });
        // END OF Interstitial Ad Code

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";

        // baseUrl ends with a slash and imageSuffix starts with one, so the join gives
        // .../ABI/CONUS/Sandwich/1250x750.jpg, with one slash on each side of the product segment.
        imageUrl = baseUrl + "Sandwich" + imageSuffix;
        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewSandwich);

        swipeRefresh = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeSandwich);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the same imageUrl, and the LOAD_NO_CACHE mode from loadImage forces a
                // new fetch.
                loadImage(imageUrl);
            }
        });
        // Runs after both webView and swipeRefresh are assigned, as loadImage requires.
        loadImage(imageUrl);

        FloatingActionButton fabSandwich = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabSandwich);
        fabSandwich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // The service is looked up through the host activity on each click, so the
                // fragment must be attached when the button is pressed.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the notification visible while the
                // file downloads and after it completes.
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // The pattern gives day-month-year with a four-digit year and 24-hour time; this
                // formatter, "UTC" and the label go to setTimeZoneAndPrefix, whose result goes
                // with the same formatter and the click-time Date to setDownloadDescription.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadDescription(simpleDateFormat,
                        date, AdLayoutHelper.setTimeZoneAndPrefix("UTC",
                                simpleDateFormat, "Sandwich RGB Image dt"), request);

        // Tell the user that the download has started
        Toast.makeText(SandwichFragment.this.context, "Sandwich RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();

        // Enqueue the download
        downloadManager.enqueue(request);
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Destroys the top banner, then the bottom one held in adView, then the WebView, before
        // the superclass call.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * On each call it reapplies the settings, shows the spinner, starts loading path and installs
     * a new WebViewClient that replaces the old one; it returns path unchanged.
     */
    public String loadImage(String path) {

        // Overview mode with a wide viewport fits the image to the screen width at first, and
        // built-in zoom allows pinching in.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the app cache off and LOAD_NO_CACHE, every load goes to the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(path);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(final WebView view,
                                        final int errorCode, final String description, final String failingUrl) {
                // Any load error sends the WebView to a bundled asset page; the error arguments
                // are unused.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return path;
    }

}
