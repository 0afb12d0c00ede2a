package com.lanvivia.voicemodel.ui.activity.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.widget.dialog.FunDialog;
import com.lanvivia.voicemodel.contract.ZegoDataCenter;
import com.lanvivia.voicemodel.service.RongService;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.VoiceEntertainFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * A member logs in (the main app's password login, which hands its token to the voice module) and
 * opens the first room of the voice tab. Tests using it run with
 * {@code instrumentedPackages = "com.getkeepsafe.relinker"}: Robolectric turns System.loadLibrary
 * into a no-op only in instrumented classes, so ReLinker's load of the Agora native library
 * succeeds and room entry goes on.
 */
public final class VoiceRoomSupport {
    private VoiceRoomSupport() {
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(true, done.getAsBoolean());
    }

    /** Waits until done as the clock moves on, frames with it (with Choreographer paused, the layout's barrier holds plain posts until a frame). */
    static void awaitAsClockMoves(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertEquals(true, done.getAsBoolean());
    }

    private static int entries;
    private static org.robolectric.android.controller.ActivityController<?> host;
    private static org.robolectric.android.controller.ActivityController<VoiceActivity> room;
    /** The room's IM service: destroyed with its room, as Android does once the room, its one client, unbinds. */
    private static org.robolectric.android.controller.ServiceController<RongService> imService;
    private static org.robolectric.android.controller.ActivityController<com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity> stream;
    private static streamserver.CloudMachineServer machine;
    /** The Application (each test's start of the app has its own) whose rooms were started last. */
    private static Application roomsApp;

    /** Destroys the room screen and its host, as Android does when they close (for a class with more tests). */
    public static void closeRoom() {
        // Runs what a last tap posted (ButterKnife re-arms its static tap guard so); the next test's looper starts empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (stream != null) {
            stream.pause().stop().destroy();
            machine.stop();
            stream = null;
        }
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (imService != null) {
            imService.destroy();
            imService = null;
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
        room = null;
        host = null;
    }

    /** The member leaves the app (the home key: the room and the screen under it stop), then comes back to the room. */
    static void leaveTheApp(Runnable whileAway) {
        room.pause().stop();
        host.pause().stop();
        whileAway.run();
        room.restart().resume();
    }

    /** Moves the clock past the screens' double-tap guards (1 s for room entry, 600 ms in the room). */
    public static void pause() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The dialog of the given type shown last. */
    static <T extends android.app.Dialog> T shown(Class<T> type) {
        T found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    /** Taps a view of the room and returns the dialog of the given type that the tap opens. */
    static <T extends android.app.Dialog> T open(View screen, int view, Class<T> type) throws InterruptedException {
        screen.findViewById(view).performClick();
        await(() -> shown(type) != null);
        return shown(type);
    }

    /** A member logs in and enters the first room, once its info and seats have come. */
    static View enter(String mobile) throws Exception {
        AppServerTest.logInAsMember(mobile);
        VoiceActivity room = openFirstRoom();
        await(() -> ImKit.getInstance().getRoomId() == 3001);
        View screen = room.getSupportFragmentManager().getFragments().get(0).getView();
        TextView name = screen.findViewById(R.id.tv_room_name);
        await(() -> name.getText().length() > 0); // the room's info has come
        // The room is joined and its seats have come (a seat's answer carries all seats: one that came later would undo
        // a tapped change). Until then the list holds the screen's placeholders, which no seat answer has given a
        // crystal count, and the seat service has no room (a seat tapped then does nothing).
        await(() -> !seats(screen).isEmpty() && !"".equals(seats(screen).get(0).getSeatCrystal()));
        pause();
        return screen;
    }

    /** An owner enters, and takes the anchor seat as the room does on entry. */
    public static View enterAsOwner(String mobile) throws Exception {
        View screen = enter(mobile);
        await(() -> screen.findViewById(R.id.tv_owner_leave).getVisibility() == View.GONE);
        // No seat answer is still out: one that came after a tapped change would undo it.
        await(() -> com.lanvivia.voicemodel.client.ApiClient.getHttpClient().dispatcher().runningCallsCount() == 0);
        pause();
        // the pause runs the room's delayed steps, which may ask for seats again
        await(() -> com.lanvivia.voicemodel.client.ApiClient.getHttpClient().dispatcher().runningCallsCount() == 0);
        return screen;
    }

    /** Taps an item (its code) of the room's more-menu. */
    public static void tapFunItem(View screen, int item) {
        screen.findViewById(R.id.iv_more_fun).performClick();
        RecyclerView items = laidOut(shown(FunDialog.class).findViewById(R.id.ll_recycler));
        int position = ((BaseAdapter<Integer>) items.getAdapter()).getData().indexOf(item);
        items.getLayoutManager().findViewByPosition(position).findViewById(R.id.fun_ll_item).performClick();
    }

    /** The owner's room management (RoomManagerDialog), opened from its more-menu. */
    static com.lanvivia.voicemodel.ui.activity.RoomManagerDialog roomManagement(View screen) throws InterruptedException {
        tapFunItem(screen, 5); // the owner's room-management item
        await(() -> shown(com.lanvivia.voicemodel.ui.activity.RoomManagerDialog.class) != null);
        pause();
        return shown(com.lanvivia.voicemodel.ui.activity.RoomManagerDialog.class);
    }

    static View seat(View screen, int position) {
        return laidOut(screen.findViewById(R.id.rc_voice_view)).getLayoutManager().findViewByPosition(position);
    }

    /** Taps a seat (its position) and an item of the seat menu it opens. */
    static void tapSeatItem(View screen, int position, int item) {
        seat(screen, position).performClick();
        shown(com.lanvivia.voicemodel.widget.dialog.SeatOperationDialog.class).findViewById(item).performClick();
    }

    /** Takes a share of the red envelope shown, and waits for its result to show the crystals taken. */
    static void takeShare(com.lanvivia.voicemodel.widget.dialog.EnvelopeDialog envelope, String crystals) throws InterruptedException {
        pause();
        envelope.findViewById(R.id.fl_receive).performClick();
        TextView share = envelope.findViewById(R.id.tv_envelope_result);
        await(() -> crystals.contentEquals(share.getText()));
    }

    /** The first view of the given type in the tree of root (root itself included), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A list laid out 480 x 400, so that its rows exist to be tapped. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        return list;
    }

    static List<SeatBean> seats(View screen) {
        return ((BaseAdapter<SeatBean>) ((RecyclerView) screen.findViewById(R.id.rc_voice_view)).getAdapter()).getData();
    }

    /** The room screen entered last. */
    static VoiceActivity room() {
        return room.get();
    }

    /** Shows the voice tab (VoiceCategoryPagerFragment) in a host screen, as the home shows it. */
    static VoiceCategoryPagerFragment showVoiceTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        VoiceCategoryPagerFragment tab = VoiceCategoryPagerFragment.newInstance();
        ((AppCompatActivity) host.get()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Taps the first room of the voice tab and starts the room screen the tap launches. */
    static VoiceActivity openFirstRoom() throws Exception {
        tapFirstRoom();
        return startTappedRoom();
    }

    /** Opens the voice tab and taps its first room (3001). */
    static void tapFirstRoom() throws Exception {
        // past RoomUtil's 1 s entry guard: each entry of a test starts later than the ones before
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++entries));
        VoiceCategoryPagerFragment tab = showVoiceTab();
        RecyclerView[] rooms = new RecyclerView[1];
        await(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof VoiceEntertainFragment && f.getView() != null) {
                    rooms[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return rooms[0] != null && rooms[0].getAdapter() != null
                    && ((BaseAdapter<?>) rooms[0].getAdapter()).getData().size() == 2;
        });
        rooms[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rooms[0].layout(0, 0, 480, 800);
        pause();
        rooms[0].getLayoutManager().findViewByPosition(0).performClick();
    }

    /** Starts the room screen the tap launched (once it is launched), with its services as Android makes them. */
    static VoiceActivity startTappedRoom() throws Exception {
        return startRoomStartedBy((android.app.Activity) host.get());
    }

    /** Starts the room screen that a tap on the given screen launched (once it is launched). */
    public static VoiceActivity startRoomStartedBy(android.app.Activity from) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> {
            InstrumentationHookRule.restore();
            started[0] = Shadows.shadowOf(from).peekNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(VoiceActivity.class.getName(), started[0].getComponent().getClassName());
        return startRoom(started[0]);
    }

    /** Starts the room screen of a started intent, with its services as Android makes them. */
    public static VoiceActivity startRoom(Intent started) {
        // Android creates the room's services and hands their binders to the room's connections.
        Application app = RuntimeEnvironment.getApplication();
        if (roomsApp != app) {
            // A new start of the app holds no RTC listener of an earlier test's rooms (none removes a room's): left,
            // each answered this room's join too, with a seat take and a token request of its own.
            com.lanvivia.voicemodel.utils.SocialBridge.getInstance().clearAgoraEvent();
            roomsApp = app;
        }
        VoiceService voice = Robolectric.buildService(VoiceService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VoiceService.class),
                new ComponentName(app, VoiceService.class), voice.onBind(null));
        imService = Robolectric.buildService(RongService.class).create();
        RongService rong = imService.get();
        Intent rongIntent = new Intent(app, RongService.class)
                .putExtra(ZegoDataCenter.EXTRA_RONG_ROOM_ID, started.getIntExtra("room_id", 0));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(rongIntent,
                new ComponentName(app, RongService.class), rong.onBind(rongIntent));
        room = Robolectric.buildActivity(VoiceActivity.class, started).setup();
        VoiceActivity room = VoiceRoomSupport.room.get();
        assertNotNull(room);
        return room;
    }

    /**
     * The platform pushes pkg (a voice push: its type, room and what was won) on the app's own socket of the member
     * logged in last, opened on the push stand-in as the home opens it (one try in 10 s: this one tries now).
     */
    static void pushOnAppSocket(com.google.gson.JsonObject pkg) throws InterruptedException, java.io.IOException {
        String token = com.lornelia.cloud.data.io.user.DLUserManager.getInstance().getUserInfo().getWssToken();
        pushserver.PushServer push = pushserver.PushServer.start();
        org.robolectric.util.ReflectionHelpers.setField(com.lornelia.cloud.util.WebSocketConnectionManager.getInstance(), "lastConnectTime", 0L);
        com.lornelia.cloud.util.WebSocketConnectionManager.getInstance().connect();
        await(() -> push.isAppConnected(token));
        push.pushEnvelopeToApp(token, pkg);
    }

    /** Waits until a row of the room chat shows text (the newest such row); returns that row's text view. */
    static TextView awaitChatRow(View screen, String text) throws InterruptedException {
        RecyclerView talk = screen.findViewById(R.id.rc_talk_data_view);
        TextView[] row = new TextView[1];
        await(() -> {
            for (int i = talk.getAdapter().getItemCount() - 1; i >= 0; i--) {
                talk.scrollToPosition(i);
                View shown = laidOut(talk).getLayoutManager().findViewByPosition(i);
                row[0] = shown == null ? null : shown.findViewById(R.id.tv_voice_im);
                if (row[0] != null && row[0].getText().toString().contains(text)) {
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** A member logs in and enters the first room of the voice tab's game page (3101 of 主播小月, a live room), in its live screen. */
    static View enterFirstGameRoom(String mobile) throws Exception {
        AppServerTest.logInAsMember(mobile);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++entries)); // past RoomUtil's entry guard, as in tapFirstRoom
        VoiceCategoryPagerFragment voiceTab = showVoiceTab();
        RecyclerView[] games = new RecyclerView[1];
        await(() -> voiceTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lanvivia.voicemodel.ui.fragment.Voice.Game.VoiceGameFragment && f.getView() != null)
                .map(f -> games[0] = f.getView().findViewById(R.id.hot_recycler)).anyMatch(list -> list != null && list.getAdapter().getItemCount() > 0));
        pause();
        laidOut(games[0]).getLayoutManager().findViewByPosition(0).performClick();
        VoiceActivity live = startTappedRoom();
        await(() -> live.getSupportFragmentManager().findFragmentById(R.id.rl_root) instanceof com.lanvivia.voicemodel.ui.activity.room.fragment.VoiceLiveRoomFragment);
        View screen = live.getSupportFragmentManager().findFragmentById(R.id.rl_root).getView();
        TextView name = screen.findViewById(R.id.tv_room_name);
        await(() -> name.getText().length() > 0); // the room's info has come
        pause();
        return screen;
    }

    /** The room's game starts: the stream screen opens from the room with the data of a machine (the cloud machine stand-in), as the connect flow hands them on. */
    static android.app.Activity startStream() throws Exception {
        machine = new streamserver.CloudMachineServer(0, 0);
        machine.start();
        com.lornelia.base.communication.dlstream.http.GStreamApp game = new com.lornelia.base.communication.dlstream.http.GStreamApp();
        game.setProductCode("PRODUCT1");
        game.setHost("127.0.0.1");
        game.setControlPort(machine.getControlPort());
        game.setTestNetDelayPort(machine.getControlPort());
        game.setAudioPort(9002);
        game.setVideoPort(9001);
        game.setCid("1");
        game.setcType("0");
        game.setSessionKey("session-1");
        game.setUserName(App.getUid());
        game.setTourists("0");
        com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity.launch(room(), game);
        InstrumentationHookRule.restore();
        stream = Robolectric.buildActivity(com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity.class,
                Shadows.shadowOf(room()).getNextStartedActivity());
        return stream.setup().get();
    }

    /** A member in the room shares it to its game's group: the share button, 游戏群, then the share dialog's button. */
    static void shareToGameGroup(View screen) throws InterruptedException {
        screen.findViewById(R.id.iv_share).performClick();
        await(() -> shown(com.lornelia.cloud.wiget.dialog.ShareDialog.class) != null);
        shown(com.lornelia.cloud.wiget.dialog.ShareDialog.class).findViewById(R.id.tv_game_group).performClick();
        await(() -> shown(com.lanvivia.voicemodel.widget.dialog.ShareRoomDialog.class) != null);
        pause();
        shown(com.lanvivia.voicemodel.widget.dialog.ShareRoomDialog.class).findViewById(R.id.tv_share_room).performClick();
    }

    /** The system (sender "1") sends content to room 3001, as the platform's server does (a PK's end...). */
    static void systemSends(io.rong.imlib.model.MessageContent content) {
        sends("1", content);
    }

    /** The owner's PK item, then a PK in its room: the PK's options (times, punishment text). */
    static com.lanvivia.voicemodel.widget.dialog.PkOptionDialog openPkOptions(View screen) {
        tapFunItem(screen, FunDialog.ITEM_CODE_EIGHT);
        shown(com.lanvivia.voicemodel.widget.dialog.PkPatternDialog.class).findViewById(R.id.img_inside).performClick();
        return shown(com.lanvivia.voicemodel.widget.dialog.PkOptionDialog.class);
    }

    /** The system tells the room its PK's stage (1 started, 2 ended: data the result), as the server does. */
    static void pkState(int type, String data) {
        com.lanvivia.voicemodel.message.CustomMessage state = new com.lanvivia.voicemodel.message.CustomMessage(com.lanvivia.voicemodel.message.CustomMessage.ROOM_PK_STATE);
        state.setObj("{\"type\":" + type + ",\"data\":" + data + "}");
        systemSends(state);
    }

    /** A user (its uid) sends content to room 3001 from its own phone. */
    static void sends(String sender, io.rong.imlib.model.MessageContent content) {
        io.rong.imlib.model.Message sent = io.rong.imlib.model.Message.obtain("3001", io.rong.imlib.model.Conversation.ConversationType.CHATROOM, content);
        sent.setSenderUserId(sender);
        io.rong.imlib.RongIMClient.receive(sent);
    }
}
