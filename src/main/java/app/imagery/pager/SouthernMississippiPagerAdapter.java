/*
 * Maps six pager positions to the Southern Mississippi fragment classes and their tab titles.
 * getPageTitle and getItem take the same position: one reads productNames and the other switches
 * over cases 0 to 5. A title and its fragment are tied only by sharing an index.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColSouthmissivalFragment;
import app.alvador.AlvadorSouthernMississippiValleyFragment;
import app.satellite.sandwich.SandwichSouthernMississippiFragment;
import app.satellite.daycloud.DayCloudSouthmissivalFragment;
import app.satellite.cloudtop.CloudTopSouthMississippiFragment;
import app.animation.SouthMississippiAnimFragment;

public class SouthernMississippiPagerAdapter extends FragmentPagerAdapter {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SouthernMississippiPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), or getPageTitle indexes past the array.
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
		// Position 3 builds DayCloudSouthmissivalFragment under "Day Cloud Phase RGB". Each call
		// returns a new instance, and positions beyond 5 return null.
		switch (i) {
			case 0:
				return new GeoColSouthmissivalFragment();
			case 1:
				return new AlvadorSouthernMississippiValleyFragment();
			case 2:
				return new SandwichSouthernMississippiFragment();
			case 3:
				return new DayCloudSouthmissivalFragment();
			case 4:
				return new CloudTopSouthMississippiFragment();
			case 5:
				return new SouthMississippiAnimFragment();
		}
		return null;
	}
}
