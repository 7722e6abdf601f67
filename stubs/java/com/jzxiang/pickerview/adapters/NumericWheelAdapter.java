/*
 * Replacement for the wheel picker's NumericWheelAdapter (com.jzxiang.pickerview:TimePickerDialog, not served): the
 * numbers from min to max as a WheelView's items, each formatted with the given format and followed by the unit.
 */
package com.jzxiang.pickerview.adapters;

import android.content.Context;

public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String unit;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return unit != null ? text + unit : text;
    }
}
