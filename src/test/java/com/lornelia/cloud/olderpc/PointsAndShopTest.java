/*
 * Drives the points and shop screens end to end through the pc field inherited from
 * CloudPcScreens. Each test seeds a user and a balance, logs in, opens a screen, clicks through
 * it, and then checks both the text shown and the seeded CloudPcApi objects. The tests read back
 * the same User object they seeded, so a change a screen makes through the API shows up in fields
 * such as points, testHours and yundou. Every check that follows a click is made through await,
 * awaitDialog or awaitToast rather than read at once.
 */
package com.lornelia.cloud.olderpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.AccountInfoActivity;
import com.lornelia.cloud.ChangeIntegralActivity;
import com.lornelia.cloud.ChangeTimeActivity;
import com.lornelia.cloud.ChangeVipPackageActivity;
import com.lornelia.cloud.CouponActivity;
import com.lornelia.cloud.FlowInfoActivity;
import com.lornelia.cloud.IntegralActivity;
import com.lornelia.cloud.MineActivity;
import com.lornelia.cloud.PointsRecordActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.RechargeActivity;
import com.lornelia.cloud.SystemActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import apiserver.CloudPcApi;

/** Points (sign-in, time, records) and the shop's pages: coupons, recharge, data packs, packages. */
public class PointsAndShopTest extends CloudPcScreens {

    @Test
    public void thePointsPageShowsThePointsAndSignsIn() throws Exception {
        // The balance is set on the returned User before logging in, so the screen's first load is
        // expected to show 150.
        CloudPcApi.User user = pc.addUser("ptuser1", "pw1", "13600000041", "");
        user.points = 150;
        loggedIn("ptuser1", "pw1");
        IntegralActivity points = open(IntegralActivity.class, new Intent());
        TextView left = points.findViewById(R.id.magic_box_screen_integralremainder);
        await(() -> "150".equals(left.getText().toString()));
        // The sign-in button leaves this screen for a web page; only the end of its URL is
        // compared, so the host part is free to differ.
        points.findViewById(R.id.magic_box_screen_id_sign_get_points).performClick();
        Intent sign = next(points, WebViewActivity.class);
        assertTrue(sign.getStringExtra(WebViewActivity.KEY_URL).endsWith("plugin.php?id=dzapp_sign"));
    }

