package com.bigkoo.pickerview.view;

/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served): offers a date as wheels for
 * the fields setType chose and reports it, kept within the range date.
 */

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        LinearLayout row = new LinearLayout(options.context);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        // Only the year wheel follows the range here, so months and days outside it are still
        // offered, and returnData clamps the choice afterwards. The library's wheels also narrow
        // the month and day at the start and end of the range.
        wheels[0].setMinValue(options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900);
        wheels[0].setMaxValue(options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100);
        // Months show as 1..12.
        wheels[1].setMinValue(1);
        wheels[1].setMaxValue(12);
        wheels[2].setMinValue(1);
        wheels[3].setMaxValue(23);
        wheels[4].setMaxValue(59);
        wheels[5].setMaxValue(59);
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        for (int i = 2; i < FIELDS.length; i++) {
            wheels[i].setValue(date.get(FIELDS[i]));
        }
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDays();
        wheels[0].setOnValueChangedListener(monthChanged);
        wheels[1].setOnValueChangedListener(monthChanged);
        addContent(row);
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        return calendar;
    }

    private void updateDays() {
        wheels[2].setMaxValue(firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View v) {
        Calendar chosen = firstOfMonth();
        for (int i = 2; i < FIELDS.length; i++) {
            chosen.set(FIELDS[i], wheels[i].getValue());
        }
        if (mPickerOptions.startDate != null && chosen.before(mPickerOptions.startDate)) {
            chosen.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        } else if (mPickerOptions.endDate != null && chosen.after(mPickerOptions.endDate)) {
            chosen.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
        mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), v);
    }
}
