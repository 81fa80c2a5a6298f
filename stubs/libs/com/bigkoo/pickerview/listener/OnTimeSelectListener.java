package com.bigkoo.pickerview.listener;

/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served): receives the chosen date.
 */

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
