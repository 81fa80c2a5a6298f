// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served): ValueFormatter,
// turns an axis value or an entry's value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
