// Stand-in for the AdMob SDK, which no registry here serves: there is no ad service.
package com.google.ads;

/** The size of an ad, in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
