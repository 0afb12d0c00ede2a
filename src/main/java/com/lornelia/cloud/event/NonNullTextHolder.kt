/*
 * Event payload that wraps one text value, which is never null.
 */
package com.lornelia.cloud.event

class NonNullTextHolder(
    val value: String
)
