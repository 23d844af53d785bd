/*
 * Shows one satellite image in a WebView inside a pull-to-refresh layout, fills a top and a bottom
 * ad frame, and lets a floating button queue that image with the system DownloadManager while a
 * toast and a snackbar report it. onCreateView runs a fixed sequence: the top slot, the bottom
 * slot, an asynchronous load that fills mInterstitialAd through a callback, then imageUrl, which
 * the refresh listener and the button read afterwards. loadImage is the single route into the
 * WebView; it switches the refresh indicator on and lets its WebViewClient switch it off.
 * onDestroyView frees both slots and the WebView and depends on onCreateView having set them.
 */
package app.satellite.longwave;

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

import app.util.AdLayoutHelper;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.evrolix.noaasatelliteweatherfree.R;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CleanLongwaveFragment extends Fragment {

    /**
     * Holds whichever ad view was created last. After onCreateView returns this is the bottom one, and the
     * top one is kept in mAdViewTop, so onDestroyView can destroy it.
     */
    public h_2 mAdView;
    public h_2 mAdViewTop;
    /**
     * Null until the callback's b supplies an object, and reset to null when a reports an error;
     * the button checks it before calling d, so an early tap just skips that call.
     */
    public a mInterstitialAd;
    public DownloadManager downloadManager;
    /**
     * Taken from the parent container in onCreateView and reused for the toast in the click
     * handler.
     */
    public Context context;

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public String baseUrl;
    public String imageSuffix;
    /**
     * Set once in onCreateView and read by both the refresh listener and the download button, so
     * the image shown and the image saved share one address.
     */
    public String imageUrl;

    public CleanLongwaveFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clean_longwave, container, false);
        // Has to be set before the slots are constructed, since each takes this context.
        context = container.getContext();


        //Top Adview
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, mAdView = new h_2(context));
        mAdView.setAdSize(f_2.g);
        e_2.a adRequestUp = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(R.id.frame_CleanLongwaveUp), mAdView);
        e_2 request = new e_2(adRequestUp);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mAdView.a(request);
        // Stored before the next block reassigns mAdView, so onDestroyView can still reach the top
        // slot.
        mAdViewTop = mAdView;

        //Bottom Adview
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mAdView = new h_2(context));
        mAdView.setAdSize(f_2.g);
        e_2.a adRequestDN = AdLayoutHelper.attachAndCreateRequestBuilder(root.findViewById(R.id.frame_CleanLongwaveDn), mAdView);
        e_2 adRequestDn = new e_2(adRequestDN);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // The bottom slot gets no direct a(...) call here; it is passed with its request to
        // loadAndCreateRequestBuilder, and the returned builder makes adRequest for the load
        // below.
        e_2.a builder = AdLayoutHelper.loadAndCreateRequestBuilder(mAdView, adRequestDn);
        e_2 adRequest = new e_2(builder);

        //Full Adview
        a.a(context, "ca-app-pub-0000000000000000/3333333333", adRequest,
                new b_2() {
                    @Override
                    public void a(k loadAdError) {
                        // Clearing the field after a failed load keeps the button's null check
                        // false.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void b(Object interstitialAd) {
                        // Cast to the field's type; since this may run after onCreateView returns,
                        // the field is read only when the button is tapped.
                        mInterstitialAd = (a) interstitialAd;
                    }
                });


        //Satellite
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";

        //Product + Domain
        StringBuilder imageUrlBuilder = new StringBuilder();
        // The builder starts empty, so the address consists of what appendUrlParts writes from
        // baseUrl and its other three arguments, with imageSuffix added after it.
        AdLayoutHelper.appendUrlParts(imageUrlBuilder, baseUrl, "", "13", "");
        imageUrl = imageUrlBuilder.append(imageSuffix).toString();

        webView = root.findViewById(R.id.webviewCleanLongwave);
        swipeRefreshLayout = root.findViewById(R.id.swipeCleanLongwave);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull reloads the current imageUrl; loadImage's no-cache mode turns
                        // that into a fresh network fetch.
                        loadImage(imageUrl);
                    }
                }
        );
        // Comes after both views are looked up, because loadImage uses webView and
        // swipeRefreshLayout.
        loadImage(imageUrl);

        FloatingActionButton floatingActionButton = root.findViewById(R.id.fabCleanLongwave);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the asynchronous load has not succeeded this is skipped, and the download
                // below still runs.
                if (mInterstitialAd != null) {
                    mInterstitialAd.d(getActivity());
                }
                // The download service is obtained through the hosting activity on each tap.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(imageUrl);
                // Uses the current imageUrl and keeps the system notification visible after the
                // download completes.
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(downloadUri, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Date date = new Date();
                String timeStamp = "UTC";
                String displayDate = "CONUS Alvador RGB Image Image dt";
                // The pattern gives a two-digit day and month, a four-digit year and 24-hour time
                // with seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // setTimeZoneAndPrefix is evaluated first as an argument, so sdf carries the "UTC"
                // zone name and the display prefix before setDownloadTitle formats the current
                // date onto the request.
                AdLayoutHelper.setDownloadTitle(sdf, date, AdLayoutHelper.setTimeZoneAndPrefix(timeStamp, sdf, displayDate), request);

                Toast.makeText(context, "CONUS Alvador RGB Image are being downloaded\"", Toast.LENGTH_SHORT).show();
                // From here the system service handles the transfer; the toast has already
                // appeared.
                downloadManager.enqueue(request);


                // A second notice is shown on the tapped view after the toast; because the action
                // listener is null, the snackbar shows no action button.
                Snackbar.make(view, "The image is being downloaded", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Frees the top slot, then the bottom one now held in mAdView, then the WebView, before
        // the superclass call.
        mAdViewTop.destroy();
        mAdView.destroy();
        webView.destroy();
        super.onDestroyView();
    }


    /**
     * Returns its argument unchanged; nothing in this class uses the result.
     */
    public String loadImage(String imageUrl) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE sends each load to the network, so a refresh cannot redisplay a stored
        // image.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turned on before the request starts; only onPageFinished below turns it off.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // A fresh client replaces the previous one on every call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for each finished page, the local error page included, so the indicator
                // also stops after a failure.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows a bundled asset page instead of the URL that failed.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }


}
