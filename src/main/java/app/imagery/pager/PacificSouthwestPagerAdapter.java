package app.imagery.pager;

import c.n.c.c0;
import c.n.c.h0;
import c.n.c.m;

import app.satellite.GeoColPacificSWFragment;
import app.alvador.AlvadorPacificSouthWestFragment;
import app.satellite.sandwich.SandwichPacificSwFragment;
import app.satellite.daycloud.DayCloudPacificSwFragment;
import app.satellite.cloudtop.CloudTopPacificSouthWestFragment;
import app.animation.PacificSouthWestAnimFragment;

/**
 * Six pages in the shared regional order. Position 5 shows PacificSouthWestAnimFragment under
 * "Cloud Animation".
 */
public class PacificSouthwestPagerAdapter extends h0 {

	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Day Cloud Phase RGB","Cloud Top","Cloud Animation"};
	public PacificSouthwestPagerAdapter(c0 fm) {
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
		// Indices outside 0–5 get null.
		return null;
	}
}
