// Stand-in for the Mobile Ads SDK under the short name that most screens use: LoadAdError.
package d.c.b.b.a;

import com.google.android.gms.ads.LoadAdError;

public class k extends LoadAdError {
    /** The message. */
    public final String b;

    public k(String message) {
        super(message);
        b = message;
    }
}
