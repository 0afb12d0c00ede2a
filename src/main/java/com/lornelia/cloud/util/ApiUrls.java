/*
 * Holds the base addresses of the app's back-end services as string constants, grouped by service
 * and by deployment tier: development, test, pre-release, release candidate and production. The
 * class has no methods and no mutable state. Callers pick one constant and join a request path
 * onto it. Every non-empty value ends in a slash, so a relative path can be appended without
 * adding another one.
 */
package com.lornelia.cloud.util;

/**
 * Every member is a static final String initialised with a literal, so each is a compile-time
 * constant that Java inlines into the classes that read it; changing a value requires those
 * callers to be recompiled as well.
 */
public class ApiUrls {

	/**
	 * The SWL hosts carry an explicit port, 9092, instead of the default HTTP port.
	 */
	public static final String SWL_TEST_URL = "http://swl.slb.test.cloudtech.example:9092/";
	public static final String ZK_SWL_URL = "http://zkswl.cloudgame.example:9092/";
	/**
	 * Holds the same value as ZK_SWL_URL, and so does ZK_SWL_MIRROR_URL, so choosing any of the
	 * three reaches the same host.
	 */
	public static final String ZK_SWL_BACKUP_URL = "http://zkswl.cloudgame.example:9092/";
	public static final String ZK_SWL_MIRROR_URL = "http://zkswl.cloudgame.example:9092/";

	public static final String WAP_TEST_URL = "http://waptest.cloudgame.example/";
	/**
	 * Repeats WAP_TEST_URL; WAP_TEST_2_URL further down holds the same value too.
	 */
	public static final String WAP_TEST_ALT_URL = "http://waptest.cloudgame.example/";
	/**
	 * The gateway group has a pre-release tier and a production value, which GW_URL and GW_ALT_URL
	 * share.
	 */
	public static final String GW_PRE_URL = "http://gw.pre.cloudgame.example/";
	public static final String GW_URL = "http://gw.cloudgame.example/";
	public static final String GW_ALT_URL = "http://gw.cloudgame.example/";

	public static final String WAP_URL = "";

	public static final String VSR_TEST_URL = "http://vsresstest.cloudgame.example/";
	public static final String VSR_PRE_URL = "http://vsresspre.cloudgame.example/";
	public static final String VSR_RC_URL = "";
	public static final String VSR_URL = "http://vsress.cloudgame.example/";

	/**
	 * Only this portal group uses HTTPS; every other group in the class uses plain HTTP.
	 */
	public static final String YUN_TEST_URL = "https://portaltest.cloudgame.example/";
	public static final String YUN_TEST_ALT_URL = "https://portaltest.cloudgame.example/";
	public static final String YUN_PRE_URL = "https://portalpre.cloudgame.example/";
	public static final String YUN_URL = "https://portal.cloudgame.example/";
	public static final String YUN_ALT_URL = "https://portal.cloudgame.example/";

	/**
	 * The BC tiers run from dev through test, pre and rc to production, and the BC_*_ALT_URL
	 * constants further down repeat these five values one for one.
	 */
	public static final String BC_DEV_URL = "http://bcdev.cloudgame.example/";
	public static final String BC_TEST_URL = "http://bctest.cloudgame.example/";
	public static final String BC_PRE_URL = "http://bcpre.cloudgame.example/";
	public static final String BC_RC_URL = "http://bcrc.cloudgame.example/";
	public static final String BC_URL = "http://bc.cloudgame.example/";

	public static final String API_TEST_URL = "http://apiesstest.cloudgame.example/";
	/**
	 * Repeats API_TEST_URL; the API and ZK tiers are interleaved in this block, so match constants
	 * by name rather than by position.
	 */
	public static final String API_TEST_ALT_URL = "http://apiesstest.cloudgame.example/";
	public static final String ZK_DEV_URL = "http://zkdev.cloudgame.example/";
	public static final String API_PRE_URL = "http://apiesspre.cloudgame.example/";
	public static final String ZK_TEST_URL = "http://zktest.cloudgame.example/";
	public static final String API_SRC_URL = "http://apiessrc.cloudgame.example/";

	public static final String ZK_PRE_URL = "http://zkpre.cloudgame.example/";
	public static final String API_URL = "http://apiess.cloudgame.example/";
	public static final String ZK_RC_URL = "http://zkrc.cloudgame.example/";
	public static final String ZK_WAP_URL = "http://zkwap.cloudgame.example/";

	public static final String BC_DEV_ALT_URL = "http://bcdev.cloudgame.example/";
	public static final String BC_TEST_ALT_URL = "http://bctest.cloudgame.example/";
	public static final String BC_PRE_ALT_URL = "http://bcpre.cloudgame.example/";
	public static final String BC_RC_ALT_URL = "http://bcrc.cloudgame.example/";
	public static final String BC_ALT_URL = "http://bc.cloudgame.example/";

	/**
	 * wap站
	 */
	//开发环境
	public static final String WAP_DEV_URL = "http://wapdev.cloudgame.example/";

	//测试环境
	public static final String WAP_TEST_2_URL = "http://waptest.cloudgame.example/";

	//预发布环境
	public static final String WAP_PRE_URL = "http://wap.pre.cloudgame.example/";

	//准生产环境
	public static final String WAP_RC_URL = "http://waprc.cloudgame.example/";

	//正式环境
	public static final String WAP_ESS_URL = "http://wapess.cloudgame.example/";

	/**
	 * OPEN_TEST_ALT_URL and OPEN_ALT_URL repeat the test and production values.
	 */
	public static final String OPEN_TEST_URL = "http://open.test.cloudgame.example/";
	public static final String OPEN_TEST_ALT_URL = "http://open.test.cloudgame.example/";
	public static final String OPEN_PRE_URL = "http://open.pre.cloudgame.example/";
	public static final String OPEN_URL = "http://open.cloudgame.example/";
	public static final String OPEN_ALT_URL = "http://open.cloudgame.example/";

	/**
	 * 统计接口
	 */
	public static final String STAT_TEST_URL = "http://stat.test.cloudgame.example:1024/";
	/**
	 * Only the statistics test tier uses port 1024; the pre-release and production statistics
	 * hosts use the default port.
	 */
	public static final String STAT_TEST_ALT_URL = "http://stat.test.cloudgame.example:1024/";
	public static final String STAT_PRE_URL = "http://stat.pre.cloudgame.example/";
	public static final String STAT_URL = "http://stat.cloudgame.example/";
	public static final String STAT_ALT_URL = "http://stat.cloudgame.example/";

	/**
	 * Same value as SWL_TEST_URL.
	 */
	public static final String SWL_TEST_ALT_URL = "http://swl.slb.test.cloudtech.example:9092/";

}
