package com.lornelia.cloud.app.serviceinfo.allcomments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** All comments of a game, opened with the extras the detail page's "more" link hands over. */
public class AllCommentsActivityTest extends AppServerTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private static String post(String path, RequestBody body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url("http://bc.cloudplay.example/" + path).post(body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void showsTheGamesCommentsAndStarBreakdown() throws Exception {
        String author = smsLogin("13800000161").get("token").getAsString();
        post("v1/product/comment", new FormBody.Builder().add("product_code", "g1001").add("content", "好玩")
                .add("star_level", "4").add("platform_id", "2").build(), author);
        logInByCode("13800000162");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class)
                .putExtra("product_code", "g1001").putExtra("initial_score", "4.0").putExtra("product_name", "Sky Racer");
        InstrumentationHookRule.restore();
        AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
        TextView raters = activity.findViewById(R.id.tv_human_number);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_comment)).getAdapter();
        for (int i = 0; i < 100 && (adapter.getData().isEmpty() || !"1人评分".contentEquals(raters.getText())); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<?> shown = adapter.getData();
        assertEquals("1人评分", raters.getText().toString());
        assertEquals(1, shown.size());
        assertEquals("好玩", ((CommentsListBean) shown.get(0)).getContent());
    }
}
