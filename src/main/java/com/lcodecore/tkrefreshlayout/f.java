package com.lcodecore.tkrefreshlayout;

/**
 * g gives every method here an empty body, so implementers can extend g instead of writing all
 * ten.
 */
public interface f {
    void a();

    void a(TwinklingRefreshLayout refreshLayout);

    void a(TwinklingRefreshLayout view, float value);

    void b();

    void b(TwinklingRefreshLayout refreshLayout);

    void b(TwinklingRefreshLayout view, float value);

    void c();

    void c(TwinklingRefreshLayout refreshLayout, float value);

    void d();

    void d(TwinklingRefreshLayout refreshLayout, float value);
}
