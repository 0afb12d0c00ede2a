/*
 * Subclass of af whose overrides return the fixed tag "MP" and the access values from Endpoints;
 * f() joins the scheme, host and path into one string.
 */
package com.tendcloud.tenddata;

final class AvEnvironment extends af
{
    AvEnvironment(final String s, final int n)
    {
        super(s, n);
    }

    @Override
    public String h()
    {
        return "MP";
    }

    @Override
    public String g()
    {
        return Endpoints.accessAlternate;
    }

    @Override
    public String e()
    {
        return Endpoints.accessHost;
    }

    @Override
    public String f()
    {
        return Endpoints.accessScheme + this.e() + Endpoints.accessPath;
    }
}
