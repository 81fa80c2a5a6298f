package com.bigkoo.pickerview.configure;

/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served): the settings a builder
 * collects for its picker view, with the defaults a picker has when a setter is not called.
 */

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public boolean cancelable = true;
    public boolean isDialog;

    /** Options picker: label after each option, wrap-around, first selected index. */
    public String label1 = "";
    public boolean cyclic1;
    public int option1;

    /** Time picker: shown fields (year, month, day, hour, minute, second), start date, range. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
        textContentConfirm = context.getString(android.R.string.ok);
        textContentCancel = context.getString(android.R.string.cancel);
    }
}
