/*
 * Same screen as the east full-disk fragment with a different base path: a WebView shows one fixed
 * image address, pull-to-refresh reloads it, and a floating button queues it in the system
 * DownloadManager with a UTC-stamped title. onCreateView builds the two views kept in adViewTop
 * and adView, asks for the object later held in interstitialAd, composes imageUrl once and wires
 * everything to it before the first load. loadImage is the single load path, and onDestroyView
 * frees what onCreateView stored.
 */
package app.satellite.cloudtop;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AdLayoutHelper;
import androidx.fragment.app.Fragment;
import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.a;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudTopFullDiskWestFragment extends Fragment {
    public Context context;
    public WebView webView;
    public String baseUrl, imageSuffix, imageUrl;
    public DownloadManager downloadManager;
    public SwipeRefreshLayout swipeRefreshLayout;

    public h_2 adView;
    public h_2 adViewTop;
    public a interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_cloud_top_fd_west, container, false);
        // Taken from the parent container, so the fragment must be inflated into a non-null
        // container; the button's Toast later uses this field.
        context = container.getContext();

        // Top banner
        adView = new h_2(context);
        f_2 adSize = f_2.g;
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(adSize);
        e_2 request = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopUp), adView));
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(request);
        // Keeps the top view before adView is pointed at the bottom one, so both can be destroyed
        // in onDestroyView.
        adViewTop = adView;

        // Bottom banner
        adView = new h_2(context);
        AdLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView);
        adView.setAdSize(adSize);
        request = new e_2(AdLayoutHelper.attachAndCreateRequestBuilder(
                view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.frame_CloudTopDn), adView));
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Loads the bottom banner and builds the request for the interstitial
        request = new e_2(AdLayoutHelper.loadAndCreateRequestBuilder(adView, request));
        a.a(context,"YOUR_INTERSTITIAL_AD_UNIT_ID", request,
                new b_2() {
                    @Override
                    public void a(k loadAdError) {
                        // Leaves the field null; its only reader, the download button, then skips
                        // its first step and still downloads.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object o) {
                        interstitialAd = (a) o;
                    }
                });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/FD/";
        imageSuffix = "/1808x1808.jpg";
        final StringBuilder sd = new StringBuilder();
        // sd starts empty, so after this call it holds only what the helper appended from baseUrl
        // and the fixed "", "11", "" arguments.
        AdLayoutHelper.appendUrlParts(sd,baseUrl,"","11","");
        // imageUrl is whatever appendUrlParts leaves in sd plus the 1808 px square suffix. It is fixed
        // for the life of the view, and refresh reloads this same address.
        imageUrl = sd.append(imageSuffix).toString();

        webView = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.webviewCloudTopFDW);
        swipeRefreshLayout = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.swipeCloudTopFDW);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the same imageUrl; loadImage turns the spinner back on and
                // onPageFinished clears it.
                loadImage(imageUrl);
            }
        });

        loadImage(imageUrl);
        FloatingActionButton fab = view.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.fabCloudTopFDW);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd != null) {
                    interstitialAd.d(getActivity());
                }

                // Fetched from the activity on each tap, which requires the fragment to still be
                // attached when the button is pressed.
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Date dt = new Date();
                DownloadManager.Request request = AdLayoutHelper.createDownloadRequest(Uri.parse(imageUrl), DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The helpers receive the UTC zone name, the formatter, this screen's label prefix
                // and dt, the moment of the tap, along with the download request.
                AdLayoutHelper.setDownloadTitle(simpleDateFormat,dt,AdLayoutHelper.setTimeZoneAndPrefix("UTC", simpleDateFormat, "Cloud Top Image Of Full Disk(West) dt"), request);

                Toast.makeText(context, "Cloud Top Image Of Full Disk(West) are being downloaded\"", Toast.LENGTH_SHORT).show();
                // Queues the download after its title has been set; this request is a local of the
                // button handler, separate from the one in onCreateView.
                downloadManager.enqueue(request);
            }
        });
        return view;

    }

    @Override
    public void onDestroyView() {
        // Both views must be destroyed, which is why onCreateView kept the top one in adViewTop
        // before reusing adView.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        // Marks the superclass callback as called
        super.onDestroyView();
    }



    public String loadImage(String newUrl) {
        String image = newUrl;
        // Overview mode plus a wide viewport scale the square image to the screen width, and
        // built-in zoom allows pinching in.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // No caching, so reloading the unchanged address fetches it again instead of showing the
        // copy already loaded.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(image);
        WebViewClient webViewClient = new WebViewClient() {
            public void onPageFinished(WebView view, String url){
                swipeRefreshLayout.setRefreshing(false);
            }
            public void  onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                // Shows a bundled asset page on failure; that page's onPageFinished stops the
                // spinner, and refresh goes back to imageUrl.
                webView.loadUrl("file:///android_asset/error.html");
            }
        };
        webView.setWebViewClient(webViewClient);
        return image;
    }
}
