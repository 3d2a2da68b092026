// Stand-in for the outside calendar dialog's callback: given the picked date.
package com.infteh.calendarview;

import java.util.Date;

public interface j {
	boolean a(Date date);
}