    @Test
    public void pointsAreExchangedForTestPackageTime() throws Exception {
        CloudPcApi.User user = pc.addUser("ptuser2", "pw2", "13600000042", "");
        user.points = 300;
        loggedIn("ptuser2", "pw2");
        ChangeTimeActivity exchange = open(ChangeTimeActivity.class, new Intent());
        TextView left = exchange.findViewById(R.id.change_time_screen_integralremainder);
        await(() -> "300".equals(left.getText().toString()));
        // Exchanging one hour: the confirm dialog names 1 hour, the success dialog names 100
        // points, and the balance falls from 300 to 200, so one test hour costs 100 points here.
        exchange.findViewById(R.id.changetime_screen_id_change_one).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.changetime_screen_exchange_time, "1")).findViewById(R.id.dlg_btn_update).performClick();
        awaitDialog(R.id.dlg_message, string(R.string.changetime_screen_exchange_success, "100"));
        await(() -> "200".equals(left.getText().toString()));
        // testHours is read from the same User object seeded above, so this proves the exchange
        // reached the API side and not only the label.
        assertEquals(1, user.testHours);
    }

    @Test
    public void tooManyCustomHoursAreRefusedWithAMessage() throws Exception {
        CloudPcApi.User user = pc.addUser("ptuser9", "pw9", "13600000049", "");
        user.points = 300;
        loggedIn("ptuser9", "pw9");
        ChangeTimeActivity exchange = open(ChangeTimeActivity.class, new Intent());
        await(() -> "300".equals(((TextView) exchange.findViewById(R.id.change_time_screen_integralremainder)).getText().toString()));
        ((TextView) exchange.findViewById(R.id.change_time_num)).setText("10000000000"); // more than an int holds
        // 10000000000 is larger than Integer.MAX_VALUE (2147483647); the screen must refuse it
        // with the correct-hour toast instead of exchanging anything, so testHours stays 0.
        exchange.findViewById(R.id.changetime_screen_id_custom_exchange).performClick();
        awaitToast(string(R.string.changetime_screen_correct_hour));
        assertEquals(0, user.testHours);
    }

    @Test
    public void thePointsRecordsOfThisMonthAreListed() throws Exception {
        pc.addUser("ptuser3", "pw3", "13600000043", "");
        android.text.format.Time now = new android.text.format.Time("GMT+8"); // the month as the screen takes it
        now.setToNow();
        // android.text.format.Time counts months from 0, hence month + 1 for the records' month.
        // Two records fall in this month and one falls in the same month a year earlier.
        pc.addRecord("ptuser3", now.year, now.month + 1, "每日签到", 20);
        pc.addRecord("ptuser3", now.year, now.month + 1, "兑换1小时体验时长", -100);
        pc.addRecord("ptuser3", now.year - 1, now.month + 1, "去年的签到", 20);
        loggedIn("ptuser3", "pw3");
        PointsRecordActivity records = open(PointsRecordActivity.class, new Intent());
        ListView months = records.findViewById(R.id.ponits_record_screen_record_list);
        // Only one month group is expected: last year's record must be left out rather than shown
        // as a second group.
        await(() -> months.getAdapter() != null && months.getAdapter().getCount() == 1);
        View month = months.getAdapter().getView(0, null, months);
        // Earned and spent points are summed per month: +20 from the sign-in and -100 from the
        // exchange, while the month's list holds both records as two child views.
        assertEquals("+20", ((TextView) month.findViewById(R.id.points_record_month_earn)).getText().toString());
        assertEquals("-100", ((TextView) month.findViewById(R.id.points_record_month_bonus)).getText().toString());
        assertEquals(2, ((LinearLayout) month.findViewById(R.id.points_record_month_records)).getChildCount());
    }

    @Test
    public void theCouponsAndTheRechargePageOpenFromTheUsersPages() throws Exception {
        CloudPcApi.User user = pc.addUser("ptuser4", "pw4", "13600000044", "");
        user.yundou = 25;
        loggedIn("ptuser4", "pw4");
        // The same view id, system_screen_value_touch, leads to different screens: on
        // SystemActivity it opens the coupons, and on MineActivity it opens the recharge page.
        SystemActivity system = open(SystemActivity.class, new Intent());
        system.findViewById(R.id.system_screen_value_touch).performClick();
        CouponActivity coupons = open(CouponActivity.class, next(system, CouponActivity.class));
        assertEquals(string(R.string.coupon_screen_logo), ((TextView) coupons.findViewById(R.id.tv_title)).getText().toString());

        MineActivity mine = open(MineActivity.class, new Intent());
        mine.findViewById(R.id.system_screen_value_touch).performClick();
        RechargeActivity recharge = open(RechargeActivity.class, next(mine, RechargeActivity.class));
        TextView beans = recharge.findViewById(R.id.recharge_screen_id_yundou);
        // The cloud-bean count seeded as 25 must appear on the recharge page.
        await(() -> "25".equals(beans.getText().toString()));
        recharge.findViewById(R.id.recharge_screen_id_go_shopping).performClick();
        // Going shopping opens the web view on the shop URL; only the URL's prefix is compared.
        assertTrue(next(recharge, WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL).startsWith("http://www.cloudpc.example/alipay.php?mod=shop"));

        // the user's page's rows follow the activation code: the second is the account info
        ListView rows = mine.findViewById(R.id.system_screen_id_listview);
        assertEquals("账号信息", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_system_menu)).getText().toString());
        // Clicking position 1 must open AccountInfoActivity, which matches the label checked just
        // above.
        rows.performItemClick(null, 1, 1);
        next(mine, AccountInfoActivity.class);
    }

    @Test
    public void aDataPackIsBoughtWithCloudBeans() throws Exception {
        CloudPcApi.User user = pc.addUser("ptuser5", "pw5", "13600000045", "");
        user.yundou = 30;
        loggedIn("ptuser5", "pw5");
        ChangeIntegralActivity shop = open(ChangeIntegralActivity.class, new Intent());
        TextView beans = shop.findViewById(R.id.change_integral_screen_yundou);
        await(() -> "30".equals(beans.getText().toString()));
        ((LinearLayout) shop.findViewById(R.id.change_integral_screen_flow_packs)).getChildAt(0).performClick(); // mobile 70M, 12 beans
        FlowInfoActivity pack = open(FlowInfoActivity.class, next(shop, FlowInfoActivity.class));
        pack.findViewById(R.id.flowinfo_screen_id_exchange_immediately).performClick();
        // The confirm dialog is taken as the latest one shown rather than awaited by its message.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_update).performClick();
        awaitToast(string(R.string.integral_screen_change_flow_success));
        // 30 beans less the pack's 12 leaves 18.
        assertEquals(18, user.yundou);
    }

    @Test
    public void aVdiPackageIsChosenForTheSettings() throws Exception {
        pc.addUser("ptuser6", "pw6", "13600000046", "");
        pc.addVdi("ptuser6", "S4601", "vdi46", "vdipass", "自定义版");
        loggedIn("ptuser6", "pw6");
        // The screen opens with style voi and an empty server id; picking a package must replace
        // both.
        ChangeVipPackageActivity packages = open(ChangeVipPackageActivity.class,
                new Intent().putExtra("statestyle", "voi").putExtra("serverid", ""));
        LinearLayout rows = packages.findViewById(R.id.lnrlyt_vip_packages);
        // Only the one VDI added for this user is listed.
        assertEquals(1, rows.getChildCount());
        assertEquals("自定义版", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_intivate_package_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.lnrlyt_vippackage).performClick();
        assertTrue(packages.isFinishing());
        // After the tap the screen finishes, and the stored login style becomes vdi with the
        // chosen package's server id, S4601.
        assertEquals("vdi", AppPreferences.getPref("loginPcStateStyle", RuntimeEnvironment.getApplication()));
        assertEquals("S4601", AppPreferences.getPref("loginPcServerId", RuntimeEnvironment.getApplication()));
    }
}
