/*
 * Immutable pairing of a ConstraintLayout root with a TextView, both assigned once in the
 * constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextCardBinding {
    public final ConstraintLayout rootLayout;
    public final TextView textView;

    public TextCardBinding(ConstraintLayout constraintLayout,
                           TextView textView) {
        this.rootLayout = constraintLayout;
        this.textView = textView;
    }
}
