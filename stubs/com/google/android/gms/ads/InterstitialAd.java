// Stand-in for the Google Mobile Ads SDK (no network): loadAd makes it loaded at once; show
// shows a loaded ad once (counting the shows) and, as a user closing it at once, calls the listener's onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;
	private int mShowCount;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public int getShowCount() {
		return mShowCount;
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			mShowCount++;
			if (mAdListener != null) {
				mAdListener.onAdClosed();
			}
		}
	}
}
