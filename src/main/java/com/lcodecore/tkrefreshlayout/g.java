package com.lcodecore.tkrefreshlayout;

/**
 * Every method is left empty, so a subclass overrides only the callbacks it needs. Callbacks it
 * does not override do nothing when invoked.
 */
public abstract class g implements f{
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a(TwinklingRefreshLayout view, float value) {
    }

    @Override
    public void b(TwinklingRefreshLayout view, float value) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void c(TwinklingRefreshLayout refreshLayout, float value) {
    }

    @Override
    public void d(TwinklingRefreshLayout refreshLayout, float value) {
    }

    @Override
    public void a(TwinklingRefreshLayout refreshLayout) {

    }

    @Override
    public void b(TwinklingRefreshLayout refreshLayout) {
    }

}
