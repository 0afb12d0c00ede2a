/*
 * Marker class with no state, so only its type carries meaning.
 */
package com.lornelia.cloud.event

class ServiceDetailModel
