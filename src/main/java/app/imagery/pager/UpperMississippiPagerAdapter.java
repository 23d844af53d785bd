/*
 * Backs a six-page pager for the Upper Mississippi fragment classes. The pager's position drives
 * two parallel lookups: productNames for the tab title and the switch in getItem for the fragment.
 * To remove a product, delete its title, remove its case, renumber the later cases and lower
 * getCount.
 */
package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.satellite.GeoColUppermissivalFragment;
import app.alvador.AlvadorUpperMississippiValleyFragment;
import app.satellite.sandwich.SandwichUpperMississippiFragment;
import app.satellite.daycloud.DayCloudUppermissFragment;
import app.satellite.cloudtop.CloudTopUpperMississippiFragment;
import app.animation.UpperMississippiAnimFragment;

public class UpperMississippiPagerAdapter extends FragmentPagerAdapter {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public UpperMississippiPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int getCount() {
		// Must equal productNames.length (6), or getPageTitle throws.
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
		// Position 1 builds AlvadorUpperMississippiValleyFragment under "Alvador RGB". Positions
		// past 5 return null.
		switch (i) {
			case 0:
				return new GeoColUppermissivalFragment();
			case 1:
				return new AlvadorUpperMississippiValleyFragment();
			case 2:
				return new SandwichUpperMississippiFragment();
			case 3:
				return new DayCloudUppermissFragment();
			case 4:
				return new CloudTopUpperMississippiFragment();
			case 5:
				return new UpperMississippiAnimFragment();
		}
		return null;
	}
}
