/*
 * Lists six Southern Plains products for a pager. productNames holds the tab text, getItem creates
 * the fragment for each position, and getCount keeps positions within 0 to 5. The order is the
 * same as in the other six-page regional adapters, so a given position means the same product in
 * every region.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColSouthernPlainsFragment;
import app.alvador.AlvadorSouthernPlainsFragment;
import app.satellite.sandwich.SandwichSouthernPlainsFragment;
import app.satellite.daycloud.DayCloudSouthernPlainsFragment;
import app.satellite.cloudtop.CloudTopSouthernPlainsFragment;
import app.animation.SouthernPlainsAnimFragment;

public class SouthernPlainsPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SouthernPlainsPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), or getPageTitle indexes past the array and throws.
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
		// Position 2 gives SandwichSouthernPlainsFragment under the third title. An index outside
		// 0 to 5 falls through to null.
		switch (i) {
			case 0:
				return new GeoColSouthernPlainsFragment();
			case 1:
				return new AlvadorSouthernPlainsFragment();
			case 2:
				return new SandwichSouthernPlainsFragment();
			case 3:
				return new DayCloudSouthernPlainsFragment();
			case 4:
				return new CloudTopSouthernPlainsFragment();
			case 5:
				return new SouthernPlainsAnimFragment();
		}
		return null;
	}
}
