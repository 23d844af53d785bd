/*
 * Puts one h_2 into each of the inflated layout's two frames, starts an asynchronous load whose
 * callback may fill rewardedAd, and points the WebView at imageUrl through loadPage. After that,
 * three callbacks share the fields. The refresh gesture calls loadPage again, and the
 * WebViewClient either stops the spinner or swaps in a bundled error page. The button click queues
 * a system download of the same URL. onDestroyView dereferences adViewTop, adView and webView,
 * which only onCreateView assigns, so it relies on onCreateView having run first.
 */
package app.bralerix;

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

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrolix.noaasatelliteweatherfree.R;

import d.c.b.b.a.e_2;
import d.c.b.b.a.f_2;
import d.c.b.b.a.h_2;
import d.c.b.b.a.k;
import d.c.b.b.a.v.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows the GOES16 full-disk image at imageUrl in a WebView with pull-to-refresh, two banners and
 * a download button. All wiring happens in onCreateView.
 */
public class BraleRixFdeFragment extends Fragment
{

    /**
     * After onCreateView this refers only to the bottom banner, because the top one is overwritten here and
     * kept in adViewTop, so onDestroyView can destroy it.
     */
    public h_2 adView;
    public h_2 adViewTop;
    public Context context;
    public DownloadManager downloadManager;
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    /**
     * Null until the load callback's b stores a result, and set back to null by a on failure; the
     * click handler tests it, so a tap before loading ends simply skips it.
     */
    public d.c.b.b.a.v.a rewardedAd;
    public String baseUrl;
    public String imageSuffix;
    /**
     * Assigned once in onCreateView and then read by both the refresh listener and the click
     * handler, so the viewed and the downloaded image share one address.
     */
    public String imageUrl;

    public BraleRixFdeFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_derived_motion_f_d_e, container, false);

        // BannerAd
        context = container.getContext();
        adView = new h_2(context);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        adView.setAdSize(f_2.g);
        FrameLayout frameLayoutUp = view.findViewById(R.id.frame_BraleRixUp);
        frameLayoutUp.addView(adView);
        e_2 adRequestUp = new e_2(new e_2.a());
        adView.setAdUnitId("YOUR_TOP_BANNER_AD_UNIT_ID");
        adView.a(adRequestUp);
        // Copies the reference now, because the next statement replaces adView with a second,
        // separate instance.
        adViewTop = adView;

        adView = new h_2(context);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        adView.setAdSize(f_2.g);
        FrameLayout frameLayoutDown = view.findViewById(R.id.frame_BraleRixDn);
        frameLayoutDown.addView(adView);
        e_2 adRequestDown = new e_2(new e_2.a());
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        adView.a(adRequestDown);

        // Full-screen ad
        e_2 adRequest_ = new e_2(new e_2.a());
        // The call returns at once and the result comes later through the b_2 subclass, which is
        // why rewardedAd can still be null when the button is pressed.
        d.c.b.b.a.v.a.a(context, "YOUR_FULLSCREEN_AD_UNIT_ID", adRequest_, new b_2()
        {
            @Override
            public void a(k error)
            {
                rewardedAd = null;
            }

            @Override
            public void b(Object adObject)
            {
                d.c.b.b.a.v.a ad = (d.c.b.b.a.v.a) adObject;
                rewardedAd = ad;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES16/ABI/FD/";
        imageSuffix = "/1808x1808.jpg";
        // The empty strings add nothing, so the address is baseUrl, then "DMW", then imageSuffix,
        // ending in FD/DMW/1808x1808.jpg.
        imageUrl = baseUrl + "" + "DMW" + "" + imageSuffix;
        webView = view.findViewById(R.id.webviewBraleRixFDE);
        // Both views must be found before the first loadPage call, which dereferences webView and
        // swipeRefresh.
        swipeRefresh = view.findViewById(R.id.swipeBraleRixFDE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadPage(imageUrl);
            }
        });
        // First load; loadPage turns the spinner on, and only onPageFinished turns it off.
        loadPage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabBraleRixFDE);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Show the full-screen ad if it has loaded
                if (rewardedAd != null)
                {
                    // The download below goes ahead whether or not this branch runs, and it does
                    // not wait for the ad.
                    rewardedAd.d(getActivity());
                }

                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date currentTime;
                currentTime = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The title is the label, a space, then "dt" joined directly to the stamp, shaped
                // like dtDD-MM-YYYY HH:mm:ss in UTC, so it does not depend on the device's time
                // zone.
                request.setTitle("Derived Motion Wind Image Of Full Disk(East)" + " " + "dt" + formater.format(currentTime));
                Toast.makeText(context, "Derived Motion Wind Image Of Full Disk(East)" + " " + "are being downloaded" + "\"", Toast.LENGTH_SHORT).show();
                // The system download service carries out the transfer, so the fragment does
                // nothing further once the request is queued.
                downloadManager.enqueue(request);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The WebView is destroyed before super.onDestroyView(), and webView must not be used afterwards.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadPage(String imageUrl)
    {
        // Overview mode together with a wide viewport fits the whole image width into the view at
        // first, and built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE sends every load, refreshes included, to the network, so a pull fetches
        // the current image rather than a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client, replacing the one from the previous call.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView webView, String url)
            {
                // Also fires when the fallback page loads, so the spinner stops after a failure as
                // well.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Here webView is the fragment's field, the same WebView as the view parameter.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
}
