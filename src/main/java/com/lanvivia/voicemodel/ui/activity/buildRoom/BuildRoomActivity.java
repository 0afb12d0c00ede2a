/*
 * Runs the screen that creates a new room or edits an existing one, collecting a cover image, room
 * name, game tag, start-game service, voice tag, seat layout and optional password.
 * initData(Bundle) reads the intent extras and starts the user-info, streaming-status and theme
 * requests. In edit mode it fetches the room; otherwise it loads a default game from the extras or
 * SharedPreferences. build() validates the input, sets committing and asks for the streaming
 * status; showObsStatus then calls createRoom, which either updates the room and returns a result
 * or fills the DataUtils singleton and asks the presenter to build it. Fields such as tagName,
 * serviceName, startGameId, gameBean and coverUrl are shared state written by several dialog and
 * presenter callbacks, and build() reads them at submit time.
 */
package com.lanvivia.voicemodel.ui.activity.buildRoom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceTagInfo;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.DataUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.VoiceTagUtils;
import com.lanvivia.voicemodel.widget.PasswordSettingView;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;
import com.lanvivia.voicemodel.widget.dialog.IdCardBindDialog;
import com.lanvivia.voicemodel.widget.dialog.LevitateFrameDialog;
import com.lanvivia.voicemodel.widget.dialog.ObsLiveDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import java.util.List;

/**
 * 创建房间页，onResume 时查询实名认证状态。
 */
