/*
 * Holds the app's shared constant values: activity tags, shared preference keys, the billing key
 * and product ids, screenshot and sound file names, the continue cost, and the colour words for
 * each language. A007GameOver reads the preference keys, product ids, NAME_SCREEN, BASE_64_KEY and
 * PLAY_CONTINUE from here. The String and int fields are compile-time constants, so classes that
 * import them statically get the values inlined when compiled, while the arrays are shared
 * objects.
 */
package com.braretor.util;

public class Constant {

	/**
	 * Each tag string equals its own field name.
	 */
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
	
	/**
	 * Shared preference keys: A007GameOver reads the language index under SHARED_MENU_LANGUAGE
	 * (default 0) and the level index under SHARED_MENU_LEVEL_INDEX (default 2).
	 */
	public static final String SHARED_MENU_LANGUAGE = "menu_language";
	public static final String SHARED_MENU_SOUND = "menu_sound";
	public static final String SHARED_MENU_LEVEL_INDEX = "menu_level_index";
	public static final String SHARED_MENU_LEVEL_VALUE = "menu_level_value";

	/**
	 * One preference key per named tier; each value is "score_" followed by the lower-case field
	 * suffix.
	 */
	public static final String SHARED_SCORE_KID = "score_kid";
	public static final String SHARED_SCORE_EASY = "score_easy";
	public static final String SHARED_SCORE_NORMAL = "score_normal";
	public static final String SHARED_SCORE_HARD = "score_hard";
	public static final String SHARED_SCORE_SUPER = "score_super";
	
	/**
	 * A007GameOver passes this value to setBASE_64_KEY just before it calls createBilling.
	 */
	public static final String BASE_64_KEY = "YOUR_BASE64_LICENSE_KEY";

	/**
	 * Prefix for screenshot file names; A007GameOver appends the current milliseconds and ".png".
	 */
	public static final String NAME_SCREEN = "_true_color_";
	/**
	 * Holds the same string as the application's package name.
	 */
	public static final String URL_GOOGLEPLAY = "com.braretor.game_true_color";
	
	public static final String SOUND_INCORRECT = "sound_incorrect.mp3";
	public static final String SOUND_CORRECT = "sound_correct.wav";
	
	/**
	 * Product ids sent to billing: the four BUY ids credit 100, 250, 450 and 650 gold in that
	 * order, which is also the row order purchaseProduct maps from the buy dialog.
	 */
	public static final String PRODUCT_ID_DONATE = "true_color_donate";
	public static final String PRODUCT_ID_BUY_100 = "true_color_buy_100";
	public static final String PRODUCT_ID_BUY_250 = "true_color_buy_250";
	public static final String PRODUCT_ID_BUY_450 = "true_color_buy_450";
	public static final String PRODUCT_ID_BUY_650 = "true_color_buy_650";
	
	/**
	 * Milliseconds.
	 */
	public static final int CONNECT_TIMEOUT = 30000; 			/* 30s */
	public static final boolean DEBUG = false;
	/**
	 * Share points charged for each continue, also formatted into the continue button label; a
	 * player holding 19 points or fewer is sent to the buy dialog instead.
	 */
	public static final int PLAY_CONTINUE = 20;

