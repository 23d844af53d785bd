package app.imagery.pager;

import c.n.c.c0;
import c.n.c.h0;
import c.n.c.m;

import app.satellite.GeoColFullDiskEastFragment;
import app.alvador.AlvadorFullDiskEastFragment;
import app.satellite.sandwich.SandwichFullDiskEastFragment;
import app.bralerix.BraleRixFdeFragment;
import app.satellite.daycloud.DayCloudFdeFragment;
import app.satellite.nightmicro.NightMicroFullDiskFragment;
import app.satellite.cloudtop.CloudTopFullDiskEastFragment;

/**
 * Seven pages built from the FullDiskEast/Fde fragment classes. The title list is identical to
 * BraleRixPagerAdapter's, which uses the west variants.
 */
public class NightProductPagerAdapter extends h0 {

	
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Derived Motion Winds","Day Cloud Phase RGB","Night Microphysics","Cloud Top"};

	public NightProductPagerAdapter(c0 fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int c() {
		// Must match productNames.length (7), or d indexes past the array.
		return 7;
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
				return new GeoColFullDiskEastFragment();
			case 1:
				return new AlvadorFullDiskEastFragment();
			case 2:
				return new SandwichFullDiskEastFragment();
			case 3:
				return new BraleRixFdeFragment();
			case 4:
				return new DayCloudFdeFragment();
			case 5:
				return new NightMicroFullDiskFragment();
			case 6:
				return new CloudTopFullDiskEastFragment();
		}
		// Indices outside 0–6 get null.
		return null;
	}
}
