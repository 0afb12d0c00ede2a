/*
 * Error codes kept as int constants in a class with only a private constructor: codes from 1000
 * cover general failures such as no network, empty data, a null context or failing to get a
 * parameter, and codes from 2001 cover the free-flow service.
 */
package cn.valronor.sdk.api.error;

public final class SdkError {
    private SdkError() {}

    public static final int ERR_UNKNOWN = 1000;
    public static final int ERR_INTERNET_DISCONNECTED = 1001;
    public static final int ERR_EMPTY_DATA = 1002;
    public static final int ERR_NULL_CONTEXT = 1003;
    public static final int ERR_FAIL_GETTING_PARAM = 1004;

    // 免流服务错误码
    public static final int ERR_FREE_FLOW_ON_WIFI = 2001;                   /* 当前连接的是WIFI */
    public static final int ERR_REEDIT_FREE_FLOW = 2002;                    /* 再次设置相同的免流使用状态  */
    public static final int ERR_EDIT_FREE_FLOW_IN_WRONG_STATE = 2003;       /* 当前免流使用状态不能再设置  */
    public static final int ERR_FREE_FLOW_IS_USED_UP = 2004;                /* 流量包已用完或者已过期 */
    public static final int ERR_PERMISSION_NOT_GRANTED = 2005;              /* 操作权限不够 */
    public static final int ERR_CHANGE_VPN_STATE = 2006;                      /* 引流失败 */
    public static final int ERR_FAIL_GETTING_FREE_FLOW_CONFIG = 2007;       /* 获取免流配置失败 */
    public static final int ERR_BAD_FREE_FLOW_CONFIG = 2008;                /* 免流配置错误 */
    /**
     * Values skip from 2008 to 2012, so compare with these named constants rather than assume a
     * contiguous range.
     */
    public static final int ERR_USER_NO_FLOW_ORDER = 2012;                  /* 用户未订购流量包 */
    public static final int ERR_FAIL_GETTING_ACCESS_DATA = 2013;            /* 获取引流数据失败 */
}
