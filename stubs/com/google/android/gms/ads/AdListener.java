// Stand-in for the Google Mobile Ads SDK (no network): hears an interstitial close.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
