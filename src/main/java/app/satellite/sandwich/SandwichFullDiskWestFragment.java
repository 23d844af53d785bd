/*
 * Shows a full-disk satellite image in a web view that reloads when the user swipes, with one
 * banner above and one below, and queues a download of that image when the button is tapped.
 * onCreateView creates the banners, starts an interstitial load, composes imageUrl and loads it
 * through loadImage; the swipe listener reuses the same address. interstitialAd starts out null
 * and is filled in only by the load callback, so the ad is shown only after that callback has run.
 */
package app.satellite.sandwich;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;

import com.evrolix.noaasatelliteweatherfree.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SandwichFullDiskWestFragment extends Fragment {
    /**
     * Must be found in the layout before loadImage runs, because loadImage configures and loads
     * it.
     */
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public DownloadManager downloadManager;

    // Loads the url without caching; an error page from the assets is shown on failure.
    public String loadImage (String url){
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // With no cache, each swipe fetches the image from the network again instead of showing a
        // stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned on for every load, whether started by code or by a swipe; onPageFinished turns it
        // off.
        refreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        // A fresh client replaces the previous one on each call.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loads the bundled error page instead of the failed image; the spinner clears
                // once that page finishes.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        // Returns its argument unchanged; the callers here do not use the result.
        return url;
    }
    public String baseUrl;
    public String imageSuffix;
    public String imageUrl;
    public Context context;
    /**
     * Refers to the top banner until the bottom one is created, then to the bottom banner.
     */
    public AdView adView;
    public AdView adViewTop;
    /**
     * Stays null until the load callback stores an ad, and is set back to null on failure.
     */
    public InterstitialAd interstitialAd;

    public SandwichFullDiskWestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        final View view = inflater.inflate(R.layout.fragment_sandwich_fd_west, container, false);

        context = container.getContext();

        /*-------------------------------AD--------------------------*/

        adView = new AdView(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout layout = view.findViewById(R.id.frame_SandwichUp);
        AdRequest.Builder requestBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(layout, adView);
        AdRequest adRequest = new AdRequest(requestBuilder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.loadAd(adRequest);
        // Saves the top banner before adView is reassigned, so both can be destroyed later.
        adViewTop = adView;
//----------------------------------------Ad_Bottom-------------------------------//
        adView = new AdView(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout layout1 = view.findViewById(R.id.frame_SandwichDn);

        AdRequest.Builder requestBuilder1 = AdLayoutHelper.attachAndCreateRequestBuilder(layout1, adView);
        AdRequest adRequest1 = new AdRequest(requestBuilder1);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Instead of loading the bottom banner directly, its request and view go to the helper,
        // whose builder becomes the interstitial request.
        AdRequest.Builder requestBuilder2 = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        AdRequest adRequest2 = new AdRequest(requestBuilder2);
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest2, new InterstitialAdLoadCallback() {


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }


            @Override
            public void onAdLoaded(InterstitialAd interstitialAd1) {
                interstitialAd = interstitialAd1;
            }
        });


        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/FD/";
        String midUrl = "";
        String band = "Sandwich";
        imageSuffix = "/1808x1808.jpg";

        // With an empty midUrl the result is baseUrl followed by Sandwich/1808x1808.jpg, so only
        // baseUrl differs from the other full-disk screen.
        imageUrl = new StringBuilder().append(baseUrl).append(midUrl).append(band).append(imageSuffix).toString();

        webView = view.findViewById(R.id.webviewSandwichFDW);

        refreshLayout = view.findViewById(R.id.swipeSandwichFDW);
        // Each swipe reloads the same address; nothing is recomputed.
        refreshLayout.setOnRefreshListener(() -> loadImage(imageUrl));
        loadImage(imageUrl);

        FloatingActionButton showDownload = view.findViewById(R.id.fabSandwichFDW);
        showDownload.setOnClickListener(view1 -> {
            // The ad is skipped if none has loaded yet; the download is queued regardless.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            Date date = new Date();
            // The pattern writes day-month-year followed by 24-hour time with seconds.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String base = "UTC";
            String origDownloadTitle = "Sandwich RGB Image Of Full Disk(West) dt";
            // One helper receives the formatter, the zone string and the prefix; its result goes
            // with the formatter, the current time and the request to the helper that sets the
            // title.
            AdLayoutHelper.setDownloadTitle(df, date, AdLayoutHelper.setTimeZoneAndPrefix(base, df, origDownloadTitle), request);
            Toast.makeText(context, "Sandwich RGB Image Of Full Disk(West)  are being downloaded\"", Toast.LENGTH_SHORT).show();
            downloadManager.enqueue(request);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // adViewTop holds the top banner and adView the bottom one, so both are released.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
}
