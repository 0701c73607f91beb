/*
 * Turns the day picked in a DatePickerDialog into epoch milliseconds and writes it, formatted by
 * DateUtils.formatDate, into the contact form's dateText.
 */
package com.bellatra.landroverchina.contact;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatra.landroverchina.util.DateUtils;

import java.util.Calendar;

/**
 * The chosen day goes into the contact form's date.
 */
class DatePickListener implements DatePickerDialog.OnDateSetListener {

	private final ContactLandroverActivity activity;

	DatePickListener(ContactLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The picker's month is 0-based like Calendar's, and the hour and minute stay those of
		// now, since only the date fields are set.
		calendar.set(year, month, dayOfMonth);
		activity.dateText.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
	}
}
