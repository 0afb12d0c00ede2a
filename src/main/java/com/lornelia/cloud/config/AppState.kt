package com.lornelia.cloud.config

object AppState {

    /**
     * Nullable, so unset stays distinct from false.
     */
    var cachedFlag: Boolean? = null

    var tag: String = "b"
}
