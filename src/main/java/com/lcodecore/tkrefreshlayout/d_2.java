package com.lcodecore.tkrefreshlayout;

/**
 * A single no-argument callback, handed to c_2 through a(d_2).
 */
public interface d_2 {
    void a();
}
