/*
 * Holds one right-menu row's text and id; a row is an item unless setGroup(true) marks it as a
 * header.
 */
package com.jetmobile.jetmobile_lib.model;

/**
 * One row of the right menu: a group header or an item.
 */
public class SettingModel {
	private String mId;
	private String mContent;
	private boolean group;

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}
}
