// Stand-in for Meizu push (com.meizu.flyme.internet:push-internal, not served): a status a push callback reports.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
