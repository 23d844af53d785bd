/*
 * Loads a remote JPEG image for one region into a WebView with swipe-to-refresh, adds banner views
 * to the layout's top and bottom frames, and queues the same image in the system DownloadManager
 * from the floating button. onCreateView sets everything up in a fixed order: the two banners, the
 * interstitial request, the image URL, then the WebView and the listeners. imageUrl therefore
 * exists before any listener reads it. loadPage is the single loading path, used on creation and
 * on each swipe. onDestroyView releases the banners and WebView that onCreateView saved in fields.
 */
package app.satellite.daycloud;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AdLayoutHelper;
import androidx.fragment.app.Fragment;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

public class DayCloudNorthernRockiesFragment extends Fragment {

    /**
     * loadPage reads this field, so it has to be assigned first; onCreateView sets it just before
     * the first call.
     */
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only read in onCreateView, when imageUrl is built; later assignments change nothing.
     */
    public String baseUrl;
    public String imageSuffix;
    /**
     * Read by the first load, the swipe listener and the button handler, so all three refer to one
     * address.
     */
    public String imageUrl;
    /**
     * Looked up again from the activity each time the button is pressed.
     */
    public DownloadManager downloadManager;
    /**
     * Taken from the container, which therefore must not be null; it is also used for the Toast.
     */
    public Context context;

    /**
     * After setup, this field holds the bottom banner and adViewTop the top one; onDestroyView
     * destroys both.
     */
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Null until the callback given a loaded object stores it; the callback given an error sets it
     * back to null.
     */
    public a interstitialAd;

    /**
     * Public no-argument constructor, which the Fragment framework needs in order to recreate the
     * fragment.
     */
    public DayCloudNorthernRockiesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_day_cloud_n_rockies,
                container, false);

        context = container.getContext();

        // Top banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                adView);
        adView.setAdSize(f_2.g);
        FrameLayout frame = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudUp);
        e_2.a adBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(frame, adView);
        e_2 adRequest = new e_2(adBuilder);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        adView.a(adRequest);
        // Saves the top banner so it can still be destroyed after adView is reassigned.
        adViewTop = adView;

        // Bottom banner
        adView = new h_2(context);
        // adView now refers to the bottom banner; the top one is kept in adViewTop, so
        // onDestroyView can destroy it.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                adView);
        adView.setAdSize(f_2.g);
        frame = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudDn);
        adBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(frame, adView);
        adRequest = new e_2(adBuilder);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        // The request passed to the interstitial call below is built from this builder, not reused
        // from the bottom frame.
        adBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest);
        adRequest = new e_2(adBuilder);

        // Interstitial shown when a download is started
        a.a(context,
                "ca-app-pub-0000000000000000/0000000003",
                adRequest,
                new b_2() {
                    @Override
                    public void a(k error) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object loadedAd) {
                        interstitialAd = (a) loadedAd;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/nr/";
        imageSuffix = "/1200x1200.jpg";

        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "DayCloudPhase", "");
        // imageUrl is the builder's content after appendUrlParts, with imageSuffix appended.
        imageUrl = builder.append(imageSuffix).toString();

        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewDayCloudNRockies);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeDayCloudNRockies);
        // Every swipe reloads the same imageUrl; loadPage starts the spinner, and onPageFinished
        // stops it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadPage(imageUrl);
        });
        loadPage(imageUrl);

        FloatingActionButton floatingActionButton =
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabDayCloudNRockies);
        floatingActionButton.setOnClickListener(view1 -> {

            // Only runs when an interstitial was stored; without one, the download still starts.
            if (interstitialAd != null) {
                interstitialAd.d(getActivity());
            }

            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri Download_Uri = Uri.parse(imageUrl);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Download_Uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            Date date = new Date();
            // Formats the current time as zero-padded day-month-year with hours, minutes and
            // seconds on a 24-hour clock; setDownloadTitle builds the title from this formatter,
            // the date and the prefix.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            AdLayoutHelper.setDownloadTitle(dateFormat, date,
                    AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "Day Cloud Phase RGB Image of Northern Rockies dt"),
                    request);
            Toast.makeText(context, "Day Cloud Phase RGB Image of Northern Rockies are being downloaded\"",
                    Toast.LENGTH_SHORT).show();
            // The system service downloads the file in the background, and the visibility flag
            // keeps a notification during the download and after it completes.
            downloadManager.enqueue(request);

        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Assumes onCreateView already assigned adViewTop, adView and webView; each is released
        // before super.onDestroyView.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Applies the WebView settings, shows the spinner and loads the URL, then sets a client for
     * the finished and error cases. All of this is redone on each refresh, and the method returns
     * its argument, which the callers shown do not use.
     */
    public String loadPage(String imageUrl) {

        // A wide viewport with overview mode starts the image fitted to the screen width, and
        // built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Always fetch the latest image instead of a cached copy
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set here so that the first load, which no swipe triggers, also shows the spinner.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading the bundled error page still ends in onPageFinished, so the spinner does
                // not stay on after a failure.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }


}
