/*
 * Backs a six-page pager whose fragments all come from the Great Lakes classes. The pager calls
 * getPageTitle for tab text and getItem for page content with positions 0 to 5. Both use the
 * position as an index into a parallel list.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColGreatLakesFragment;
import app.alvador.AlvadorGreatLakesFragment;
import app.satellite.sandwich.SandwichGreatLakesFragment;
import app.satellite.daycloud.DayCloudGreatLakesFragment;
import app.satellite.cloudtop.CloudTopGreatLakesFragment;
import app.animation.AnimGreatLakesFragment;

public class ShortProductPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};
	public ShortProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), because getPageTitle reads the array without a bounds check.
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
		// Position 4 builds CloudTopGreatLakesFragment, matching the "Cloud Top" title at
		// productNames[4]. An index outside 0 to 5 returns null.
		switch (i) {
			case 0:
				return new GeoColGreatLakesFragment();
			case 1:
				return new AlvadorGreatLakesFragment();
			case 2:
				return new SandwichGreatLakesFragment();
			case 3:
				return new DayCloudGreatLakesFragment();
			case 4:
				return new CloudTopGreatLakesFragment();
			case 5:
				return new AnimGreatLakesFragment();
		}
		return null;
	}
}
