// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush + jcore, not served): a push callback's payload.
package cn.jpush.android.api;

public class JPushMessage {
}
