/*
 * Supplies a seven-page pager built from the Alaska fragment classes. Each index of productNames
 * pairs with the switch case of the same number in getItem. The titles include no Derived Motion
 * Winds or Night Microphysics page, so Day Cloud Phase sits at position 3 and Longwave Window at
 * 5.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColAlaskaFragment;
import app.alvador.AlvadorAlaskaFragment;
import app.satellite.sandwich.SandwichAlaskaFragment;
import app.satellite.daycloud.DayCloudAlaskaFragment;
import app.satellite.cloudtop.CloudTopAlaskaFragment;
import app.satellite.longwave2.LongwaveAlaskaFragment;
import app.animation.AnimAlaskaFragment;

public class FullProductPagerAdapter extends FragmentPagerAdapter {

	public String[] productNames = {"True Color Daytime","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Longwave Window","Cloud Animation"};;
	public FullProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length, or getPageTitle indexes past the array and throws
		// ArrayIndexOutOfBoundsException.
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
		// For example, position 5 gives the title "Longwave Window" and a new
		// LongwaveAlaskaFragment. Any position outside 0 to 6 returns null.
		switch (i) {
			case 0:
				return new GeoColAlaskaFragment();
			case 1:
				return new AlvadorAlaskaFragment();
			case 2:
				return new SandwichAlaskaFragment();
			case 3:
				return new DayCloudAlaskaFragment();
			case 4:
				return new CloudTopAlaskaFragment();
			case 5:
				return new LongwaveAlaskaFragment();
			case 6:
				return new AnimAlaskaFragment();
		}
		return null;
	}
}
