package com.lornelia.cloud.app.serviceinfo.durationrank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The play-time ranking, handed over as the detail page's adapter hands it ("rank_list" JSON). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ServiceDurationRankActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    @Test
    public void topThreeOnThePodiumTheRestInTheList() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            list.append(i > 1 ? "," : "").append("{\"realname\":\"P").append(i).append("\",\"avatar\":\"\",\"connect_length\":")
                    .append(10 - i).append('}');
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDurationRankActivity.class)
                .putExtra("rank_list", "{\"list\":[" + list + "]}");
        InstrumentationHookRule.restore();
        ServiceDurationRankActivity activity = Robolectric.buildActivity(ServiceDurationRankActivity.class, intent).setup().get();
        assertEquals("P1", ((TextView) activity.findViewById(R.id.tv_first_name)).getText().toString());
        assertEquals("8小时", ((TextView) activity.findViewById(R.id.tv_second_duration)).getText().toString());
        assertEquals("P3", ((TextView) activity.findViewById(R.id.tv_third_name)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.base_recycler);
        assertEquals("P4", ((DurationRankBean) ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getRealname());
        assertEquals(1, ((BaseRecyclerAdapter<?, ?>) rv.getAdapter()).getData().size());
    }
}
