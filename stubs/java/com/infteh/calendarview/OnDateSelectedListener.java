// Stand-in for the outside calendar dialog's callback: given the picked date.
package com.infteh.calendarview;

import java.util.Date;

public interface OnDateSelectedListener {
	boolean onDateSelected(Date date);
}
