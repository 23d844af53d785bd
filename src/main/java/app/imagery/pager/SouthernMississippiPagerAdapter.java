package app.imagery.pager;

import c.n.c.c0;
import c.n.c.h0;
import c.n.c.m;

import app.satellite.GeoColSouthmissivalFragment;
import app.alvador.AlvadorSouthernMississippiValleyFragment;
import app.satellite.sandwich.SandwichSouthernMississippiFragment;
import app.satellite.daycloud.DayCloudSouthmissivalFragment;
import app.satellite.cloudtop.CloudTopSouthMississippiFragment;
import app.animation.SouthMississippiAnimFragment;

/**
 * Six pages. The title at index i labels the fragment built in case i, so reordering one list
 * without the other mislabels pages.
 */
public class SouthernMississippiPagerAdapter extends h0 {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SouthernMississippiPagerAdapter(c0 fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int c() {
		// Must equal productNames.length (6), or d indexes past the array.
		return 6;
	}
	// Tab title of a page
	@Override
	public CharSequence d(int position) {
		return productNames[position];
	}

	// Fragment shown on a page
	@Override
	public m f(int i) {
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
		// Indices outside 0–5 get null.
		return null;
	}
}
