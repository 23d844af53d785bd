// Stand-in for the Mobile Ads SDK under the short name that most screens use:
// InterstitialAdLoadCallback, with onAdFailedToLoad as a and onAdLoaded as b.
package d.c.b.b.a.v;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import d.c.b.b.a.k;

public abstract class b_2 extends InterstitialAdLoadCallback {

    public abstract void a(k loadAdError);

    public abstract void b(Object interstitialAd);

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        a(new k(loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        b(interstitialAd);
    }
}
