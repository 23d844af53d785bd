/*
 * Shows one fixed satellite image in a WebView, reloads it on swipe and queues it for download
 * from a floating button, with h_2 views placed above and below it. onCreateView fills the shared
 * fields in a set order: both h_2 views, the d.c.b.b.a.v.a.a load whose callback sets
 * interstitialAd, imageUrl, then webView and swipeRefreshLayout. The first loadPage call comes
 * only after those two views are set, because loadPage reads both. The first load and every
 * refresh pass the same imageUrl to loadPage, whose WebViewClient clears the spinner when a page
 * finishes.
 */
package app.satellite.co2;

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
import com.google.android.material.snackbar.Snackbar;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Co2Fragment extends Fragment {
    public String baseUrl;
    public String imageSuffix;
    public String imageUrl;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WebView webView;
    public DownloadManager downloadManager;
    public Context context;
    /**
     * Null until the load callback's b stores its object, and set back to null by a. The button
     * checks it before use, so a click with nothing stored still downloads.
     */
    public d.c.b.b.a.v.a interstitialAd;
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_co2, container, false);
        // Assumes container is non-null; the stored context is then used for both h_2 views and
        // the Toast.
        context = container.getContext();


        FrameLayout frameLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_Co2Up);
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        adViewTop = adView;

        FrameLayout frameLayoutDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_Co2Dn);
        // adView is reassigned, so the field ends up holding only the bottom banner; the top one
        // is kept in adViewTop, so onDestroyView can destroy it.
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a builderDown = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayoutDown,adView);
        e_2 adRequestDown = new e_2(builderDown);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom request goes to loadAndCreateRequestBuilder together with the view. The
        // builder it returns yields a new request, and that is the one passed to the call below.
        builderDown = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequestDown);
        adRequestDown = new e_2(builderDown);
        // The result comes back through the callback, not a return value, so interstitialAd stays
        // null until b runs, and an earlier click skips the d call.
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestDown,
                new d.c.b.b.a.v.b_2() {


                    @Override
                    public void b(Object obj) {
                        interstitialAd = (d.c.b.b.a.v.a) obj;
                    }


                    @Override
                    public void a(k loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        String goes = "16";
        imageSuffix = "/1250x750.jpg";
        StringBuilder str = new StringBuilder();
        AdLayoutHelper.appendUrlParts(str,baseUrl, "", goes, "");
        str.append(imageSuffix);
        // appendUrlParts writes into str first and imageSuffix is appended afterwards, so the
        // suffix always ends imageUrl.
        imageUrl = str.toString();


        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCo2);


        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCo2);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });

        // Must come after both findViewById calls above: loadPage uses webView and
        // swipeRefreshLayout, and calling it any earlier would throw a NullPointerException.
        loadPage(imageUrl);

        final FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCo2);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // getActivity() returns null once the fragment is detached, so this expects the
                // click to arrive while it is attached.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                int downloadNotificationVisibilityType = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl),
                        downloadNotificationVisibilityType);
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // Java evaluates setTimeZoneAndPrefix first, so whatever it does to dateFormat
                // happens before setDownloadTitle formats the date with it.
                AdLayoutHelper.setDownloadTitle(dateFormat,date,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "CONUS Alvador RGB Image Image dt"),request);
                // Create a toast message
                Toast.makeText(context, "CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();

                downloadManager.enqueue(request);

                Snackbar.make(view, "The image is being downloaded", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Relies on onCreateView having run, because all three fields are null before it; the
        // views are released before super.onDestroyView().
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With caching off, each refresh fetches the image again instead of showing a stored copy.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A swipe turns the spinner on by itself, but the first call from onCreateView does not,
        // so it is set here for both paths.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs when the error page below finishes loading, so a failed load still
                // stops the spinner.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description
                    , String failingUrl) {

                // The parameter named webView hides the field, so the outer instance is named
                // explicitly; the local error page then replaces the failed one.
                Co2Fragment.this.webView.loadUrl("file:///android_asset/error.html");

            }
        });
        // Returns url unchanged; neither caller uses the result.
        return url;
    }


}
