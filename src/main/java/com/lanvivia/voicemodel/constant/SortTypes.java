/*
 * Sort-mode codes numbered 1 to 5 in declaration order, the fifth sorting by id.
 */
package com.lanvivia.voicemodel.constant;

public interface SortTypes {
    int sortOne = 0x1;
    int sortTwo = 0x2;
    int sortThree = 0x3;
    int sortFour = 0x4;
    /**
     * 按id排序
     */
    int sortFive = 0x5;
}
