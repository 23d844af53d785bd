/*
 * Provides an eight-page pager for the Pacific US fragment classes. Compared with the six-page
 * regional set, it adds Derived Motion Winds at 3 and Longwave Window at 6. getCount bounds the
 * positions to 0 to 7. productNames and the switch in getItem must keep the same order so each tab
 * title sits over its own product.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColPacusFragment;
import app.alvador.AlvadorPacificUsFragment;
import app.satellite.sandwich.SandwichPacusFragment;
import app.bralerix.BraleRixPacusFragment;
import app.satellite.daycloud.DayCloudPacificUsFragment;
import app.satellite.cloudtop.CloudTopPacusFragment;
import app.satellite.longwave2.LongwavePacificFragment;
import app.animation.PacusAnimFragment;

public class PacificUsPagerAdapter extends FragmentPagerAdapter {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Derived Motion Winds","Day Cloud Phase RGB","Cloud Top","Longwave Window","Cloud Animation"};;
	public PacificUsPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (8), or getPageTitle indexes past the array.
		return 8;
	}
	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		return productNames[position];
	}
	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		// Position 3 pairs the "Derived Motion Winds" title with BraleRixPacusFragment. Position
		// 7, the last, builds PacusAnimFragment. Any other index returns null.
		switch (i) {
			case 0:
				return new GeoColPacusFragment();
			case 1:
				return new AlvadorPacificUsFragment();
			case 2:
				return new SandwichPacusFragment();
			case 3:
				return new BraleRixPacusFragment();
			case 4:
				return new DayCloudPacificUsFragment();
			case 5:
				return new CloudTopPacusFragment();
			case 6:
				return new LongwavePacificFragment();
			case 7:
				return new PacusAnimFragment();
		}
		return null;
	}
}
