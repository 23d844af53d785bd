package app.imagery.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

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
public class NightProductPagerAdapter extends FragmentPagerAdapter {

	
	public String[] productNames = {"True Color Daytime GeoColor","Alvador RGB","Sandwitch RGB","Derived Motion Winds","Day Cloud Phase RGB","Night Microphysics","Cloud Top"};

	public NightProductPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Number of pages
	@Override
	public int getCount() {
		// Must match productNames.length (7), or getPageTitle indexes past the array.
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
