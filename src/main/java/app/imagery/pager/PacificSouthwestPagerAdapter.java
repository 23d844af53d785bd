/*
 * Serves a six-page pager for the Pacific Southwest fragment classes. The product order matches
 * the other six-page regional adapters: GeoColor, Alvador, sandwich, day cloud, cloud top,
 * animation. The position passed by the pager selects both the title in productNames and the case
 * in getItem, so the two lists must stay aligned.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColPacificSWFragment;
import app.alvador.AlvadorPacificSouthWestFragment;
import app.satellite.sandwich.SandwichPacificSwFragment;
import app.satellite.daycloud.DayCloudPacificSwFragment;
import app.satellite.cloudtop.CloudTopPacificSouthWestFragment;
import app.animation.PacificSouthWestAnimFragment;

public class PacificSouthwestPagerAdapter extends FragmentPagerAdapter {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};
	public PacificSouthwestPagerAdapter(FragmentManager fm) {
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
		// Each call creates a new fragment. Positions outside 0 to 5 fall through and return null.
		switch (i) {
			case 0:
				return new GeoColPacificSWFragment();
			case 1:
				return new AlvadorPacificSouthWestFragment();
			case 2:
				return new SandwichPacificSwFragment();
			case 3:
				return new DayCloudPacificSwFragment();
			case 4:
				return new CloudTopPacificSouthWestFragment();
			case 5:
				return new PacificSouthWestAnimFragment();
		}
		return null;
	}
}
