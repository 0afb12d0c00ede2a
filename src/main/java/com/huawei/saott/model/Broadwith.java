package com.huawei.saott.model;

/**
 * Bandwidth to test; the speed-test server list names its servers "512K", "1M" ... "4M".
 */
public enum Broadwith {
    B_512KB, B_1M, B_2M, B_3M, B_4M
}
