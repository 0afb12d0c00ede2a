/*
 * Wraps a possibly null error code and message. The getters replace null with ERR_UNKNOWN (1000)
 * and "Unknown Error". The companion groups codes by range: 1000s are general, 2000s are free flow
 * and 4000s are QOS.
 */
package cn.valronor.sdk.base.error

data class ErrorInternal(
    private val _code: Int?,
    private val _message: String?
){
    /**
     * Equality and hashCode still use the raw fields, so ErrorInternal(null, m) differs from
     * ErrorInternal(1000, m) even though both report code 1000.
     */
    fun getCode() = _code ?: ERR_UNKNOWN

    fun getMessage() = _message ?: "Unknown Error"

    companion object {
        const val ERR_UNKNOWN = 1000
        const val ERR_INTERNET_DISCONNECTED = 1001
        const val ERR_EMPTY_DATA = 1002
        const val ERR_NULL_CONTEXT = 1003
        const val ERR_FAIL_GETTING_PARAM = 1004
        const val ERR_ILLEGAL_PARAM = 1005

        const val ERR_FREE_FLOW_ON_WIFI = 2001
        const val ERR_REEDIT_FREE_FLOW = 2002
        const val ERR_EDIT_FREE_FLOW_IN_WRONG_STATE = 2003
        const val ERR_FREE_FLOW_IS_USED_UP = 2004
        const val ERR_PERMISSION_NOT_GRANTED = 2005
        const val ERR_CHANGE_VPN_STATE = 2006
        const val ERR_FAIL_GETTING_FREE_FLOW_CONFIG = 2007
        const val ERR_BAD_FREE_FLOW_CONFIG = 2008
        const val ERR_FAIL_AUTHENTICATE = 2009
        const val ERR_ACCOUNT_NOT_SUPPORT_FREE_FLOW = 2010
        const val ERR_USER_NO_FLOW_ORDER = 2012
        const val ERR_FAIL_GETTING_ACCESS_DATA = 2013
        /**
         * Listed last, but its value 2011 falls between ERR_ACCOUNT_NOT_SUPPORT_FREE_FLOW and
         * ERR_USER_NO_FLOW_ORDER.
         */
        const val ERR_EDIT_FREE_FLOW_TIMEOUT = 2011

        const val ERR_REEDIT_QOS = 4001
        const val ERR_EDIT_QOS_IN_WRONG_STATE = 4002
        const val ERR_FAIL_GET_IP = 4003
        const val ERR_QOS_REJECT_BY_SERVER = 4004
        const val ERR_INVALID_QOS_RESULT = 4005
    }
}
