// STAND-IN for the Baidu ad SDK's splash listener (no ad network here); see SplashAd.
package com.baidu.mobads;

/**
 * What a splash ad reports to its screen.
 */
public interface SplashAdListener {

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdClick();
}
