// Stand-in for the Google Mobile Ads SDK (no network): the banner sizes the game asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize FULL_BANNER = new AdSize();

	private AdSize() {
	}
}
