/*
 * Backs a fifteen-page pager. getCount fixes the positions at 0 to 14, getPageTitle reads the
 * title at that index, and getItem builds the fragment from the case with the same number. For
 * example, position 9 shows "Cloud Top" and a new CloudTopFragment. To insert a product, add its
 * title and its case at the same index, renumber the later cases and raise the count.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColConusFragment;
import app.alvador.AlvadorFragment;
import app.satellite.sandwich.SandwichFragment;
import app.bralerix.BraleRixFragment;
import app.satellite.daycloud.DayCloudFragment;
import app.satellite.nightmicro.NightMicroFragment;
import satellite.snow.SnowFragment;
import app.satellite.particle.CloudParticleFragment;
import satellite.shortwave.ShortwaveWindowFragment;
import app.satellite.cloudtop.CloudTopFragment;
import app.satellite.ozone.OzoneFragment;
import app.satellite.longwave.CleanLongwaveFragment;
import app.satellite.longwave2.LongwaveConusFragment;
import app.satellite.co2.Co2Fragment;
import app.animation.AnimConusFragment;

public class ExtendedProductPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The array literal runs over two lines, but the line break does not change the order.
	 * "Snow/Ice Near IR" is index 6 and matches case 6, SnowFragment.
	 */
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Derived Motion Winds","Day Cloud Phase RGB","Night Microphysics","Snow/Ice Near IR",
			"Cloud Partcle Near IR","Shortwave Window IR","Cloud Top","Ozone","Clean Longwave Window","Longwave Window","CO2 Longwave","Cloud Animation"};
	public ExtendedProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Equals productNames.length. Raising it without adding a title makes getPageTitle throw
		// ArrayIndexOutOfBoundsException.
		return 15;
	}

	// Tab title of a page
	@Override
	public CharSequence getPageTitle(int position) {
		return productNames[position];
	}

	// Fragment shown on a page
	@Override
	public Fragment getItem(int i) {
		// Position 3 here is BraleRixFragment, so Day Cloud Phase sits at 4, one slot later
		// than in the six-page regional adapters.
		switch (i) {
			case 0:
				return new GeoColConusFragment();
			case 1:
				return new AlvadorFragment();
			case 2:
				return new SandwichFragment();
			case 3:
				return new BraleRixFragment();
			case 4:
				return new DayCloudFragment();
			case 5:
				return new NightMicroFragment();
			case 6:
				return new SnowFragment();
			case 7:
				return new CloudParticleFragment();
			case 8:
				return new ShortwaveWindowFragment();
			case 9:
				return new CloudTopFragment();
			case 10:
				return new OzoneFragment();
			case 11:
				return new CleanLongwaveFragment();
			case 12:
				return new LongwaveConusFragment();
			case 13:
				return new Co2Fragment();
			case 14:
				return new AnimConusFragment();
		}
		// Only a position outside 0 to 14 falls through to null.
		return null;
	}
}
