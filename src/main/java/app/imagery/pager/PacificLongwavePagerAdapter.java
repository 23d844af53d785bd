package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.evrolix.noaasatelliteweatherfree.fragment.anim.AnimPacificNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.cloudTop.CloudTopPacificNW;
import com.evrolix.noaasatelliteweatherfree.fragment.geoCol.GeoColPaciNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.sandwich.SandwichPacificNW;

import app.alvador.AlvadorPacificNorthFragment;
import app.satellite.daycloud.DayCloudPacificNwFragment;
import app.satellite.longwave2.LongwavePacificNorthwestFragment;

/**
 * Seven pages. Positions 0, 2, 4 and 6 reuse the fragment classes of PacificNorthPagerAdapter,
 * with the alvador, day cloud and longwave pages placed between them.
 */
public class PacificLongwavePagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Longwave Window","Cloud Animation"};;
	public PacificLongwavePagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (7), or getPageTitle indexes past the array and throws.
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
				return new GeoColPaciNorth();
			case 1:
				return new AlvadorPacificNorthFragment();
			case 2:
				return new SandwichPacificNW();
			case 3:
				return new DayCloudPacificNwFragment();
			case 4:
				return new CloudTopPacificNW();
			case 5:
				return new LongwavePacificNorthwestFragment();
			case 6:
				return new AnimPacificNorth();
		}
		// Indices outside 0–6 get null.
		return null;
	}
}
