// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): OnItemSelectedListener, told
// the index a wheel settles on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
