package com.bigkoo.pickerview.listener;

/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served): receives the chosen option
 * indices (one level is offered here, so options2 and options3 are 0).
 */

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
