package com.solvelio.HybridCore;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.NumberPicker;

import java.util.List;

class TwoTimePickerListener implements DialogInterface.OnClickListener {
    final HybridJsBridge hybObj;
    private final NumberPicker hourPicker;
    private final List hourValues;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private final NumberPicker secondMinutePicker;

    TwoTimePickerListener(HybridJsBridge hybridJsBridge, NumberPicker hourTemp, List minuteTemp, NumberPicker minuteObject,
                          NumberPicker secondHourObject, NumberPicker secondMinuteObject) {
        hybObj = hybridJsBridge;
        hourPicker = hourTemp;
        hourValues = minuteTemp;
        minutePicker = minuteObject;
        secondPicker = secondHourObject;
        secondMinutePicker = secondMinuteObject;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = hourPicker.getValue();
        int minutes = Integer.parseInt((String) hourValues.get(minutePicker.getValue()));

        int secondHour = secondPicker.getValue();
        int secondMinute = Integer.parseInt((String) hourValues.get(secondMinutePicker.getValue()));

        Message message = new Message();
        message.what = 6;
        message.obj = "javascript:nativeCore.inputTwoTimeCallback(" + hour + ", " + minutes + ", " + secondHour
                + ", " + secondMinute + ")";
        hybObj.hybWebView.handler.sendMessage(message);
    }
}
