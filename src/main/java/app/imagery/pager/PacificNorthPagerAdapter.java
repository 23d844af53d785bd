/*
 * Feeds a four-page pager with fragment classes imported from the com.evrolix package. Each
 * position gets a title from productNames and a fragment from the matching case in getItem.
 * PacificLongwavePagerAdapter reuses the same four classes at its even positions but gives its
 * first page a different title.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.evrolix.noaasatelliteweatherfree.fragment.anim.AnimPacificNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.cloudTop.CloudTopPacificNW;
import com.evrolix.noaasatelliteweatherfree.fragment.geoCol.GeoColPaciNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.sandwich.SandwichPacificNW;

public class PacificNorthPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"Latest Cloud Development","Sandwitch RGB","Cloud Top","Cloud Animation"};;
	public PacificNorthPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (4), or getPageTitle throws.
		return 4;
	}
	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		return productNames[position];
	}
	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		// The SandwichPacificNW page is at position 1 here, but at position 2 in the seven-page
		// Pacific adapter.
		switch (i) {
			case 0:
				return new GeoColPaciNorth();
			case 1:
				return new SandwichPacificNW();
			case 2:
				return new CloudTopPacificNW();
			case 3:
				return new AnimPacificNorth();
		}
		return null;
	}
}
