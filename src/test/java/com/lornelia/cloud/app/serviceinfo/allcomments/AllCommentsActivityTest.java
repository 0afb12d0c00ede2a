package com.lornelia.cloud.app.serviceinfo.allcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.commentdetail.CommentDetailActivity;
import com.lornelia.cloud.app.serviceinfo.submitcomments.SubmitCommentsActivity;
import com.lornelia.cloud.bean.Children;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * All comments of a game, opened with the extras the detail page's "more" link hands over; from it a
 * comment is written, and one comment opens with its replies.
 */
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

    /**
     * Polls up to 200 times, about ten seconds of sleeping, and returns quietly on timeout, so
     * each caller asserts its own condition afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Idling before the check runs the main-thread work that the screens post when replies
            // arrive.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The list as the detail page's "more" link opens it. */
    private static AllCommentsActivity open(String productCode) {
        // These are the extras the detail page's "more" link hands over: product code, initial
        // score and product name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class)
                .putExtra("product_code", productCode).putExtra("initial_score", "4.0").putExtra("product_name", "Sky Racer");
        // Called on every opening, so each activity built in a test follows this call.
        InstrumentationHookRule.restore();
        return Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
    }

    /**
     * Reads the comment list's adapter data directly; the cast assumes rv_comment's adapter is a
     * BaseRecyclerAdapter.
     */
    private static List<?> shown(AllCommentsActivity activity) {
        return ((BaseRecyclerAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_comment)).getAdapter()).getData();
    }

    @Test
    public void aCommentWrittenFromTheListIsPosted() throws Exception {
        logInAsMember("13800040011");
        AllCommentsActivity list = open("g1002");
        list.findViewById(R.id.tv_comment).performClick();
        // The intent that tv_comment started is taken and consumed here, then built as the real
        // submit screen.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        SubmitCommentsActivity write = Robolectric.buildActivity(SubmitCommentsActivity.class, next).setup().get();
        write.findViewById(R.id.v_star_4).performClick();
        ((EditText) write.findViewById(R.id.et_comment)).setText("画面流畅");
        write.findViewById(R.id.tv_submit).performClick();
        // The submit screen finishes only after a successful post, so isFinishing marks the upload
        // as done.
        await(write::isFinishing);

        assertTrue(write.isFinishing());
        // The list is read with no token; the new comment is expected as the first entry of
        // data.list.
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder()
                .url("http://bc.cloudplay.example/v1/common/product/game/comment?product_code=g1002").build()).execute()) {
            JsonObject posted = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals("画面流畅", posted.get("content").getAsString());
            assertEquals(4, posted.get("star_level").getAsInt());
            assertEquals("13800040011", posted.get("username").getAsString());
        }

        // opened again, the list shows the writer's comment once, on top
        AllCommentsActivity again = open("g1002");
        await(() -> !shown(again).isEmpty()); // the list comes, then the writer's own (member/comment)
        // A size of 1 shows that the writer's own comment, which also arrives from member/comment,
        // is not listed twice.
        assertEquals(1, shown(again).size());
        assertEquals("画面流畅", ((CommentsListBean) shown(again).get(0)).getContent());
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheServersReason() throws Exception {
        logInAsMember("13800040014");
        AllCommentsActivity list = open("g1003");
        list.findViewById(R.id.tv_comment).performClick();
        SubmitCommentsActivity write = Robolectric.buildActivity(SubmitCommentsActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        write.findViewById(R.id.v_star_4).performClick();
        // The content is left empty, so the server refuses the post and its reason appears as the
        // latest toast.
        write.findViewById(R.id.tv_submit).performClick(); // nothing written
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // On a refusal the screen stays open.
        assertFalse(write.isFinishing());
    }

    /** The author's comment "还不错" (3 stars) on the game, posted as the comment page posts it. */
    public static void comment(String author, String productCode) throws Exception {
        // The author gets a token through an SMS login of its own, and the comment is posted with
        // three stars on platform 2.
        post("v1/product/comment", new FormBody.Builder().add("product_code", productCode).add("content", "还不错")
                .add("star_level", "3").add("platform_id", "2").build(), smsLogin(author).get("token").getAsString());
    }

    /** Another user's comment on the game; the member opens it from the game's list. */
    private static CommentDetailActivity openOthersComment(String author, String member, String productCode) throws Exception {
        comment(author, productCode);
        // The member logs in after the author's post, so the screens that open next act as the
        // member.
        logInAsMember(member);
        AllCommentsActivity list = open(productCode);
        RecyclerView rows = list.findViewById(R.id.rv_comment);
        // Both the data and a laid-out row are needed, because the click goes to the first child
        // view.
        await(() -> !shown(list).isEmpty() && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        assertEquals("还不错", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // the comment as the server has it now (comment/info; only it sets the reply time) before any tap
        TextView time = detail.findViewById(R.id.tv_reply_time);
        // TextView.length() is the length of its text, so this waits until comment/info has filled
        // the reply time.
        await(() -> time.length() > 0);
        return detail;
    }

    @Test
    public void aCommentOpensWithItsRepliesTakesOneAndItsWriterDeletesIt() throws Exception {
        CommentDetailActivity detail = openOthersComment("13800040012", "13800040013", "g1003");

        ((EditText) detail.findViewById(R.id.et_reply)).setText("同感");
        detail.findViewById(R.id.tv_reply).performClick();
        BaseRecyclerAdapter<?, ?> replies = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_comment)).getAdapter();
        // The reply is shown once the adapter holds exactly one child entry.
        await(() -> replies.getData().size() == 1);

        assertEquals(1, replies.getData().size());
        assertEquals("同感", ((Children) replies.getData().get(0)).getContent());
        // The reply counter is expected to go from 0 to 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_reply)).getText().toString());

        // its writer may delete it (comment/del); the comment is read again
        RecyclerView rows = detail.findViewById(R.id.rv_comment);
        // The delete button is shown only on the member's own reply, so the wait is for that
        // visibility on the single row.
        await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_comment_delete).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.tv_comment_delete).performClick();
        await(() -> replies.getData().isEmpty());
        assertTrue(replies.getData().isEmpty());
        // After the deletion the comment is read again, and the counter falls back to 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_comment_reply)).getText().toString());
    }

    @Test
    public void aLikeOnAnOpenedCommentIsCounted() throws Exception {
        CommentDetailActivity detail = openOthersComment("13801070030", "13801070031", "g1002");
        TextView likes = detail.findViewById(R.id.tv_comment_like);
        // A freshly posted comment starts with no likes.
        assertEquals("0", likes.getText().toString());
        likes.performClick();

        // comment/like, then the comment is read again
        await(() -> "1".contentEquals(likes.getText()));
        assertEquals("1", likes.getText().toString());
    }

    /** A comment written seconds ago reads as written within the minute: 1分钟前, not 0分钟前. */
    @Test
    public void aCommentJustWrittenShowsOneMinuteAgo() throws Exception {
        CommentDetailActivity detail = openOthersComment("13800040015", "13800040016", "g1003");
        // The comment was posted seconds earlier, so the label rounds up to one minute.
        assertEquals("1分钟前", ((TextView) detail.findViewById(R.id.tv_reply_time)).getText().toString());
    }

    @Test
    public void showsTheGamesCommentsAndStarBreakdown() throws Exception {
        // The author's token is used only for the direct post; the app stays logged in as the
        // member set next.
        String author = smsLogin("13800000161").get("token").getAsString();
        post("v1/product/comment", new FormBody.Builder().add("product_code", "g1001").add("content", "好玩")
                .add("star_level", "4").add("platform_id", "2").build(), author);
        logInAsMember("13800000162");

        AllCommentsActivity activity = open("g1001");
        TextView raters = activity.findViewById(R.id.tv_human_number);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_comment)).getAdapter();
        // Up to 100 rounds of about 50 ms each, ending once the list is filled and the rater count
        // reads 1人评分.
        for (int i = 0; i < 100 && (adapter.getData().isEmpty() || !"1人评分".contentEquals(raters.getText())); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<?> shown = adapter.getData();
        assertEquals("1人评分", raters.getText().toString());
        assertEquals(1, shown.size());
        assertEquals("好玩", ((CommentsListBean) shown.get(0)).getContent());
        // the star bars: all raters gave four stars
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.cp_four).findViewById(R.id.pb_comments)).getProgress());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.cp_five).findViewById(R.id.pb_comments)).getProgress());
        // each row shows its own number of stars: five down to one
        int[] rows = {R.id.cp_five, R.id.cp_four, R.id.cp_three, R.id.cp_two, R.id.cp_one};
        int[] stars = {R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5};
        for (int i = 0; i < rows.length; i++) {
            int shownStars = 0;
            for (int star : stars) {
                shownStars += activity.findViewById(rows[i]).findViewById(star).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(5 - i, shownStars);
        }
    }
}
