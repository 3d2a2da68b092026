// Stand-in for the outside calendar dialog: a date picker bounded by two deadlines (in seconds) that hands the picked date to its listener.
package com.infteh.calendarview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarDialog implements DatePickerDialog.OnDateSetListener {

	private final Context context;
	private final long beforeDeadline;
	private final long afterDeadline;
	private final OnDateSelectedListener callback;

	public CalendarDialog(Context context, long beforeDeadline, long afterDeadline, OnDateSelectedListener callback) {
		this.context = context;
		this.beforeDeadline = beforeDeadline;
		this.afterDeadline = afterDeadline;
		this.callback = callback;
	}

	// 显示日期选择框，初始为selected
	public void show(Date selected) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selected);
		DatePickerDialog dialog = new DatePickerDialog(context, this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setMinDate(beforeDeadline * 1000);
		dialog.getDatePicker().setMaxDate(afterDeadline * 1000);
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		callback.onDateSelected(new GregorianCalendar(year, month, day).getTime());
	}
}
