/*
 * Maps seven pager positions to a tab title and a newly built fragment from the full-disk west
 * classes. The pager asks getCount for the page total, then calls getPageTitle and getItem with
 * positions 0 to 6. Both methods look up by position, so productNames and the switch must list
 * products in the same order. NightProductPagerAdapter uses the same titles with the east classes.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColFullDiskWestFragment;
import app.alvador.AlvadorFullDiskFragment;
import app.satellite.sandwich.SandwichFullDiskWestFragment;
import app.bralerix.BraleRixFdwFragment;
import app.satellite.daycloud.DayCloudFdWestFragment;
import app.satellite.nightmicro.NightMicroFdWestFragment;
import app.satellite.cloudtop.CloudTopFullDiskWestFragment;

public class BraleRixPagerAdapter extends FragmentPagerAdapter {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Derived Motion Winds","Day Cloud Phase RGB","Night Microphysics","Cloud Top"};

	public BraleRixPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Must match productNames.length (7), or getPageTitle indexes past the array.
		return 7;
	}

	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		return productNames[position];
	}

	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		switch (i) {
			case 0:
				return new GeoColFullDiskWestFragment();
			case 1:
				return new AlvadorFullDiskFragment();
			case 2:
				return new SandwichFullDiskWestFragment();
			case 3:
				return new BraleRixFdwFragment();
			case 4:
				return new DayCloudFdWestFragment();
			case 5:
				return new NightMicroFdWestFragment();
			case 6:
				return new CloudTopFullDiskWestFragment();
		}
		// Reached only for a position outside 0 to 6.
		return null;
	}
}
