package app.util;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import d.c.b.b.a.e_2;

/**
 * The steps that the image screens share: placing and loading their banners, building the image
 * address, and the download request that saves the image with a time stamp.
 */
public final class AdLayoutHelper {

    private AdLayoutHelper() {
    }

    /** Gives the ad view its FrameLayout size and gravity. */
    public static void applyLayoutParams(int width, int height, int gravity, AdView adView) {
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
    }

    /** Puts the ad view in its frame; returns a new request builder for its request. */
    public static e_2.a attachAndCreateRequestBuilder(FrameLayout frame, AdView adView) {
        frame.addView(adView);
        return new e_2.a();
    }

    /** Loads the banner with its request; returns a new request builder for the next request. */
    public static e_2.a loadAndCreateRequestBuilder(AdView adView, AdRequest request) {
        adView.loadAd(request);
        return new e_2.a();
    }

    /** Appends the parts of an image address, in order. */
    public static void appendUrlParts(StringBuilder builder, String part1, String part2, String part3,
                                      String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    /** A download request for the uri, with the given notification visibility. */
    public static DownloadManager.Request createDownloadRequest(Uri uri, int visibility) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(visibility);
        return request;
    }

    /** Sets the zone on the format that will stamp the text; returns the text. */
    public static String setTimeZoneAndPrefix(String timeZone, SimpleDateFormat format, String text) {
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return text;
    }

    /** Titles the download with the text and the date stamped by the format. */
    public static void setDownloadTitle(SimpleDateFormat format, Date date, String text,
                                        DownloadManager.Request request) {
        request.setTitle(text + format.format(date));
    }

    /** Describes the download with the text and the date stamped by the format. */
    public static void setDownloadDescription(SimpleDateFormat format, Date date, String text,
                                              DownloadManager.Request request) {
        request.setDescription(text + format.format(date));
    }

    /** Saves the download in Downloads under the text and the date stamped by the format. */
    public static void setDownloadFileName(SimpleDateFormat format, Date date, String text,
                                           DownloadManager.Request request) {
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, text + format.format(date));
    }
}
