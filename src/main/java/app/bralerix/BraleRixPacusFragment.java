/*
 * Puts one h_2 into each of the layout's two frames, starts a background load that may set
 * rewardedAd, and calls loadPage so the WebView begins fetching imageUrl with the spinner on.
 * Afterwards a pull calls loadPage again, and the WebViewClient stops the spinner or loads a
 * bundled error page. The button shows the loaded object if there is one, then queues imageUrl
 * with the system download service. onDestroyView must follow onCreateView, since it uses the
 * views assigned there.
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
 * Shows the GOES17 CONUS image at imageUrl in a WebView with pull-to-refresh, two banners and a
 * download button. Everything is set up in onCreateView.
 */
public class BraleRixPacusFragment extends Fragment
{

    /**
     * After onCreateView only the bottom banner is held here, and the top banner is kept in adViewTop, so
     * onDestroyView can destroy it.
     */
    public h_2 adView;
    public h_2 adViewTop;
    /**
     * Taken from the container when the view is created; the ad loads and the click toast both use
     * it.
     */
    public Context context;
    public DownloadManager downloadManager;
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    /**
     * Null until the callback's b hands over a result, and reset to null by a when loading fails;
     * taps before then go straight to the download.
     */
    public d.c.b.b.a.v.a rewardedAd;
    public String baseUrl;
    public String imageSuffix;
    /**
     * Computed once in onCreateView and read later by the refresh listener and the click handler.
     */
    public String imageUrl;

    public BraleRixPacusFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_derived_motion_pacus, container, false);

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
        // Kept here because adView is reassigned to a second instance right after.
        adViewTop = adView;

        adView = new h_2(context);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        adView.setAdSize(f_2.g);
        FrameLayout frameLayoutDown = view.findViewById(R.id.frame_BraleRixDn);
        frameLayoutDown.addView(adView);
        e_2 adRequestDown = new e_2(new e_2.a());
        adView.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
        // Same steps as for the upper frame, with BOTTOM gravity and a different unit id string.
        adView.a(adRequestDown);

        // Full-screen ad
        e_2 adRequest_ = new e_2(new e_2.a());
        d.c.b.b.a.v.a.a(context, "YOUR_FULLSCREEN_AD_UNIT_ID", adRequest_, new b_2()
        {
            @Override
            public void a(k error)
            {
                // A failed load leaves nothing to show, and the click handler checks for exactly
                // this null.
                rewardedAd = null;
            }

            @Override
            public void b(Object adObject)
            {
                d.c.b.b.a.v.a ad = (d.c.b.b.a.v.a) adObject;
                rewardedAd = ad;
            }
        });

        baseUrl = "https://cdn.star.nesdis.noaa.gov/GOES17/ABI/CONUS/";
        imageSuffix = "/1250x750.jpg";
        // Dropping the empty strings, this is baseUrl + "DMW" + imageSuffix, so under the GOES17
        // base the address ends in CONUS/DMW/1250x750.jpg.
        imageUrl = baseUrl + "" + "DMW" + "" + imageSuffix;
        webView = view.findViewById(R.id.webviewBraleRixPacus);
        // Both lookups must precede the first loadPage call, which uses webView and swipeRefresh.
        swipeRefresh = view.findViewById(R.id.swipeBraleRixPacus);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadPage(imageUrl);
            }
        });
        loadPage(imageUrl);

        FloatingActionButton fab = view.findViewById(R.id.fabBraleRixPacus);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Show the full-screen ad if it has loaded
                if (rewardedAd != null)
                {
                    // Whether or not this runs, the code below still queues the download
                    // immediately.
                    rewardedAd.d(getActivity());
                }

                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(imageUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Keeps the system notification visible during the download and after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Date currentTime;
                currentTime = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The stamp, formatted in UTC, follows "dt" without a space, giving a title ending
                // like dtDD-MM-YYYY HH:mm:ss whatever the device's time zone.
                request.setTitle("Derived Motion Wind Image of PACUS (Pacific U.S.)" + " " + "dt" + formater.format(currentTime));
                Toast.makeText(context, "Derived Motion Wind Image of PACUS (Pacific U.S.)" + " " + "are being downloaded" + "\"", Toast.LENGTH_SHORT).show();
                downloadManager.enqueue(request);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The WebView is destroyed before super.onDestroyView(), and webView must not be touched afterwards.
        adViewTop.destroy();
        adView.destroy();
        webView.destroy();
        super.onDestroyView();
    }

    public String loadPage(String imageUrl)
    {
        // A wide viewport in overview mode fits the full image width on screen first, and built-in
        // zoom allows enlarging it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // onPageFinished is the only place that turns this spinner off again.
        swipeRefresh.setRefreshing(true);
        webView.loadUrl(imageUrl);
        // Each call installs a new client in place of the previous one.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView webView, String url)
            {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The fragment's webView field is the same WebView as the view parameter, so this
                // replaces the failed page with a bundled asset.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        return imageUrl;
    }
}
