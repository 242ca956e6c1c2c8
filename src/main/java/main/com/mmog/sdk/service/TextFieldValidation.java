package main.com.mmog.sdk.service;

import android.widget.EditText;

/**
 * Checks of the account dialog's fields. An invalid field shows the message as its error; a valid
 * one clears its error.
 */
public class TextFieldValidation {

	private static boolean mark(EditText field, boolean valid, String msg) {
		field.setError(valid ? null : msg);
		return valid;
	}

	public static boolean hasText(EditText field, String msg) {
		return mark(field, field.getText().toString().trim().length() > 0, msg);
	}

	/** A field that is not required may stay empty; otherwise it needs minLength characters. */
	public static boolean validPassword(EditText field, int minLength, String msg, boolean required) {
		int length = field.getText().length();
		return mark(field, (!required && length == 0) || length >= minLength, msg);
	}

	public static boolean reconfirm_password(EditText password, EditText confirm, String msg) {
		return mark(confirm, password.getText().toString().equals(confirm.getText().toString()), msg);
	}
}
