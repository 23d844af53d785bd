/*
 * Presents an animated GIF whose download title names the Central Great Lakes in a WebView,
 * reloads it on a swipe, and downloads it from a floating button. onCreateView creates two h_2
 * views in the top and bottom frames, registers a callback with a.a that sets interstitialAd,
 * builds imageUrl from three parts and loads it. The shared imageUrl field is read later by both
 * the refresh lambda and the button listener. onDestroyView destroys the h_2 views and the WebView
 * that onCreateView set up, so the two methods must run in that order.
 */
package app.animation;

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

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AnimGreatLakesFragment extends Fragment {

    public Context context;
    /**
     * The field first holds the top view and is then reassigned to the bottom one, which it keeps.
     */
    public h_2 adView;
    /**
     * The only remaining reference to the first h_2 once adView is reused.
     */
    public h_2 adViewTop;
    public DownloadManager downloadManager;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String baseUrl;
    public String imageFileName;
    public String imageUrl;
    /**
     * null means nothing has been delivered yet or method a has run. The click handler tests for
     * this.
     */
    public a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_anim_greatlakes, container, false);

        // Throws if the fragment is created without a parent container.
        context = container.getContext();

        f_2 adSize;
        e_2 adRequest;
        //top ad
        adView = new h_2(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER);
        adView.setLayoutParams(params);
        // This size is shared by the top and bottom views.
        adSize = f_2.g;
        adView.setAdSize(adSize);
        FrameLayout frameLayout = v.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimUp);
        frameLayout.addView(adView);
        e_2.a builder = new e_2.a();
        adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        // Must run before adView is reassigned, or the top view could not be destroyed later.
        adViewTop = adView;

        //bottom banner ad
        adView = new h_2(context);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER );
        adView.setLayoutParams(params2);
        adView.setAdSize(adSize);
        FrameLayout frameLayout2 = v.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AnimDn);
        frameLayout2.addView(adView);
        e_2.a builder2 = new e_2.a();
        e_2 adRequest2 = new e_2(builder2);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        adView.a(adRequest2);

        //Interstitial ad
        e_2.a builder3 = new e_2.a();
        e_2 adRequest3 = new e_2(builder3);
        // Whichever callback method runs last decides the field: a sets null and b sets the cast
        // object. A non-a object makes the cast throw.
        a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest3, new b_2() {
            @Override
            public void a(k loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                interstitialAd = (a) ad;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/cgl/";
        imageFileName = "/GOES16-CGL-GEOCOLOR-600x600.gif";

        String type = "GEOCOLOR";
        // With slashes on both sides of the type, the three parts form a path ending in
        // cgl/GEOCOLOR/GOES16-CGL-GEOCOLOR-600x600.gif.
        imageUrl = (baseUrl + type + imageFileName);

        webView = v.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAnimGreatlakes);
        swipeRefreshLayout = v.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAnimGreatlakes);
        // Each pull calls loadWebView again with the current field value.
        swipeRefreshLayout.setOnRefreshListener(() -> loadWebView(imageUrl));

        // Needs webView and swipeRefreshLayout assigned first, since loadWebView touches both.
        loadWebView(imageUrl);

        FloatingActionButton fab4 = v.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAnimGreatlakes);
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check skips interstitialAd.d when nothing was delivered; the download
                // still proceeds.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The notification stays visible while the file downloads and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date dt = new Date();
                SimpleDateFormat dateform = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // Without a fixed zone the title's time would depend on the device setting.
                dateform.setTimeZone(TimeZone.getTimeZone("UTC"));
                String datetime = dateform.format(dt);
                request.setTitle("Animated Cloud Image Of Central Great Lakes dt" + datetime);
                Toast.makeText(context, "Animated Cloud Image Of Central Great Lakes are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The returned download id is discarded.
                downloadManager.enqueue(request);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView(){
        // All three fields must already be set by onCreateView, or a NullPointerException occurs.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        // what the base implementation does on view destruction
        super.onDestroyView();
    }

    /**
     * Sets zoom, wide viewport and no-cache options and shows the spinner. It then starts the load
     * and attaches a client that hides the spinner when a page finishes and loads a bundled error
     * page on failure. The returned value is just url.
     */
    public String loadWebView(String url){
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Both cache settings stop reuse of stored data, so a swipe fetches the current GIF.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefreshLayout.setRefreshing(true);

        webView.loadUrl(url);
        // The client is replaced with a new one on each call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                // When this bundled page finishes loading, onPageFinished turns the spinner off.
                webView.loadUrl( "file:///android_asset/error.html");
            }
        });
        return url;
    }
}
