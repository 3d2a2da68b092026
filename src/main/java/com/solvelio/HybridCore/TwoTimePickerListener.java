/*
 * Dialog button listener that reads a start time and an end time from four number pickers and
 * passes them as four integers to the page's nativeCore.inputTwoTimeCallback through message 6.
 * Hour pickers supply their values directly. Minute pickers supply an index into minuteValues, and
 * the string at that index is parsed to get the minute.
 */
package com.solvelio.HybridCore;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.NumberPicker;

import java.util.List;

class TwoTimePickerListener implements DialogInterface.OnClickListener {
    final HybridJsBridge hybObj;
    private final NumberPicker startHourPicker;
    private final List<String> minuteValues;
    private final NumberPicker startMinutePicker;
    private final NumberPicker endHourPicker;
    private final NumberPicker endMinutePicker;

    TwoTimePickerListener(HybridJsBridge hybridJsBridge, NumberPicker startHourPick, List<String> minList, NumberPicker startMinPick,
                          NumberPicker endHourPick, NumberPicker endMinPick) {
        hybObj = hybridJsBridge;
        startHourPicker = startHourPick;
        minuteValues = minList;
        startMinutePicker = startMinPick;
        endHourPicker = endHourPick;
        endMinutePicker = endMinPick;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        int startHour = startHourPicker.getValue();
        // The picker value is an index, e.g. list ["00","15","30","45"] with value 2 yields 30;
        // every entry must be an integer string, and the picker range must stay within the list.
        int startMin = Integer.parseInt(minuteValues.get(startMinutePicker.getValue()));

        int endHour = endHourPicker.getValue();
        int endMin = Integer.parseInt(minuteValues.get(endMinutePicker.getValue()));

        Message message = new Message();
        message.what = 6;
        // Only plain integers are joined in, so no escaping is needed, e.g. 9:30 to 17:00 gives
        // inputTwoTimeCallback(9, 30, 17, 0).
        message.obj = "javascript:nativeCore.inputTwoTimeCallback(" + startHour + ", " + startMin + ", " + endHour
                + ", " + endMin + ")";
        hybObj.hybWebView.handler.sendMessage(message);
    }
}
