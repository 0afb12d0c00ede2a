/*
 * Robolectric tests for the cloud services reached from settings: the line test, cloud saves,
 * custom keyboards, timed shutdown and the expansion mall. Each test sets up its data through the
 * server helpers or direct HTTP calls, then opens the screen by tapping its row on a fresh
 * settings screen (the mall is built directly) and checks the UI and what the server holds. await
 * polls the main looper until a condition holds, get reads the server's JSON with a bearer token,
 * and pause lets the one-second click guards pass on both the looper clock and the wall clock.
 * Clicks here are plain performClick calls, so tests call pause before a click that a guard would
 * drop.
 */
package com.lornelia.cloud.app.timedshutdown;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.archivemanagement.ArchiveManagementActivity;
import com.lornelia.cloud.app.expandmall.ExpandDetailActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.expandmall.fragment.MyExpandFragment;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import androidx.fragment.app.Fragment;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.testserver.TestServerActivity;
import com.lornelia.cloud.app.vkeyboard.VKeyboardEditActivity;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.app.vkeyboard.keyboard.KeyboardBgDialog;
import com.lornelia.cloud.app.vkeyboard.keyboard.VKeyboardActivity;
import com.lornelia.cloud.app.serviceinfo.GameAccountAssistantTest;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.lornelia.cloud.wiget.NoScrollViewPager;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The cloud services the settings page opens, each opened by its settings row (the mall as the mine tab opens it). */
public class SettingsServicesTest extends AppServerTest {
    /**
     * One client shared by every test; calls use execute(), so they run synchronously on the test
     * thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Retrofit hands Call callbacks (the keyboard list's) to the main thread only on Dalvik, as on a device. */
    @BeforeClass
    public static void runAsOnADevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Polls at most 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds. If
     * the condition never holds it returns quietly, and the assertion that follows reports the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Opens settings, taps the row and opens the screen the row starts. */
    private static <T extends Activity> T openFromSettings(int row, Class<T> screen) {
        InstrumentationHookRule.restore();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // A plain performClick with no spacing, so callers pause first to get past the settings
        // guard.
        settings.findViewById(row).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        // The row must start exactly this screen; the component name of the recorded intent is
        // compared.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Builds a GET on the server's base URL plus the path, with the token as a bearer header. It
     * parses the body as a JSON object and closes the response through try-with-resources.
     */
    private static JsonObject get(String path, String token) throws Exception {
        Request request = new Request.Builder().url("http://bc.cloudplay.example/" + path)
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response r = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * A row that is not laid out has no view and counts as not ticked, so await keeps polling
     * until it appears.
     */
    private static boolean ticked(RecyclerView rows, int row) {
        View item = rows.getLayoutManager().findViewByPosition(row);
        return item != null && item.findViewById(R.id.img_select).getVisibility() == View.VISIBLE;
    }

    /** Lets the settings' and lists' double-tap guard (one second) pass. */
    private static void pause() throws InterruptedException {
        // idleFor moves the paused looper's clock forward 1100 ms, running anything due by then,
        // and the sleep passes the same time on the wall clock, so a guard reading either clock
        // lets the next click through.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(1100);
    }

    @Test
    public void lineTestPageTakesAHandPickedLineAndMeasuresTheLines() throws Exception {
        // a member who picks the line by hand (the settings row opens the page only then)
        JsonObject login = smsLogin("13800040022");
        // Speed mode 1 is set on the server for this member before the password login that
        // follows.
        HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/api/index.php/user/set_speed_mode")
                .post(new FormBody.Builder().add("uname", "13800040022").add("speed_mode", "1").build()).build()).execute().close();
        // Logs in with the password, using the result of the SMS login above.
        logInWithPassword("13800040022", login);
        pause();
        TestServerActivity page = openFromSettings(R.id.settingAct_district_service, TestServerActivity.class);
        NoScrollViewPager pager = page.findViewById(R.id.tesetServer_viewpager);
        // every game's lines, one page each
        await(() -> pager.getAdapter().getCount() == 4);
        assertEquals(4, pager.getAdapter().getCount());
        // The list fragment's view exists only after the pager creates it, so the await checks for
        // the view before counting its two rows.
        await(() -> page.findViewById(R.id.testserver_frag_recyclerview) != null
                && ((RecyclerView) page.findViewById(R.id.testserver_frag_recyclerview)).getChildCount() == 2);
        RecyclerView lines = page.findViewById(R.id.testserver_frag_recyclerview);
        assertEquals(2, lines.getChildCount());

        pause();
        // The second line row is tapped; it opens a confirmation dialog rather than switching at
        // once.
        lines.getChildAt(1).performClick();
        HintDialog confirm = (HintDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_hint_rightBtn).performClick();
        // Confirming sets the member's line to 2, the second row.
        await(() -> server.lineOf("13800040022") == 2);
        assertEquals(2, server.lineOf("13800040022"));

        // the line test measures every line and reports them: the stand-in takes the best (the first of equals)
        TextView test = page.findViewById(R.id.testServer_testbtn);
        test.performClick();
        // Up to four awaits, about 40 seconds in all, since measuring every line can take longer
        // than one await allows.
        for (int i = 0; i < 4 && server.lineOf("13800040022") != 1; i++) {
            await(() -> server.lineOf("13800040022") == 1);
        }
        assertEquals(1, server.lineOf("13800040022"));
        // When the test ends, the button's text returns to its start label.
        assertEquals(page.getString(R.string.test_server_start), test.getText().toString());
    }

    @Test
    public void cloudSavesAreListedAndACheckedOneIsDeleted() throws Exception {
        String token = logInAsMember("13800040023");
        // settings are reached from the mine tab, which keeps the member's info
        CacheStore.instance.saveMineModule(new Gson().fromJson(get("v1/personal/user_detail?platform_id=2", token).get("data"), MineInfoBean.class));
        // Two saves for this member; the list should show both, in this order.
        server.savedGame("13800040023", "Sky Racer", 3, 2048);
        server.savedGame("13800040023", "Deep Space", 5, 4096);
        pause();
        ArchiveManagementActivity saves = openFromSettings(R.id.settingAct_game_save, ArchiveManagementActivity.class);
        RecyclerView list = saves.findViewById(R.id.archive_management_recyclerview_list);
        await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertEquals("Sky Racer", ((TextView) list.getChildAt(0).findViewById(R.id.item_game_save_list_tv_name)).getText().toString());

        // The title bar reads "cloud saves".
        assertEquals("云存档", saves.initNavigationBar().getTitle());
        // edit (the title bar's right text), check the first save, delete and confirm
        TextView edit = saves.initNavigationBar().getmTvRight();
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("编辑", edit.getText().toString());
        // Edit reveals the action bar with the delete button.
        edit.performClick();
        assertEquals(View.VISIBLE, saves.findViewById(R.id.archive_management_ll_action_btn).getVisibility());
        assertEquals("删除", ((TextView) saves.findViewById(R.id.archive_management_tv_action_del)).getText().toString());
        // In edit mode a row tap checks the row; it does not open it.
        list.getChildAt(0).performClick();
        saves.findViewById(R.id.archive_management_tv_action_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_agree confirms the delete in the dialog.
        confirm.findViewById(R.id.btn_agree).performClick();
        // Waits for both the server and the adapter, so neither assertion runs before the other
        // side catches up.
        await(() -> server.savedGames("13800040023").size() == 1 && list.getAdapter().getItemCount() == 1);

        // Only the unchecked save, Deep Space, remains on the server.
        assertEquals(java.util.List.of("Deep Space"), server.savedGames("13800040023"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void myKeyboardsAreListedAndOneOpensInTheEditor() throws Exception {
        String token = logInAsMember("13800040024");
        // Creates a keyboard on the server with an empty key list, so the list has one row to
        // show.
        Request create = new Request.Builder().url("http://bc.cloudplay.example/v1/keyboard/create")
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add("key_name", "my pad").add("cate_id", "1").add("keyboard_type", "0")
                        .add("width", "1920").add("height", "1080").add("key_info", "[]").build()).build();
        HTTP.newCall(create).execute().close();
        pause();
        VKeyboardActivity keyboards = openFromSettings(R.id.settingAct_diy_vkeyboard, VKeyboardActivity.class);
        RecyclerView rows = keyboards.findViewById(R.id.vkeyboardAct_id_recycler);
        // The first row is a TextView holding the name; the await also waits for that kind of
        // child, not just any child.
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0) instanceof TextView);
        assertEquals("my pad", ((TextView) rows.getChildAt(0)).getText().toString());

        // a tap asks whether to edit it; yes loads its keys and opens the editor
        rows.getChildAt(0).performClick();
        HintDialog ask = (HintDialog) ShadowDialog.getLatestDialog();
        // The dialog names the keyboard it asks to edit.
        assertEquals("确定编辑键盘：my pad", ((TextView) ask.findViewById(R.id.dialog_hint_content)).getText().toString());
        ask.findViewById(R.id.dialog_hint_rightBtn).performClick();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] editor = new Intent[1];
        // peekNextStartedActivity leaves the intent in the queue, so polling it in a loop loses
        // nothing.
        await(() -> (editor[0] = Shadows.shadowOf(keyboards).peekNextStartedActivity()) != null);
        assertEquals(VKeyboardEditActivity.class.getName(), editor[0].getComponent().getClassName());
        // The editor receives the loaded keys as the serializable extra keysInfoKey.
        assertEquals("my pad", ((KeysInfo) editor[0].getSerializableExtra("keysInfoKey")).getKey_name());
    }

    @Test
    public void myKeyboardsTakeABackgroundFromTheServersList() throws Exception {
        logInAsMember("13801070020");
        pause();
        VKeyboardActivity keyboards = openFromSettings(R.id.settingAct_diy_vkeyboard, VKeyboardActivity.class);
        // A second pause, since the background row is tapped right after the screen opens.
        pause();
        keyboards.findViewById(R.id.vkeyboardAct_id_keyboard_bg).performClick();

        // the default black one, then the server's (get_keyboard_diy_bg); a picked one is kept for the editor
        await(() -> ShadowDialog.getLatestDialog() instanceof KeyboardBgDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_select_id_recyclerview);
        // Three rows: the default one plus the server's list.
        assertEquals(3, list.getAdapter().getItemCount());
        // Picks the row labelled "木纹" with the row-tap helper from GameAccountAssistantTest.
        GameAccountAssistantTest.tapRow(list, "木纹");
        assertEquals("木纹", ((SimpleItemView) keyboards.findViewById(R.id.vkeyboardAct_id_keyboard_bg)).getTipText().getText().toString());
        // The picked background is kept in AppCache with its image URL, for the editor to use.
        assertEquals("http://static.example/keyboard/wood.png", AppCache.getVkeyboardBg().getImg_url());
    }

    @Test
    public void timedShutdownSavesATappedRowAndACustomTime() throws Exception {
        String token = logInAsMember("13800040021");
        pause();
        // The screen reads the server's current setting when it opens.
        TimedShutDownAcitivty screen = openFromSettings(R.id.settingAct_regular_shutdown, TimedShutDownAcitivty.class);
        RecyclerView rows = screen.findViewById(R.id.view_recycler);
        // the server's setting so far (row 0) is ticked
        await(() -> ticked(rows, 0));
        // Six rows in the list of choices.
        assertEquals(6, rows.getAdapter().getItemCount());

        rows.getLayoutManager().findViewByPosition(1).performClick();
        await(() -> ticked(rows, 1));
        // The server stored row 1 as off_type 1 with a 30-minute timeout.
        JsonObject saved = get("v1/provider/server_timeout", token).getAsJsonObject("data");
        assertEquals(1, saved.get("off_type").getAsInt());
        assertEquals("30", saved.get("timeout").getAsString());

        // row 4 takes a number of hours, sent as minutes
        rows.getLayoutManager().findViewByPosition(4).performClick();
        ((EditText) screen.findViewById(R.id.et_txt)).setText("2");
        screen.findViewById(R.id.tv_ok).performClick();
        // The row becomes ticked only after the server accepts the new time.
        await(() -> ticked(rows, 4));
        saved = get("v1/provider/server_timeout", token).getAsJsonObject("data");
        assertEquals(4, saved.get("off_type").getAsInt());
        assertEquals("120", saved.get("timeout").getAsString());
        // Row 4's description shows the chosen hours in brackets.
        assertEquals("(2小时)", ((TextView) rows.getLayoutManager().findViewByPosition(4).findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void timedShutdownsCustomTimeTakesOnlyANumberOfHours() throws Exception {
        String token = logInAsMember("13800040022");
        pause();
        TimedShutDownAcitivty screen = openFromSettings(R.id.settingAct_regular_shutdown, TimedShutDownAcitivty.class);
        RecyclerView rows = screen.findViewById(R.id.view_recycler);
        await(() -> ticked(rows, 0));
        rows.getLayoutManager().findViewByPosition(4).performClick();
        // typed on the keyboard the field asks for, then sent with its done key
        InputConnection keyboard = screen.findViewById(R.id.et_txt).onCreateInputConnection(new EditorInfo());
        keyboard.commitText("two", 1);
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        // The letters are not kept in the field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_txt)).getText().toString());
        // No save was sent: the server still has off_type 0.
        assertEquals(0, get("v1/provider/server_timeout", token).getAsJsonObject("data").get("off_type").getAsInt());
        // Fractional hours are accepted: 1.5 hours is sent as 1.5 × 60 = 90 minutes.
        keyboard.commitText("1.5", 1);
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> ticked(rows, 4));
        assertEquals("90", get("v1/provider/server_timeout", token).getAsJsonObject("data").get("timeout").getAsString());
    }

    @Test
    public void expansionMallListsTheGoodsAndATappedOneShowsItsDetail() throws Exception {
        logInAsMember("13800049001");
        pause();
        InstrumentationHookRule.restore();
        // Built directly, as the mine tab opens it, after restoring the hook.
        ExpandMallActivity mall = Robolectric.buildActivity(ExpandMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandMallActivity.class)).setup().get();
        // Waits until the list exists and holds three children: two goods and a footer.
        await(() -> mall.findViewById(R.id.rv_expand) != null
                && ((RecyclerView) mall.findViewById(R.id.rv_expand)).getChildCount() == 3);
        RecyclerView goods = mall.findViewById(R.id.rv_expand);
        // both goods, then the "no more" footer
        assertEquals(3, goods.getChildCount());

        pause();
        // The second good is tapped; its detail screen receives it through the intent.
        goods.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(mall).getNextStartedActivity();
        assertEquals(ExpandDetailActivity.class.getName(), next.getComponent().getClassName());
        ExpandDetailActivity detail = Robolectric.buildActivity(ExpandDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_expand_name);
        // The name arrives from the server after the detail screen opens.
        await(() -> "Night Track".contentEquals(name.getText()));
        assertEquals("Night Track", name.getText().toString());
        // The id, type and game of the good appear as the server lists them.
        assertEquals("502", ((TextView) detail.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("DLC", ((TextView) detail.findViewById(R.id.tv_function)).getText().toString());
        assertEquals("Sky Racer", ((TextView) detail.findViewById(R.id.tv_apply)).getText().toString());
    }

    @Test
    public void theMallsOwnTabListsWhatTheMemberTook() throws Exception {
        String token = logInAsMember("13801070021");
        // taken earlier (as the detail screen's button does): PUT buy, paid with the given beans
        HTTP.newCall(new Request.Builder().url("http://bc.cloudplay.example/v1/expand/shop/buy").header("Authorization", "Bearer " + token)
                .put(new FormBody.Builder().add("goods_id", "501").build()).build()).execute().close();
        pause();
        InstrumentationHookRule.restore();
        ExpandMallActivity mall = Robolectric.buildActivity(ExpandMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandMallActivity.class)).setup().get();
        pause();
        // Switches to the member's own tab.
        mall.findViewById(R.id.tv_my_expand).performClick();

        // my_list: what the member owns
        RecyclerView[] mine = new RecyclerView[1];
        // The await checks that the fragment's list exists, has a child and that the child has a
        // name view, since these appear in that order.
        await(() -> (mine[0] = ownList(mall)) != null && mine[0].getChildCount() > 0
                && mine[0].getChildAt(0).findViewById(R.id.tv_expand_name) != null);
        assertEquals("Turbo Pack", ((TextView) mine[0].getChildAt(0).findViewById(R.id.tv_expand_name)).getText().toString());
        // The adapter holds exactly the one good bought.
        assertEquals(1, ((BaseRecyclerAdapter<?, ?>) mine[0].getAdapter()).getData().size());
    }

    /**
     * Searches the fragments for the own-tab fragment's view and takes rv_expand from it; a lookup
     * on the whole activity could find the other tab's list, which uses the same id.
     */
    private static RecyclerView ownList(ExpandMallActivity mall) {
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyExpandFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_expand);
            }
        }
        // Null while the fragment or its view is not yet created, which keeps the await polling.
        return null;
    }
}
