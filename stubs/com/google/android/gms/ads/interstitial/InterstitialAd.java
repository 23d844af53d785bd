// Stand-in for the Mobile Ads SDK (no ad service can be reached here): a load answers, a moment
// later on the main thread, that no ad was filled, so no interstitial is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad filled: there is no ad service"));
            }
        });
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }
}
