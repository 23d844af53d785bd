/*
 * Gives a pager six pages of Southern Rockies imagery. The title at each index of productNames
 * pairs with the fragment class built by the case of the same number in getItem. getCount bounds
 * the positions to 0 to 5.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColSouthernRockiesFragment;
import app.alvador.AlvadorSouthernRockiesFragment;
import app.satellite.sandwich.SandwichSouthernRockiesFragment;
import app.satellite.daycloud.DayCloudSouthernRockiesFragment;
import app.satellite.cloudtop.CloudTopSouthernRockiesFragment;
import app.animation.SouthernRockiesAnimFragment;

public class SouthernRockiesPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SouthernRockiesPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), or getPageTitle throws.
		return 6;
	}
	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		// Reads the public, non-final array on each call, so a change to productNames made
		// elsewhere shows in later titles.
		return productNames[position];
	}

	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		// Every call constructs a new fragment. Position 5 is SouthernRockiesAnimFragment under
		// "Cloud Animation", and any index above 5 gets null.
		switch (i) {
			case 0:
				return new GeoColSouthernRockiesFragment();
			case 1:
				return new AlvadorSouthernRockiesFragment();
			case 2:
				return new SandwichSouthernRockiesFragment();
			case 3:
				return new DayCloudSouthernRockiesFragment();
			case 4:
				return new CloudTopSouthernRockiesFragment();
			case 5:
				return new SouthernRockiesAnimFragment();
		}
		return null;
	}
}
