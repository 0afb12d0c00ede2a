/*
 * Opens the user's own GiftActivity after logging in through the AppServerTest server and checks
 * its two pager pages. The owned page must list received gifts with their counts. The not-owned
 * page must list the catalog gifts never received, and when nothing is owned, the owned page's
 * footer must offer to go live. The helpers wait for the logged-in uid, lay views out at 480x800
 * so rows exist, and catch started screens through SocialSupport. Each test uses its own mobile
 * number, so gifts given in one test do not show in another. Taps go through SocialSupport.tap, or
 * startedBy when a screen start is expected.
 */
package com.lanvivia.voicemodel.ui.activity;

import static com.lanvivia.voicemodel.ui.activity.SocialSupport.await;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.row;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.startedBy;
import static com.lanvivia.voicemodel.ui.activity.SocialSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.widget.dialog.TipsDialog;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The voice gift screen (GiftActivity, started directly: nothing in the app opens it) against the API
 * stand-in: the gifts the user owns, the ones not owned yet, the gift record and tips, "go live".
 */
public class GiftActivityTest extends AppServerTest {

    /** The user's own gift screen, as GiftActivity.start opens it with no uid. */
    private static GiftActivity openOwn(String mobile) throws Exception {
        // The uid is filled asynchronously after login, so the test waits until it is non-empty
        // before opening the screen.
        logInAsMember(mobile);
        await(() -> !App.getUid().isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start hook is undone so that GiftActivity.start is recorded on the host and can be
        // built from that intent.
        InstrumentationHookRule.restore();
        // A null uid opens the logged-in user's own gift screen.
        GiftActivity.start(host, null);
        return Robolectric.buildActivity(GiftActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView page(GiftActivity screen, int position) {
        // The pager is laid out first, or it has no child pages to return.
        ViewPager pager = SocialSupport.laidOut((ViewPager) screen.findViewById(R.id.vp_gift_wall));
        // Takes the pager's child at the index; this relies on the children being in page order.
        return (RecyclerView) pager.getChildAt(position);
    }

    private static int size(RecyclerView list) {
        // Counts the items in the adapter's data, not the rows laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGiftsOwnedWithTheirRecordAndTips() throws Exception {
        String mobile = "13803300001";
        // Gives two of gift "102" to this mobile's voice uid before the screen loads.
        server.voiceGive("20001", server.voiceUidOf(mobile), "102", 2); // two roses from 主播小月
        GiftActivity screen = openOwn(mobile);
        RecyclerView owned = page(screen, 0);
        // Both gifts are of one kind, so they make one row whose count reads x2.
        await(() -> size(owned) == 1);
        assertEquals("玫瑰", text(row(owned, 0), R.id.tv_gift));
        assertEquals("x2", text(row(owned, 0), R.id.tv_gift_cont));

        // the record is offered on one's own screen
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_right).getVisibility());
        // The record button is only checked by the screen it starts, GiftReportActivity.
        Intent record = startedBy(screen.findViewById(R.id.tv_right));
        assertEquals(GiftReportActivity.class.getName(), record.getComponent().getClassName());

        screen.findViewById(R.id.iv_right).performClick();
        TipsDialog tips = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // Confirming closes the tips dialog.
        tips.findViewById(R.id.tv_confirm).performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void theNotOwnedTabLoadsTheOtherGifts() throws Exception {
        String mobile = "13803300002";
        server.voiceGive("20001", server.voiceUidOf(mobile), "102", 1);
        GiftActivity screen = openOwn(mobile);
        await(() -> size(page(screen, 0)) == 1);
        // Tapping the tab title goes through the ButterKnife-bound click, which switches the pager
        // and loads the not-owned list.
        tap(screen.findViewById(R.id.tv_tab_title_un_owned));
        RecyclerView notOwned = page(screen, 1);
        await(() -> size(notOwned) == 2); // of the catalog's three gifts, a page of the two never received
        // The tap moved the pager to the second page, index 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_gift_wall)).getCurrentItem());
        assertEquals("棒棒糖", text(row(notOwned, 0), R.id.tv_gift));
        assertEquals("跑车", text(row(notOwned, 1), R.id.tv_gift));
        // A gift not owned shows an empty count instead of an xN.
        assertEquals("", text(row(notOwned, 1), R.id.tv_gift_cont));
        // The second tab's indicator shows once that tab is selected.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_indicator_2).getVisibility());
    }

    @Test
    public void withNoGiftTheOwnedPageOffersToGoLive() throws Exception {
        // A fresh mobile with no gifts given, so the owned list stays empty.
        GiftActivity screen = openOwn("13803300003");
        RecyclerView owned = page(screen, 0);
        // An empty owned list gets one footer view; the wait is for that footer rather than for
        // the data.
        await(() -> ((BaseQuickAdapter<?, ?>) owned.getAdapter()).getFooterLayoutCount() == 1);
        assertEquals(0, size(owned));
        // The list is laid out first so the footer's go-live button can be found and tapped.
        Intent live = startedBy(SocialSupport.laidOut(owned).findViewById(R.id.tv_go_live));
        assertEquals(BuildRoomActivity.class.getName(), live.getComponent().getClassName());
        // The go-live screen is started with type 1.
        assertEquals(1, live.getIntExtra("type", 0));
    }
}
