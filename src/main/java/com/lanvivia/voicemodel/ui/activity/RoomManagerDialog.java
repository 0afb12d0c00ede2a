/*
 * Shows a full-screen room management dialog over a voice room screen. It holds a horizontal list
 * of room managers, a list of muted users who can be unmuted, the background and live info
 * entries, and the room mode with an optional password. onCreate inflates the layout, binds the
 * views and runs initViews, which fills the lists, loads muted users from the presenter and sets
 * up the mode rows. The host context must implement VoiceContract.View, and it is also cast to
 * Activity for the mode and password dialogs. isPwdRoom holds the mode shown on screen and decides
 * whether saving sets or clears the password.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.base.ItemRenderer;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.activity.BaseVoiceActivity;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.ManagerDialog;

import java.util.List;

/**
 * desc   :  房间管理弹窗
 */
public class RoomManagerDialog extends Dialog {
    private static final String TAG = "RoomManagerDialog";

    private Context context;
    /**
     * Adapter for the muted-user rows. loadForbiddenList fills it asynchronously after the list is
     * set up.
     */
    BaseAdapter<ForbiddenModel> forbiddenAdapter;
    /**
     * When true, hideLiveViews hides the live info row, the background row and their two spacers.
     */
    private boolean hideLiveInfo = false;
    private String bgText;
    private VoiceContract.VoicePresenter presenter;
    private VoiceContract.View voiceView;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.fl_room_mode_pwd)
    FrameLayout mFlRoomModePwd;
    @BindView(R.id.fl_room_mode)
    FrameLayout mFlRoomModelContainer;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rc_ban_view)
    RecyclerView mRvForbidden;
    @BindView(R.id.rc_group_manager)
    RecyclerView mRvManager;
    @BindView(R.id.tv_room_bg_setting)
    TextView mTvBgSetting;
    @BindView(R.id.tv_room_mode)
    TextView mTvRoomModel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_click)
    TextView mTvTitleRight;
    @BindView(R.id.view_space_pwd)
    View mViewSpacePwd;
    @BindView(R.id.view_stub_mode)
    View mViewStubMode;
    @BindView(R.id.tv_manager_count)
    TextView tvManagerCount;
    @BindView(R.id.rl_live_info)
    RelativeLayout mlLiveInfo;
    @BindView(R.id.view_sub2)
    View viewSub2;
    @BindView(R.id.view_sub3)
    View viewSub3;
    @BindView(R.id.rl_view_bg)
    FrameLayout rlViewBg;
    private BaseAdapter<VoiceManagerModel> managerAdapter;

    /**
     * True while the mode shown is the password room. It is set from the room info at start and
     * from the mode picker afterwards.
     */
    private boolean isPwdRoom;

    public RoomManagerDialog(@NonNull Context context, VoiceContract.VoicePresenter voicePresenter, String text, boolean isHideLiveInfo) {
        super(context, R.style.CommonDialog);
        presenter = voicePresenter;
        // Construction fails with a cast error if the context does not implement
        // VoiceContract.View. Managers, the room id and the room info are all read from it.
        voiceView = (VoiceContract.View) context;
        this.context = context;
        bgText = text;
        hideLiveInfo = isHideLiveInfo;
    }

    /**
     * Each row shows a 30dp avatar, the user's real name and the mute expiry formatted into a
     * string resource. Its cancel button asks for confirmation before calling the presenter.
     */
    private void initForbiddenList() {
        mRvForbidden.setLayoutManager(new LinearLayoutManager(getContext()));
        forbiddenAdapter = new BaseAdapter<ForbiddenModel>();
        forbiddenAdapter.registerItemDelegate(ForbiddenModel.class, new ItemRenderer<ForbiddenModel>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_forbidden_room;
            }

            @Override
            public void convert(Context mContext, BaseViewHolder holder, ForbiddenModel forbiddenModel, int position) {
                GlideUtil.loadImage(mContext, forbiddenModel.getUser()
                        .getAvatar(), (ImageView) holder.getView(R.id.iv_head), null, ScreenUtil.dp2px(30.0F));
                holder.setText(R.id.tv_name, forbiddenModel.getUser()
                        .getRealName());
                holder.setText(R.id.tv_forbidden_time, Utils.getString(R.string.voice_mute_util, TimeUtils.longToStamp(forbiddenModel
                        .getExpire())));
                View view = holder.getView(R.id.tv_cancel_forbidden);
                view.setOnClickListener(v -> {
                    AlertDialog dialog = new AlertDialog(context);
                    dialog.setReminder(Utils.getString(R.string.voice_make_sure_cancel_mute));
                    dialog.setTitle(Utils.getString(R.string.cancel));
                    dialog.setContent(Utils.getString(R.string.confirm));
                    // The dialog is dismissed even when there is no presenter, so a confirm tap
                    // never leaves it open.
                    dialog.setOnConfirmListener(() -> {
                        if (presenter != null) {
                            // Here this is the row renderer, not the dialog, because the lambda
                            // takes this from the enclosing anonymous class, so the dialog is
                            // named as RoomManagerDialog.this.
                            presenter.cancelRoomForbidden(forbiddenModel.getUser()
                                    .getUserId(), new RemoveForbiddenSubscriber(RoomManagerDialog.this, forbiddenModel));
                        }
                        dialog.dismiss();
                    });
                    dialog.show();
                });
            }

        });
        mRvForbidden.setAdapter(forbiddenAdapter);
    }

    private void initManagerList() {
        // Horizontal layout, so managers sit side by side. Each row shows a 48dp avatar and the
        // name.
        mRvManager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        managerAdapter = new BaseAdapter<VoiceManagerModel>();
        managerAdapter.registerItemDelegate(VoiceManagerModel.class, new ItemRenderer<VoiceManagerModel>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_room_manager;
            }

            @Override
            public void convert(Context mContext, BaseViewHolder holder, VoiceManagerModel managerModel, int position) {
                GlideUtil.loadImage(mContext, managerModel.getUser()
                        .getAvatar(), (ImageView) holder.getView(R.id.iv_head), null, ScreenUtil.dp2px(48.0F));
                holder.setText(R.id.tv_name, managerModel.getUser()
                        .getRealName());
            }
        });
        mRvManager.setAdapter(managerAdapter);
        // The managers are read from the host view only once, when the list is set up.
        managerAdapter.addData(voiceView.getManager());
    }

    private void initRoomMode() {
        VoiceContract.View view = voiceView;
        // Rooms for which SocialBridge reports isPersonsRoom hide the mode row, the password row
        // and both spacers, then return early. On this path no password watcher is added, so the
        // save button stays hidden until a mode change.
        if (SocialBridge.getInstance()
                .isPersonsRoom(view.getRoomId())) {
            ViewUtil.setGone(true, mFlRoomModePwd, mFlRoomModelContainer, mViewSpacePwd, mViewStubMode);
            return;
        }
        // A password room is inferred from a non-empty stored password. For example, an empty or
        // null password gives a common room with the password row hidden.
        boolean hasPwd = !TextUtils.isEmpty(view.getRoomInfo()
                .getPassWord());
        ViewUtil.setGone(!hasPwd, mFlRoomModePwd);
        mTvRoomModel.setText(hasPwd ? Utils.getString(R.string.voice_text_pwd_room) : Utils.getString(R.string.voice_text_common_room));
        isPwdRoom = hasPwd;
        // The watcher is added only on this path, after the mode is known.
        addPasswordWatcher();
    }

    private void hideLiveViews() {
        if (hideLiveInfo) {
            mlLiveInfo.setVisibility(View.GONE);
            rlViewBg.setVisibility(View.GONE);
            viewSub2.setVisibility(View.GONE);
            viewSub3.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_manager_count)
    public void manager() {
        new ManagerDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager);
        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window fills the screen, and the fullscreen flag is cleared so the status bar
            // stays visible. On KitKat and later the status bar is made translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Binding has to follow setContentView because views are looked up in the window's
        // content. initViews then relies on the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_room_bg_setting, R.id.rl_live_info, R.id.fl_room_mode, R.id.tv_right_click})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // Uses Dialog's own back handling, which by default cancels the dialog.
            super.onBackPressed();
        } else if (view.getId() == R.id.tv_room_bg_setting) {
            // Background and live info clicks are passed to the host only when it is a
            // BaseVoiceActivity. Otherwise they do nothing.
            if (context instanceof BaseVoiceActivity) {
                ((BaseVoiceActivity) context).onBack();
            }
        } else if (view.getId() == R.id.rl_live_info) {
            if (context instanceof BaseVoiceActivity) {
                ((BaseVoiceActivity) context).openRoomEdit();
            }
        } else if (view.getId() == R.id.fl_room_mode) {
            // Picking the mode already shown changes nothing. Picking another mode updates the
            // label, sets isPwdRoom by comparing it with the password-room text, shows or hides
            // the password row and spacer, and reveals the save button. For example, switching
            // from common to password shows the input and the save button.
            DialogUtils.showModifyRoomModeDialog((Activity) context, modeText -> {
                if (!TextUtils.equals(modeText, mTvRoomModel.getText())) {
                    mTvRoomModel.setText(modeText);
                    isPwdRoom = TextUtils.equals(modeText, Utils.getString(R.string.voice_text_pwd_room));
                    ViewUtil.setGone(!isPwdRoom, mFlRoomModePwd, mViewSpacePwd);
                    ViewUtil.setGone(false, mTvTitleRight);
                }
            });
        } else if (view.getId() == R.id.tv_right_click) {//保存密码
            String password = null;
            // Only a password room needs input, and it must be at least three characters. For
            // example, "ab" shows a hint and stops before any dialog opens.
            if (isPwdRoom) {
                password = mEtPwd.getText()
                        .toString();
                if (password.length() < 3) {
                    ToastUtil.show(Utils.getString(R.string.voice_text_pwd_create_hint));
                    return;
                }
            }
            // An effectively final copy for the lambda. It is null for a common room, where it is
            // not used.
            String pwd = password;
            DialogUtils.showSaveRoomPwdDialog((Activity) context, () -> {
                LogUtil.d(TAG, "保存密码");
                // isPwdRoom is read again when the user confirms. The mode on screen at that
                // moment decides between setting and clearing the password.
                if (isPwdRoom) {
                    presenter.setRoomPwd(pwd);
                } else {
                    presenter.cancelRoomPwd();
                }
            }, isPwdRoom);
        }
    }

    /**
     * 获取禁言列表
     */
    private void loadForbiddenList() {
        if (presenter != null) {
            // Muted users arrive asynchronously. A null or empty list leaves the adapter as it
            // was.
            presenter.getForbiddenList(new CommonSubscriber<RespResult<List<ForbiddenModel>>>() {
                @Override
                public void onNext(RespResult<List<ForbiddenModel>> respResult) {
                    List<ForbiddenModel> data = respResult.getIncludeNull();
                    if (!ListUtil.isEmpty(data)) {
                        forbiddenAdapter.setNewData(data);
                    }
                }
            });
        }
    }

    /**
     * Texts are set and the save button hidden first, then the lists are built and loading starts.
     * Live views are hidden next, and room mode is set last because it may attach the watcher that
     * shows the save button.
     */
    private void initViews() {
        mTvBgSetting.setText(bgText);
        mTvTitle.setText(Utils.getString(R.string.room_management));
        mTvTitleRight.setText(Utils.getString(R.string.voice_add));
        // The save button starts hidden. It appears after a mode change or when the password input
        // becomes non-empty.
        ViewUtil.setGone(true, mTvTitleRight);
        //初始化管理员列表
        initManagerList();
        //初始化禁言列表
        initForbiddenList();
        loadForbiddenList();
        hideLiveViews();
        initRoomMode();
    }

    /**
     * 监听房间密码
     */
    private void addPasswordWatcher() {
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input hides the save button and any text shows it. Length is checked only
                // on save.
                ViewUtil.setGone(TextUtils.isEmpty(editable), mTvTitleRight);
            }
        });
    }

    /**
     * Updates the background label after creation. onCreate must already have bound the view.
     */
    public void setBgText(String text) {
        mTvBgSetting.setText(text);
    }
}
