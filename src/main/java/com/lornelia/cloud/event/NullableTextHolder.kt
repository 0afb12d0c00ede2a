/*
 * Event payload that wraps one text value, which may be null.
 */
package com.lornelia.cloud.event

class NullableTextHolder(
    val value: String?
)
