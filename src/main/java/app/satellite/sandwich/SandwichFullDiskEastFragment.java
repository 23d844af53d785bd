/*
 * Shows one satellite image in a swipe-to-refresh web view, puts a banner above and below it, and
 * lets the user download the same image through the system download manager. onCreateView sets up
 * the ads, builds imageUrl and passes it to loadImage, which the swipe listener also calls. The
 * download button reads interstitialAd, which an asynchronous callback fills in, so a tap made
 * before that callback runs skips the ad.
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

public class SandwichFullDiskEastFragment extends Fragment {
    /**
     * Assigned in onCreateView before the first loadImage call; loadImage uses this and
     * refreshLayout, so it cannot run earlier.
     */
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public DownloadManager downloadManager;

    // Loads the url without caching; an error page from the assets is shown on failure.
    public String loadImage(String url){
        // Overview mode with a wide viewport fits the large image to the screen width, and
        // built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The spinner is switched on even for the first load, which comes from code rather than a
        // swipe; only onPageFinished switches it off.
        refreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        // Each call installs a new client, which replaces the previous one.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The spinner is not cleared here; that happens when a page, including this error
                // page, finishes loading.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        // The url comes back unchanged; the callers in this class ignore it.
        return url;
    }

    public String baseUrl;
    public String imageSuffix;
    public String imageUrl;
    public Context context;
    /**
     * Holds the top banner first and is then reassigned to the bottom banner, which it keeps after
     * onCreateView.
     */
    public AdView adView;
    public AdView adViewTop;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails.
     */
    public InterstitialAd interstitialAd;

    public SandwichFullDiskEastFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        final View view = inflater.inflate(R.layout.fragment_sandwich_f_d_e, container, false);

        context = container.getContext();

                /*-------------------------------AD--------------------------*/

        adView = new AdView(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout layoutSandwich = view.findViewById(R.id.frame_SandwichUp);
        AdRequest.Builder foregroundRequestBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(layoutSandwich, adView);
        AdRequest adRequestSandwichForeground = new AdRequest(foregroundRequestBuilder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.loadAd(adRequestSandwichForeground);
        // Kept before adView is reused; without it onDestroyView could not reach the top banner.
        adViewTop = adView;
//----------------------------------------Ad_Bottom-------------------------------//
        adView = new AdView(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout backgroundLayout = view.findViewById(R.id.frame_SandwichDn);

        AdRequest.Builder backgroundRequestBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(backgroundLayout, adView);
        AdRequest adRequestBackground = new AdRequest(backgroundRequestBuilder);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom banner's request and the banner go to the helper, and the builder it returns
        // produces the interstitial request.
        AdRequest.Builder interstitialRequestBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestBackground);
        AdRequest adRequestInterstitial = new AdRequest(interstitialRequestBuilder);
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestInterstitial, new InterstitialAdLoadCallback() {


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }


            @Override
            public void onAdLoaded(InterstitialAd interstitialAd1) {
                interstitialAd = interstitialAd1;
            }
        });


        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/FD/";
        String midUrl = "";
        String band = "Sandwich";
        imageSuffix = "/1808x1808.jpg";

        // midUrl is empty, so the parts join as baseUrl + "Sandwich" + "/1808x1808.jpg", giving an
        // address ending in FD/Sandwich/1808x1808.jpg.
        imageUrl = new StringBuilder().append(baseUrl).append(midUrl).append(band).append(imageSuffix).toString();

        webView = view.findViewById(R.id.webviewSandwichFDE);

        refreshLayout = view.findViewById(R.id.swipeSandwichFDE);
        refreshLayout.setOnRefreshListener(() -> loadImage(imageUrl));
        loadImage(imageUrl);

        FloatingActionButton showDownload = view.findViewById(R.id.fabSandwichFDE);
        showDownload.setOnClickListener(view1 -> {
            // The ad appears only if one has loaded; the download is queued either way.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            Date date = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String base = "UTC";
            String origDownloadTitle = "Sandwich RGB Image Of Full Disk(East) dt";
            // The formatter, the zone string and the title prefix go to one helper, and its result
            // goes with the formatter, the current time and the request to another, which sets the
            // title.
            AdLayoutHelper.setDownloadTitle(df, date, AdLayoutHelper.setTimeZoneAndPrefix(base, df, origDownloadTitle), request);
            Toast.makeText(context, "Sandwich RGB Image Of Full Disk(East) are being downloaded\"", Toast.LENGTH_SHORT).show();
            downloadManager.enqueue(request);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banners are released: adViewTop holds the top one and adView the bottom one.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
}