public class BuildRoomActivity extends BaseActivity<BuildRoomPresenterImpl> implements BuildRoomContract.BuildRoomView {
    private static final String TAG = "BuildRoomActivity";
    public static final int REQUEST_CODE = 10086;
    /**
     * This key and the next two name the values returned with RESULT_OK after a successful edit in
     * createRoom.
     */
    public static final String KEY_ROOM_GAME_ID = "roomGameId";
    public static final String KEY_ROOM_NAME = "roomName";
    public static final String KEY_ROOM_COVER = "roomCover";
    /**
     * Values seen here: 2 means the game comes from intent extras, 4 is sent by startForRoomType,
     * and 6 and 7 load the game from the server by GAME_ID. A missing extra reads as -1, which
     * initData treats like any type other than 2, 6 and 7.
     */
    public static final String KEY_BUILD_TYPE = "build_type";
    /**
     * With this type, initData forces enableChangeService to false, and onAttachedToWindow offers
     * to re-enter or leave a room the user is already in.
     */
    public static final int BUILD_TYPE_GAME_LIVE = 6;
    /**
     * With this type, gameTags ignores taps when service change is off, and onRoomCreated passes
     * true as the third argument to enterRoomWithId.
     */
    public static final int BUILD_TYPE_LIVE_ROOM = 7;
    /**
     * This key and the next four carry the game chosen by start or startWithGame; loadDefaultGame
     * reads them only when the build type is 2.
     */
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_PRODUCT_CODE = "GAME_PRODUCT_CODE";
    public static final String GAME_ICON = "GAME_ICON";
    public static String GAME_SERVICE_NAME = "GAME_SERVICE_NAME";
    /**
     * SharedPreferences key for the last uploaded cover URL, the fallback cover when the user has
     * no room or the room lookup throws.
     */
    private static String DEFAULT_COVER = "DEFAULT_COVER";
    /**
     * Read with a default of true, so service change is allowed unless a caller passes false or
     * the build type is 6.
     */
    public static final String ENABLE_CHANGE_SERVICE = "ENABLE_CHANGE_SERVICE";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.et_room)
    EditText et_room;
    @BindView(R.id.tv_cover)
    TextView tv_cover;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_game_tags)
    TextView tvGameTags;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.layout_game_service)
    RelativeLayout mGameService;
    @BindView(R.id.tv_ame_service)
    TextView tv_ameService;

    @BindView(R.id.btn_sieves)
    ImageView btn_sieves;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.rl_view_bg)
    LinearLayout rl_view_bg;
    /**
     * Hidden in edit mode and for personal rooms; otherwise build() reads its password into the
     * request.
     */
    @BindView(R.id.password_setting)
    PasswordSettingView mPasswordSettingView;

    @BindView(R.id.rl_room_type)
    RelativeLayout rlRoomType;


    @BindView(R.id.ll_seat4)
    LinearLayout llSeat4;

    @BindView(R.id.ll_seat8)
    LinearLayout llSeat8;

    @BindView(R.id.iv_seat4)
    ImageView ivSeat4;

    @BindView(R.id.iv_seat8)
    ImageView ivSeat8;

    @BindView(R.id.tv_seat4)
    TextView tvSeat4;

    @BindView(R.id.tv_seat8)
    TextView tvSeat8;


    //房间封面
    private String coverUrl;
    /**
     * Filled by loadDefaultGame from the extras or from saved defaults. initListeners copies
     * gameServiceName and gameId into the tag and service when service change is off.
     */
    private String gameName;
    private String gameIcon;
    private int gameId;
    private String productCode;
    private String roomName;
    private String gameServiceName;
    /**
     * Rebuilt on every tap of the tag or service row, so it holds the last dialog shown.
     */
    private GameTagsDialog gameTagsDialog;
    /**
     * Product id of the current game as text, set by applyGame and sent with JoinModel when
     * editing.
     */
    private String gameIdText;
    private String roomBackground;
    private String proclamation;
    /**
     * Product id of the chosen start game as text; "" until a service is picked or copied.
     * createRoom sends it for room types other than 1.
     */
    private String startGameId = "";
    /**
     * Null means no game tag chosen, which build() rejects.
     */
    private String tagName = null;
    /**
     * Null blocks submission for room types 2 and 3.
     */
    private String serviceName = null;
    /**
     * Current game; replaced by the tag dialog, applyGame, repUserInfo and showRoomInfo, and read
     * for product code and id when building and reporting.
     */
    private GameBean gameBean;
    //是否可以选择服务
    private boolean enableChangeService = false;
    /**
     * 1 means verified, 0 means not verified, and -1 means the response was null or threw. It
     * starts at 0 before the first showRealName.
     */
    private int realNameState;
    private IdCardBindDialog idCardBindDialog;
    /**
     * Created on first use and kept, so showLoading never stacks two dialogs.
     */
    private ObsLiveDialog loadingDialog = null;
    /**
     * Set only by build(). The streaming-status reply to initData therefore finds it false and
     * never creates a room.
     */
    private boolean committing = false;
    private LevitateFrameDialog levitateFrameDialog;
    /**
     * True when a positive room_id arrives and the build type is not 2. It switches the page to
     * editing and createRoom to updateRoomInfo.
     */
    private boolean isRoomMode;
    /**
     * Read from "room_type" with a default of 1. The title marks 1 as a voice room and 2 or 3 as
     * game live.
     */
    private int roomType;
    private String background;
    private String logo;
    //启动类型（build_type）
    private int buildType;
    private int roomId;


    private BuildTagAdapter tagAdapter;
    private List<VoiceTagInfo> tagList;
    /**
     * Index of the selected voice tag, -1 while none is selected.
     */
    private int selectedTagPos = -1;
    /**
     * Name of the selected voice tag; an empty value blocks submission when roomType is 1.
     */
    private String audioTag = "";
    /**
     * 1 is set by the llSeat8 row and 2 by the llSeat4 row, and it starts at 1. Only voice rooms
     * send it.
     */
    private int seatType = 1;

    @BindView(R.id.llayout_voice_tag)
    LinearLayout mLlTypeTag;
    @BindView(R.id.rlayout_view_tags)
    RelativeLayout rlViewTag;
    @BindView(R.id.recycler_voice_tag)
    RecyclerView tagRecycler;



    /**
     * Reports a home-page event whose code differs for room type 1 and the other types, then opens
     * the screen without game extras.
     */
    public static void startForRoomType(Context context , int roomType){
        if (roomType == 1) {
            OnLayUtils.onLayRoomHomePage(11);
        }else{
            OnLayUtils.onLayRoomHomePage(12);
        }
        Intent intent = new Intent(context, BuildRoomActivity.class);
        // Build type 4 matches none of the branches in loadDefaultGame, so saved defaults are
        // used.
        intent.putExtra(KEY_BUILD_TYPE, 4);
        // Same literal key initData reads; an absent value becomes room type 1.
        intent.putExtra("room_type", roomType);
        context.startActivity(intent);
    }

    /**
     * 带游戏信息打开创建页
     */
    public static void start(Context context, GameBean gameBean, int roomType, boolean isEnableService) {
        Intent intent = new Intent(context, BuildRoomActivity.class);
        intent.putExtra(GAME_NAME, gameBean.getName());
        intent.putExtra(GAME_ICON, gameBean.getPic_service_main());
        intent.putExtra(GAME_ID, gameBean.getProductid());
        intent.putExtra(GAME_PRODUCT_CODE, gameBean.getProductcode());
        intent.putExtra(GAME_SERVICE_NAME, gameBean.getName());
        intent.putExtra(ENABLE_CHANGE_SERVICE, isEnableService);
        intent.putExtra("room_type", roomType);
        intent.putExtra(KEY_BUILD_TYPE, 2);
        context.startActivity(intent);
    }

    /**
     * 带游戏信息打开创建页
     */
    public static void startWithGame(Context context, String gameBean, String gameIcon, String gamePCode, boolean isEnableService, int roomType) {
        Intent intent = new Intent(context, BuildRoomActivity.class);
        intent.putExtra(GAME_NAME, gameBean);
        intent.putExtra(GAME_ICON, gameIcon);
        intent.putExtra(GAME_ID, 0);
        intent.putExtra(GAME_PRODUCT_CODE, gamePCode);
        intent.putExtra(GAME_SERVICE_NAME, gameBean);
        intent.putExtra(ENABLE_CHANGE_SERVICE, isEnableService);
        intent.putExtra("room_type", roomType);
        intent.putExtra(KEY_BUILD_TYPE, 2);
        context.startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void openPhotoPicker() {
        // The chosen file path is passed to uploadCover, which uploads it and keeps the remote
        // URL.
        Utils.selectPhoto(this, (DataCallback<String>) this::uploadCover);
    }
    //房间主题
    private void loadRoomThemes() {
        // Argument 1 here and 0 in the btn_sieves handler go to the same presenter call; either
        // reply lands in showRoomTheme.
        presenter.getRoomTheme(1);
    }

    /**
     * Shows the seat-layout row and wires the two options as a toggle. Each listener sets seatType
     * and swaps background, check icon and text colour between the two rows; no initial styling is
     * applied here.
     */
    private void initSeatTypeViews() {
        rlRoomType.setVisibility(View.VISIBLE);
        llSeat8.setOnClickListener(v -> {
            this.seatType = 1;
            llSeat8.setBackgroundResource(R.drawable.shape_79c7ff_3781ff_r16);
            llSeat4.setBackgroundResource(R.drawable.bg_f4f6f8_r16);

            ivSeat8.setImageResource(R.mipmap.roomback_icon_choice);
            ivSeat4.setImageResource(R.mipmap.guan_icon_xuan_disable);

            tvSeat8.setTextColor(ContextCompat.getColor(activity,R.color.white));
            tvSeat4.setTextColor(ContextCompat.getColor(activity,R.color.cl_99));
        });

        llSeat4.setOnClickListener(v -> {
            this.seatType = 2;
            llSeat8.setBackgroundResource(R.drawable.bg_f4f6f8_r16);
            llSeat4.setBackgroundResource(R.drawable.shape_79c7ff_3781ff_r16);

            ivSeat8.setImageResource(R.mipmap.guan_icon_xuan_disable);
            ivSeat4.setImageResource(R.mipmap.roomback_icon_choice);

            tvSeat8.setTextColor(ContextCompat.getColor(activity,R.color.cl_99));
            tvSeat4.setTextColor(ContextCompat.getColor(activity,R.color.white));
        });
    }

    private void uploadCover(String file) {
        Utils.uploadPhoto(file, url -> {
            // A null URL means the upload failed. The cover is then cleared, so build() will
            // refuse to submit until a new upload succeeds.
            if (url != null) {
                coverUrl = url;
                //显示房间封面
                GlideUtil.loadImage(activity, url, iv_cover, R.mipmap.voice_default_3,null);
                tv_cover.setVisibility(View.VISIBLE);
                // Saved as the default cover, which loadDefaultGame offers when the user has no
                // room.
                SPUtils.put(DEFAULT_COVER, coverUrl);
            } else {
                iv_cover.setImageDrawable(null);
                this.coverUrl = null;
                ToastUtil.show(R.string.voice_upload_image_error_please_retry);
            }
        });
    }


    /**
     * Builds a four-column, single-choice grid of voice tags. Tapping the selected item does
     * nothing. Otherwise the previous item is deselected and refreshed, then the tapped one is
     * selected. For example, with item 2 selected, tapping 5 clears 2, marks 5, and sets audioTag
     * to item 5's name.
     */
    private void initTagList() {
        mLlTypeTag.setVisibility(View.VISIBLE);
        tagRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        tagAdapter = new BuildTagAdapter();
        tagRecycler.setAdapter(tagAdapter);
        tagList = VoiceTagUtils.initTagList();
        tagAdapter.setNewData(tagList);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(selectedTagPos == position) return;
            if (selectedTagPos >= 0){
                tagList.get(selectedTagPos).setSelect(false);
                tagAdapter.notifyItemChanged(selectedTagPos);
            }
            tagList.get(position).setSelect(true);
            tagAdapter.notifyItemChanged(position);
            audioTag = tagList.get(position).getName();
            selectedTagPos = position;
        });

    }

    private void initData() {
        // The progress indicator is stopped in repUserInfo when the user info arrives.
        showProgress();
        presenter.loadUserInfo();//填充数据
        // The reply reaches showObsStatus with committing still false, so it only shows the
        // streaming dialog if streaming is already active.
        presenter.requestObsStatus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Only voice rooms get the tag grid and seat selector and hide the service row.
        if(roomType == 1){
            tv_title.setText(R.string.voice_text_voice_room);
            mGameService.setVisibility(View.GONE);
            initTagList();
            initSeatTypeViews();
        }else if(roomType == 2 || roomType == 3  ){
            tv_title.setText(R.string.voice_text_game_live);
        }else{
            tv_title.setText(R.string.voice_text_create_room);
        }

        et_room.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The update icon follows whether the name field has text.
                if (s.toString().length() > 0) {
                    setUpdateVisible(true);
                } else {
                    setUpdateVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_view.setOnClickListener(v -> {
            et_room.setCursorVisible(true);
            focusRoomName();
            showSoftKeyboard();
        });
        et_room.setOnFocusChangeListener((v, hasFocus) -> setUpdateVisible(hasFocus));
        //设置点击背景
        rl_view_bg.setOnTouchListener((v, event) -> {
            et_room.setCursorVisible(false);
            //光标不显示
            setUpdateVisible(false);
            hideKeyboard();
            return false;
        });

        // With the service fixed, the label values are copied into tagName and serviceName so
        // build()'s null checks pass. startGameId becomes the id as text, for example gameId 0
        // gives "0".
        if (!enableChangeService) {
            tv_ameService.setText(gameServiceName);
            serviceName = tagName = gameServiceName;
            startGameId = gameId + "";
            tvGameTags.setText(gameServiceName);
        }
    }



    private void focusRoomName() {
        et_room.requestFocus();
        et_room.setFocusable(true);
        et_room.setFocusableInTouchMode(true);
    }

    /**
     * Shows the overlay-permission dialog only when PermissionKit reports the permission missing.
     */
    private void checkOverlayPermission() {
        if (!PermissionKit.hasOverlayPermission(this)) {
            showOverlayDialog();
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ObsLiveDialog(activity);
        }
        // Skipped while the activity is finishing or the dialog is already showing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void createRoom() {
        if (isRoomMode) {
            // roomBackground and proclamation come from showRoomInfo, so an edit resends the
            // room's existing values with the new name and cover.
            JoinModel joinModel = new JoinModel(gameIdText, roomName, coverUrl, roomBackground, proclamation);
            presenter.updateRoomInfo(joinModel, new CommonSubscriber<RespResult<Object>>() {
                @Override
                public void onNext(RespResult<Object> result) {
                    stopProgress();
                    // Only code 100 counts as success; any other code shows the server's message
                    // and keeps the page open.
                    if (result.getCode() == 100) {
                        ToastUtil.show(R.string.voice_update_success);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_ROOM_GAME_ID, gameIdText);
                        intent.putExtra(KEY_ROOM_NAME, roomName);
                        intent.putExtra(GAME_NAME, gameBean.getName());
                        intent.putExtra(KEY_ROOM_COVER, coverUrl);
                        intent.putExtra(GAME_PRODUCT_CODE, gameBean == null ? "" : gameBean.getProductcode());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(result.getMessage());
                    }
                }
            });
        } else {
            // A new room is assembled in the DataUtils singleton; build() has already stored the
            // password there.
            DataUtils.INSTANCE().setRoomCover(coverUrl);
            DataUtils.INSTANCE().setGameId(gameBean.getProductid());
            DataUtils.INSTANCE().setRoomName(roomName);
            //数据上报
            OnLayUtils.onLayTabRoomDetail("", 0, 211, 0);
            // Voice rooms send tag and seat layout to buildRoom. Other types send startGameId and
            // the type as a string to buildLiveRoom, for example roomType 3 gives "3".
            if(roomType == 1){
                DataUtils.INSTANCE().setAudioTag(audioTag);
                DataUtils.INSTANCE().setSeatType(seatType);
                presenter.buildRoom(DataUtils.INSTANCE().data());
            }else {
                DataUtils.INSTANCE().setStartGameId(startGameId);
                DataUtils.INSTANCE().data().setType(String.valueOf(roomType));
                presenter.buildLiveRoom(DataUtils.INSTANCE().data());
            }
        }
    }

    private void showCover() {
        // Reloads the image from coverUrl at a 156dp size and reveals the cover label.
        GlideUtil.loadImage(this, coverUrl, iv_cover, null, ScreenUtil.dp2px(156));
        tv_cover.setVisibility(View.VISIBLE);
    }

    private void showOverlayDialog() {
        // The dialog's action opens the system overlay-permission screen for this activity.
        levitateFrameDialog = new LevitateFrameDialog(this, () -> PermissionKit.startOverLayoutActivity(BuildRoomActivity.this));
        levitateFrameDialog.show();
    }

    private void showSoftKeyboard() {
        et_room.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_room, InputMethodManager.SHOW_IMPLICIT);
    }


    //更改隐藏ui方法
    private void setUpdateVisible(boolean visible) {
        ViewUtil.setGone(visible, ivUpdate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_room;
    }

    /**
     * 提交，申请创建房间
     */
    @OnClick(R.id.btn_commit)
    public void build() {
        // When microphone permission is granted later, onRequestPermissionsResult calls build()
        // again.
        if (!PermissionKit.checkVoicePermission(activity, PermissionUtils.PermissionType.PERMISSION_RADIO_TYPE)) {
            return;
        }
        if(TextUtils.isEmpty(coverUrl)){
            ToastUtil.show(R.string.voice_create_room_miss_cover);
            return;
        }
        // The cover must be a remote URL, so a local path such as one starting with "/" is
        // refused.
        if (!coverUrl.startsWith("http")) {
            ToastUtil.show(R.string.voice_create_room_miss_cover);
            return;
        }
        //房间名
        roomName = et_room.getText().toString();
        if(TextUtils.isEmpty(roomName)){
            ToastUtil.show(R.string.voice_create_room_miss_room_name);
            return;
        }
        if(tagName == null){
            ToastUtil.show(R.string.voice_create_room_miss_tag);
            return;
        }

        // Game-live types also need a start-game service chosen or copied.
        if(roomType == 2 || roomType == 3){
            if(serviceName == null){
                ToastUtil.show(R.string.voice_create_room_miss_service);
                return;
            }
        }

        //设置密码相关信息
        String password = mPasswordSettingView.getSettingPwd();
        // An empty password means no password. One or two characters are rejected and cleared:
        // "ab" fails, "abc" passes.
        if(!TextUtils.isEmpty(password) && password.length() < 3){
            ToastUtil.show(Utils.getString(R.string.voice_text_pwd_create_hint));
            mPasswordSettingView.clearPassword();
            return;
        }
        // Stored in the shared request even in edit mode, where createRoom does not use DataUtils.
        DataUtils.INSTANCE().data().setPassword(password);
        if(roomType == 2){
            // A game whose product code SocialBridge lists as ignored cannot be used for room type
            // 2.
            if (SocialBridge.getInstance().inIgnore(gameBean.getProductcode())) {
                ToastUtil.show(Utils.getString(R.string.voice_create_room_tag_not_match));
                return;
            }
        }else if(roomType == 1){
            //语音房间

            if(TextUtils.isEmpty(audioTag)){
                ToastUtil.show(R.string.voice_create_room_miss_voice_tag);
                return;
            }
        }

        // A state of 0 or -1 both open the identity-binding dialog and stop submission.
        if (roomType == 2 || roomType == 3) {
            if (realNameState != 1) {
                new IdCardBindDialog(this).show();
                return;
            }
        }
        showProgress();
        // The flag makes the next showObsStatus reply call createRoom.
        committing = true;
        presenter.requestObsStatus();   //显示是否有推流
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.d(TAG, "finish");
    }

    @OnClick(R.id.layout_game_service)
    public void gameService() {
        if (!enableChangeService) return;

        OnLayUtils.onLayTabRoomDetail("", 0, 209, 0);

        SocialBridge.getInstance().initGameTagOption(2, pair -> {
            stopProgress();
            if (pair !=null) {
                gameTagsDialog = new GameTagsDialog(activity, (gameName, gameBean) -> {
                    tv_ameService.setText(gameName);
                    serviceName = gameName;
                    startGameId = gameBean.getProductid() + "";
                });

                gameTagsDialog.setFilterType(roomType);
                gameTagsDialog.showTagDialog(pair.first, pair.second, 2);
            }
        });
    }


    @OnClick(R.id.rlayout_view_tags)
    public void gameTags() {
        if (!enableChangeService && buildType == BUILD_TYPE_LIVE_ROOM) return;

        OnLayUtils.onLayTabRoomDetail("", 0, 207, 0);
        SocialBridge.getInstance().initGameTagOption(1, pair -> {
            stopProgress();
            if (pair !=null) {
                gameTagsDialog = new GameTagsDialog(activity, (tagName, gameBean) -> {
                    tvGameTags.setText(tagName);
                    this.tagName = tagName;
                    if (enableChangeService) {
                        applyGame(gameBean);
                    } else {
                        this.gameBean = gameBean;
                    }
                });
                gameTagsDialog.setFilterType(roomType);
                gameTagsDialog.showTagDialog(pair.first, pair.second, 1);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //已在房间中时，提示重新进入或退出房间
        if (ImKit.getInstance().getRoomId() != 0 && (buildType == BUILD_TYPE_GAME_LIVE || buildType == BUILD_TYPE_LIVE_ROOM )) {
            ChatroomInfos.ChatRoomInfo roomInfo = ImKit.getInstance().getRoomInfo();
            AlertDialog di = Utils.showIsRoomOwnerDialog(ActivityMgr.INST.getLastActivity(), null);
            di.setClickListener(new DoubleButtonListener() {
                @Override
                public void onLeftClickListener(View view) {
                    RoomUtil.enterRoomWithId(roomInfo.getRoomId(), false);
                    finish();
                }

                @Override
                public void onRightClickListener(View view) {
                    di.dismiss();
                    ImKit.getInstance().quitRoom();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) return;
        // Dispatches on the first permission in the request. Other permissions are ignored.
        switch (permissions[0]) {
            case Manifest.permission.RECORD_AUDIO:
                //麦克风
                PermissionUtils.onRequestPermissionsResult(requestCode, grantResults, isGranted -> {
                    if (isGranted) {
                        build();
                    }
                });

                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                //读取内存
                PermissionUtils.onRequestPermissionsResult(requestCode, grantResults, isGranted -> {
                    if (isGranted) {
                        // A granted storage permission resumes the photo picking that needed it.
                        openPhotoPicker();
                    }
                });
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.isRealName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showObsStatus(boolean obsLiving) {
        if (obsLiving) { //推流时
            stopProgress();
            showLoading();
        } else {//没有推流的情况
            if (committing) {
                createRoom();
            }
        }
        committing = false;
    }

    @Override
    public void repUserInfo(UserBean bean) {
        stopProgress();
        DataUtils.INSTANCE().setUserBean(bean);
        SPUtils.put("userInfo", JsonUtil.toJson(bean));
        SPUtils.put("rongToken", bean.getRongyunToken());
        App.setCurrentUser(bean);
        if (buildType == 2 || buildType == BUILD_TYPE_GAME_LIVE || buildType == BUILD_TYPE_LIVE_ROOM)
            return;



        final int LIVE_AND_PRE_LIVE = 2 ;   //直播
        final int AUDIO_LIVE = 1 ;  //语音直播

        String gameName = bean.getRoom() == null ? "" : bean.getRoom().getGameName();
        // An empty name, including the case with no room, leaves the tag unchanged.
        if (!"".equals(gameName)) {
            tvGameTags.setText(gameName);
            tagName = gameName;
        }
        if(gameBean == null) gameBean = new GameBean();
        if (bean.getRoom() != null) {
            int gameId = bean.getRoom().getGameId();

            gameBean.setProductid(gameId);
            // The product code is derived from the room's game id, for example game id 5 gives
            // "PRODUCT5".
            gameBean.setProductcode("PRODUCT" + gameId);
        }


        // For room type 2 the service comes from the room's start game; an empty name leaves
        // serviceName and startGameId as they were.
        if(roomType == LIVE_AND_PRE_LIVE){
            String serviceName = bean.getRoom() == null ? "" : bean.getRoom().getStartGameName();
            if (!"".equals(serviceName)) {
                tv_ameService.setText(serviceName);
                this.serviceName = serviceName;
                this.startGameId = bean.getRoom().getStartGameId() + "";
            }
        }else if(roomType == AUDIO_LIVE){
            // Voice rooms replace the game with a placeholder that has id 0 and code "0", named
            // with the "no service needed" text, and that name becomes the tag.
            gameBean.setProductid(0);
            gameBean.setProductcode("0");
            gameBean.setName(getString(R.string.voice_text_no_need_service));
            tagName = gameBean.getName();
            tvGameTags.setText(gameBean.getName());
        }
    }

    @OnClick(2131428116)
    public void selectPhoto() {
        // Reports the cover-tap event, then opens the picker.
        OnLayUtils.onLayTabRoomDetail("", 0, 205, 0);
        openPhotoPicker();
    }

    /**
     * Switches the button and title to edit wording; the intent argument is not read.
     */
    private void showUpdateUi(Intent intent) {
        mBtnCommit.setText(R.string.confirm);
        tv_title.setText(R.string.voice_text_update_room);
    }

    /**
     * Saves the game as the default that loadDefaultGame reads next time. The keys must match
     * there.
     */
    private void applyGame(GameBean gameBean) {
        // For build types 6 and 7, the game also becomes the service and the tag, and its cover
        // replaces coverUrl and is shown.
        this.gameBean = gameBean;
        gameName = gameBean.getName();
        gameIdText = String.valueOf(gameBean.getProductid());
        SPUtils.put("build_default_game_name", gameBean.getName());
        SPUtils.put("build_default_game_icon", gameBean.getPic_service_main());
        SPUtils.put("build_default_game_service_name", gameBean.getService_name());
        SPUtils.put("build_default_game_id", gameBean.getProductid());
        SPUtils.put("build_default_product_code", gameBean.getProductcode());
        LogUtil.e("---->build_default_game_id()" + gameBean.getProductid());

        if (buildType == BUILD_TYPE_GAME_LIVE || buildType == BUILD_TYPE_LIVE_ROOM) {
            tv_ameService.setText(gameName);
            serviceName = tagName = gameName;
            startGameId = gameIdText+"";
            tvGameTags.setText(gameName);
            coverUrl = gameBean.getCover();
            showCover();
        }
    }

    @Override
    public void onEnterRoom(int id) {
        onRoomCreated(id, true);
    }

    /**
     * Build type 2 rebuilds the game from the extras. Types other than 2, 6 and 7 rebuild it from
     * the saved defaults. Both then go through applyGame. Types 6 and 7 skip this step because
     * initData loads their game from the server.
     */
    private void loadDefaultGame(Intent intent) {
        if (buildType == 2) {
            gameName = intent.getStringExtra(GAME_NAME);
            gameIcon = intent.getStringExtra(GAME_ICON);
            gameServiceName = intent.getStringExtra(GAME_SERVICE_NAME);
            gameId = intent.getIntExtra(GAME_ID, 0);
            productCode = intent.getStringExtra(GAME_PRODUCT_CODE);
            GameBean gameBean = new GameBean();
            gameBean.setName(gameName);
            gameBean.setPic_service_main(gameIcon);
            gameBean.setService_name(gameServiceName);
            gameBean.setProductid(gameId);
            gameBean.setProductcode(productCode);
            LogUtil.e("---->loadDefaultGame()" + JsonUtil.toJson(gameBean));
            applyGame(gameBean);

        } else if (buildType != BUILD_TYPE_GAME_LIVE && buildType != BUILD_TYPE_LIVE_ROOM) {
            try {
                // If App.getUserBean() returns null, the resulting exception falls into the catch
                // and uses the saved cover.
                if (App.getUserBean().getRoom() != null) {
                    coverUrl = App.getUserBean().getRoom().getLogo();
                } else {
                    coverUrl = (String) SPUtils.get(DEFAULT_COVER, "");
                }
            } catch (Exception e) {
                coverUrl = (String) SPUtils.get(DEFAULT_COVER, "");
            }
            gameName = (String) SPUtils.get("build_default_game_name", "");
            gameIcon = (String) SPUtils.get("build_default_game_icon", "");
            gameServiceName = (String) SPUtils.get("build_default_game_service_name", "");
            // The saved id defaults to 0 when no game was ever saved.
            gameId = (int) SPUtils.get("build_default_game_id", 0);
            productCode = (String) SPUtils.get("build_default_product_code", "");
            LogUtil.e("---->loadDefaultGame()-->build_default_game_id()"+gameId);
            GameBean gameBean = new GameBean();
            gameBean.setName(gameName);
            gameBean.setPic_service_main(gameIcon);
            gameBean.setService_name(gameServiceName);
            gameBean.setProductid(gameId);
            gameBean.setProductcode(productCode);
            applyGame(gameBean);
        }
        // Runs for every build type, after any applyGame. The user's room logo or the saved cover
        // therefore replaces coverUrl here.
        try {
            if (App.getUserBean().getRoom() != null) {
                coverUrl = App.getUserBean().getRoom().getLogo();
            } else {
                coverUrl = (String) SPUtils.get(DEFAULT_COVER, "");
            }
        } catch (Exception e) {
            coverUrl = (String) SPUtils.get(DEFAULT_COVER, "");
        }
        // An empty cover leaves the placeholder, and build() will ask for a cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            showCover();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
        loadRoomThemes();

        Intent intent = getIntent();
        buildType = intent.getIntExtra(KEY_BUILD_TYPE, -1);
        roomId = intent.getIntExtra("room_id", 0);
        roomType = intent.getIntExtra("room_type", 1);
        enableChangeService = intent.getBooleanExtra(ENABLE_CHANGE_SERVICE, true);
        if (buildType == BUILD_TYPE_GAME_LIVE || buildType == BUILD_TYPE_LIVE_ROOM) {
            int gameId = intent.getIntExtra(GAME_ID, 0);
            // The reply arrives in showGameInfo, which passes the game to applyGame.
            presenter.loadGameInfo(gameId);
            if (buildType == BUILD_TYPE_GAME_LIVE) {
                enableChangeService = false;
            }
        }
        hideKeyboard();
        // Build type 2 always means creating, even when a room id is passed.
        isRoomMode = roomId > 0 && buildType != 2;

        iv_back.setOnClickListener((v) -> finish());
        tv_right_click.setVisibility(View.GONE);

        // The theme button asks for theme 0. showRoomTheme writes the returned name into the
        // field.
        btn_sieves.setOnClickListener(v -> {
            showProgress();
            presenter.getRoomTheme(0);

            OnLayUtils.onLayTabRoomDetail("", 0, 204, 0);
        });

        if (isRoomMode) {
            ViewUtil.setGone(true, mPasswordSettingView);
            showUpdateUi(null);
            presenter.getRoomInfo(roomId);
        } else {
            tv_title.setText(Utils.getString( R.string.voice_text_create_room ));

            UserBean userBean = App.getUserBean();
            boolean isPersonalRoom = false;
            // A room that SocialBridge marks as personal hides the password setting.
            if (userBean != null && userBean.getRoom() != null && SocialBridge.getInstance().isPersonsRoom(userBean.getRoom().getId())) {
                isPersonalRoom = true;
            }
            if (isPersonalRoom) {
                ViewUtil.setGone(true, mPasswordSettingView);
            }
            loadDefaultGame(intent);
        }
        // Must run after loadDefaultGame. When service change is off, it copies gameServiceName
        // and gameId into the tag and service.
        initListeners();
    }

    @Override
    public void onRoomCreated(int roomId, boolean newOne) {
        stopProgress();
        RoomUtil.enterRoomWithId(roomId, !newOne, buildType == BUILD_TYPE_LIVE_ROOM);
        //数据上报
        OnLayUtils.onLayRoomList(gameBean.getProductcode(), gameBean.getProductid(), roomId , roomName ,buildType, roomType);
    }

    @Override
    public void showRoomInfo(RoomModel model) {
        stopProgress();
        if (model == null) {
            loadDefaultGame(getIntent());
        } else {
            gameBean = model.getGame();
            gameIdText = String.valueOf(gameBean.getProductid());
            roomBackground = model.getRoom().getBackground();
            logo = model.getRoom().getLogo();
            proclamation = model.getRoom().getProclamation();
            roomName = model.getRoom().getRoomName();
            coverUrl = model.getRoom().getLogo();
            showCover();
            applyGame(model.getGame());

            et_room.setText(roomName);
            et_room.setSelection(et_room.getText().length());
            tvGameTags.setText(gameBean.getGame_name());
            tagName = tvGameTags.getText().toString();
        }
    }

    @Override
    public void showRoomTheme(RoomThemeModel model) {
        stopProgress();
        if (model != null) {
            et_room.setText(model.getName());
            et_room.setSelection(et_room.getText().length());
            setUpdateVisible(false);
            hideKeyboard();
        }
    }

    @Override
    public void showRealName(RealNameModel model) {
        try {
            if (model == null) {
                realNameState = -1;
                return;
            }
            realNameState = model.getIs_real_name() == 1 ? 1 : 0;
            if (roomType == 2 && realNameState != 1) {
                if (idCardBindDialog != null && idCardBindDialog.isShowing()) return;
                idCardBindDialog = new IdCardBindDialog(this);
                idCardBindDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            realNameState = -1;
        }
    }

    @Override
    public void showGameInfo(GameBean bean) {
        if (bean == null) {
            return;
        }
        applyGame(bean);
    }
}
