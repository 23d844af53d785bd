// Stand-in for the Mobile Ads SDK under the short name that most screens use: AdSize.
package d.c.b.b.a;

import com.google.android.gms.ads.AdSize;

public class f_2 extends AdSize {
    /** AdSize.BANNER. */
    public static final f_2 g = new f_2(BANNER.getWidth(), BANNER.getHeight());

    public f_2(int width, int height) {
        super(width, height);
    }
}
