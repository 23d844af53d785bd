/*
 * Shows the full-disk GEOCOLOR image under the West prefix in a WebView, with swipe-to-refresh and
 * a download button. onCreateView creates top and bottom banners, starts an interstitial load,
 * builds imageUrl and calls loadImage for the first time. The refresh listener and the button both
 * read imageUrl; the button also checks interstitialAd, which only the asynchronous load callbacks
 * set. onDestroyView destroys the banners and the WebView, so it depends on onCreateView having
 * created them.
 */
package app.satellite;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.evrolix.noaasatelliteweatherfree.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GeoColFullDiskWestFragment extends Fragment {

 public Context context;

 public WebView webView;

 /**
  * imageUrl is the address that is both displayed and downloaded; urlPrefix and urlSuffix are the
  * fixed parts placed around the image name.
  */
 public String imageUrl, urlPrefix, urlSuffix;

 public SwipeRefreshLayout swipeRefresh;

 public DownloadManager downloadManager;

 public AdView adView;
 public AdView adViewTop;

 /** The interstitial ad. */
 public InterstitialAd interstitialAd;
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.fragment_geo_col_fd_ew, container, false);

  // Used later for the ad views, the interstitial load and the Toast.
  context = container.getContext();

  FrameLayout frameLayoutUp = view.findViewById(R.id.frame_GeoColUp);

  // The top banner is placed at standard banner size, centred at the top of frame_GeoColUp.
  adView = new AdView(context);
  adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,
          Gravity.TOP | Gravity.CENTER_HORIZONTAL));
  adView.setAdSize(AdSize.BANNER);
  frameLayoutUp.addView(adView);
  AdRequest.Builder requestBuilder = new AdRequest.Builder();
  AdRequest adRequest = requestBuilder.build();

  adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
  adView.loadAd(adRequest);
  adViewTop = adView;

  // After this line the adView field holds the bottom banner; the top banner is kept in adViewTop,
  // so onDestroyView can destroy it.
  adView = new AdView(context);
  adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,
          Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
  adView.setAdSize(AdSize.BANNER);
  FrameLayout frame_layout_down = view.findViewById(R.id.frame_GeoColDN);
  frame_layout_down.addView(adView);
  requestBuilder = new AdRequest.Builder();
  adRequest = requestBuilder.build();
  adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
  adView.loadAd(adRequest);

  // The interstitial gets a request of its own, just as each banner did.
  requestBuilder = new AdRequest.Builder();
  adRequest = requestBuilder.build();

  String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  // The result arrives asynchronously, so interstitialAd is null before onAdLoaded and after a
  // failure.
  InterstitialAd.load(context, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
   @Override
   public void onAdFailedToLoad(LoadAdError loadAdError) {
    // Handle the error
    interstitialAd = null;
   }

   @Override
   public void onAdLoaded(InterstitialAd interstitialAd) {
    // The outer class name is required because the parameter hides the field; otherwise the
    // assignment would affect only the parameter.
    GeoColFullDiskWestFragment.this.interstitialAd = interstitialAd;
   }

  });

  urlPrefix = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/FD/";
  urlSuffix = "/1808x1808.jpg";
  final String reqImage = "GEOCOLOR";
  final String reqTime = "";
  // Since reqTime is empty, this is urlPrefix + "GEOCOLOR" + urlSuffix, which ends in
  // ".../FD/GEOCOLOR/1808x1808.jpg".
  imageUrl = urlPrefix + reqTime + reqImage + reqTime + urlSuffix;

  webView = view.findViewById(R.id.webviewgeofdW);
  swipeRefresh = view.findViewById(R.id.swipegeofdW);

  //setup refresh listener which triggers new data loading
  swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
   @Override
   public void onRefresh() {
    // Every pull reloads imageUrl; the spinner started in loadImage is stopped in onPageFinished.
    loadImage();
   }
  });

  //Load the image
  loadImage();

  FloatingActionButton fab = view.findViewById(R.id.fabgeofdW);
  fab.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // The ad appears only if loaded, and the download is queued regardless. The field is not
    // cleared after showing, since only the load callbacks write to it.
    if (interstitialAd != null) {
     interstitialAd.show(getActivity());
    }
    String filename = "True Color Daytime Image Of Full Disk(West) dt";
    downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

    // The download service requests imageUrl again instead of reusing what the WebView shows.
    DownloadManager.Request  request = new DownloadManager.Request(Uri.parse(imageUrl));
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    // UTC keeps the name independent of the device zone. The pattern appends the time, with no colons,
    // and the .jpg extension straight after "dt".
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss'.jpg'");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
            filename + format.format(new Date()));
    // Display Toast

    Toast.makeText(context, "True Color Daytime Image Of Full Disk(West) are being downloaded\"", Toast.LENGTH_SHORT).show();

    // The system service downloads in the background and notifies the user when it completes.
    downloadManager.enqueue(request);
   }
  });
  return view;
 }

 /**
  * Frees the two banners and the WebView made in onCreateView before the base class tears down the
  * view.
  */
 @Override
 public void onDestroyView() {
  adViewTop.destroy();
  adView.destroy();
  webView.destroy();
  super.onDestroyView();
 }
 /**
  * Turns on zoom, disables caching, shows the spinner, loads imageUrl and sets a client that hides
  * the spinner when a page finishes.
  */
 public String loadImage(){
  //Enable zooming
  webView.getSettings().setLoadWithOverviewMode(true);
  webView.getSettings().setUseWideViewPort(true);
  webView.getSettings().setBuiltInZoomControls(true);
  //Disable caching
  webView.getSettings().setAppCacheEnabled(false);
  // LOAD_NO_CACHE means each refresh fetches the current picture over the network.
  webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  //Show loader on refresh
  swipeRefresh.setRefreshing(true);
  //Load the url
  webView.loadUrl(imageUrl);
  // A new client is set on every call and overrides the earlier one.
  webView.setWebViewClient(new WebViewClient(){
   @Override
   public void onPageFinished(WebView view, String url) {
    swipeRefresh.setRefreshing(false);
   }
   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // On an error, the bundled error.html asset is shown in the same WebView.
    webView.loadUrl("file:///android_asset/error.html");
   }
  });
  // Returns the URL that was loaded.
  return imageUrl;
 }
}
