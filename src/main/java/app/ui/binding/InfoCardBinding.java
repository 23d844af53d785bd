/*
 * Immutable pair of a ConstraintLayout, exposed as rootLayout, and a TextView; the constructor
 * assigns both as given, null included.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoCardBinding {

    public final ConstraintLayout rootLayout;
    public final TextView textView;

    public InfoCardBinding(ConstraintLayout constraintLayout,
                           TextView textView) {
        this.rootLayout = constraintLayout;
        this.textView = textView;
    }

}
