/*
 * Drives a six-page pager for the Northern Rockies fragment classes. getCount limits positions to
 * 0 to 5, and getPageTitle and getItem look up the same position, one in productNames and one in
 * the switch. Reordering one list without the other would put a title over the wrong image page.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColNRockiesFragment;
import app.alvador.AlvadorNorthernRockiesFragment;
import app.satellite.sandwich.SandwichNorthernRockiesFragment;
import app.satellite.daycloud.DayCloudNorthernRockiesFragment;
import app.satellite.cloudtop.CloudTopNorthernRockiesFragment;
import app.animation.AnimNorthernRockiesFragment;

public class NorthernRockiesPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public NorthernRockiesPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), or getPageTitle reads past the array and throws.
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
		// Each call builds a new fragment. Position 5 gives "Cloud Animation" with
		// AnimNorthernRockiesFragment, and anything past 5 gets null.
		switch (i) {
			case 0:
				return new GeoColNRockiesFragment();
			case 1:
				return new AlvadorNorthernRockiesFragment();
			case 2:
				return new SandwichNorthernRockiesFragment();
			case 3:
				return new DayCloudNorthernRockiesFragment();
			case 4:
				return new CloudTopNorthernRockiesFragment();
			case 5:
				return new AnimNorthernRockiesFragment();
		}
		return null;
	}
}
