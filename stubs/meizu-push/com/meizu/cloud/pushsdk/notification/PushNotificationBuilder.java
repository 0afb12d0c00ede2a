// Stand-in for Meizu push (com.meizu.flyme.internet:push-internal, not served): how push notifications look.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
