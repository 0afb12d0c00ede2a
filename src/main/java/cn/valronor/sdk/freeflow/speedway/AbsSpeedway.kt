/*
 * Declares native methods implemented in the Speedway library, which the companion initializer
 * loads before any call. The Int results of compileSettings and open match the Int handle
 * parameters taken by the other methods.
 */
package cn.valronor.sdk.freeflow.speedway

import cn.valronor.sdk.PackageCodeResolver

abstract class AbsSpeedway : PackageCodeResolver {
    external fun compileSettings(settings: String, seed: String): Int

    external fun getUserSettings(settingsHandle: Int): String?

    external fun open(ifName: String, wayFd: Int, settingsHandle: Int): Int

    external fun close(handle: Int)

    external fun socketV4(handle: Int): Int

    external fun socketV6(handle: Int): Int

    companion object {
        init {
            System.loadLibrary("Speedway")
        }
    }
}
