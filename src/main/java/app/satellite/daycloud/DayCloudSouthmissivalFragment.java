/*
 * Shows the Day Cloud Phase image for the Southern Mississippi Valley in a WebView, with banner
 * ads above and below, pull-to-refresh, and a button that downloads the same image. onCreateView
 * inflates the layout, adds the two banners, starts loading an interstitial ad, builds imageUrl
 * and hands it to loadImage. loadImage is used for the first display and for every swipe refresh.
 * The download button shows the interstitial when one is ready, then queues imageUrl with the
 * system DownloadManager. onDestroyView frees views kept in fields, so it relies on a completed
 * onCreateView.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrolix.noaasatelliteweatherfree.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DayCloudSouthmissivalFragment extends Fragment {

    public DownloadManager downloadManager;
    public Context context;
    public WebView webView;
    /**
     * baseUrl and imageSuffix serve only to build imageUrl. imageUrl is then shared by the refresh
     * listener and the download button, so both always act on one address.
     */
    public String baseUrl, imageSuffix, imageUrl;
    public SwipeRefreshLayout swipeLayout;

    public AdView adView;
    public AdView adViewTop;
    /**
     * Null until the load callback provides an ad, and set back to null if loading fails. The
     * download button tests it before calling show.
     */
    public InterstitialAd interstitialAd;

    public DayCloudSouthmissivalFragment() {
        // Required empty public constructor
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_day_cloud_southmissival, container, false);

        context = container.getContext();

        // Banner ads at the top and bottom
        adView = new AdView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        adView.setLayoutParams(params);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        FrameLayout frameTop = view.findViewById(R.id.frame_DayCloudUp);
        frameTop.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest cUp = builder.build();
        // The ad size and unit id must already be set on the view when loadAd is called, so this
        // order matters.
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.loadAd(cUp);
        adViewTop = adView;
        // The field is reused, so after this line adView refers only to the bottom banner; the top
        // one is kept in adViewTop, so onDestroyView can destroy it.
        adView = new AdView(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        adView.setLayoutParams(params1);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        FrameLayout frameBottom = view.findViewById(R.id.frame_DayCloudDn);
        frameBottom.addView(adView);
        AdRequest.Builder builderBtm = new AdRequest.Builder();
        AdRequest cBtm = builderBtm.build();
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        //Load ad using the ad request object
        adView.loadAd(cBtm);

        AdRequest.Builder builderInfo = new AdRequest.Builder();
        AdRequest adRequest = builderInfo.build();
        // The interstitial is requested once per view creation and delivered asynchronously. Until
        // a callback arrives, the field keeps its prior value, which is null for a new fragment.
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = interAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/smv/";
        imageSuffix= "/1200x1200.jpg";
        // The empty strings add nothing, so the URL is baseUrl directly followed by DayCloudPhase
        // and imageSuffix. The path ends in DayCloudPhase/1200x1200.jpg.
        imageUrl = baseUrl + "" + "DayCloudPhase" + "" + imageSuffix;
        webView = view.findViewById(R.id.webviewDayCloudSouthmissival);
        // SwipeRefreshLayout
        swipeLayout =  view.findViewById(R.id.swipeDayCloudSouthmissival);
        // A swipe reloads the same fixed URL. loadImage keeps the spinner on until the WebView
        // client sees a page finish.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });

        // The first load must come after webView and swipeLayout are set, because loadImage reads
        // both fields.
        loadImage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabDayCloudSouthmissival);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //show the interstitial ad.
                if (interstitialAd != null) {
                    // The ad is shown only if one has loaded. The download still proceeds either
                    // way, so the button does not wait for the ad.
                    interstitialAd.show(getActivity());
                }
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Date date=new Date();
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // Formatting in UTC makes the title's timestamp independent of the device time
                // zone. The pattern gives day-month-year, then a 24-hour time.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                request.setTitle("Day Cloud Phase RGB Image of Southern Mississippi Valley dt" + format.format(date));

                Toast.makeText(context, "Day Cloud Phase RGB Image of Southern Mississippi Valley are being downloaded\"", Toast.LENGTH_SHORT).show();

                // enqueue gives the request to the system service and returns right away, so the
                // download carries on after this fragment closes.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Each of these fields is set in onCreateView. The WebView is destroyed before
        // super.onDestroyView() runs.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * Configures the WebView, turns on the spinner, starts loading the given URL, and installs a
     * client that stops the spinner or shows a local error page. It uses the parameter, not the
     * field with the same name, and returns it unchanged.
     */
    public String loadImage(String imageUrl) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(false);
        // With the app cache disabled and LOAD_NO_CACHE set, every load or refresh goes to the
        // network instead of reusing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This fires for the error page as well, so the spinner stops whether the image
                // arrives or not.
                swipeLayout.setRefreshing(false);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The local asset page replaces the image in the same WebView. Its finish event
                // then ends the spinner.
                webView.loadUrl("file:///android_asset/error.html"); // show an error html page here
            }
        });

        return imageUrl;
    }
}
