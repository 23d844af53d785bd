/*
 * Loads one fixed cloud image into a WebView, reloads it on a pull-to-refresh gesture and lets a
 * floating button queue the image for download. onCreateView writes the public fields in a
 * required order, ending with the first loadPage once webView and swipeRefreshLayout exist.
 * interstitialAd is set asynchronously through the load callback. The button, the refresh listener
 * and loadPage all read imageUrl and the view fields that onCreateView set. onDestroyView destroys
 * the two h_2 views and the WebView that onCreateView created.
 */
package app.satellite.daycloud;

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

/**
 * All fields are public and hold nothing until onCreateView runs; later callbacks read them
 * instead of receiving values as arguments.
 */
public class DayCloudFragment extends Fragment {
    public String baseUrl;
    public String imageSuffix;
    /**
     * One address for the whole lifetime of the view: built once, then used by each load and by
     * the download request.
     */
    public String imageUrl;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WebView webView;
    public DownloadManager downloadManager;
    public Context context;
    /**
     * Null until callback b stores an object and reset by a, so every use is preceded by a null
     * check.
     */
    public d.c.b.b.a.v.a interstitialAd;
    public h_2 adView;
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_day_cloud, container, false);
        // container has to be non-null here; the context taken from it serves both h_2 views and
        // the Toast.
        context = container.getContext();


        FrameLayout frameLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudUp);
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        // The first view is remembered here because adView is reassigned on the next lines.
        adViewTop = adView;

        FrameLayout frameLayoutDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudDn);
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a builderDown = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayoutDown,adView);
        e_2 adRequestDown = new e_2(builderDown);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom view and its request go through this helper, and the new builder it returns
        // backs the request used for the interstitial load.
        builderDown = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequestDown);
        adRequestDown = new e_2(builderDown);
        // Nothing is stored synchronously; interstitialAd changes only when the callback fires.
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
        String airRgb = "DayCloudPhase";
        imageSuffix = "/1250x750.jpg";
        StringBuilder str = new StringBuilder();
        AdLayoutHelper.appendUrlParts(str,baseUrl, "", airRgb, "");
        str.append(imageSuffix);
        // imageSuffix is appended after appendUrlParts has written into str, so it always ends the
        // final address.
        imageUrl = str.toString();



        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewDayCloud);


        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeDayCloud);
        // Each pull calls loadPage with the same imageUrl, so it reloads rather than changing the
        // image.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });

        // Needs webView and swipeRefreshLayout from the lookups above; moving it earlier would
        // dereference null fields.
        loadPage(imageUrl);

        final FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabDayCloud);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Skipped until an object has been stored; the download still happens without it.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // Depends on getActivity() being non-null, i.e. on the fragment still being
                // attached when the click arrives.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                int downloadNotificationVisibilityType = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl),
                        downloadNotificationVisibilityType);
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The nested call is evaluated first, so its effect on dateFormat is in place
                // before the date is formatted for the title.
                AdLayoutHelper.setDownloadTitle(dateFormat,date,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "Day Cloud Phase RGB Image dt"),request);
                // Create a toast message
                Toast.makeText(context, "Day Cloud Phase RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();

                // The request is queued last, after its title is set; the transfer is then handled
                // by DownloadManager, not by this fragment.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases all three objects created in onCreateView; each would be null if that method
        // had not run.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Reapplies the settings on every call, shows the spinner, starts the load and sets a new
     * client; the returned url is ignored by callers.
     */
    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Disabling the cache means each refresh fetches the image again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Needed for the first load, since the layout raises the spinner by itself only during a
        // swipe.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        // Replaces the client left by the previous call each time loadPage runs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description
                    , String failingUrl) {

                // The parameter shadows the field, hence the outer-class reference; after an error
                // the local page is shown instead.
                DayCloudFragment.this.webView.loadUrl("file:///android_asset/error.html");

            }
        });
        return url;
    }


}
