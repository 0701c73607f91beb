/*
 * Applies the day picked in the date dialog to the booking: the activity's createTime keeps its
 * time of day, only year, month and day change, and the date label is formatted again.
 */
package com.bellatra.landroverchina.booking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatra.landroverchina.util.DateUtils;

import java.util.Calendar;

/**
 * The chosen day becomes the booking's date.
 */
class DateSetCallback implements DatePickerDialog.OnDateSetListener {

	private final BookingServeActivity activity;

	DateSetCallback(BookingServeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Starting from the old timestamp keeps the hour and minute. The month is zero-based as
		// the picker delivers it, so 5 means June.
		calendar.setTimeInMillis(activity.createTime);
		calendar.set(year, month, dayOfMonth);
		activity.createTime = calendar.getTimeInMillis();
		activity.dateView.setText(DateUtils.formatDate(activity.createTime));
	}
}
