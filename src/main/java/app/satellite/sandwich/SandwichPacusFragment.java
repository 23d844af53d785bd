/*
 * Presents the PACUS satellite image in a pull-to-refresh WebView, framed by a top and a bottom
 * h_2 view, with a floating button that saves the image through DownloadManager. onCreateView
 * builds everything: it inflates the layout, creates both h_2 views, registers a callback that
 * sets or clears interstitialAd, forms imageUrl from the CONUS base and a 1250x750 suffix, and
 * loads it. loadImage is the single path for showing the image, used both at creation and on every
 * pull-to-refresh. onDestroyView later destroys both h_2 views and webView.
 */
package app.satellite.sandwich;

import android.view.Gravity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AdLayoutHelper;
import androidx.fragment.app.Fragment;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.v.b_2;

public class SandwichPacusFragment extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public h_2 adView;
    /**
     * Reference to the top h_2 view, kept because adView switches to the bottom one.
     */
    public h_2 adViewTop;
    public Context context;
    public String baseUrl, imageSuffix, imageUrl;
    public DownloadManager downloadManager;
    /**
     * Filled by callback b and reset by callback a. The download button checks it for null before
     * calling d.
     */
    public d.c.b.b.a.v.a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, so the returned view is added by the fragment
        // framework.
        View inflate = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_sandwich_pacus, container, false);
        // Requires a non-null container, since getContext is called on it directly.
        context = container.getContext();
        h_2 adView = new h_2(context);
        this.adView = adView;
        FrameLayout frameAd = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichUp);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        this.adView.setAdSize(f_2.g);
        e_2 adRequest = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(frameAd, adView));
        this.adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // The top view is the only one sent a request through a here, after its size and unit id.
        this.adView.a(adRequest);
        this.adViewTop = this.adView;

        h_2 adView1 = new h_2(context);
        // After this the adView field is the second view, so the setAdUnitId call below targets
        // adView1. The first view is kept in adViewTop, so onDestroyView can destroy it.
        this.adView = adView1;
        adView1.setAdSize(f_2.g);
        FrameLayout frameAdDn = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichDn);
        // The bottom view uses the same wrap sizing as the top one, with BOTTOM gravity inside
        // frame_SandwichDn.
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView1);
        e_2 adRequestDn = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(frameAdDn, adView1));
        this.adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Built from the bottom view and its request, and passed with the interstitial unit id to
        // the load call below.
        e_2 interstitialRequest = new e_2(AdLayoutHelper.loadAndCreateRequestBuilder(adView1, adRequestDn));
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new b_2() {

            @Override
            public void a(d.c.b.b.a.k error) {
                SandwichPacusFragment.this.interstitialAd = null;
            }

            @Override
            public void b(Object obj) {
                d.c.b.b.a.v.a ad = (d.c.b.b.a.v.a) obj;
                SandwichPacusFragment.this.interstitialAd = ad;

            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "Sandwich", "");
        // Unlike the sector views, the suffix here is "/1250x750.jpg", appended after whatever
        // appendUrlParts writes from the CONUS base.
        imageUrl = builder.append(imageSuffix).toString();

        webView = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewSandwichPacus);
        swipeRefresh = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeSandwichPacus);
        // Refresh reloads the unchanged imageUrl through loadImage.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // Both webView and swipeRefresh are assigned above, and loadImage needs them.
        loadImage(imageUrl);

        FloatingActionButton imageButtonDown = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabSandwichPacus);
        imageButtonDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download proceeds whether or not an interstitial has loaded; d is called
                // only when one is present.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                // getActivity() is dereferenced directly, so this relies on the fragment still
                // being attached when the button is tapped.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // A click at 11:42:08 PM is shown as 23:42:08, because HH is the 24-hour hour.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The PACUS title text, "UTC" and the format go to setTimeZoneAndPrefix;
                // setDownloadTitle then gets that result, the format, the click time and the
                // request.
                AdLayoutHelper.setDownloadTitle(format, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", format, "Sandwich RGB Image of PACUS (Pacific U.S.) dt"), request);
                Toast.makeText(context, "Sandwich RGB Image of PACUS (Pacific U.S.) are being downloaded\"", Toast.LENGTH_SHORT).show(); //Display this toast
                downloadManager.enqueue(request);// enqueue puts the download request in the queue.
            }
        });
        return inflate;
    }

    /**
     * Destroys both banners and the WebView. Nothing may use webView afterwards,
     * including loadImage.
     */
    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();

    }

    /**
     * The argument hides the imageUrl field and is returned as is; callers use only the side
     * effects.
     */
    public String loadImage(String imageUrl) {
        // Wide viewport plus overview mode fit the full image to the screen width, and built-in
        // zoom allows pinch zoom.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // No cache is used, so every refresh downloads the image again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Turned off only in onPageFinished of the client set below.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client that replaces the last one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the bundled error page is shown; its finished load clears the
                // spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
}
