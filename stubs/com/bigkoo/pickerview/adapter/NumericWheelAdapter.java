// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): NumericWheelAdapter, the
// whole numbers from min to max as wheel items.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : 0;
    }
}
