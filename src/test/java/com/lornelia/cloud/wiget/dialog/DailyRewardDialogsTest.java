/*
 * Builds the daily reward dialogs straight on a bare activity, each from a DailyCheckAwardBeanNew
 * holding non-member rewards, member rewards and a member flag, and checks their rows and what
 * their taps do. Closing is observed from two sides: a TabSwitches subscriber on the default
 * EventBus records tab switch types, and an RxEventBus subscription collects DialogDismissEvent.
 * Taps whose effects are posted are followed by a main-looper idle before the results are read.
 * Reward entries come from reward(); the server base class is not used by these tests.
 */
package com.lornelia.cloud.wiget.dialog;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.DailyCheckAwardBeanNew;
import com.lornelia.cloud.bean.Vip;
import com.lornelia.cloud.event.DialogDismissEvent;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.RxEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import events.TabSwitchEvent;

/**
 * The daily reward dialogs, shown directly (the check-in opens DailyCheckAwardDialog): a non-member's
 * rewards (at most two) and a member's, with their actions; each close tells the home (DialogDismissEvent).
 */
public class DailyRewardDialogsTest extends AppServerTest {

    /** Receives the tab switches the dialogs post on EventBus. */
    public static class TabSwitches {
        /**
         * Switch types in the order they arrive; each event appends one.
         */
        final List<Integer> types = new ArrayList<>();

        /**
         * EventBus finds this public method by its annotation when the object is registered.
         */
        @Subscribe
        public void on(TabSwitchEvent event) {
            types.add(event.getType());
        }
    }

    /**
     * One reward entry of the given type and text; the icon is set to an empty string rather than
     * left unset.
     */
    private static Vip reward(int type, String desc) {
        Vip vip = new Vip();
        vip.setReward_type(type);
        vip.setReward_desc(desc);
        vip.setIcon("");
        return vip;
    }

    /**
     * The cast assumes the id names a TextView within the row; a missing id fails with a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fully set up, so the dialogs have a window to show over.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Three rewards go in but only two rows exist: the type-6 entry fills the first row as a
     * coupon, the type-1 entry fills the second as game time with "30分钟" as its value, and the
     * type-5 entry gets no row.
     */
    @Test
    public void aNonMemberSeesTwoRewardsAndGoesToPlay() {
        TabSwitches switches = new TabSwitches();
        EventBus.getDefault().register(switches);
        List<DialogDismissEvent> closed = new ArrayList<>();
        RxEventBus.getInstance().subscribe(DialogDismissEvent.class, closed::add);
        DailyNonVipRewardDialog dialog = new DailyNonVipRewardDialog(host(), new DailyCheckAwardBeanNew(
                Arrays.asList(reward(6, "满10减5"), reward(1, "30分钟"), reward(5, "5云豆")), Collections.emptyList(), false), true);
        dialog.show();
        View one = dialog.findViewById(R.id.drv_one), two = dialog.findViewById(R.id.drv_two);
        assertEquals("优惠券", text(one, R.id.tv_name));
        assertEquals("立即使用", text(one, R.id.tv_btn));
        assertEquals("游戏时长", text(two, R.id.tv_name));
        assertEquals("30分钟", text(two, R.id.tv_value));
        assertEquals(View.VISIBLE, two.getVisibility());

        two.findViewById(R.id.tv_btn).performClick(); // 去玩游戏
        // Lets the posted tab switch and dismiss event reach their subscribers before the lists
        // are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Exactly one switch, of type 999, from the game-time row's button.
        assertEquals(Collections.singletonList(999), switches.types);
        assertEquals(1, closed.size());
        // The default EventBus is process-wide; leaving this subscriber registered would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(switches);
    }

    /**
     * With no rewards, show() is followed by an immediate close that still sends one dismiss
     * event.
     */
    @Test
    public void aNonMemberWithoutRewardsSeesNoDialog() {
        List<DialogDismissEvent> closed = new ArrayList<>();
        RxEventBus.getInstance().subscribe(DialogDismissEvent.class, closed::add);
        DailyNonVipRewardDialog dialog = new DailyNonVipRewardDialog(host(), new DailyCheckAwardBeanNew(
                Collections.emptyList(), Collections.emptyList(), false), true);
        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, closed.size());
    }

    @Test
    public void aNonMembersUpgradeOpensTheChargePage() throws Exception {
        DailyNonVipRewardDialog dialog = new DailyNonVipRewardDialog(host(), new DailyCheckAwardBeanNew(
                Collections.singletonList(reward(1, "30分钟")), Collections.emptyList(), false), false);
        dialog.show();
        // A single reward leaves the second row hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.drv_two).getVisibility());
        Intent charge = startedBy(dialog.findViewById(R.id.iv_upgrade_vip));
        assertEquals(WebViewActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(AppConstants.CHARGE_URL, charge.getStringExtra(WebViewActivity.KEY_URL));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMembersCouponOpensTheChargePage() throws Exception {
        DailyVipRewardDialog dialog = new DailyVipRewardDialog(host(), new DailyCheckAwardBeanNew(
                Collections.emptyList(), Collections.singletonList(reward(6, "会员券")), true), false);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The member dialog puts the member reward's text in the value field of the first row.
        assertEquals("会员券", text(dialog.findViewById(R.id.drv_one), R.id.tv_value));
        assertEquals(View.GONE, dialog.findViewById(R.id.drv_two).getVisibility());
        Intent charge = startedBy(dialog.findViewById(R.id.drv_one).findViewById(R.id.tv_btn));
        assertEquals(AppConstants.CHARGE_URL, charge.getStringExtra(WebViewActivity.KEY_URL));
        assertFalse(dialog.isShowing());
    }
}
