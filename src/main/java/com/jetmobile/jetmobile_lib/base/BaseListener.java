/*
 * Fragments report clicks, sound and vibration requests, and lifecycle or data events through
 * these calls, each tagged with the sender's TypeFragment.
 */
package com.jetmobile.jetmobile_lib.base;

import com.jetmobile.jetmobile_lib.model.TypeFragment;

/**
 * What a BaseFragment reports to the activity hosting it.
 */
public interface BaseListener {
	/**
	 * Each fragment sets its own meaning for index; data may carry anything extra.
	 */
	public void onBaseListenerItemClick(TypeFragment typeFragment, int index, Object data);

	public void onBaseListenerPlaySound(TypeFragment typeFragment, int rawId);

	public void onBaseListenerVibrate(TypeFragment typeFragment);

	public void onBaseListenerDestroy(TypeFragment typeFragment);

	public void onBaseListenerDataOk(TypeFragment typeFragment);

	public void onBaseListenerDataNull(TypeFragment typeFragment);
}
