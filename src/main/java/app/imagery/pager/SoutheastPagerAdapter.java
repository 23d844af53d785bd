/*
 * Supplies six pages of Southeast imagery fragments to a pager. Titles come from productNames and
 * fragments are built by getItem, both chosen by the same position. To add a product, append a
 * title, add a case with the next number and raise getCount, all together.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColSoutheastFragment;
import app.alvador.AlvadorSoutheastFragment;
import app.satellite.sandwich.SandwichSoutheastFragment;
import app.satellite.daycloud.DayCloudSoutheastFragment;
import app.satellite.cloudtop.CloudTopSoutheastFragment;
import app.animation.SoutheastAnimFragment;

public class SoutheastPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SoutheastPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), because getPageTitle does no bounds check.
		return 6;
	}
	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		return productNames[position];
	}
	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		// Position 0 gives the GeoColor title and a new GeoColSoutheastFragment. The switch has no
		// case above 5, so a larger index returns null.
		switch (i) {
			case 0:
				return new GeoColSoutheastFragment();
			case 1:
				return new AlvadorSoutheastFragment();
			case 2:
				return new SandwichSoutheastFragment();
			case 3:
				return new DayCloudSoutheastFragment();
			case 4:
				return new CloudTopSoutheastFragment();
			case 5:
				return new SoutheastAnimFragment();
		}
		return null;
	}
}
