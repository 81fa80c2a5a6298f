package com.bigkoo.pickerview.view;

/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind, not served): offers one list of options
 * on a wheel (an item shows as its toString() and the label) and reports the chosen index.
 */

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
        addContent(wheel);
    }

    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            // Each item shows as its toString() with the label added. The library's wheel instead
            // uses getPickerViewText() for items that implement IPickerViewData.
            names[i] = optionsItems.get(i) + mPickerOptions.label1;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic1);
        wheel.setValue(Math.min(mPickerOptions.option1, wheel.getMaxValue()));
    }

    @Override
    protected void returnData(View v) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }
}
