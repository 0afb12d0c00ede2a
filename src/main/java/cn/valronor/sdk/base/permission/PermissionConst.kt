package cn.valronor.sdk.base.permission

/**
 * Extra result codes; PermissionRequestDispatcher also counts RESULT_OK_BUT_DENY_FLOAT_WINDOW as
 * granted.
 */
class PermissionConst {
    companion object {
        /** Permission has not been granted */
        const val RESULT_DENY = 2

        /** Permission granted but float-window permission denied */
        const val RESULT_OK_BUT_DENY_FLOAT_WINDOW = 3
    }
}
