package com.wdj.ad;

/** Stand-in for the Wandoujia ad SDK's callback: the answer to getAds, given on the main thread. */
public interface HttpCallBackInterface {

	void onSuccess(String result);

	void onFailure(String error);
}
