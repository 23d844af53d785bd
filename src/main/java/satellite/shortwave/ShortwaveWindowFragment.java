/*
 * Shows one satellite image in a WebView with pull-to-refresh, puts two h_2 views into top and
 * bottom frames, and offers a button that downloads the same image. onCreateView wires everything
 * once and stores the built address in imageUrl. Both loadPage (at start and on each swipe) and
 * downloadFile (on button press) read imageUrl. interstitialAd is filled later by an asynchronous
 * callback, so the button must cope with it still being null. onDestroyView releases the two h_2
 * views and the WebView that onCreateView created.
 */
package satellite.shortwave;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.evrolix.noaasatelliteweatherfree.R;

import app.util.AdLayoutHelper;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShortwaveWindowFragment extends Fragment  {

    /**
     * Tail appended after appendUrlParts has filled urlBuilder; baseUrl and imageSuffix are kept
     * in fields but only read inside onCreateView.
     */
    public  String imageSuffix;
    public  String baseUrl;
    /**
     * Full image address shared by the first load, every swipe refresh and downloadFile; it is set
     * once in onCreateView, so all three use the same address.
     */
    public String imageUrl;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the top h_2 first and then the bottom one; adViewTop keeps the first so onDestroyView
     * can destroy both.
     */
    public h_2 adView;
    public h_2 adViewTop;
    public Context context;
    /**
     * Null until the callback's b delivers an instance, and set back to null when a reports a k;
     * the button checks it before calling d.
     */
    public d.c.b.b.a.v.a interstitialAd;
    public DownloadManager downloadManager;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shortwave_window, container, false);
        // Taken from the container and kept in a field so the h_2 constructors and the later
        // download Toast share it.
        context = container.getContext();


        //Banner up (gravity 49 = top | center horizontal)
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a builder = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(R.id.frame_ShortwaveWindowUp), adView);
        e_2 adRequest = new e_2(builder);
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequest);
        // Saved before adView is reassigned below; without this the top instance would be
        // unreachable and never destroyed.
        adViewTop = adView;

        //Banner Down (gravity 81 = bottom | center horizontal)
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(f_2.g);
        e_2.a builderDown = AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(R.id.frame_ShortwaveWindowDn), adView);
        e_2 adRequestDn = new e_2(builderDown);
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // The bottom h_2 gets no direct a call here; its request goes to
        // loadAndCreateRequestBuilder, and the returned builder feeds the interstitial request
        // below.
        e_2.a builderInt = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequestDn);
        e_2 adRequestInt = new e_2(builderInt);

        //Interstitial ad
        d.c.b.b.a.v.a.a(context,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestInt, new d.c.b.b.a.v.b_2() {
            @Override
            public void a(k adError) {
                // On failure the field is cleared, so a button press skips d and goes straight to
                // the download.
                interstitialAd = null;

            }

            @Override
            public void b(@NonNull Object o) {
                // The delivered Object is cast to the field's type; any other type would throw
                // ClassCastException here.
                interstitialAd = (d.c.b.b.a.v.a)o;

            }
        });


        //WebView and SwipeUP
        baseUrl="https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        // The URL is baseUrl, then category, then imageSuffix, with empty parts in between; if
        // appendUrlParts joins them in order, this gives .../CONUS/07/1250x750.jpg.
        String category = "07";
        imageSuffix = "/1250x750.jpg";
        StringBuilder urlBuilder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(urlBuilder, baseUrl, "", category, "");
        imageUrl = urlBuilder.append(imageSuffix).toString();
        webView = view.findViewById(R.id.webviewShortwaveWindow);
        swipeRefreshLayout = view.findViewById(R.id.swipeShortwaveWindow);
        // A swipe reloads the same imageUrl; because loadPage sets LOAD_NO_CACHE, the image is
        // fetched again rather than shown from cache.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(imageUrl);
            }
        });

        loadPage(imageUrl);

        FloatingActionButton fab_upload = view.findViewById(R.id.fabShortwaveWindow);
        fab_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download below starts whether or not the interstitial was shown.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }
                downloadFile(context);
                Snackbar.make(view,"The image is being downloaded", Snackbar.LENGTH_LONG).setAction("Action",null).show();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // adViewTop and adView point to two distinct instances from onCreateView, so each is
        // destroyed exactly once.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }
    /**
     * Applies display and cache settings, turns the spinner on and starts loading pageId; only
     * onPageFinished turns the spinner off. The argument is returned unchanged and callers here
     * ignore it.
     */
    public String loadPage(String pageId){
        // Overview mode with a wide viewport fits the large image to the screen width at first,
        // and built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load, swipe refreshes included, go to the network so the
        // newest image appears.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(pageId);
        // Each call installs a new WebViewClient in place of the last; its callbacks read the
        // fields, so they act on the current webView and spinner.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The local error page replaces the failed image; its own load then reaches
                // onPageFinished, which clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
                //stop  loading progres display

            }
        });

        return pageId;
    }
    /**
     * Builds a DownloadManager request for imageUrl, titles it from the current time and enqueues
     * it; the context parameter is used only for the Toast.
     */
    private void downloadFile(Context context){

        downloadManager=(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(imageUrl);
        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps a system notification visible during the
        // download and after it completes.
        DownloadManager.Request request=AdLayoutHelper.createDownloadRequest(uri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        Date date = new Date();
        // The pattern gives day-month-year and then the 24-hour time, since HH runs from 0 to 23.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // Java evaluates arguments left to right, so setTimeZoneAndPrefix runs on formatter before
        // setDownloadTitle is entered.
        AdLayoutHelper.setDownloadTitle(formatter, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", formatter, "CONUS Alvador RGB Image Image dt"), request);
        Toast.makeText(context,"CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();

        // Enqueued last so the title and visibility are already set when DownloadManager takes the
        // request; the transfer continues in the background after this method returns.
        downloadManager.enqueue(request);
    }
}
