package com.lornelia.cloud.app.serviceinfo.allcomments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lornelia.cloud.App;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** All comments of a game, opened with the extras the detail page's "more" link hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AllCommentsActivityTest {
    @Rule
    public final InstrumentationHookRule hookRule = new InstrumentationHookRule();

    private static ApiServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static String post(String path, RequestBody body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url("http://bc.cloudplay.example/" + path).post(body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    private static String logIn(String mobile) throws Exception {
        post("api/smsCtrl.php", new FormBody.Builder().add("mobile", mobile).add("type", "4").build(), null);
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + server.lastSmsCode(mobile) + "\",\"platform_id\":\"2\"}";
        return JsonParser.parseString(post("v1/login/sms", RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json), null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void showsTheGamesCommentsAndStarBreakdown() throws Exception {
        String author = logIn("13800000161");
        post("v1/product/comment", new FormBody.Builder().add("product_code", "g1001").add("content", "好玩")
                .add("star_level", "4").add("platform_id", "2").build(), author);
        DLUserManager.getInstance().refreshToken(logIn("13800000162"));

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
