/*
 * Loads a remote satellite image into a WebView wrapped in a pull-to-refresh layout, with a banner
 * above and below and an interstitial, and offers a button that downloads the same image.
 * onCreateView creates both banners, starts the interstitial load, builds imageUrl once and makes
 * the first loadImage call. The refresh listener and the download button read that stored URL.
 * mInterstitialAd is written by the asynchronous load callback and read on each button tap, so
 * early taps run without an interstitial. onDestroyView frees both banners and the WebView.
 */
package app.alvador;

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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AdLayoutHelper;

public class AlvadorGreatLakesFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public DownloadManager downloadManager;
    public WebView webView;
    /**
     * imageUrl is assembled once in onCreateView from baseUrl, the helper's URL parts and
     * imageSuffix, then shared by the refresh listener and the download button.
     */
    public String baseUrl,imageUrl,imageSuffix;
    public SwipeRefreshLayout swipeRefreshLayout;
    public d.c.b.b.a.h_2 adView;
    /**
     * Holds the top banner once adView is reused for the bottom one, so onDestroyView can still
     * destroy it.
     */
    public d.c.b.b.a.h_2 adViewTop;
    /**
     * Stays null until the load succeeds and is reset to null on failure; the download button
     * shows it only when it is non-null.
     */
    public d.c.b.b.a.v.a mInterstitialAd;
    /**
     * Sets up the top banner, then the bottom banner and interstitial, then the image URL and
     * first load, then the download button. The WebView and swipe layout must be looked up before
     * loadImage is called, since loadImage uses both fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_alvador_greatlakes, container, false);
        context=container.getContext();

        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        // The top banner goes into the frame_AlvadorUp frame, aligned to the top and centred.
        final d.c.b.b.a.e_2.a adRequestBuilder0=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorUp), adView);
        d.c.b.b.a.e_2 adRequest0=new d.c.b.b.a.e_2(adRequestBuilder0);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_C");
        adView.a(adRequest0);
        adViewTop = adView;
        // From here the field refers only to the bottom banner. The top one is kept in
        // adViewTop, so onDestroyView can destroy it.
        adView=new d.c.b.b.a.h_2(context);
        AdLayoutHelper.applyLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(d.c.b.b.a.f_2.g);
        final d.c.b.b.a.e_2.a adRequestBuilder1=AdLayoutHelper.attachAndCreateRequestBuilder(view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_AlvadorDn), adView);
        d.c.b.b.a.e_2 adRequest1=new d.c.b.b.a.e_2(adRequestBuilder1);
        // In this fragment the bottom banner uses unit A, while the top banner above uses unit C.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_A");
        // The builder returned for the bottom banner becomes a new request that the interstitial
        // load below uses.
        d.c.b.b.a.e_2.a adRequestBuilder = AdLayoutHelper.loadAndCreateRequestBuilder(adView, adRequest1);
        d.c.b.b.a.e_2 adRequest = new d.c.b.b.a.e_2(adRequestBuilder);
        // The success callback stores the loaded interstitial and the failure callback clears the
        // field.
        d.c.b.b.a.v.a.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new d.c.b.b.a.v.b_2() {
            @Override
            public void a(d.c.b.b.a.k LoadAdError) {
                // Handle the error
                mInterstitialAd = null;
            }

            @Override
            public void b(Object interstitialAd) {
                mInterstitialAd = (d.c.b.b.a.v.a) interstitialAd;
            }
        });


        // Built only from constants, so the URL stays the same for the life of the view; it always
        // ends with "/1200x1200.jpg" because the suffix is appended last.
        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/SECTOR/cgl/";
        imageSuffix="/1200x1200.jpg";
        final StringBuilder builder = new StringBuilder();
        AdLayoutHelper.appendUrlParts(builder, baseUrl, "", "AlvaDor", "");
        imageUrl = builder.append(imageSuffix).toString();
        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewAlvadorGreatlakes);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeAlvadorGreatlakes);
        // A pull reloads the stored URL; the spinner is switched on in loadImage and off by the
        // WebViewClient.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadImage(imageUrl);
            }
        });
        loadImage(imageUrl);

        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabAlvadorGreatlakes);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded interstitial the download still proceeds.
                if (mInterstitialAd!=null)
                    mInterstitialAd.d(getActivity());
                downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final DownloadManager.Request request=AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final Date date=new Date();
                // The pattern yields day-month-year then 24-hour time with seconds; the helper
                // gets it with "UTC" and the title prefix.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                final String timezoneO = "UTC";
                final String s = AdLayoutHelper.setTimeZoneAndPrefix(timezoneO, dateFormat, "Alvador RGB Image Of Central Great Lakes dt");
                AdLayoutHelper.setDownloadTitle(dateFormat, date, s, request);
                Toast.makeText(context, "Alvador RGB Image Of Central Great Lakes are being downloaded\"", Toast.LENGTH_SHORT).show();
                // The system download service takes over the transfer; the id it returns is
                // discarded.
                downloadManager.enqueue(request);
            }
        });

        return view;
    }
    /**
     * Every call reapplies the WebView settings and turns caching off, so a refresh fetches the
     * image anew instead of reusing a stored copy. The parameter hides the field of the same name
     * and is returned unchanged.
     */
    @SuppressWarnings("deprecation")
    public String loadImage(String imageUrl) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turning the spinner on before the load means both the first load and each refresh show
        // progress until onPageFinished ends it.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(imageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // If the load fails, a bundled error page is shown instead, and its finish clears
                // the spinner through onPageFinished.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });

        return imageUrl;
    }
    /**
     * Because adView was reassigned in onCreateView, adViewTop and adView are two separate
     * banners; both are destroyed, then the WebView, before calling the superclass.
     */
    @Override
    public void onDestroyView() {
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        // mark the callback as handled for the superclass
        super.onDestroyView();
    }
}
