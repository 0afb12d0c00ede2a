/*
 * Static helpers for a voice-room client: level and fan-badge icon lookup, number and currency
 * formatting, small JSON and string readers, photo picking and upload, dialogs and window
 * overlays, and a family of sliding push banners. Most helpers reach resources and the current
 * user through App, so the application must be set up before they are called. Each banner builder
 * (mystery box, scratch, PK, red envelope, chest, sent gift) inflates a layout holding two copies
 * of one message and adds it to the activity content. On the first layout pass it runs a chain of
 * three ValueAnimators: slide in, hold, then scroll. Banner paths report completion through
 * envelopeFinish on an early bail-out, after a tap that enters another room, and when the scroll
 * reaches its end. The only mutable shared state is the last accepted click time kept for
 * checkClickTime.
 */
package com.lanvivia.voicemodel.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.listener.OnSelectedListener;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.PushEnvelopeModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;
import com.lanvivia.voicemodel.model.ShaveMallTabModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.google.gson.JsonElement;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "VoiceModelUtils";
    /**
     * Last accepted click time in milliseconds, shared by every caller of checkClickTime; it
     * starts at 0, so the first call passes whenever clickTime is larger than limitTime.
     */
    private static long miss = 0L;
    public static final String TEST_HEAD_WEAR1 = "https://resotest.example"
            + "/live_reso/test/business/2020-12/1201608803485.png";

    /**
     * Maps a user level to an icon index from 0 to 10, in steps of ten up to 29 and steps of five
     * up to 64. Zero, negative levels and levels of 65 and above all fall to the final else and
     * give 10. Example: 37 fails the first four range tests, matches 35 to 39 and gives 4; level 0
     * gives 10, not 0.
     */
    public static int getLevelIcon(int level) {
        int icon = 0;

        if (level > 0 && level < 10) {
            icon = 0;
        } else if (level > 9 && level < 20) {
            icon = 1;
        } else if (level > 19 && level < 30) {
            icon = 2;
        } else if (level > 29 && level < 35) {
            icon = 3;
        } else if (level > 34 && level < 40) {
            icon = 4;
        } else if (level > 39 && level < 45) {
            icon = 5;
        } else if (level > 44 && level < 50) {
            icon = 6;
        } else if (level > 49 && level < 55) {
            icon = 7;
        } else if (level > 54 && level < 60) {
            icon = 8;
        } else if (level > 59 && level < 65) {
            icon = 9;
        } else {
            icon = 10;
        }
        return icon;
    }

    /**
     * True only when the seat exists and carries a non-empty user id, so a null seat or a seat
     * with no user id gives false.
     */
    public static boolean seatInvalid(SeatBean seat) {
        return seat != null && !TextUtils.isEmpty(seat.getUserId());
    }

    /**
     * Picks the display label for a currency key; null, empty or any key other than the two listed
     * falls back to the points label.
     */
    public static String getShopCoins(String coinSources) {
        String coins;
        if ("dragonCoins".equals(coinSources)) {
            coins = getString(R.string.voice_text_longbi);
        } else if ("crystals".equals(coinSources)) {
            coins = getString(R.string.voice_text_crystal);
        } else {
            coins = getString(R.string.voice_text_jifen);
        }

        return coins;
    }

    /**
     * Builds three tabs in a fixed order (dragon coins, crystals, points) with only the first
     * selected; the balance strings are stored exactly as passed, without parsing or formatting.
     */
    public static List<ShaveMallTabModel> initMallTab(String dragonCoins, String crystals, String points) {
        List<ShaveMallTabModel> tabs = new ArrayList<>();
        ShaveMallTabModel dragonCoinTab = new ShaveMallTabModel();
        dragonCoinTab.setSelect(true);
        dragonCoinTab.setName(getString(R.string.voice_text_longbi));
        dragonCoinTab.setNumber(dragonCoins);
        ShaveMallTabModel crystalTab = new ShaveMallTabModel();
        crystalTab.setSelect(false);
        crystalTab.setName(getString(R.string.voice_text_crystal));
        crystalTab.setNumber(crystals);
        ShaveMallTabModel pointTab = new ShaveMallTabModel();
        pointTab.setSelect(false);
        pointTab.setName(getString(R.string.voice_text_jifen));
        pointTab.setNumber(points);
        tabs.add(dragonCoinTab);
        tabs.add(crystalTab);
        tabs.add(pointTab);
        return tabs;
    }

    /**
     * Types 1 to 4 each map to their own fixed label; every other value, including 0 and
     * negatives, maps to the last label.
     */
    public static String getGiftType(int type) {
        return type == 1 ? "礼物" : type == 2 ? "头像框" : type == 3 ? "进场特效" : type == 4 ? "气泡" : "铭牌";
    }

    /**
     * Scans the rooms for one whose owner uid equals App.getUid(); a null or empty list, and rooms
     * without a user, give false.
     */
    public static boolean hasMyRoom(List<ServiceChatRoomModel.RoomInfo> rooms) {
        if (ListUtil.isEmpty(rooms)) {
            return false;
        }
        for (ServiceChatRoomModel.RoomInfo room : rooms) {
            UserBean acu = room.getUser();
            if (acu != null && TextUtils.equals(acu.getUid(), App.getUid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a colour resource through the application context, so it can be called without an
     * Activity.
     */
    public static int getColor(@ColorRes int res) {
        return App.get().getResources().getColor(res);
    }

    /**
     * A null formatter returns an empty string before the time is looked at. A time of exactly 0
     * returns the free label; any other value, negative included, is formatted as epoch
     * milliseconds with the given formatter.
     */
    public static String getFreeGiftContent(SimpleDateFormat formatDigt, long time) {
        if (formatDigt == null) {
            return "";
        }
        if (time == 0) {
            return getString(R.string.voice_text_free);
        } else {
            return formatDigt.format(new Date(time));
        }
    }

    /**
     * Each state sets both the image and the background, so a view switched back and forth never
     * keeps the other state's drawable. A null view is ignored.
     */
    public static void setMuteState(final boolean state, ImageView mute) {
        if (mute == null) {
            return;
        }
        if (state) {
            mute.setBackgroundResource(R.drawable.solid_mute_r20);
            mute.setImageResource(R.mipmap.room_btn_voice_pre);
        } else {
            mute.setImageResource(R.mipmap.room_btn_voice_nor);
            mute.setBackgroundResource(R.drawable.solid_00_circle);
        }
    }

    /**
     * Both branches set padding, image and background together so toggling leaves nothing behind:
     * the first-recharge state has zero padding and clears the background with resource 0, the
     * other state pads by 8 dp on every side and draws a circle background. A null view is
     * ignored.
     */
    public static void setFirstRechargeEnable(boolean isFirst, ImageView recharge) {

        if (recharge == null) {
            return;
        }
        if (isFirst) {
            recharge.setPadding(0,0,0,0);
            recharge.setImageResource(R.mipmap.room_btn_shouchong);
            recharge.setBackgroundResource(0);
        } else {
            int padding = ScreenUtil.dp2px(8);
            recharge.setPadding(padding,padding,padding,padding);
            recharge.setImageResource(R.mipmap.room_popup_icon_crystal);
            recharge.setBackgroundResource(R.drawable.solid_00_circle);
        }
    }

    /**
     * setGone is called with false only when isXcOpen is true and activityValid() holds; in every
     * other case, including isXcOpen true before the fixed moment, it is called with true.
     */
    public static void setActivityIconVisibility(View action, boolean isXcOpen) {
        if (isXcOpen && activityValid()) {
            ViewUtil.setGone(!isXcOpen, action);
        } else {
            ViewUtil.setGone(true, action);
        }
    }

    /**
     * Compares the current wall-clock time with a fixed day parsed by TimeUtils.getDateTime;
     * returns true only once that moment has passed.
     */
    public static boolean activityValid() {
        long target = TimeUtils.getDateTime("2021-10-01");
        long now = new Date().getTime();
        return target < now;
    }

    /**
     * Scales the view from half size to full size on both axes over 300 ms; playTogether starts
     * both animators at once so the view grows evenly.
     */
    public static void starAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        //设置两组动画可以同时执行
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    public static void addMovement(View v) {
    }

    /**
     * Wraps the file as a multipart part named "file" and posts it through uploadFile on server
     * type 0. The response data is read as a JSON string and handed to the callback. A response
     * whose data is null only shows the server message and the callback is not called; any
     * exception inside onNext calls the callback with null. Failures while building the request,
     * for example a null path, only show the retry toast.
     */
    public static void uploadPhoto(String filePath, final DataCallback<String> callback) {
        try {
            File file = new File(filePath);
            // 创建 RequestBody，用于封装 参数和 file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Size is logged in whole kilobytes by integer division: a 1,536-byte file logs 1 and
            // a 900-byte file logs 0.
            LogUtil.d("devuser", "--长传文件大小 = %d kb", file.length() / 1024);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).uploadFile(body), new CommonSubscriber<RespResult<JsonElement>>() {
                @Override
                public void onNext(@NonNull RespResult<JsonElement> respRsult) {
                    try {
                        // The null check on getIncludeNull runs before get().getAsString(), so a
                        // response carrying no data ends here with a toast instead of reaching the
                        // conversion below.
                        JsonElement jsonElement = respRsult.getIncludeNull();
                        if (jsonElement == null) {
                            ToastUtil.show(respRsult.getMessage());
                            return;
                        }
                        String croppedUrl = respRsult.get().getAsString();
                        callback.callback(croppedUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.callback(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.voice_text_retry_select_image);
        }
    }

    /**
     * Requests storage permission first; when granted it opens Matisse for a single image with
     * camera capture allowed, and the callback receives the path of the first selected item. A
     * denied permission only shows a toast and the callback is never called.
     */
    public static void selectPhoto(final Activity activity, final DataCallback callback) {
        PermissionUtils.requestPermission(activity, isTrue -> {
            if (isTrue) {
                Matisse.from(activity)
                        .choose(MimeType.ofImage())

                        .maxSelectable(1)
                        .countable(false)
                        .capture(true)
                        .forResult((OnSelectedListener) result -> callback.callback(((Image) result.get(0)).getPath()));
            } else {
                ToastUtil.show(activity.getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
    }

    /**
     * True only for a BaseActivity whose isAttached reports true; any other Context, including
     * null, gives false.
     */
    public static boolean binderExist(Context context) {
        boolean binderExist = (context instanceof BaseActivity) && ((BaseActivity) context).isAttached();
        return binderExist;
    }

    /**
     * Chooses a loader from the file extension, ignoring case: ".zz" and ".svga" go to SvgaKit
     * with the given play count, ".gif" to the GIF loader, everything else to the plain image
     * loader. Example: "A.SVGA" lowercases to end in ".svga". An empty or null url leaves the view
     * unchanged.
     */
    public static void isCheckImgType(Context context, String url, FixSvgaImageView ivRoomTagBg, int times) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().endsWith(".zz") || url.toLowerCase().endsWith(".svga")) {
            SvgaKit.getInstance().loadSvga(url, ivRoomTagBg, times);
        } else if (url.toLowerCase().endsWith(".gif")) {
            GlideUtil.loadGif(context, url, ivRoomTagBg);
        } else {
            GlideUtil.loadImage(context, url, ivRoomTagBg);
        }
    }

    /**
     * 是否是颜色匹配检查
     */
    public static boolean isColorCheck(String colorStr) {
        // Empty or null text is rejected before the regex runs. matches() tests the whole string,
        // so "#FF00FF" and "#80FF00FF" pass while "#FFF", "FF00FF" and "#FF00FF " fail. The
        // pattern is compiled again on every call.
        if (TextUtils.isEmpty(colorStr)) {
            return false;
        }
        String colorReg = "#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$";
        Pattern mPatternColorRegular = Pattern.compile(colorReg);
        return mPatternColorRegular.matcher(colorStr).matches();
    }

    /**
     * ButterKnife's unbind throws when bindings were already cleared; the catch turns a second
     * call into a logged no-op, and a null unbinder is skipped.
     */
    public static void safeUnbind(Unbinder unbinder) {
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSageCurrentUid() {
        return App.getUid();
    }

    /**
     * Returns the API interface that the ApiClient singleton holds for the given server type;
     * uploadPhoto uses type 0.
     */
    public static BaseApi getServiceMethod(int serverType) {
        return ApiClient.getInstance().getBaseApi(serverType);
    }

    /**
     * Prefers App.getRealName. When that is empty it falls back to the stored user's user name,
     * and if that name starts with "dl" the user's real name is used instead. Example: empty real
     * name and user name "dl123" give user.getRealName(). With no stored user the result is "".
     */
    public static String getSafeCurrentUserName() {
        String name = App.getRealName();
        if (TextUtils.isEmpty(name)) {
            UserBean user = App.getUserBean();
            if (user == null) {
                return "";
            }
            name = user.getUserName();
            if (name.startsWith("dl")) {
                name = user.getRealName();
            }
        }
        return name;
    }

    /**
     * Returns the stored user's user name, or "" when no user is stored.
     */
    public static String getUserName() {
        UserBean user = App.getUserBean();
        if (user == null) {
            return "";
        }
        return user.getUserName();
    }

    /**
     * Same rule as TextUtils.isEmpty: null or zero length counts as empty.
     */
    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Same result as TextUtils.equals: the same reference (both null included) is equal, two
     * Strings use String.equals, and other CharSequences are compared char by char after a length
     * check. Example: a StringBuilder holding "ab" equals the String "ab"; null and "" are not
     * equal.
     */
    static boolean equals(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first != null && second != null) {
            int length = first.length();
            if (length == second.length()) {
                if (first instanceof String && second instanceof String) {
                    return first.equals(second);
                }
                for (int i = 0; i < length; i++) {
                    if (first.charAt(i) != second.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * App.getUid() is a String, so every + here is string concatenation, not addition: the uid,
     * the wall-clock milliseconds, the nano time, a random UUID and a float are appended in that
     * order into one string.
     */
    public static String getLiveStacsNonce() {
        return String.valueOf(App.getUid() + System.currentTimeMillis() + System
                .nanoTime() + UUID.randomUUID()
                + new Random(Long.MAX_VALUE).nextFloat());
    }

    /**
     * Strings shorter than five characters pass through unchanged; five or more are divided by
     * 10000 to one decimal place with a "W" suffix. Length is counted in characters, so "9999"
     * stays "9999" and "12345" becomes "1.2W". Empty or null input gives "0".
     */
    public static String crystalConvert(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        }
        String crystal;

        if (string.length() < 5) {
            crystal = string;
        } else {
            crystal = BigDecimalTools.divide(string, "10000", 1) + "W";
        }
        return crystal;
    }

    /**
     * A null user makes getUserId throw; the catch logs it and the method returns "".
     */
    public static String getSafeUid(UserInfo user) {

        try {
            return user.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works like crystalConvert below eight characters. Eight or more are divided by 1000000 to
     * one decimal place with an "M" suffix. Examples: "12345" gives "1.2W", "1234000" gives
     * "123.4W", "12345678" gives "12.3M". Empty or null gives "0".
     */
    public static String getConvert(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        }
        String crystal;

        if (string.length() < 5) {
            crystal = string;
        } else if (string.length() < 8) {
            crystal = BigDecimalTools.divide(string, "10000", 1) + "W";
        } else {
            crystal = BigDecimalTools.divide(string, "1000000", 1) + "M";
        }

        return crystal;
    }

    /**
     * getDimension returns pixels as a float; the int cast drops the fraction, so 10.5 px becomes
     * 10.
     */
    public static int getDimen(int dimen) {
        return (int) App.get().getResources().getDimension(dimen);
    }

    /**
     * Returns null for a null object; a missing key makes getString throw JSONException, which is
     * logged, and the method also returns null.
     */
    public static String getGiftName(@Nullable JSONObject jsonObject, String name) {
        String gift = null;
        if (jsonObject == null) {
            return null;
        }
        try {
            gift = jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gift;
    }

    /**
     * Same lookup as getGiftName: a null object or a missing key gives null.
     */
    public static String getUserIcon(@Nullable JSONObject jsonObject, String name) {
        String icon = null;
        if (jsonObject == null) {
            return null;
        }
        try {
            icon = jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * True when the calling thread's Looper is the main Looper; a thread with no Looper gets null
     * from myLooper and so false.
     */
    public static boolean mainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Requires one or more ASCII digits and nothing else: "007" is true, "" and "-1" are false. A
     * null argument throws.
     */
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * pos indexes the RecyclerView's currently attached children, not adapter positions, so a row
     * scrolled off screen gives null. The cast to T is unchecked, so a mismatched type surfaces at
     * the caller's assignment.
     */
    public static <T extends View> T getView(int pos, @IdRes int id, RecyclerView rv) {
        View view = rv.getChildAt(pos);
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    /**
     * Formats through the application context so it can be used without an Activity; with no
     * formatArgs it returns the plain string.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return App.get().getString(resId, formatArgs);
    }

    /**
     * Starts or stops the shared ProgressHelper loading indicator; notifyProgressState does the
     * same thing.
     */
    public static void operateProgress(final boolean loadStarted) {
        if (loadStarted) {
            ProgressHelper.instance().startLoad();
        } else {
            ProgressHelper.instance().stopLoad();
        }
    }

    public static boolean debugMode() {
        return false;
    }

    /**
     * Accepts a click when more than limitTime ms have passed since the last accepted one, and
     * records it. Rejected clicks leave the stored time unchanged, so rapid tapping cannot push
     * the window forward. Example: limit 500, accepted at 1000; 1400 is rejected and 1501 is
     * accepted. One static value serves every caller, so two different buttons share the same
     * window.
     */
    public static boolean checkClickTime(long clickTime, long limitTime) {
        long now = clickTime;
        boolean ret = clickTime - miss > limitTime;
        if (ret) {
            miss = now;
        }
        return ret;
    }

    /**
     * Levels of 0 or below use the default badge. Other levels are looked up by resource name at
     * run time, zero-padded below ten: 7 becomes "dj_icon_07" and 12 becomes "dj_icon_12".
     * getIdentifier returns 0 when no mipmap of that name exists, and the level-1 badge is used
     * instead.
     */
    public static int getInputFansIcon(int level) {
        if (level <= 0) {
            return R.mipmap.dj_icon_f;
        } else {
            String res = "";
            if (level < 10) {
                res = "dj_icon_" + "0" + level;
            } else {
                res = "dj_icon_" + level;
            }
            int id = App.get().getResources()
                    .getIdentifier(res, "mipmap", App.get().getPackageName());
            if (id == 0) {
                //如果对应的资源不存在，使用默认的
                return getInputFansIcon(1);
            } else {
                return id;
            }

        }

    }

    /**
     * Level 0 or below uses one of two neutral backgrounds chosen by brightBg; 1 to 5, 6 to 10 and
     * 11 to 15 each have their own; 16 and above share the last. Example: level 10 fails level < 6
     * and matches level < 11.
     */
    public static int getFansIconBackground(int level, boolean brightBg) {
        if (level <= 0) {
            return brightBg ?
                    R.drawable.solid_white_alpha30_r16 :
                    R.drawable.shape_666666_alpha20_r20;
        } else if (level < 6) {
            return R.drawable.shape_30ce89_alpha20_r20;
        } else if (level < 11) {
            return R.drawable.solid_3781ff_alpha20_r20;
        } else if (level < 16) {
            return R.drawable.bg_ff9914__alpha20_r20;
        }
        return R.drawable.shape_9223ff_alpha20_r20;
    }

    /**
     * Same effect as operateProgress: starts or stops the shared ProgressHelper indicator.
     */
    public static void notifyProgressState(boolean start) {
        if (start) {
            ProgressHelper.instance().startLoad();
        } else {
            ProgressHelper.instance().stopLoad();
        }
    }

    /**
     * Returns the component that would handle the intent, or null for a null intent, when nothing
     * matches, or when the PackageManager call throws.
     */
    public static ComponentName resolveIntent(Intent launchIntent) {
        if (launchIntent == null) {
            return null;
        }
        try {
            return launchIntent.resolveActivity(App.get()
                    .getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each extra as "key:value" followed by "\r\t"; values go through String.valueOf, so
     * nested objects print their toString. Example: one extra id=5 gives "id:5\r\t". A null intent
     * or no extras gives "".
     */
    public static String convertIntentParas(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            Set<String> keys = extras.keySet();
            if (keys == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (String key : keys) {
                builder.append(key);
                builder.append(":");
                builder.append(extras.get(key));
                builder.append("\r\t");
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * A null, finishing or destroyed activity counts as gone; isDestroyed is only asked on API 17
     * and above, where the method exists.
     */
    public static boolean checkActivityOnDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }



    /**
     * Defaults to old: only a parsed "version" above 583 marks the gift as new. Empty text,
     * invalid JSON, or a missing or non-integer version (getInt throws) all return true. Example:
     * {"version":584} gives false and {"version":583} gives true.
     */
    public static boolean checkOldGift(String giftConfig) {
        if (TextUtils.isEmpty(giftConfig)) {
            return false;
        }
        boolean isOldGift = true;
        try {
            JSONObject gift = new JSONObject(giftConfig);
            int version = gift.getInt("version");
            if (version > 583) {
                isOldGift = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOldGift;
    }

    /**
     * Returns the integer under "full", or 0 when the text is empty, is not JSON, or lacks that
     * key.
     */
    public static int getGiftFullFlag(String giftConfig) {
        if (TextUtils.isEmpty(giftConfig)) {
            return 0;
        }
        int full = 0;
        try {
            JSONObject gift = new JSONObject(giftConfig);
            full = gift.getInt("full");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return full;
    }

    /**
     * Adds the layout as an attached-dialog window centred at the bottom, 44 dp up, that neither
     * takes focus nor blocks touches outside it. A removal task is passed to App.execute together
     * with 3000. A click removes the view first and then forwards to the listener. If both the
     * click and that task run, the second removal throws inside removeWindowManagerView and is
     * caught there.
     */
    public static void showAlertView(@LayoutRes int alertView, View.OnClickListener listener,
                                     Activity activity) {
        if (activity == null) {
            return;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            return;
        }
        // Inflated with a null parent, so the root's own layout attributes are dropped and the
        // WindowManager params below decide its size and position.
        final View root = LayoutInflater.from(App.get()).inflate(alertView, null);
        App.execute(new Runnable() {
            @Override
            public void run() {
                removeWindowManagerView((WindowManager) systemService, root);
            }
        }, 3000);
        if (listener != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeWindowManagerView((WindowManager) systemService, root);
                    listener.onClick(v);
                }
            });
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.x = 0;
        params.y = ScreenUtil.dp2px(44);
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        ((WindowManager) systemService).addView(root, params);
    }

    /**
     * Same window setup as showAlertView but pinned top-right, 12 dp in from both edges and 32 dp
     * tall, with no timed removal. The caller gets the root back and must remove it from the
     * WindowManager itself; null is returned when there is no activity or window service.
     */
    public static <T extends View> T showVoiceTabView(@LayoutRes int alertView,
                                                      View.OnClickListener listener,
                                                      Activity activity) {
        if (activity == null) {
            return null;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            return null;
        }
        final View root = LayoutInflater.from(App.get()).inflate(alertView, null);
        if (listener != null) {
            root.setOnClickListener(listener);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.height = ScreenUtil.dp2px(32);
        params.format = PixelFormat.RGBA_8888;
        params.x = ScreenUtil.dp2px(12);
        params.y = ScreenUtil.dp2px(12);
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        ((WindowManager) systemService).addView(root, params);
        return (T) root;
    }

    /**
     * removeViewImmediate throws when the view is not attached to that manager; the catch turns a
     * repeated removal into a logged no-op.
     */
    private static void removeWindowManagerView(WindowManager systemService, View root) {
        try {
            systemService.removeViewImmediate(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * msg goes to the reminder area and sure to the content area, with the title hidden; the
     * listener handles the button presses.
     */
    public static void showOneButtonAlert(Activity context, String msg, String sure,
                                          final DoubleButtonListener listener) {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setTitleVisible(false);
        alertDialog.setContent(sure);
        alertDialog.setReminder(msg);
        alertDialog.setClickListener(listener);
        alertDialog.show();
    }

    /**
     * The dialog is returned already shown so the caller can keep a reference and dismiss it
     * later.
     */
    public static AlertDialog showIsRoomOwnerDialog(Activity activity, DoubleButtonListener buttonListener) {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setReminder(getString(R.string.voice_you_has_in_another_room));
        dialog.setContent(getString(R.string.voice_text_enter_right_now));
        dialog.setTitle(getString(R.string.voice_text_continue_create));
        dialog.setClickListener(buttonListener);
        dialog.show();
        return dialog;
    }

    /**
     * Splits on "·" first and falls back to "-" only when that gives fewer than two parts, then
     * returns the part at index, or "" when the index is past the end. Example: "A-B" has no "·",
     * so the first split gives one part, the fallback gives ["A","B"], and index 1 returns "B".
     * Empty or null input gives "".
     */
    public static String getServiceInfo(String serviceInfo, int index) {
        if (TextUtils.isEmpty(serviceInfo)) {
            return "";
        }
        String[] split = serviceInfo.split("·");
        if (split.length < 2) {
            split = serviceInfo.split("-");
        }
        if (split.length > index) {
            return split[index];
        }
        return "";
    }

    /**
     * message must be non-null. Text messages pass their body through. Custom messages are read
     * only for type IM_GROUP_TAG with a non-null obj. Everything else gives "".
     */
    public static String convertImToString(Message message) {
        MessageContent content = message.getContent();
        String text = "";
        if (content instanceof TextMessage) {
            //如果是文字消息，100%就是消息体
            TextMessage txtMessage = (TextMessage) content;
            text = txtMessage.getContent();
        } else if (content instanceof CustomMessage) {
            CustomMessage utilMessage = (CustomMessage) content;
            int type = utilMessage.getType();
            String obj = utilMessage.getObj();
            // Only group-tag custom messages carry a ChatRoomModel in obj; other custom types, and
            // a parse that yields null, leave text as "".
            if (type == ChatRoomModel.IM_GROUP_TAG && obj != null) {
                ChatRoomModel model = JsonUtil.fromJson(obj, ChatRoomModel.class);
                if (model != null) {
                    // Same item-type mapping as the ChatRoomModel overload: text and reply items
                    // return their own content, the other listed kinds return a fixed localized
                    // label, and unknown types give "".
                    switch (model.getType()) {
                        case ChatRoomAdapter.ITEM_NORMAL_IM:
                        case ChatRoomAdapter.ITEM_NORMAL_MAIN:
                        case ChatRoomAdapter.ITEM_REPLY:
                        case ChatRoomAdapter.ITEM_REPLY_MAIN:
                            text = model.getContent();
                            break;
                        case ChatRoomAdapter.ITEM_SHARED_IM://分享
                            text = App.get().getString(R.string.text_chat_share);
                            break;
                        case ChatRoomAdapter.ITEM_IMG:
                        case ChatRoomAdapter.ITEM_EXPRESSION:
                        case ChatRoomAdapter.ITEM_EXPRESSION_MAIN:
                            text = App.get().getString(R.string.text_chat_image);
                            break;
                        case ChatRoomAdapter.ITEM_NOTICE:
                            text = App.get().getString(R.string.text_chat_notice);
                            break;
                        case ChatRoomAdapter.ITEM_NO_TALK:
                            text = App.get().getString(R.string.text_chat_forbidden);
                            break;
                        case ChatRoomAdapter.ITEM_WITHDRAW:
                            text = Utils.getString(R.string.voice_recall_message);
                            break;
                        default:
                            text = "";
                    }
                }
            }

        } else {
            text = "";
        }
        return text;
    }

    /**
     * Maps a chat item's type to preview text: normal and reply items, main or not, return their
     * own content; share, image or expression, notice, no-talk and withdraw items each return a
     * fixed label. A null chat or an unlisted type gives "".
     */
    public static String convertImToString(final ChatRoomModel chat) {
        String text;
        if (chat != null) {
            switch (chat.getType()) {
                case ChatRoomAdapter.ITEM_NORMAL_IM:
                case ChatRoomAdapter.ITEM_NORMAL_MAIN:
                case ChatRoomAdapter.ITEM_REPLY:
                case ChatRoomAdapter.ITEM_REPLY_MAIN:
                    text = chat.getContent();
                    break;
                case ChatRoomAdapter.ITEM_SHARED_IM://分享
                    text = App.get().getString(R.string.text_chat_share);
                    break;
                case ChatRoomAdapter.ITEM_IMG:
                case ChatRoomAdapter.ITEM_EXPRESSION:
                case ChatRoomAdapter.ITEM_EXPRESSION_MAIN:
                    text = App.get().getString(R.string.text_chat_image);
                    break;
                case ChatRoomAdapter.ITEM_NOTICE:
                    text = App.get().getString(R.string.text_chat_notice);
                    break;
                case ChatRoomAdapter.ITEM_NO_TALK:
                    text = App.get().getString(R.string.text_chat_forbidden);
                    break;

                case ChatRoomAdapter.ITEM_WITHDRAW:
                    text = Utils.getString(R.string.voice_recall_message);
                    break;
                default:
                    text = "";
                    break;
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * An empty url hides the view and clears its drawable so a reused view shows nothing stale;
     * otherwise the image is loaded with angle converted from dp to px and then the view is made
     * visible. A null view is ignored.
     */
    public static void showHeadWear(ImageView headWear, String url, int angle) {
        if (headWear == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ViewUtil.setVisible(false, headWear);
            headWear.setImageDrawable(null);
            return;
        }
        GlideUtil.loadImage(headWear.getContext(), url, headWear, null, ScreenUtil.dp2px(angle));
        ViewUtil.setVisible(true, headWear);
    }

    /**
     * Clears the notify animations held by SocialBridge, then detaches the view through its parent
     * ViewGroup, which is how banners added with addContentView come off screen. A view with no
     * ViewGroup parent is left in place, and any exception is logged.
     */
    public static void removeWindodView(WindowManager manager, View view) {
        try {
            LogUtil.d(TAG, "removeWindodView " + view);
            //透明小广告删除
            SocialBridge.getInstance().clearNotifyAnimation();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
                LogUtil.d(TAG, "remove addContent view success ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mystery-box banner: background and envelope images come from
     * getMysteryLevel(giftName), both text copies from getMysteryDesc, and the scroll lasts 6500 +
     * (version − 1) × 1000 ms, so version 3 scrolls for 8500 ms. Returns the banner root, or null
     * after firing the callback when there is no activity or no window token.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addMysteryView(Activity activity, int topMargin, String nickName,
                                      String rob, String giftName, String poolName,
                                      int roomId,
                                      int currentRoom,
                                      int version,
                                      SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        IBinder windowToken = DialogUtils.getWindowToken(activity);
        // Without a window token the activity is not attached yet, so nothing is built and the
        // callback fires at once, telling the caller this banner is already done.
        if (windowToken == null) {
            envelopeFinish(callback);
            return null;
        }
        final View parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_guide
                , null);
        LinearLayout container = parent.findViewById(R.id.ll_child);

        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);
        ImageView ivBg = parent.findViewById(R.id.iv_bg);
        int mysteryLevel = getMysteryLevel(giftName);
        int innerBg = 0;
        int envelope = 0;
        // Levels 1 and 2 share the common assets while 3 and 4 have their own;
        // getMysteryLevel(String) returns 2 for any unrecognised name, so an unknown box uses the
        // common look.
        switch (mysteryLevel) {
            case 4:
                innerBg = R.mipmap.img_mystery_bg_huali;
                envelope = R.mipmap.img_mystery_huali;
                break;
            case 1:
            case 2:
                innerBg = R.mipmap.img_mystery_bg_common;
                envelope = R.mipmap.img_mystery_common;
                break;
            case 3:
                innerBg = R.mipmap.img_mystery_bg_height;
                envelope = R.mipmap.img_mystery_height;
                break;
        }

        ivBg.setBackgroundResource(innerBg);
        ImageView ivEnvelope = parent.findViewById(R.id.iv_envelope);
        ivEnvelope.setImageResource(envelope);
        // The banner holds two identical copies of the message separated by a 12 dp margin;
        // scrolling across the first copy brings the second one into view.
        View firstView = LayoutInflater.from(App.get()).inflate(R.layout.layout_mystery_push, null);
        View second = LayoutInflater.from(App.get()).inflate(R.layout.layout_mystery_push, null);

        initMysteryView(firstView, version, nickName, rob, giftName, poolName);
        initMysteryView(second, version, nickName, rob, giftName, poolName);

        // measure(0, 0) is an UNSPECIFIED measure spec, so getMeasuredWidth gives the copy's
        // natural width even though it is not attached yet.
        firstView.measure(0, 0);
        LogUtil.d(TAG, "宝箱长度 = %d", firstView.getMeasuredWidth());

        //获取布局控制对象
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        LogUtil.d(TAG, "原来的长度 = %d", layoutParams.width);
        // The container is sized up front to hold both copies: two measured widths, the 12 dp gap
        // and 160 px more. Example: measured 600 px and 12 dp = 36 px on a 3x screen give 1200 +
        // 36 + 160 = 1396 px, which is also the full distance the final scroll travels.
        layoutParams.width = firstView.getMeasuredWidth() * 2 + ScreenUtil.dp2px(12) + 160;
        container.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "setLayoutParams之后 长度 = %d", layoutParams.width);

        // Captured as a final so the scroll animator below can compute its offsets from it.
        final int scrollRealWidth = layoutParams.width;

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        // Taps are passed to BannersTouchListener with a callback. When the banner's room is
        // already the current room the tap does nothing; otherwise OnLayUtils.onLayRoomList is
        // called with 22, the banner is removed, the room entered and the caller's callback fired.
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                if (currentRoom == roomId) {
                    return;
                }
                OnLayUtils.onLayRoomList("",0,roomId,"",22,0);
                removeWindodView(null, parent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        // The scroll view's width is only known after layout, so the animation chain is built on
        // the first global layout, and the listener removes itself right away so later layouts do
        // not rebuild and restart it.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                LogUtil.d(TAG, "addOnGlobalLayoutListener width = %d", width);
                // Places the banner one full width to the right before the first frame so it
                // starts off screen.
                parent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // All three animators run integer percentages from 1 to 100. The slide-in sets x =
                // width − width × value/100: with width 1000, value 1 gives 990, 50 gives 500 and
                // 100 gives 0, and reaching 100 starts the hold.
                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                // Created before adFront's listener so that listener can start it when the
                // slide-in reaches 100.
                ValueAnimator hold = ValueAnimator.ofInt(1, 100);

                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        parent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//第一步入场

                // Created before hold's listener so the hold's end can start it.
                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                // The 2000 ms hold has no update work of its own; only its end is used, to start
                // the scroll.
                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Example: version 1 gives 6500 ms and version 2 gives 7500 ms.
                anim.setDuration(6500 + (version - 1) * 1000);//滑动时长

                // Scrolls from 1% to 100% of scrollRealWidth. At 100 the update listeners are
                // dropped first, then the banner is removed and the callback fired, so only that
                // final frame finishes the banner.
                anim.addUpdateListener(a -> {
                    int value = (int) a.getAnimatedValue();
                    float x = scrollRealWidth * (value / 100f);
                    scrollView.scrollTo((int) x, 0);

                    if (value == 100) {
                        anim.removeAllUpdateListeners();
                        removeWindodView(null, parent);
                        envelopeFinish(callback);
                    }
                });

                // Hands all three animators to SocialBridge; removeWindodView calls
                // clearNotifyAnimation on the same bridge.
                queueNotifyAnimation(adFront, hold, anim);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        activity.addContentView(parent, lp);

        return parent;
    }

    /**
     * Fills one copy's text with getMysteryDesc at the level derived from giftName.
     */
    private static void initMysteryView(View view, int version, String nickName, String rob, String giftName, String poolName) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        String mysteryDesc = getMysteryDesc(getMysteryLevel(giftName), nickName, rob, giftName, poolName);
        tvContent.setText(mysteryDesc);
    }

    /**
     * Starts with a fixed prefix, then a level-specific template joining nickName, rob, giftName
     * in single curly quotes and poolName in double quotes. Levels outside 1 to 4 give only the
     * prefix. A null argument is appended as the text "null" by StringBuilder.
     */
    public static String getMysteryDesc(int mysteryLevel, String nickName, String rob, String giftName, String poolName) {
        StringBuilder sb = new StringBuilder();
        sb.append("系统通知: ");
        switch (mysteryLevel) {
            case 4:
                sb.append("这，这，这简直不可思议! ");
                sb.append(nickName);//名字
                sb.append("赠送给");
                sb.append(rob);
                sb.append("的");
                sb.append("‘");
                sb.append(giftName);
                sb.append("’");
                sb.append("中开出了");
                sb.append("“");
                sb.append(poolName);
                sb.append("“! ! ! 快来看看天选之人!");
                break;
            case 3:
                sb.append("天降祥瑞! 气运冲天 ");
                sb.append(nickName);
                sb.append("赠送给");
                sb.append(rob);
                sb.append("的");
                sb.append("‘");
                sb.append(giftName);
                sb.append("’");
                sb.append("中开出了");
                sb.append("“");
                sb.append(poolName);
                sb.append("“! ! 速速来围观!!");
                break;
            case 2:
                sb.append("这是何等的运气！? ");
                sb.append(nickName);
                sb.append("赠送给");
                sb.append(rob);
                sb.append("的");
                sb.append("‘");
                sb.append(giftName);
                sb.append("’");
                sb.append("中开出了");
                sb.append("“");
                sb.append(poolName);
                sb.append("“! 快来猛吸欧气啊!");
                break;
            case 1:
                sb.append("天呀~！");
                sb.append(nickName);
                sb.append("赠送给");
                sb.append(rob);
                sb.append("的");
                sb.append("‘");
                sb.append(giftName);
                sb.append("’");
                sb.append("中开出了");
                sb.append("“");
                sb.append(poolName);
                sb.append("“! 快来围观啊!");
                break;
        }
        return sb.toString();
    }

    /**
     * Values 13140 to 33439 give 2, values below 13140 and from 33440 to 99999 give 3, and 100000
     * and above give 4. Example: 20000 gives 2; 5000 fails the first test and meets symbol <
     * 100000, giving 3; 150000 gives 4.
     */
    public static int getMysteryLevel(int symbol) {
        return symbol < 33440 && symbol >= 13140 ? 2 : symbol < 100000 ? 3 : 4;
    }

    /**
     * Versions 1 and 2 have their own colour and 3 and 4 share one; any other version returns 0,
     * which as an ARGB int is fully transparent.
     */
    public static int getMysteryMsgColor(int version) {
        switch (version) {
            case 1:
                return Color.parseColor("#FFE307");
            case 2:
                return Color.parseColor("#6cfff9");
            case 3:
            case 4:
                return Color.parseColor("#FFeb67");
            default:
                return 0;
        }
    }

    /**
     * Exact matches on the two literal names give 3 and 4; any other name, null included, gives 2.
     */
    public static int getMysteryLevel(String giftName) {
        int mysteryLevel = 0;
        if (TextUtils.equals("高级盲盒", giftName)) {
            mysteryLevel = 3;
        } else if (TextUtils.equals("华丽盲盒", giftName)) {
            mysteryLevel = 4;
        } else {
            mysteryLevel = 2;
        }
        return mysteryLevel;
    }

    /**
     * Builds the scratch banner: version 1 or below loads a static background, higher versions
     * play an SVGA asset named after the version. The container gets no extra 160 px, the scroll
     * is a fixed 6500 ms, the tap path passes 23 to onLayRoomList, and these animators are not
     * handed to queueNotifyAnimation. Returns null after firing the callback when there is no
     * activity or window token.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addScratchView(Activity activity, int topMargin, String content,
                                      String charm,
                                      String gift,
                                      int roomId,
                                      int currentRoom,
                                      int version,
                                      SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        IBinder windowToken = DialogUtils.getWindowToken(activity);
        if (windowToken == null) {
            envelopeFinish(callback);
            return null;
        }
        final View parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_scratch_push, null);
        LinearLayout container = parent.findViewById(R.id.ll_child);

        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);
        FixSvgaImageView ivBg = parent.findViewById(R.id.iv_bg);
        if (version <= 1) {
            GlideUtil.loadImage(activity, R.mipmap.img_scratch_push_bg, ivBg);
        } else {
            // Example: version 3 loads "bg_scratch_level_3.svga" from assets.
            String svgaName = "bg_scratch_level_" + version + ".svga";
            SvgaKit.getInstance().loadAssetSvga(svgaName, ivBg, null);
        }

        TextView firstView = (TextView) LayoutInflater.from(App.get()).inflate(R.layout.layout_scratch_puch_inner, null);
        TextView second = (TextView) LayoutInflater.from(App.get()).inflate(R.layout.layout_scratch_puch_inner, null);

        initScratchContent(firstView, content, charm, gift);
        initScratchContent(second, content, charm, gift);

        firstView.measure(0, 0);
        LogUtil.d(TAG, "宝箱长度 = %d", firstView.getMeasuredWidth());

        //获取布局控制对象
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        LogUtil.d(TAG, "原来的长度 = %d", layoutParams.width);
        // Example: a measured width of 500 px and 12 dp = 36 px give a container and scroll
        // distance of 1036 px.
        layoutParams.width = firstView.getMeasuredWidth() * 2 + ScreenUtil.dp2px(12);
        container.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "setLayoutParams之后 长度 = %d", layoutParams.width);

        final int scrollRealWidth = layoutParams.width;

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        // When the banner's room is already the current room the tap does nothing; otherwise
        // onLayRoomList is called with 23, the banner removed, the room entered and the callback
        // fired.
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                if (currentRoom == roomId) {
                    return;
                }
                OnLayUtils.onLayRoomList("",0,roomId,"",23,0);
                removeWindodView(null, parent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        // Same slide-in, hold and scroll chain as the mystery banner, built once on the first
        // layout pass.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                LogUtil.d(TAG, "addOnGlobalLayoutListener width = %d", width);
                parent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                ValueAnimator hold = ValueAnimator.ofInt(1, 100);

                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        parent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//第一步入场

                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(6500);//滑动时长

                anim.addUpdateListener(a -> {
                    int value = (int) a.getAnimatedValue();
                    float x = scrollRealWidth * (value / 100f);
                    scrollView.scrollTo((int) x, 0);

                    // Reaching 100 drops the listeners, removes the banner and fires the callback
                    // once.
                    if (value == 100) {
                        anim.removeAllUpdateListeners();
                        removeWindodView(null, parent);
                        envelopeFinish(callback);
                    }
                });
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        activity.addContentView(parent, lp);

        return parent;
    }

    /**
     * Colours the first occurrence of charm and of gift inside content, each over its own length;
     * a part not found (index −1) stays uncoloured. Example: in "Ann sent Rose", charm "Ann" spans
     * 0 to 3 and gift "Rose" spans 9 to 13. A null content, charm or gift throws.
     */
    private static void initScratchContent(TextView textView, String content, String charm, String gift) {
        int nameIndex = content.indexOf(charm);

        LogUtil.d(TAG, "name index = %d", nameIndex);

        int giftIndex = content.indexOf(gift);
        LogUtil.d(TAG, "giftStart index = %d", giftIndex);
        SpannableString spannableString = new SpannableString(content);

        ForegroundColorSpan nameSpan = new ForegroundColorSpan(getColor(R.color.cl_ff554b));
        ForegroundColorSpan giftSpan = new ForegroundColorSpan(getColor(R.color.cl_ffd54b));

        if (nameIndex > -1) {
            spannableString.setSpan(nameSpan, nameIndex, nameIndex + charm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (giftIndex > -1) {
            spannableString.setSpan(giftSpan, giftIndex, giftIndex + gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);

    }

    /**
     * Builds the PK banner with a single name line. Unlike the other room banners there is no
     * current-room check, so a tap always removes the banner, enters roomId and fires the
     * callback. The scroll is a fixed 6500 ms over the measured container width plus 160 px.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addPkGiftGuide(Activity activity, int margin, String name, int roomId, SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        FrameLayout layout = activity.findViewById(android.R.id.content);
        // The first child of the content frame is checked for a window token to make sure the
        // activity is attached; the same variable is then reused for the inflated banner.
        View parent = layout.getChildAt(0);
        if (parent == null || parent.getWindowToken() == null) {
            envelopeFinish(callback);
            return null;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            envelopeFinish(callback);
            return null;
        }
        // From here parent is the banner root, copied to finalParent below for use inside the
        // listeners.
        parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_room_pk_des, null);
        LinearLayout container = parent.findViewById(R.id.ll_child);

        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);
        ImageView ivBg = parent.findViewById(R.id.iv_bg);
        ivBg.setBackgroundResource(R.drawable.shape_bg_pk);

        View firstView = LayoutInflater.from(App.get()).inflate(R.layout.layout_room_pk_push, null);
        View second = LayoutInflater.from(App.get()).inflate(R.layout.layout_room_pk_push, null);

        initRoomPkView(firstView, name);
        initRoomPkView(second, name);

        firstView.measure(0, 0);
        //获取布局控制对象
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Same sizing rule as the mystery banner: two copies, the 12 dp gap and 160 px more.
        layoutParams.width = firstView.getMeasuredWidth() * 2 + ScreenUtil.dp2px(12) + 160;
        container.setLayoutParams(layoutParams);

        final int scrollRealWidth = layoutParams.width;

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        final View finalParent = parent;
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                removeWindodView(null, finalParent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                LogUtil.d(TAG, "addOnGlobalLayoutListener width = %d", width);
                finalParent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                ValueAnimator hold = ValueAnimator.ofInt(1, 100);

                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        finalParent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//第一步入场

                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(6500);//滑动时长

                // Reaching 100 drops the listeners, removes the banner and fires the callback
                // once.
                anim.addUpdateListener(a -> {
                    int value = (int) a.getAnimatedValue();
                    float x = scrollRealWidth * (value / 100f);
                    scrollView.scrollTo((int) x, 0);

                    if (value == 100) {
                        anim.removeAllUpdateListeners();
                        removeWindodView((WindowManager) systemService, finalParent);
                        envelopeFinish(callback);
                    }
                });

                // Registers the three animators with SocialBridge so clearNotifyAnimation can
                // reach them.
                queueNotifyAnimation(adFront, hold, anim);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        activity.addContentView(finalParent, lp);

        return finalParent;
    }

    /**
     * Runs the caller's callback when one was given; every early bail-out in the banner builders
     * goes through here.
     */
    private static void envelopeFinish(SimpleCallback callback) {
        if (callback != null) {
            callback.callback();
        }
    }

    /**
     * Puts the name into the copy's name field.
     */
    private static void initRoomPkView(View view, String name) {
        TextView textView = view.findViewById(R.id.tv_name);
        textView.setText(name);
    }

    /**
     * Builds the red-envelope banner with avatar, sender and room text. The container is not
     * resized here; the scroll distance is the scroll view's own visible width rather than a
     * measured content width. The envelope image follows isSuper, the tap path passes 15 to
     * onLayRoomList, and the scroll is a fixed 6500 ms.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addRedEnvelopeGuide(Activity activity, int margin, String image, String name,
                                           String to, int roomId, boolean isSuper,
                                           int currentRoom,
                                           int version,
                                           SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        FrameLayout layout = activity.findViewById(android.R.id.content);
        View parent = layout.getChildAt(0);
        // Bails out with the callback when the content's first child is missing or not yet
        // attached to a window.
        if (parent == null || parent.getWindowToken() == null) {
            envelopeFinish(callback);
            return null;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            envelopeFinish(callback);
            return null;
        }
        parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_red_envelope_guide, null);
        LinearLayout container = parent.findViewById(R.id.ll_child);

        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);

        View firstView = LayoutInflater.from(App.get()).inflate(R.layout.layout_envelope_push, null);
        View second = LayoutInflater.from(App.get()).inflate(R.layout.layout_envelope_push, null);

        initEnvelopeView(firstView, activity, image, name, to, isSuper);
        initEnvelopeView(second, activity, image, name, to, isSuper);

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        final View finalParent = parent;
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                if (currentRoom == roomId) {
                    return;
                }
                // Skipped when the banner's room is the current one; otherwise the banner is
                // removed, the room entered and the callback fired.
                OnLayUtils.onLayRoomList("",0,roomId,"",15,0);
                removeWindodView(null, finalParent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                finalParent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                ValueAnimator hold = ValueAnimator.ofInt(1, 100);


                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        finalParent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//大广告入场

                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                // Queued straight after creation; the listeners added below still apply because
                // the same animator objects were queued.
                queueNotifyAnimation(adFront, hold, anim);

                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(6500);//滑动时长

                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // The scroll distance here is the visible width: with width 1000, value 50
                        // scrolls to 500 and value 100 to 1000.
                        float x = width * (value / 100f);
                        scrollView.scrollTo((int) x, 0);

                        if (value == 100) {
                            anim.removeAllUpdateListeners();
                            removeWindodView((WindowManager) systemService, finalParent);
                            envelopeFinish(callback);
                        }
                    }
                });
            }
        });

        // isSuper picks between the two envelope images; this runs before the banner is added to
        // the content view.
        ImageView ivEnvelope = parent.findViewById(R.id.iv_envelope);
        ivEnvelope.setImageResource(isSuper ? R.mipmap.room_img_hongbao_super_guide :
                R.mipmap.room_img_hongbao_gua);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        activity.addContentView(finalParent, lp);
        return finalParent;
    }

    /**
     * A null varargs array is skipped; otherwise each animator is handed to SocialBridge in the
     * given order.
     */
    private static void queueNotifyAnimation(ValueAnimator... animators) {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                SocialBridge.getInstance().addNotifyAnimation(animator);
            }
        }
    }

    /**
     * Loads the avatar with 24 dp converted to px as the extra argument and sets the sender and
     * room texts.
     */
    private static void initEnvelopeView(View view, Context context, String image, String name, String to, boolean isSuper) {
        ImageView imageView = view.findViewById(R.id.iv_head);
        GlideUtil.loadImage(context, image, imageView, null, ScreenUtil.dp2px(24));

        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(name);
        TextView tvRoomName = view.findViewById(R.id.tv_room_name);
        tvRoomName.setText(to);
    }

    /**
     * Builds the chest banner: background by isSuper, avatar, sender, room and a joined gift list
     * in each copy. The container is measured and padded by 160 px like the mystery banner, the
     * scroll is a fixed 6500 ms, and the tap path passes 20 to onLayRoomList. Returns null after
     * the callback when the activity is missing or not attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addChestGuide(Activity activity, int margin,
                                           String headUrl, String name, String roomName, int roomId,
                                           int currentRoom,
                                           int version,
                                           List<PushEnvelopeModel.ChestPushInfo> giftList,
                                           boolean isSuper,
                                           SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        FrameLayout layout = activity.findViewById(android.R.id.content);
        View parent = layout.getChildAt(0);
        if (parent == null || parent.getWindowToken() == null) {
            envelopeFinish(callback);
            return null;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            envelopeFinish(callback);
            return null;
        }
        parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_guide, null);
        LinearLayout container = parent.findViewById(R.id.ll_child);
        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);

        ImageView ivBg = parent.findViewById(R.id.iv_bg);
        ivBg.setBackgroundResource(isSuper ? R.drawable.bg_push_dice_limit : R.drawable.bg_push_dice);

        View firstView = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_push, null);
        View second = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_push, null);

        initChestView(firstView, activity, headUrl, name, roomName, giftList);
        initChestView(second, activity, headUrl, name, roomName, giftList);

        firstView.measure(0, 0);
        LogUtil.d(TAG, "宝箱长度 = %d", firstView.getMeasuredWidth());

        //获取布局控制对象
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        LogUtil.d(TAG, "原来的长度 = %d", layoutParams.width);
        // Example: measured 700 px with 12 dp = 36 px gives 1400 + 36 + 160 = 1596 px of scroll.
        layoutParams.width = firstView.getMeasuredWidth() * 2 + ScreenUtil.dp2px(12) + 160;
        container.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "setLayoutParams之后 长度 = %d", layoutParams.width);

        final int scrollRealWidth = layoutParams.width;

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        final View finalParent = parent;
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                // A tap on a banner for the room already open is ignored.
                if (currentRoom == roomId) {
                    return;
                }
                OnLayUtils.onLayRoomList("",0,roomId,"",20,0);
                removeWindodView(null, finalParent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                LogUtil.d(TAG, "addOnGlobalLayoutListener width = %d", width);
                finalParent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                ValueAnimator hold = ValueAnimator.ofInt(1, 100);

                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        finalParent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//第一步入场

                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(6500);//滑动时长

                anim.addUpdateListener(a -> {
                    int value = (int) a.getAnimatedValue();
                    float x = scrollRealWidth * (value / 100f);
                    scrollView.scrollTo((int) x, 0);

                    if (value == 100) {
                        anim.removeAllUpdateListeners();
                        removeWindodView((WindowManager) systemService, finalParent);
                        envelopeFinish(callback);
                    }
                });

                // Registers the three animators with SocialBridge after the chain is wired.
                queueNotifyAnimation(adFront, hold, anim);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        activity.addContentView(finalParent, lp);

        return finalParent;
    }

    /**
     * Joins each gift as name + "X" + quantity followed by "、", then deletes the last character,
     * which is that trailing separator. Example: Rose ×2 and Car ×1 give "RoseX2、CarX1". A null or
     * empty list leaves the text empty.
     */
    private static void initChestView(View view, Context context, String headUrl, String name, String roomName, List<PushEnvelopeModel.ChestPushInfo> giftList) {
        ImageView imageView = view.findViewById(R.id.iv_head);
        GlideUtil.loadImage(context, headUrl, imageView, null, ScreenUtil.dp2px(24));

        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(name);

        TextView tvRoom = view.findViewById(R.id.tv_room_name);
        tvRoom.setText(roomName);

        TextView tvChestContent = view.findViewById(R.id.tv_chest_content);
        StringBuffer buffer = new StringBuffer();
        if (giftList != null) {
            for (PushEnvelopeModel.ChestPushInfo giftInfo : giftList) {

                String giftName = giftInfo.getGift_name();
                int qty = giftInfo.getQty();


                buffer.append(giftName);
                buffer.append("X");
                buffer.append(qty);
                buffer.append("、");
            }
        }
        if (buffer.length() > 0)
            buffer.delete(buffer.length() - 1, buffer.length());
        tvChestContent.setText(buffer);
    }

    /**
     * Builds the sent-gift banner on the chest layouts with the envelope image hidden. The
     * container width has no extra 160 px, the scroll is a fixed 6500 ms, and the tap path passes
     * 21 to onLayRoomList. Returns null after the callback when the activity is missing or not
     * attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View addSendGiftGuide(Activity activity, int margin,
                                              String headUrl, String name, String roomName, int roomId,
                                              int currentRoom,
                                              int version,
                                              String giftName,
                                              int qty,
                                              boolean isSuper,
                                              SimpleCallback callback) {
        if (activity == null) {
            envelopeFinish(callback);
            return null;
        }

        //第一步 必须添加到window
        FrameLayout layout = activity.findViewById(android.R.id.content);
        View parent = layout.getChildAt(0);
        if (parent == null || parent.getWindowToken() == null) {
            envelopeFinish(callback);
            return null;
        }
        final Object systemService = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            envelopeFinish(callback);
            return null;
        }
        parent = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_guide, null);
        LinearLayout container = parent.findViewById(R.id.ll_child);
        ImageView ivEnvelope = parent.findViewById(R.id.iv_envelope);
        ViewUtil.setGone(true, ivEnvelope);
        HorizontalScrollView scrollView = parent.findViewById(R.id.sc_container);

        ImageView ivBg = parent.findViewById(R.id.iv_bg);
        ivBg.setBackgroundResource(isSuper ? R.drawable.bg_push_dice_limit : R.drawable.bg_push_dice);

        View firstView = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_push, null);
        View second = LayoutInflater.from(App.get()).inflate(R.layout.layout_dice_push, null);
        initSendGiftView(firstView, activity, headUrl, name, roomName, giftName, qty);
        initSendGiftView(second, activity, headUrl, name, roomName, giftName, qty);

        firstView.measure(0, 0);
        //获取布局控制对象
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Example: measured 600 px with 12 dp = 36 px gives a 1236 px container and scroll
        // distance.
        layoutParams.width = firstView.getMeasuredWidth() * 2 + ScreenUtil.dp2px(12);
        container.setLayoutParams(layoutParams);

        final int scrollRealWidth = layoutParams.width;

        container.addView(firstView);

        //设置间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dp2px(12);
        second.setLayoutParams(params);
        container.addView(second);

        final View finalParent = parent;
        scrollView.setOnTouchListener(new BannersTouchListener(parent, new SimpleCallback() {
            @Override
            public void callback() {
                // A tap on a banner for the room already open is ignored.
                if (currentRoom == roomId) {
                    return;
                }
                OnLayUtils.onLayRoomList("",0,roomId,"",21,0);
                removeWindodView(null, finalParent);
                RoomUtil.enterRoomWithScheme(roomId, activity);
                envelopeFinish(callback);
            }
        }));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = scrollView.getWidth();
                LogUtil.d(TAG, "addOnGlobalLayoutListener width = %d", width);
                finalParent.setTranslationX(width);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ValueAnimator adFront = ValueAnimator.ofInt(1, 100);
                adFront.setDuration(1000);

                ValueAnimator hold = ValueAnimator.ofInt(1, 100);

                adFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        float x = width - width * (value / 100f);
                        finalParent.setTranslationX(x);
                        if (value == 100) {
                            hold.start();//停留时间
                        }
                    }
                });

                adFront.start();//第一步入场

                ValueAnimator anim = ValueAnimator.ofInt(1, 100);
                hold.setDuration(2000);//持续时长
                hold.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.start();
                        hold.removeAllUpdateListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                anim.setDuration(6500);//滑动时长

                anim.addUpdateListener(a -> {
                    int value = (int) a.getAnimatedValue();
                    float x = scrollRealWidth * (value / 100f);
                    scrollView.scrollTo((int) x, 0);

                    if (value == 100) {
                        anim.removeAllUpdateListeners();
                        removeWindodView((WindowManager) systemService, finalParent);
                        envelopeFinish(callback);
                    }
                });

                // Registers the three animators with SocialBridge so they can be cleared when a
                // banner is removed.
                queueNotifyAnimation(adFront, hold, anim);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        activity.addContentView(finalParent, lp);

        return finalParent;
    }


    /**
     * Fills one copy: avatar, sender and room text as in initChestView, a fixed description
     * literal, and the gift text as name + "X" + qty, for example "RoseX3".
     */
    @SuppressLint("SetTextI18n")
    private static void initSendGiftView(View view,
                                         Context context,
                                         String headUrl,
                                         String name,
                                         String roomName,
                                         String giftName,
                                         int qty
    ) {
        ImageView imageView = view.findViewById(R.id.iv_head);
        GlideUtil.loadImage(context, headUrl, imageView, null, ScreenUtil.dp2px(24));

        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(name);

        TextView tvRoom = view.findViewById(R.id.tv_room_name);
        tvRoom.setText(roomName);

        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText("中送出了");

        TextView tvChestContent = view.findViewById(R.id.tv_chest_content);
        tvChestContent.setText(giftName+"X"+qty);
    }

}
