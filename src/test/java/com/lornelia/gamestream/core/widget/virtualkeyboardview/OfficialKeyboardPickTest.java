package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * The stream's keyboard list: the official tab shows the server's keyboards, and using one hands
 * its keys to the stream screen.
 */
public class OfficialKeyboardPickTest extends AppServerTest {
    /** Logs in by SMS code; the stream screen is handed the token as ConstantData.WSS_TOKEN. */
    public static void logIn(String mobile) throws Exception {
        ConstantData.WSS_TOKEN = logInByCode(mobile);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static ConfigListFragment officialList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfigListFragment && ((ConfigListFragment) f).getType2() == 6 && f.getView() != null) {
                return (ConfigListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void usingAnOfficialKeyboardHandsItsKeysToTheStream() throws Exception {
        logIn("13800000301");
        SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        InstrumentationHookRule.restore();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object[]> submitted = new ArrayList<>();
        VirtualKeyboardMainFragment main = new VirtualKeyboardMainFragment();
        main.setOperationListener(new VirtualKeyboardMainFragment.KeyboardOperationListener() {
            public void onDismissRequested() { }
            public void onCreateRequested() { }
            public void onSubmit(IVKeyboardListBean bean, KeysInfo info, int type, String text) {
                submitted.add(new Object[]{bean, info, type});
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();

        await(() -> officialList(activity) != null);
        ConfigListFragment official = officialList(activity);
        RecyclerView list = official.getView().findViewById(R.id.dl_virtual_keyboard_recycler);
        // the word keyboard, the upload entry, then the two official keyboards
        await(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        main.getView().findViewById(R.id.dl_dialog_virtual_main_use).performClick();
        await(() -> !submitted.isEmpty());

        KeyboardInfo picked = (KeyboardInfo) submitted.get(0)[0];
        KeysInfo keys = (KeysInfo) submitted.get(0)[1];
        assertEquals("赛车方向键", picked.getKey_name());
        assertEquals(7, submitted.get(0)[2]);
        assertTrue(keys.getKey_info().contains("\"keyName\":\"Space\""));
    }
}
