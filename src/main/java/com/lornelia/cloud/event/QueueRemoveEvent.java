/*
 * Empty class with no fields or methods, so only its type distinguishes it.
 */
package com.lornelia.cloud.event;

public class QueueRemoveEvent {
}
