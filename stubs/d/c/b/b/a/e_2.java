// Stand-in for the Mobile Ads SDK under the short name that most screens use: AdRequest.
package d.c.b.b.a;

import com.google.android.gms.ads.AdRequest;

public class e_2 extends AdRequest {

    public e_2(AdRequest.Builder builder) {
        super(builder);
    }

    /** AdRequest.Builder. */
    public static class a extends AdRequest.Builder {
    }
}
