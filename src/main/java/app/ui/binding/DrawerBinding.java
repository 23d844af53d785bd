/*
 * Immutable holder of four view references: an outer DrawerLayout, a ToolbarBinding, a second
 * DrawerLayout kept as contentDrawerLayout, and a NavigationView. The constructor copies each
 * argument into its final field without checks, so a null argument stays null.
 */
package app.ui.binding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class DrawerBinding {
    public final DrawerLayout drawerLayout;
    public final ToolbarBinding toolbarBinding;
    public final DrawerLayout contentDrawerLayout;
    public final NavigationView navigationView;

    public DrawerBinding(
            DrawerLayout drawerLayout,
            ToolbarBinding toolbarBinding,
            DrawerLayout contentDrawerLayout,
            NavigationView navigationView) {
        this.drawerLayout = drawerLayout;
        this.toolbarBinding = toolbarBinding;
        this.contentDrawerLayout = contentDrawerLayout;
        this.navigationView = navigationView;
    }
}
