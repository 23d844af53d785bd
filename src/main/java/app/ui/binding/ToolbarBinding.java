/*
 * Wraps one Toolbar in a public final field that the constructor sets once.
 */
package app.ui.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ToolbarBinding {
    public final Toolbar toolbar;

    public ToolbarBinding(CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
