package com.lanvivia.voicemodel.ui.fragment.Voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.VoiceEntertainFragment;
import com.lornelia.cloud.AppServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The voice tab, shown in a host activity, loads its tabs and the first page's rooms from the API stand-in. */
public class VoiceNewTabFragment2Test extends AppServerTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(true, done.getAsBoolean());
    }

    @Test
    public void showsTabsAndRoomsFromTheServer() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VoiceNewTabFragment2 fragment = VoiceNewTabFragment2.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TabLayout tabs = fragment.getView().findViewById(R.id.voice_tab);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("娱乐", tabs.getTabAt(0).getText().toString());
        assertEquals("游戏", tabs.getTabAt(1).getText().toString());

        Fragment first = null;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof VoiceEntertainFragment) first = f;
        }
        assertNotNull(first);
        RecyclerView rooms = first.getView().findViewById(R.id.recycler_view);
        await(() -> rooms.getAdapter() != null && ((BaseAdapter<?>) rooms.getAdapter()).getData().size() == 2);
        List<?> data = ((BaseAdapter<?>) rooms.getAdapter()).getData();
        assertEquals("夜聊电台", ((EntertainModel.Room) data.get(0)).getRoom_name());
    }
}
