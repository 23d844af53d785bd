package app.imagery.pager;

import c.n.c.c0;
import c.n.c.h0;
import c.n.c.m;

import com.evrolix.noaasatelliteweatherfree.fragment.anim.AnimPacificNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.cloudTop.CloudTopPacificNW;
import com.evrolix.noaasatelliteweatherfree.fragment.geoCol.GeoColPaciNorth;
import com.evrolix.noaasatelliteweatherfree.fragment.sandwich.SandwichPacificNW;

/**
 * Four pages. Title 0 reads "Latest Cloud Development", but its fragment is GeoColPaciNorth.
 */
public class PacificNorthPagerAdapter extends h0 {
	public String[] productNames = {"Latest Cloud Development","Sandwitch RGB","Cloud Top","Cloud Animation"};;
	public PacificNorthPagerAdapter(c0 fm) {
		super(fm);
	}
	// Number of pages
	@Override
	public int c() {
		// Must equal productNames.length (4), or d throws.
		return 4;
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
				return new GeoColPaciNorth();
			case 1:
				return new SandwichPacificNW();
			case 2:
				return new CloudTopPacificNW();
			case 3:
				return new AnimPacificNorth();
		}
		// Indices outside 0–3 get null.
		return null;
	}
}
