package com.braretor.util;

public class Constant {

	public static final String A003 = "A003";
	public static final String A004 = "A004";
	public static final String A005 = "A005";
	public static final String A006 = "A006";
	public static final String A007 = "A007";
	public static final String A008 = "A008";
	public static final String A009 = "A009";
	public static final String A010 = "A010";
	public static final String A011 = "A011";
	public static final String A012 = "A012";
	
	public static final String SHARED_MENU_LANGUAGE = "menu_language";
	public static final String SHARED_MENU_SOUND = "menu_sound";
	public static final String SHARED_MENU_LEVEL_INDEX = "menu_level_index";
	public static final String SHARED_MENU_LEVEL_VALUE = "menu_level_value";

	public static final String SHARED_SCORE_KID = "score_kid";
	public static final String SHARED_SCORE_EASY = "score_easy";
	public static final String SHARED_SCORE_NORMAL = "score_normal";
	public static final String SHARED_SCORE_HARD = "score_hard";
	public static final String SHARED_SCORE_SUPER = "score_super";
	
	public static final String BASE_64_KEY = "YOUR_BASE64_LICENSE_KEY";

	public static final String NAME_SCREEN = "_true_color_";
	public static final String URL_GOOGLEPLAY = "com.braretor.game_true_color";
	
	public static final String SOUND_INCORRECT = "sound_incorrect.mp3";
	public static final String SOUND_CORRECT = "sound_correct.wav";
	
	public static final String PRODUCT_ID_DONATE = "true_color_donate";
	public static final String PRODUCT_ID_BUY_100 = "true_color_buy_100";
	public static final String PRODUCT_ID_BUY_250 = "true_color_buy_250";
	public static final String PRODUCT_ID_BUY_450 = "true_color_buy_450";
	public static final String PRODUCT_ID_BUY_650 = "true_color_buy_650";
	
	public static final int CONNECT_TIMEOUT = 30000; 			/* 30s */
	public static final boolean DEBUG = false;
	public static final int PLAY_CONTINUE = 20;
}
