/*
 * Shows one fixed image address in a WebView, with a banner view above and one below. onCreateView
 * creates both banners, giving each its own request, and builds the address once. It then points
 * the pull gesture and the floating button at that address. loadImage serves both the first load
 * and each refresh; it raises the spinner, and the WebViewClient it installs lowers it.
 * onDestroyView releases both banners and the WebView.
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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the current Upper Mississippi Valley AlvaDor image in a WebView, reloads it on a
 * pull-to-refresh, and saves a copy through DownloadManager when the floating button is tapped.
 * Unlike its sibling screens, it has no ad tied to the button.
 */
public class AlvadorUpperMississippiValleyFragment extends Fragment {

    /**
     * Set in onCreateView before loadImage first uses it; onDestroyView also relies on it.
     */
    public WebView webView;
    /**
     * Only imageUrl is read after setup; it is built once from the other two fields.
     */
    public String imageUrl, imageSuffix, baseUrl;
    public Context context;
    public DownloadManager downloadManager;
    /**
     * During onCreateView this is first the top view and then the bottom view, which it keeps
     * referring to.
     */
    public h_2 adView;
    public h_2 adViewTop;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_uprmissival, container, false);
        context = container.getContext();
        // Admob
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        e_2.a upAdParam = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        e_2 upperAd = new e_2(upAdParam);
        adView.setAdUnitId("TOP_BANNER_AD_UNIT_ID");
        adView.a(upperAd);
        // A second reference is needed because adView is reassigned next; onDestroyView uses it to
        // release the top view.
        adViewTop = adView;

        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a dnAdParam = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        e_2 downAd = new e_2(dnAdParam);
        adView.setAdUnitId("BOTTOM_BANNER_AD_UNIT_ID");
        // Here the bottom view gets its request directly through adView.a, without the helper step
        // and extra request used on the sibling screens.
        adView.a(downAd);

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/umv/";
        // Image url: [baseUrl]AlvaDor/1200x1200.jpg
        imageSuffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "AlvaDor", "");
        // The stored address is not rebuilt; refresh and download both read this field.
        imageUrl = builder.append(imageSuffix).toString();

        // Initialize the WebView object
        webView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorUppermiss);

        // Initialize the SwipeRefreshLayout object
        swipeRefresh = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorUppermiss);
        // Registered after both views are found, because loadImage uses webView and swipeRefresh.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });

        // Load the image
        loadImage(imageUrl);

        FloatingActionButton fab = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorUppermiss);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again on every tap, so the field holds the most recent manager.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED shows a notification during the download and
                // after it finishes.
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Captured at tap time; the title is formatted as day-month-year and 24-hour time.
                Date date = new Date();
                // A new formatter is made on each tap. setTimeZoneAndPrefix sets it up before
                // setDownloadTitle uses it with the current time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The zone id, the formatter and a prefix are passed in; the result then goes to
                // setDownloadTitle with the same formatter and date.
                String localDate = AdLayoutHelper.setTimeZoneAndPrefix("UTC", simpleDateFormat, "Alvador RGB Image of Upper Mississippi Valley dt");
                AdLayoutHelper.setDownloadTitle(simpleDateFormat, date, localDate, request);
                Toast.makeText(context, "Alvador RGB Image of Upper Mississippi Valley are being downloaded\"", Toast.LENGTH_SHORT).show();
                // Hands the request to the system and returns at once; the Toast above is only a
                // start notice.
                downloadManager.enqueue(request);
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases both banner views and then the WebView, before the superclass call.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Runs on the first load and on each refresh, reapplies the settings, and returns its
     * argument.
     */
    public String loadImage(String imageUrl) {

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the app cache off and LOAD_NO_CACHE set, each load fetches fresh data from the
        // network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The spinner stays on until onPageFinished below runs.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);

        // Use WebViewClient to listen to page events
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Switches to the bundled error page, and its finished load clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return imageUrl;
    }
}
