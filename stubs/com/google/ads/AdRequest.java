// Stand-in for the AdMob SDK, which no registry here serves: there is no ad service.
package com.google.ads;

import android.location.Location;

/** What an ad is asked for with. */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		NETWORK_ERROR
	}

	private Location location;

	public void setLocation(Location location) {
		this.location = location;
	}
}
