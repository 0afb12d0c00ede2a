/*
 * Carries an error code and msg; msg never reaches Exception's own message.
 */
package com.lornelia.cloud.app.archivemanagement.error

class ArchiveException(
    var code: Int,
    var msg: String,
) : Exception()
