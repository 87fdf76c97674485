/*
 * Wraps one background call. The code and argument given at construction pass unchanged to
 * callApi, and the same code goes to finishApi, so one listener can serve several calls.
 */
package com.jetmobile.jetmobile_lib.asyntask;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs listener.callApi(code, args) in the background and hands its result to
 * listener.finishApi(code, result) on the UI thread, unless the task was cancelled.
 */
public class AsyncTask_Api extends AsyncTask<Void, Void, Object> {
	private final AsyncTask_ApiListener listener;
	private final int code;
	private final Object args;

	public AsyncTask_Api(Context context, AsyncTask_ApiListener listener, int code, Object args) {
		this.listener = listener;
		this.code = code;
		this.args = args;
	}

	@Override
	protected Object doInBackground(Void... params) {
		// Runs on a worker thread, so callApi must not touch views.
		return listener.callApi(code, args);
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.finishApi(code, result);
	}
}
