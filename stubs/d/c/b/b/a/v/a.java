// Stand-in for the Mobile Ads SDK under the short name that most screens use: InterstitialAd.
package d.c.b.b.a.v;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import d.c.b.b.a.e_2;

public abstract class a extends InterstitialAd {

    /** InterstitialAd.load. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        load(context, adUnitId, request, callback);
    }

    /** show. */
    public void d(Activity activity) {
        show(activity);
    }
}
