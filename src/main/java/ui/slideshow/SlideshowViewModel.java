package ui.slideshow;

import c.q.o;
import c.q.v;

public class SlideshowViewModel extends v {

    public o<String> text;

    /**
     * The text is set once here and nothing in this class changes it.
     */
    public SlideshowViewModel() {
        text = new o<>();
        text.h("This is slideshow fragment");
    }
}
