// Stand-in for the AdMob SDK, which no registry here serves: there is no ad service.
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** An empty banner-sized view; with no ad service, every request fails. */
public class AdView extends View implements Ad {
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(
				(int) (adSize.width * density), (int) (adSize.height * density)));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** There is no ad service to ask, so the listener is told the request failed. */
	public void loadAd(AdRequest adRequest) {
		adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}
}
