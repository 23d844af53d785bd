/*
 * Shows a remote JPEG image in a WebView with pull-to-refresh, places two banner views in the
 * layout's top and bottom frames, and lets the floating button queue the same image for download
 * through the system DownloadManager. onCreateView does all setup in a fixed order: banners, the
 * interstitial request, the image URL, then the WebView and the button listeners. This order means
 * imageUrl is set before any listener can read it. loadPage is the one path that displays the
 * image, used for the first load and for every swipe. onDestroyView releases both banners and the
 * WebView that onCreateView stored in fields.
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

public class DayCloudFdWestFragment extends Fragment {

    /**
     * Assigned in onCreateView before the first loadPage call; loadPage reads this field rather
     * than taking a view argument.
     */
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * baseUrl and imageSuffix are only read inside onCreateView to build imageUrl, so changing
     * them afterwards has no effect on what is shown or downloaded.
     */
    public String baseUrl;
    public String imageSuffix;
    /**
     * The single value shared by the first load, the refresh listener and the download button, so
     * the viewer and the download use the same address.
     */
    public String imageUrl;
    public DownloadManager downloadManager;
    /**
     * Taken from the container, so onCreateView needs a non-null container; it is also used for
     * the Toast.
     */
    public Context context;

    /**
     * After onCreateView, adView holds the bottom banner and adViewTop holds the top one;
     * onDestroyView calls destroy on both.
     */
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Null until the callback taking a loaded object stores one; the callback taking an error
     * resets it to null.
     */
    public a interstitialAd;

    /**
     * Public no-argument constructor, which the Fragment framework uses when it recreates the
     * fragment.
     */
    public DayCloudFdWestFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_day_cloud_fd_west,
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
        // Keeps the top banner reachable once adView is reassigned to the bottom banner.
        adViewTop = adView;

        // Bottom banner
        adView = new h_2(context);
        // adView now holds the bottom banner; the top banner is kept in adViewTop, so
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
        // The builder returned here produces a new request that is passed to the interstitial call
        // below, not the request built for the bottom frame.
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

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/FD/";
        imageSuffix = "/1808x1808.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "DayCloudPhase", "");
        // imageUrl is whatever appendUrlParts wrote into builder, followed by imageSuffix.
        imageUrl = builder.append(imageSuffix).toString();

        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewDayCloudFDW);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeDayCloudFDW);
        // Each swipe reloads the same imageUrl; loadPage turns the spinner on, and the client's
        // onPageFinished turns it off.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadPage(imageUrl);
        });
        loadPage(imageUrl);

        FloatingActionButton floatingActionButton =
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabDayCloudFDW);
        floatingActionButton.setOnClickListener(view1 -> {

            // The interstitial is used only if one was stored; otherwise the download goes ahead
            // without it.
            if (interstitialAd != null) {
                interstitialAd.d(getActivity());
            }

            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri Download_Uri = Uri.parse(imageUrl);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Download_Uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            Date date = new Date();
            // The pattern gives a zero-padded day-month-year date and a 24-hour time with seconds;
            // setDownloadTitle combines this formatter, the current date and the prefix into the
            // request's title.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            AdLayoutHelper.setDownloadTitle(dateFormat, date,
                    AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "Day Cloud Phase RGB Image Of Full Disk(West) dt"),
                    request);
            Toast.makeText(context, "Day Cloud Phase RGB Image Of Full Disk(West) are being downloaded\"",
                    Toast.LENGTH_SHORT).show();
            // The request uses VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the system shows a
            // notification while the file downloads and after it finishes.
            downloadManager.enqueue(request);

        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Relies on onCreateView having assigned both banner fields and webView; they are released
        // before the superclass tears down the view.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Applies the viewer settings, starts the spinner, loads the URL and installs a client that
     * stops the spinner or swaps in the bundled error page. It reapplies the settings and the
     * client on every call and returns its argument unchanged; the callers shown ignore the return
     * value.
     */
    public String loadPage(String imageUrl) {

        // Overview mode and a wide viewport make the large image fit the screen width at first,
        // and the built-in zoom controls let the user zoom in.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Always fetch the latest image instead of a cached copy
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set here rather than only in the swipe listener, so the spinner also shows for the first
        // load.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The bundled error page finishes loading like any other page, so onPageFinished
                // still clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }


}
