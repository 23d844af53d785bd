/*
 * Presents one region's satellite image in a WebView with pull-to-refresh and a floating download
 * button, and sets up a top view, a bottom view and an interstitial around it. onCreateView builds
 * all of this once, ending with the first call to loadImage, and then wires the button. imageUrl
 * is computed there and then read by loadImage on every refresh and by the download handler.
 * interstitialAd is set later by the load callback, so its state depends on timing. onDestroyView
 * assumes both views and the WebView exist.
 */
package app.satellite;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeoColNortheastFragment extends androidx.fragment.app.Fragment {

    /**
     * Comes from the container in onCreateView, so the container must be non-null; it is used for
     * building the views, the interstitial load and the toast.
     */
    public Context context;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DownloadManager downloadManager;
    public String baseUrl;
    /**
     * Refers first to the top view and, after reassignment, to the bottom one, which is the
     * instance destroyed through this field.
     */
    public d.c.b.b.a.h_2 adView;
    public d.c.b.b.a.h_2 adViewTop;
    public String imageSuffix;
    /**
     * Assigned once in onCreateView; loadImage and the download share it.
     */
    public String imageUrl;
    /**
     * Null until callback b delivers a loaded object, and set back to null by callback a; the
     * button uses it only when it is non-null.
     */
    public d.c.b.b.a.v.a interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_geo_col_northeast, container, false);

        context = container.getContext();

        // Banner ad pinned to the top centre
        adView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);

        FrameLayout layout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColUp);
        d.c.b.b.a.e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(layout, adView);

        d.c.b.b.a.e_2 request = new d.c.b.b.a.e_2(builder);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1000000004");
        adView.a(request);
        // Saves the top view before adView is reused, so onDestroyView can destroy both instances.
        adViewTop = adView;


        // Banner ad pinned to the bottom centre
        adView = new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);

        FrameLayout frameLayout1 = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_GeoColDN);
        d.c.b.b.a.e_2.a downAdBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout1, adView);

        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(downAdBuilder);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1000000001");
        // The bottom view and its request go to the helper, and the builder it returns produces
        // the third request, which is used for the interstitial load.
        d.c.b.b.a.e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest);
        d.c.b.b.a.e_2 interstitialRequest = new d.c.b.b.a.e_2(interstitialBuilder);
        // The outcome arrives through the callback below, so the button may be pressed while
        // interstitialAd is still null.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/1000000003", interstitialRequest, new d.c.b.b.a.v.b_2() {
                @Override
                public void a(d.c.b.b.a.k adError) {
                    interstitialAd = null;
                }

                @Override
                public void b(Object loadedAd) {
                    interstitialAd = (d.c.b.b.a.v.a) loadedAd;
                }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/ne/";
        imageSuffix = "/1200x1200.jpg";

        StringBuilder urlBuilder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", "GEOCOLOR", "");
        // If appendUrlParts joins its parts in order, the address ends in ne/GEOCOLOR/1200x1200.jpg. It
        // is fixed here and never rebuilt.
        imageUrl = urlBuilder.append(imageSuffix).toString();

        // Initialise WebView to load the url of Image
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewGeoColNortheast);

        // Initialise Swipe To Refresh Layout
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeGeoColNortheast);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the same imageUrl; fresh content depends on the no-cache setting
                // in loadImage.
                loadImage();
            }
        });

        // Load the image
        loadImage();


        // Initialise FAB Button

        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabGeoColNortheast);

        // The interstitial is shown first if one loaded; the download is queued regardless of
        // whether it was shown.
        fab.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view) {
                // Show the interstitial ad if one has been loaded
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                    // Download the image

                    downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    // The download source is the same imageUrl shown in the WebView, and its
                    // notification stays visible during the download and after completion.
                    DownloadManager.Request downloadRequest = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    Date date = new Date();
                    // Produces zero-padded day, month, hour, minute and second, a four-digit year,
                    // and the 24-hour clock.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String timeZone = "UTC";

                    // setTimeZoneAndPrefix is evaluated before setDownloadTitle, with the zone
                    // name, df and the prefix text, and whatever it returns is passed on as the
                    // title argument.
                    AdLayoutHelper.setDownloadTitle(df, date,
                            AdLayoutHelper.setTimeZoneAndPrefix(timeZone, df, "True Color Daytime Image of Northeast" + " dt"),
                            downloadRequest);

                    Toast.makeText(context,"True Color Daytime Image of Northeast are being downloaded\"",Toast.LENGTH_SHORT).show();
                    // The system service downloads in the background, so the handler does not wait
                    // for the transfer.
                    downloadManager.enqueue(downloadRequest);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the top view through adViewTop and the bottom view through adView, then the
        // WebView, before the superclass call.
        adViewTop.destroy();
        adView.destroy();
        // Release the WebView
        webView.destroy();
        super.onDestroyView();
    }


    /**
     * Loads the image into the WebView.
     *
     * @return the URL from which the image is loaded
     */
    public String loadImage() {

        // Fit the image to the screen, allow zooming and bypass the cache
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE forces a network fetch on each call, so a swipe refresh can show the
        // latest image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Set for every call, whether it is the first load or a refresh; onPageFinished clears it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client in place of the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Any load error swaps in the bundled error page, and that page's onPageFinished
                // clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }

        });
        return imageUrl;
    }
}
