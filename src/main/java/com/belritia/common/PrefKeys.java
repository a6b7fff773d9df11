/*
 * Maps string resource ids from the generated R class to named fields for the app's title, dialog
 * labels and messages, read once when the class initializes.
 */
package com.belritia.common;

import com.belritia.analogion.R;

public abstract class PrefKeys {
	/**
	 * Each field is an int id, not text; turning one into words needs a Context, such as
	 * getString(appName).
	 */
	public final static int appName;
	public final static int appTitle;
	public final static int dialogMessage;
	public final static int positiveLabel;
	public final static int negativeLabel;
	public final static int thankYouMessage;
	public final static int wrongKeyMessage;
	public final static int cancelMessage;
	public final static int backPressMessage;
	public final static int keyTooLongMessage;
	public final static int emailFooter;
	public final static int keyPrefName;
	public final static int lockedMessage;
	public final static int decryptFailedMessage;

	static{
		appName = R.string.app_name;
		appTitle = R.string.app_title;
		dialogMessage = R.string.dialog_message;
		positiveLabel = R.string.positive_label;
		negativeLabel = R.string.negative_label;
		thankYouMessage = R.string.thank_you_message;
		wrongKeyMessage = R.string.wrong_key_message;
		cancelMessage = R.string.cancel_message;
		backPressMessage = R.string.back_press_message;
		keyTooLongMessage = R.string.key_too_long_message;
		emailFooter = R.string.email_footer;
		// keyPrefName takes its id from R.string.sound_key, so its text is whatever that resource
		// holds.
		keyPrefName = R.string.sound_key;
		lockedMessage = R.string.locked_message;
		decryptFailedMessage = R.string.decrypt_failed_message;
	}
}
