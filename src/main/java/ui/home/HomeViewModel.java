package ui.home;

import c.q.o;
import c.q.v;

public class HomeViewModel extends v {

    public o<String> text;

    /**
     * The text is set once here and nothing in this class changes it.
     */
    public HomeViewModel() {
        text = new o<>();
        text.h("This is home fragment");
    }


}
