package com.lornelia.cloud.app.serviceinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;


/** The game detail screen, opened the way NewServiceInfoActivity.start opens it, against the API stand-in. */
public class NewServiceInfoActivityTest extends AppServerTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheGameFromTheServer() throws Exception {
        logInByCode("13800000101");
        NewServiceInfoActivity.start(RuntimeEnvironment.getApplication(), "g1001");
        InstrumentationHookRule.restore();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewServiceInfoActivity activity = Robolectric.buildActivity(NewServiceInfoActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.tv_game_name);
        await(() -> "Sky Racer".contentEquals(name.getText()));
        assertEquals("Sky Racer", name.getText().toString());
    }
}
