package ui.gallery;

import c.q.o;
import c.q.v;

public class GalleryViewModel extends v {

    public o<String> text;

    /**
     * The text is set once here and nothing in this class changes it.
     */
    public GalleryViewModel() {
        text = new o<>();
        text.h("This is gallery fragment");
    }


}
