/*
 * Shows the day cloud phase image for the PACUS region, which is wider than tall, in a WebView
 * with banner ads above and below it, an interstitial ad, pull-to-refresh and a download button.
 * onCreateView builds the two banners, starts the interstitial load, composes imageUrl, hooks up
 * the WebView and refresh listener, loads once, then wires the button. The initial load, each
 * refresh and each download read the one imageUrl field. onDestroyView releases the banners and
 * WebView created for the view.
 */
package app.satellite.daycloud;

import android.webkit.WebSettings;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AdLayoutHelper;

public class DayCloudPacificUsFragment extends Fragment
{
    public String baseUrl, imageSuffix, imageUrl;
    public WebView webView;
    public Context context;
    /**
     * This field is null until the interstitial loads and null again after a failed load, and the
     * download button checks for null before showing.
     */
    public InterstitialAd rewardedAd;
    public AdView adView;
    /**
     * This field holds the top banner only; adView ends up holding the bottom one.
     */
    public AdView adViewTop;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DownloadManager downloadManager;
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        final View inflate = layoutInflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_day_cloud_pacus, viewGroup, false);
        this.context = viewGroup.getContext();
        
        // Top banner
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, this.adView = new AdView(this.context));
        this.adView.setAdSize(AdSize.BANNER);
        // The top frame and the new banner are passed to the helper, and the builder it returns
        // yields adRequest.
        final AdRequest.Builder adBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudUp), this.adView);

        final AdRequest adRequest = new AdRequest(adBuilder);
        this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        this.adView.loadAd(adRequest);
        // Keeps a separate reference, since the next step reassigns adView to a new AdView and the
        // top banner would otherwise be lost to onDestroyView.
        this.adViewTop = this.adView;

        // Bottom banner
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, this.adView = new AdView(this.context));
        // From here on, the adView field refers to the bottom banner, and adViewTop holds the top
        // banner, so onDestroyView can destroy it.
        this.adView.setAdSize(AdSize.BANNER);
        final AdRequest.Builder adBuilder2 = AdLayoutHelper.attachAndCreateRequestBuilder(inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_DayCloudDn), this.adView);

        final AdRequest adRequest2 = new AdRequest(adBuilder2);
        this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // adRequest2 reaches the bottom banner only through this helper call. The returned builder
        // is the source of the interstitial request.
        final AdRequest.Builder adBuilder3 = AdLayoutHelper.loadAndCreateRequestBuilder(this.adView, adRequest2);

        final AdRequest adRequest3 = new AdRequest(adBuilder3);

        // Full-screen ad shown when an image is downloaded
        InterstitialAd.load(this.context,
                "ca-app-pub-0000000000000000/0000000003",
                adRequest3, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                DayCloudPacificUsFragment.this.rewardedAd = null;
            }

            @Override
            public void onAdLoaded(final InterstitialAd ad) {
                // This callback arrives asynchronously, and any tap before it finds the field
                // still null.
                DayCloudPacificUsFragment.this.rewardedAd = ad;
            }
        });
        
        this.baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        // This view uses a 1250x750 image instead of the square 1200x1200 used by the sector
        // views, and the suffix is appended last to form the URL.
        this.imageSuffix = "/1250x750.jpg";
        final StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, this.baseUrl, "", "DayCloudPhase", "");
        // imageUrl is whatever the helper wrote into builder, followed by imageSuffix.
        this.imageUrl = builder.append(this.imageSuffix).toString();
        
        this.webView = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewDayCloudPacus);
        
        this.swipeRefreshLayout = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeDayCloudPacus);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh reloads the same URL; the spinner is restarted by loadWebPage and
                // stopped by onPageFinished.
                DayCloudPacificUsFragment.this.loadWebPage(DayCloudPacificUsFragment.this.imageUrl);
            }
        });
        
        this.loadWebPage(this.imageUrl);
        
        final FloatingActionButton floatingActionButton = inflate.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabDayCloudPacus);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The ad shows only when loaded, and the download proceeds regardless.
                if (DayCloudPacificUsFragment.this.rewardedAd != null) {
                    DayCloudPacificUsFragment.this.rewardedAd.show(DayCloudPacificUsFragment.this.getActivity());
                }
                // getActivity() must return an activity here, so the fragment has to be attached
                // at tap time.
                DayCloudPacificUsFragment.this.downloadManager = (DownloadManager)DayCloudPacificUsFragment.this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final Uri parse = Uri.parse(DayCloudPacificUsFragment.this.imageUrl);
                
                final DownloadManager.Request downloadRequest = AdLayoutHelper.createDownloadRequest(parse, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                
                final Date date = new Date();
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                
                // dateFormat is shared with the next helper call, so anything set on it here, such
                // as the "UTC" zone, applies when the click-time date is formatted there.
                final String downloadTitle = AdLayoutHelper.setTimeZoneAndPrefix("UTC", dateFormat, "Day Cloud Phase RGB Image of PACUS (Pacific U.S.) dt");
                
                AdLayoutHelper.setDownloadDescription(dateFormat, date, downloadTitle, downloadRequest);
                
                Toast.makeText(DayCloudPacificUsFragment.this.context, "Day Cloud Phase RGB Image of PACUS (Pacific U.S.) are being downloaded\"", Toast.LENGTH_SHORT).show();
                
                // The enqueued request keeps its notification visible during the download and
                // after it completes.
                DayCloudPacificUsFragment.this.downloadManager.enqueue(downloadRequest);
            }
        });
        return inflate;
    }
    
    public String loadWebPage(final String action) {
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE forces each load to the network, so refreshing picks up a newer image at
        // the same address.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.swipeRefreshLayout.setRefreshing(true);
        this.webView.loadUrl(action);
        // Each call installs a new client that replaces the previous one. Its onPageFinished ends
        // the spinner and its onReceivedError swaps in the asset error page.
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(final WebView webView, final String s) {
                DayCloudPacificUsFragment.this.swipeRefreshLayout.setRefreshing(false);
            }

            public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
                DayCloudPacificUsFragment.this.webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return action;
    }

    @Override
    public void onDestroyView() {
        // The banners and WebView made in onCreateView are destroyed here, before the superclass
        // tears down the view.
        this.adViewTop.destroy();
        this.adView.destroy();
        this.webView.destroy();
        super.onDestroyView();
    }
}
