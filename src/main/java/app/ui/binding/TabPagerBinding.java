/*
 * Immutable holder for a ConstraintLayout root, a TabLayout and a ViewPager. The constructor only
 * assigns the three final fields and does not connect the tabs to the pager.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {

    public final ConstraintLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding(ConstraintLayout constraintLayout,
                           TabLayout tabLayout,
                           ViewPager viewPager) {
        this.rootLayout = constraintLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
