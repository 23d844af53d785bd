/*
 * Displays a single Alaska-sector cloud image in a WebView, where the user can pull to reload it
 * or tap a button to save it through DownloadManager. The view fields are filled inside
 * onCreateView, and the listeners, loadPage and onDestroyView read them from there. The top and
 * bottom h_2 views are set up before the interstitial load is requested. imageUrl is built once,
 * and webView and swipeRefreshLayout are found before the first loadPage. Each load installs a
 * fresh WebViewClient, which stops the spinner or swaps in a local error page.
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

public class DayCloudAlaskaFragment extends Fragment {
    public String baseUrl;
    public String imageSuffix;
    /**
     * Computed once in onCreateView and never reassigned; the first load, every refresh and each
     * download request share it.
     */
    public String imageUrl;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WebView webView;
    public DownloadManager downloadManager;
    public Context context;
    public d.c.b.b.a.v.a interstitialAd;
    public h_2 adView;
    /**
     * Keeps the first h_2 view, because adView is reused for the second one below.
     */
    public h_2 adViewTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_day_cloud_alaska, container,
                false);
        context = container.getContext();


        FrameLayout frameLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudUp);
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.TOP, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayout,adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        adViewTop = adView;

        FrameLayout frameLayoutDown = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudDn);
        // From here adView refers to the bottom view only, which is why onDestroyView needs
        // adViewTop as well.
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, adView);
        adView.setAdSize(f_2.g);
        e_2.a builderDown = AdLayoutHelper.attachAndCreateRequestBuilder(frameLayoutDown,adView);
        e_2 adRequestDown = new e_2(builderDown);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The helper gets the bottom view and its request, and returns the builder for the request
        // handed to the interstitial load.
        builderDown = AdLayoutHelper.loadAndCreateRequestBuilder(adView,adRequestDown);
        adRequestDown = new e_2(builderDown);
        // interstitialAd is filled later by callback b, or cleared by a; until then the button's
        // null check skips it.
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

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/SECTOR/ak/";
        String airRgb = "DayCloudPhase";
        imageSuffix = "/1000x1000.jpg";
        StringBuilder str = new StringBuilder();
        AdLayoutHelper.appendUrlParts(str,baseUrl, "", airRgb, "");
        str.append(imageSuffix);
        // appendUrlParts fills str, then imageSuffix is appended last, and the result is fixed for
        // this fragment's lifetime.
        imageUrl = str.toString();



        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewDayCloudAlaska);


        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeDayCloudAlaska);
        // Refreshing reuses imageUrl unchanged, so a pull reloads the same address rather than a
        // new one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });

        // Placed after webView and swipeRefreshLayout are looked up, since loadPage dereferences
        // both.
        loadPage(imageUrl);

        final FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabDayCloudAlaska);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Guarded because the load callback may not have stored anything yet; the download
                // below proceeds in either case.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                int downloadNotificationVisibilityType = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl),
                        downloadNotificationVisibilityType);
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The inner call runs first, so any change it makes to dateFormat applies before
                // setDownloadTitle uses it with the date.
                AdLayoutHelper.setDownloadTitle(dateFormat,date,
                        AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "Day Cloud Phase RGB Image Of Alaska dt"),request);
                // Create a toast message
                Toast.makeText(context, "Day Cloud Phase RGB Image Of Alaska are being downloaded\"", Toast.LENGTH_SHORT).show();

                // Unlike the Co2 screen, no Snackbar follows; only the Toast above tells the user
                // the download started.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Each of these fields is set only in onCreateView, so this depends on that having run
        // first.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadPage(String url) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every call fetch from the network, which keeps a refresh from
        // returning an old copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Set explicitly so the first, non-gesture load also shows the spinner.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        // Installed on each call, replacing whatever client the last loadPage set.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The error page's load ends here too, so the spinner clears after a failure as
                // well.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description
                    , String failingUrl) {

                // Qualified with the outer class because the parameter webView shadows the field.
                DayCloudAlaskaFragment.this.webView.loadUrl("file:///android_asset/error.html");

            }
        });
        return url;
    }


}
