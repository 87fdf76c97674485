/*
 * The two halves of an AsyncTask_Api call, told apart by apiCode, plus tokenExpride.
 */
package com.jetmobile.jetmobile_lib.asyntask;

/**
 * callApi runs off the UI thread; finishApi gets its result on the UI thread.
 */
public interface AsyncTask_ApiListener {
	public Object callApi(int apiCode, Object args);

	public void finishApi(int apiCode, Object result);

	public void tokenExpride();
}
