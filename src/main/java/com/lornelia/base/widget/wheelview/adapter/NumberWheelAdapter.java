package com.lornelia.base.widget.wheelview.adapter;

/**
 * Wheel adapter for a continuous range of integers
 *  
 */
public class NumberWheelAdapter implements WheelAdapter {
    
    /** The range bounds, both inclusive */
    private int mMinValue;
    private int mMaxValue;

    /**
     * 构造
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public NumberWheelAdapter(int minValue, int maxValue) {
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
    }
    
    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if(index >=0 && index < getItemsCount()) {
            return mMinValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        try {
            return (int)o - mMinValue;
        } catch (Exception e) {
            return -1;
        }

    }
}
