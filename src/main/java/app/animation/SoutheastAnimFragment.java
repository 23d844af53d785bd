/*
 * Displays the Southeast GEOCOLOR animated GIF from a GOES16 sector URL in a WebView, with one
 * banner above and one below, and saves the same GIF through DownloadManager on a button press.
 * onCreateView builds the banners, starts the interstitialAd load, and then assembles imageUrl
 * once. It wires swipe-to-refresh to loadImage and the button to dt_LoadImage, so display and
 * download always use the same address. onDestroyView releases the two banners and the WebView
 * that the creation step made.
 */
package app.animation;

import android.app.Activity;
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
import com.evrolix.noaasatelliteweatherfree.R;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SoutheastAnimFragment extends Fragment {
    public String imageFile;
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    public String baseUrl , imageUrl;
    public Context context;
    public DownloadManager downloadManager;
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Set only by the load callback and cleared by the failure callback; stays null if neither has
     * run.
     */
    public a interstitialAd;
 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_anim_southeast, container, false);
    context = container.getContext();
     int h = ViewGroup.LayoutParams.WRAP_CONTENT;
     int w = ViewGroup.LayoutParams.WRAP_CONTENT;
     int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
     adView = new h_2(context);
     AdLayoutHelper.applyLayoutParams(w, h, gravity, adView);
     adView.setAdSize(f_2.g);
     FrameLayout flpUp = view.findViewById(R.id.frame_AnimUp);
     e_2.a a = AdLayoutHelper.attachAndCreateRequestBuilder(flpUp, adView);
     e_2 adReq_top = new e_2(a);
     adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
     adView.a(adReq_top);
     // Must happen before adView is replaced below, or the top banner would be left without a
     // reference to destroy.
     adViewTop = adView;
     gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
     adView = new h_2(context);
     AdLayoutHelper.applyLayoutParams(w, h, gravity, adView);
     adView.setAdSize(f_2.g);
     FrameLayout flpDn = view.findViewById(R.id.frame_AnimDn);
     // The bottom banner repeats the top banner's layout steps, but its request is handed, along
     // with the view, to the helper below instead of to adView directly.
     a = AdLayoutHelper.attachAndCreateRequestBuilder(flpDn, adView);
     e_2 adReq_bottom = new e_2(a);
     adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
     // The bottom request goes through loadAndCreateRequestBuilder, whose result builds the interstitial
     // request.
     a = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adReq_bottom);
     e_2 adRequest = new e_2(a);
     d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/0000000003", adRequest,
             new b_2() {
                 @Override
                 public void b(Object interstitialAd_) {
                     interstitialAd = (a) interstitialAd_;
                 }

                 @Override
                 public void a(k adError) {
                     interstitialAd = null;
                 }
             });

     baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/se/";
        imageFile = "/GOES16-SE-GEOCOLOR-600x600.gif";
        // Refresh and download both use this URL: baseUrl, then what appendUrlParts appends,
        // then imageFile.
        final StringBuilder sb = new StringBuilder();
        AdLayoutHelper.appendUrlParts(sb, baseUrl, "" , "GEOCOLOR", "");
        sb.append(imageFile);
        // Built once per view creation, so refresh and download always hit the same URL until
        // onCreateView runs again.
        imageUrl = sb.toString();
        webView = view.findViewById(R.id.webviewAnimSoutheast);
        swipeRefresh = view.findViewById(R.id.swipeAnimSoutheast);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });

        // The first load happens here rather than waiting for a pull, and it installs the
        // WebViewClient that later stops the spinner.
        loadImage(imageUrl);
        FloatingActionButton fab = view.findViewById(R.id.fabAnimSoutheast);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download is queued either way; interstitialAd first receives the activity
                // only when the callback has supplied one.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                dt_LoadImage(imageUrl);
            }
        });

        return view;
    }
    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
    /**
     * Returns its argument untouched, and callers here ignore it. LOAD_NO_CACHE with the app cache
     * off makes every call fetch the current GIF rather than a stored copy.
     */
    public String loadImage(String imageDate) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned on for the first load and for programmatic calls as well as pulls; only
        // onPageFinished turns it off.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageDate);
        // Assign internal Webview to prevent redirection to Browser app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the failed page for the bundled asset page; errorCode, description and
                // failingUrl are not shown to the user.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageDate;
    }
    private void dt_LoadImage(String imageDate) {
        // getActivity() must be non-null here, so this works only while the fragment is attached.
        Activity ctx = getActivity();
        Context context = this.context;
        downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(imageDate);
        DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Taken at click time, so the title reflects when the download was requested, formatted by
        // the pattern below as a two-digit day-month, four-digit year and 24-hour time.
        Date date = new Date();
        String dateFormat = "dd-MM-yyyy HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        final String title = AdLayoutHelper.setTimeZoneAndPrefix("UTC", format, "Animated Cloud Image of Southeast dt");
        AdLayoutHelper.setDownloadTitle(format, date, title, request);
        Toast.makeText(context, "Animated Cloud Image of Southeast are being downloaded\"", Toast.LENGTH_SHORT).show();
        // Returns at once; the system performs the transfer and posts a notification when it
        // completes.
        downloadManager.enqueue(request);
    }

}
