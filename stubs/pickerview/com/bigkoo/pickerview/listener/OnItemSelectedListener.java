// Stand-in for Android-PickerView 3.x (com.bigkoo:pickerview / com.contrarywind:Android-PickerView, not served): told which item a WheelView settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
