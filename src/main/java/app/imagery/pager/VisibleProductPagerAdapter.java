package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColNortheastFragment;
import app.alvador.AlvadorNortheastFragment;
import app.satellite.sandwich.SandwichNortheastFragment;
import app.satellite.daycloud.DayCloudNortheastFragment;
import app.satellite.cloudtop.CloudTopNortheastFragment;
import app.animation.NortheastAnimFragment;

public class VisibleProductPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Twenty titles, but only indices 0–5 have a matching case in getItem.
	 */
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation","Night Microphysics",
			"Blue Visible","Red Visible","Snow/Ice Near IR","Cloud Partcle Near IR","Shortwave Window IR",
			"Upper Level Water Vapor IR","Mid Level Water Vapor IR","Low Level Water Vapor IR","Ozone","Clean Longwave1 Window",
			"Longwave1 Window1","Dirty Longwave1 Window1","CO2 Longwave1"};

	public VisibleProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Only the first six products are shown as pages
	@Override
	public int getCount() {
		// Raising this past 6 would give titles from the array but null fragments, since getItem has
		// cases only up to 5.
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
		switch (i) {
			case 0:
				return new GeoColNortheastFragment();
			case 1:
				return new AlvadorNortheastFragment();
			case 2:
				return new SandwichNortheastFragment();
			case 3:
				return new DayCloudNortheastFragment();
			case 4:
				return new CloudTopNortheastFragment();
			case 5:
				return new NortheastAnimFragment();
		}
		// Indices outside 0–5 get null.
		return null;
	}
	
}
