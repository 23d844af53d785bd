package app.imagery.pager;

import c.n.c.c0;
import c.n.c.h0;
import c.n.c.m;

import app.satellite.GeoColSouthernRockiesFragment;
import app.alvador.AlvadorSouthernRockiesFragment;
import app.satellite.sandwich.SandwichSouthernRockiesFragment;
import app.satellite.daycloud.DayCloudSouthernRockiesFragment;
import app.satellite.cloudtop.CloudTopSouthernRockiesFragment;
import app.animation.SouthernRockiesAnimFragment;

/**
 * Six pages. The title at index i labels the fragment from case i, e.g. 3 is "Day Cloud Phase RGB"
 * and DayCloudSouthernRockiesFragment.
 */
public class SouthernRockiesPagerAdapter extends h0 {
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};;
	public SouthernRockiesPagerAdapter(c0 fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int c() {
		// Must equal productNames.length (6), or d throws.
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
				return new GeoColSouthernRockiesFragment();
			case 1:
				return new AlvadorSouthernRockiesFragment();
			case 2:
				return new SandwichSouthernRockiesFragment();
			case 3:
				return new DayCloudSouthernRockiesFragment();
			case 4:
				return new CloudTopSouthernRockiesFragment();
			case 5:
				return new SouthernRockiesAnimFragment();
		}
		// Indices outside 0–5 get null.
		return null;
	}
}
