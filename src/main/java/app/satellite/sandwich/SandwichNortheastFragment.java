/*
 * Shows one satellite image in a WebView inside a pull-to-refresh layout, with an h_2 view at the
 * top and one at the bottom, and a download button. onCreateView inflates the layout, sets up both
 * h_2 views and the interstitialAd callback, builds imageUrl from baseUrl, "Sandwich" and
 * imageSuffix, and then calls loadImage. The refresh listener and the button share that one
 * imageUrl: refresh reloads it through loadImage, and the button passes it to the system
 * DownloadManager. onDestroyView destroys adViewTop, adView and webView, so onCreateView must have
 * set all three first.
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

public class SandwichNortheastFragment extends Fragment {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public h_2 adView;
    /**
     * Holds the first h_2 view after onCreateView, because the adView field is reused for the
     * second one.
     */
    public h_2 adViewTop;
    public Context context;
    public String baseUrl, imageSuffix, imageUrl;
    public DownloadManager downloadManager;
    /**
     * Null until callback b hands over the object it receives. Callback a resets it to null, and
     * the download button calls d on it only when it is non-null.
     */
    public d.c.b.b.a.v.a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_sandwich_northeast, container, false);
        // container.getContext() throws if container is null, so this fragment's view needs a
        // parent container.
        context = container.getContext();
        h_2 adView = new h_2(context);
        this.adView = adView;
        FrameLayout frameAd = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichUp);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        this.adView.setAdSize(f_2.g);
        e_2 adRequest = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(frameAd, adView));
        this.adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        // Only the top view gets a call to a with its own request, and that call comes after its
        // unit id is set.
        this.adView.a(adRequest);
        this.adViewTop = this.adView;

        h_2 adView1 = new h_2(context);
        // From here the adView field holds the second view, so the setAdUnitId call below applies
        // to adView1. The first view is kept in adViewTop, so onDestroyView can destroy it.
        this.adView = adView1;
        adView1.setAdSize(f_2.g);
        FrameLayout frameAdDn = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_SandwichDn);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView1);
        e_2 adRequestDn = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(frameAdDn, adView1));
        this.adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The interstitial request is built from the bottom view and its request, and is passed to
        // the call below, whose callback fills or clears interstitialAd.
        e_2 interstitialRequest = new e_2(AdLayoutHelper.loadAndCreateRequestBuilder(adView1, adRequestDn));
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, new b_2() {

            @Override
            public void a(d.c.b.b.a.k error) {
                SandwichNortheastFragment.this.interstitialAd = null;
            }

            @Override
            public void b(Object obj) {
                d.c.b.b.a.v.a ad = (d.c.b.b.a.v.a) obj;
                SandwichNortheastFragment.this.interstitialAd = ad;

            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/ne/";
        imageSuffix = "/1200x1200.jpg";
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "Sandwich", "");
        // imageSuffix is appended last, so imageUrl always ends in "/1200x1200.jpg", after
        // whatever appendUrlParts put in the builder.
        imageUrl = builder.append(imageSuffix).toString();

        webView = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewSandwichNortheast);
        swipeRefresh = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeSandwichNortheast);
        // Pull-to-refresh reloads the same imageUrl. loadImage turns the spinner on, and its
        // client turns it off.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        // loadImage reads webView and swipeRefresh, so this call must come after both are found
        // above.
        loadImage(imageUrl);

        FloatingActionButton imageButtonDown = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabSandwichNortheast);
        imageButtonDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the d call if nothing has loaded yet or loading failed; the download still
                // goes ahead.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date date = new Date();
                // HH is the 24-hour clock, so a click at 2:05:09 PM gives a time part of 14:05:09.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // setTimeZoneAndPrefix gets "UTC", the format and the title text. Its result goes
                // to setDownloadTitle together with the format, the click time and the request.
                AdLayoutHelper.setDownloadTitle(format, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", format, "Sandwich RGB Image of Northeast dt"), request);
                Toast.makeText(context, "Sandwich RGB Image of Northeast are being downloaded\"", Toast.LENGTH_SHORT).show(); //Display this toast
                downloadManager.enqueue(request);// enqueue puts the download request in the queue.
            }
        });
        return inflate;
    }

    /**
     * Destroys the top view, the bottom view and the WebView before calling super; all three
     * fields are set only in onCreateView.
     */
    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * The parameter hides the field of the same name. The method applies settings, starts the load
     * and returns the argument unchanged, and both callers ignore that value.
     */
    public String loadImage(String imageUrl) {
        // Overview mode with a wide viewport lays the page out at full width and zooms out to fit
        // the screen; built-in zoom lets the user pinch into the image.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load, including each refresh, fetch from the network instead
        // of using a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call sets a new client that replaces the previous one. Its onPageFinished is the
        // only place the spinner is switched off.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with the bundled error page. When that page finishes
                // loading, onPageFinished stops the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
}