	/** Colour names per language, in the order red, green, blue, yellow, orange, purple, pink, white. */
	public static final String[] LETTER_ENGLISH = {"Red", "Green", "Blue", "Yellow", "Orange", "Purple", "Pink", "White"};
	/**
	 * Every array holds eight entries in the same colour order, so one index selects the same
	 * colour in each language; a new language array needs all eight entries in that order.
	 */
	public static final String[] LETTER_SPANISH = {"Rojo", "Verde", "Azul", "Amarillo", "Naranja", "Morado", "Rosa", "Blanco"};
	public static final String[] LETTER_CHINESE = {"红色", "绿色", "蓝色", "黄色", "橙色", "紫色", "粉色", "白色"};
	public static final String[] LETTER_FRENCH = {"Rouge", "Vert", "Bleu", "Jaune", "Orange", "Violet", "Rose", "Blanc"};
	public static final String[] LETTER_JAPANESE = {"赤", "緑", "青", "黄色", "オレンジ", "紫", "ピンク", "白"};
	public static final String[] LETTER_VIETNAMESE = {"Đỏ", "Xanh lá", "Xanh dương", "Vàng", "Cam", "Tím", "Hồng", "Trắng"};
	public static final String[] LETTER_KOREAN = {"빨간색", "초록색", "파란색", "노란색", "주황색", "보라색", "분홍색", "흰색"};
	public static final String[] LETTER_PORTUGUESE = {"Vermelho", "Verde", "Azul", "Amarelo", "Laranja", "Roxo", "Rosa", "Branco"};
	public static final String[] LETTER_ARABIC = {"أحمر", "أخضر", "أزرق", "أصفر", "برتقالي", "بنفسجي", "وردي", "أبيض"};
	public static final String[] LETTER_HINDI = {"लाल", "हरा", "नीला", "पीला", "नारंगी", "बैंगनी", "गुलाबी", "सफ़ेद"};
	public static final String[] LETTER_RUSSIAN = {"Красный", "Зелёный", "Синий", "Жёлтый", "Оранжевый", "Фиолетовый", "Розовый", "Белый"};
	public static final String[] LETTER_GERMAN = {"Rot", "Grün", "Blau", "Gelb", "Orange", "Lila", "Rosa", "Weiß"};
	public static final String[] LETTER_MALAY_INDONESIAN = {"Merah", "Hijau", "Biru", "Kuning", "Jingga", "Ungu", "Merah muda", "Putih"};
	public static final String[] LETTER_TURKISH = {"Kırmızı", "Yeşil", "Mavi", "Sarı", "Turuncu", "Mor", "Pembe", "Beyaz"};
	public static final String[] LETTER_ITALIAN = {"Rosso", "Verde", "Blu", "Giallo", "Arancione", "Viola", "Rosa", "Bianco"};
	public static final String[] LETTER_BENGALI = {"লাল", "সবুজ", "নীল", "হলুদ", "কমলা", "বেগুনি", "গোলাপি", "সাদা"};
	public static final String[] LETTER_PUNJABI = {"ਲਾਲ", "ਹਰਾ", "ਨੀਲਾ", "ਪੀਲਾ", "ਸੰਤਰੀ", "ਜਾਮਨੀ", "ਗੁਲਾਬੀ", "ਚਿੱਟਾ"};
	public static final String[] LETTER_TELUGU = {"ఎరుపు", "ఆకుపచ్చ", "నీలం", "పసుపు", "నారింజ", "ఊదా", "గులాబీ", "తెలుపు"};
	public static final String[] LETTER_MARATHI = {"लाल", "हिरवा", "निळा", "पिवळा", "नारिंगी", "जांभळा", "गुलाबी", "पांढरा"};
	public static final String[] LETTER_TAMIL = {"சிவப்பு", "பச்சை", "நீலம்", "மஞ்சள்", "ஆரஞ்சு", "ஊதா", "இளஞ்சிவப்பு", "வெள்ளை"};
	public static final String[] LETTER_URDU = {"لال", "ہرا", "نیلا", "پیلا", "نارنجی", "جامنی", "گلابی", "سفید"};
	public static final String[] LETTER_THAI = {"สีแดง", "สีเขียว", "สีน้ำเงิน", "สีเหลือง", "สีส้ม", "สีม่วง", "สีชมพู", "สีขาว"};
	public static final String[] LETTER_POLISH = {"Czerwony", "Zielony", "Niebieski", "Żółty", "Pomarańczowy", "Fioletowy", "Różowy", "Biały"};
	public static final String[] LETTER_PERSIAN = {"قرمز", "سبز", "آبی", "زرد", "نارنجی", "بنفش", "صورتی", "سفید"};
}
