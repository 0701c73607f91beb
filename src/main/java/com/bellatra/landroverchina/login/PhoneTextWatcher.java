/*
 * Makes the registration page recheck its next button after each edit of the phone field; only
 * afterTextChanged acts.
 */
package com.bellatra.landroverchina.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the page's button while its field is not empty.
 */
class PhoneTextWatcher implements TextWatcher {

	private final ActivityLoginRegistration activity;

	PhoneTextWatcher(ActivityLoginRegistration activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs once per edit, after the text has changed.
		activity.updateNextButton();
	}
}
