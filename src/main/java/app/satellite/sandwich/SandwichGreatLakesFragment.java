/*
 * Displays a regional satellite image in a swipe-to-refresh web view between two banners and
 * downloads that image through the system download manager on request. onCreateView wires up the
 * ads, builds imageUrl from a base address and a fixed image name, and loads it; a swipe calls
 * loadImage again with the same address. The interstitial result arrives through a callback into a
 * field that the download button checks, so taps made before it loads queue the download without
 * showing an ad.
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

public class SandwichGreatLakesFragment extends Fragment {
    /**
     * Set from the layout in onCreateView; loadImage relies on it and on refreshLayout, so it
     * cannot be called before they are assigned.
     */
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public DownloadManager downloadManager;

    // Loads the url without caching; an error page from the assets is shown on failure.
    public String loadImage(String url) {
        // Wide viewport plus overview mode fits the image to the screen width, and built-in zoom
        // allows enlarging it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Disabling the cache makes each refresh request a new copy of the image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Shown for every load, and cleared only by onPageFinished.
        refreshLayout.setRefreshing(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The asset error page takes the image's place; its own finish clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });


        // Gives back the same url; nothing in this class reads it.
        return url;
    }

    public String baseUrl;
    public String imageSuffix;
    public String imageUrl;
    public Context context;
    /**
     * Points at the top banner until onCreateView creates the bottom banner, and at the bottom
     * banner from then on.
     */
    public AdView adView;
    /**
     * Keeps the top banner reachable for onDestroyView once adView is reassigned.
     */
    public AdView adViewTop;
    /**
     * Null until an ad loads, and null again if loading fails.
     */
    public InterstitialAd interstitialAd;

    public SandwichGreatLakesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        final View view = inflater.inflate(R.layout.fragment_sandwich_greatlakes, container, false);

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
        // Must be stored here, before adView is overwritten by the bottom banner.
        adViewTop = adView;
//----------------------------------------Ad_Bottom-------------------------------//
        adView = new AdView(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(AdSize.BANNER);
        FrameLayout layout1 = view.findViewById(R.id.frame_SandwichDn);

        AdRequest.Builder requestBuilder1 = AdLayoutHelper.attachAndCreateRequestBuilder(layout1, adView);
        AdRequest adRequest1 = new AdRequest(requestBuilder1);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom banner is handed to the helper with its request, and the builder it returns
        // feeds the interstitial request.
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


        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/cgl/";
        String midUrl = "";
        String band = "Sandwich";
        imageSuffix = "/1200x1200.jpg";

        // midUrl is empty, so the url is baseUrl plus Sandwich/1200x1200.jpg; this sector uses a
        // smaller image than the full-disk screens.
        imageUrl = new StringBuilder().append(baseUrl).append(midUrl).append(band).append(imageSuffix).toString();

        webView = view.findViewById(R.id.webviewSandwichGreatlakes);

        refreshLayout = view.findViewById(R.id.swipeSandwichGreatlakes);
        refreshLayout.setOnRefreshListener(() -> loadImage(imageUrl));
        // Runs only after webView and refreshLayout have been assigned just above.
        loadImage(imageUrl);

        FloatingActionButton showDownload = view.findViewById(R.id.fabSandwichGreatlakes);
        showDownload.setOnClickListener(view1 -> {
            // No ad is shown when the callback has not delivered one; the download is queued in
            // both cases.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            Date date = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String base = "UTC";
            String origDownloadTitle = "Sandwich RGB Image Of Central Great Lakes dt";
            // The zone string, formatter and prefix are combined by one helper; the other puts
            // that result, the formatted current time and the request together as the title.
            AdLayoutHelper.setDownloadTitle(df, date, AdLayoutHelper.setTimeZoneAndPrefix(base, df, origDownloadTitle), request);
            Toast.makeText(context, "Sandwich RGB Image Of Central Great Lakes are being downloaded\"", Toast.LENGTH_SHORT).show();
            downloadManager.enqueue(request);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both banners are destroyed through the two fields, since adView now refers to the bottom
        // one.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
}
