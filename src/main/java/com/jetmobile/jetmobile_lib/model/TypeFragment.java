/*
 * A002Main switches on these values to decide what a report's index means.
 */
package com.jetmobile.jetmobile_lib.model;

/**
 * Tells the host which fragment reported a callback.
 */
public enum TypeFragment {
	A003Level, A004GetHints, A006HishScore, A006Settings
}
