/*
 * Shows one satellite image in a WebView and reloads it without cache on a swipe. A floating
 * button downloads the same file and reports this with a Toast and a Snackbar. In onCreateView,
 * two h_2 instances are placed in their top and bottom frames and a load that fills interstitialAd
 * is started; then imageUrl is built and passed to loadImage. loadImage receives its URL as a
 * parameter, and both the first call and the refresh listener pass imageUrl. Its WebViewClient
 * shares the spinner with it, and onDestroyView frees the views created in onCreateView.
 */
package app.satellite.longwave2;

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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.util.AdLayoutHelper;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LongwaveConusFragment extends Fragment{
    /**
     * After the top instance has been moved to adViewTop, this field refers to the bottom h_2, and
     * onDestroyView destroys it through this field.
     */
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * The container's context, reused by both h_2 constructors, the load on d.c.b.b.a.v.a and the
     * Toast.
     */
    public Context context;

    public String imageSuffix;
    public String baseUrl;
    /**
     * Assembled once per view creation and shared by the refresh listener, the first load and the
     * download request.
     */
    public String imageUrl;
    /**
     * Only the load callbacks write it: b stores the loaded object and a stores null.
     */
    public d.c.b.b.a.v.a interstitialAd;

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DownloadManager downloadManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                com.evrolix.noaasatelliteweatherfree.R.layout.fragment_longwave_conus, container, false);

        // Must be set before the h_2 constructors that follow.
        this.context = container.getContext();
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                adView
        );
        adView.setAdSize(f_2.g);
        e_2.a upperBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(
                rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveUp),
                adView
        );
        e_2 adRequest = new e_2(upperBuilder);

        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.a(adRequest);
        adViewTop = adView;

        // From here on the field refers only to the bottom banner. The top banner is kept in
        // adViewTop, so onDestroyView can destroy it.
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                adView
        );
        adView.setAdSize(f_2.g);
        e_2.a bottomBuilder = AdLayoutHelper.attachAndCreateRequestBuilder(
                rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_LongwaveDn),
                adView
        );
        e_2 adRequest1 = new e_2(bottomBuilder);

        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // The bottom banner is loaded through loadAndCreateRequestBuilder, not a direct a call. The
        // builder it returns also feeds the interstitial load below.
        e_2.a interstitialBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(
                adView,
                adRequest1
        );
        e_2 adRequest2 = new e_2(interstitialBuilder);
        // An early button press, before a or b has run, finds interstitialAd null and only
        // downloads.
        d.c.b.b.a.v.a.a(context, "ca-app-pub-0000000000000000/3333333333", adRequest2,
                new d.c.b.b.a.v.b_2() {
                    @Override
                    public void a(k loadAdError) {
                        // Code to be executed when an ad request fails.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object ad) {
                        interstitialAd = (d.c.b.b.a.v.a) ad;
                    }
                });





        // Unlike a sector folder, this base points at the CONUS folder; with the "14" part and the
        // suffix it fixes the image that is shown and downloaded.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";


        //Enter the image name that is common between all the table links
        //which in our case is "14"
        StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "14", "");
        // Whatever appendUrlParts writes, the URL ends in imageSuffix, here /1250x750.jpg.
        imageUrl = builder.append(imageSuffix).toString();
        webView = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewLongwave);
        swipeRefreshLayout = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeLongwave);
        // On a swipe, loadImage runs again with the stored imageUrl, turning the spinner on and
        // fetching without cache.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //When user swipes the page, the loadImage method is called again
                loadImage(imageUrl);
            }
        });
        // Called after the view lookups above, since loadImage uses webView and swipeRefreshLayout
        // at once.
        loadImage(imageUrl);



        //The floating action button
        FloatingActionButton fab = rootView.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabLongwave);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored object the d call is skipped and the download proceeds.
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }

                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Targets imageUrl as it is at click time, with a notification that stays after
                // completion.
                DownloadManager.Request dmr = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                Date date = new Date();
                // Day-month-year plus 24-hour time. The formatter, "UTC" and the title text go to
                // setTimeZoneAndPrefix, and setDownloadTitle pairs that result with the current
                // Date on the request.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix("UTC", sdf, "CONUS Alvador RGB Image Image dt"), dmr);

                Toast.makeText(context, "CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system service takes over the transfer, so it keeps going after the fragment
                // is gone; the id it returns is dropped.
                downloadManager.enqueue(dmr);
                // Tied to the clicked button's view, so it appears in the same layout; the notice
                // echoes the Toast above.
                Snackbar snackbar = Snackbar.make(v, "The image is being downloaded", Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // All three fields are assigned in onCreateView, which must have run first; they are freed
        // before super.onDestroyView().
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }





    /**
     * Sets the display options, turns the spinner on, loads the given url and installs a fresh
     * WebViewClient that ends the spinner, replacing any client from a previous call.
     */
    public String loadImage(String url){



        // The image is first fitted to the screen through overview mode and a wide viewport, and
        // built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Combined with LOAD_NO_CACHE, this makes every call fetch from the server, so refreshing
        // can bring in a newer image.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Started explicitly because the initial load is not triggered by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(url);


        //check if the image has stopped loading
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On failure the bundled error asset is shown instead, and finishing it calls
                // onPageFinished, which clears the spinner.
                webView.loadUrl("file:///android_asset/error.html");
            }
            // Runs for the image page and the error page alike, so the spinner stops after either
            // finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                //after image stops loading, stop refresh animation
                swipeRefreshLayout.setRefreshing(false);


            }
        });
        // The url argument comes back unchanged; both call sites ignore it.
        return url;



    }


}
