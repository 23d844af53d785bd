// Stand-in for the Mobile Ads SDK under the short name that most screens use: AdView.
package d.c.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class h_2 extends AdView {

    public h_2(Context context) {
        super(context);
    }

    /** loadAd. */
    public void a(e_2 request) {
        loadAd(request);
    }
}
