package com.sydera.iphoneassess.network;

/**
 * The answer to an HttpManager request, given on the main thread.
 */
public interface HttpCallBackInterface {

	void onSuccess(String result);

	/** errorID is text that can be shown to the user. */
	void onFailure(String errorID);
}
