/*
 * Constant strings for each remote service: access, me, push, codeless (cls), configuration, and
 * the event host paired with the SMS fields. Each group has a host, a scheme, an alternate (null
 * in every group), a path, and a prefix and suffix (empty in every group).
 */
package com.tendcloud.tenddata;

public final class Endpoints
{
    public static final String schemeSeparator = "://";

    /**
     * AvEnvironment.e() returns this host, and its f() builds a string from accessScheme, this
     * host and accessPath.
     */
    public static final String accessHost = "av1.analytics.example";
    public static final String accessScheme = "https";
    /**
     * AvEnvironment.g() returns this value, so callers of g() receive null.
     */
    public static final String accessAlternate = null;
    public static final String accessPath = "/u/a";
    public static final String accessPrefix = "";
    public static final String accessSuffix = "";

    public static final String meHost = "me.analytics.example";
    public static final String meScheme = "https";
    public static final String meAlternate = null;
    public static final String mePath = "";
    public static final String mePrefix = "";
    public static final String meSuffix = "";

    public static final String pushHost = "push.analytics.example";
    public static final String pushScheme = "https";
    public static final String pushAlternate = null;
    public static final String pushPath = "/push";
    public static final String pushPrefix = "";
    public static final String pushSuffix = "";

    public static final String clsHost = "cls.analytics.example";
    /**
     * The cls group uses the secure WebSocket scheme "wss", while every other group uses "https".
     */
    public static final String clsScheme = "wss";
    public static final String clsAlternate = null;
    public static final String codelessPath = "/codeless/app/sdk/";
    public static final String clsPrefix = "";
    public static final String clsSuffix = "";

    public static final String confHost = "conf.analytics.example";
    public static final String confScheme = "https";
    public static final String confAlternate = null;
    public static final String confPath = "/sdk/conf";
    public static final String confPrefix = "";
    public static final String confSuffix = "";

    /**
     * The event host and scheme are followed by alternate, path and affix fields named for SMS
     * rather than for events.
     */
    public static final String eventHost = "ev1.analytics.example";
    public static final String eventScheme = "https";
    public static final String smsAlternate = null;
    public static final String smsAuthPath = "/smsauth/v1/";
    public static final String smsPrefix = "";
    public static final String smsSuffix = "";
}
