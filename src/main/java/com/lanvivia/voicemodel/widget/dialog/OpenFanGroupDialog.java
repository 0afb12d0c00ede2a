/*
 * Shows a bottom-anchored, full-width dialog for a fan group. Everyone sees the member count,
 * group name, head image and a wear image; when the user's attention record marks membership, the
 * dialog also shows level, fan name and intimacy progress. The constructor only stores data, and
 * onCreate builds the views, building nothing when userBean is null. The join button calls the
 * listener's onJoinStart, then asks the presenter to join and branches on the response code. The
 * member and chat buttons hand off to the presenter's view and the listener, and dismiss releases
 * the ButterKnife binding made in initView.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.OpenFanGroupModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class OpenFanGroupDialog extends Dialog {

    private static final String TAG = "OpenFanGroupDialog";

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.tv_group_number)
    TextView mTvMemberNumber;
    @BindView(R.id.ll_join_info)
    View mLlJoinInfo;
    @BindView(R.id.iv_fan_level)
    ImageView mIvFanLevel;
    @BindView(R.id.tv_fan_name)
    TextView mTvFanName;
    @BindView(R.id.progress)
    ProgressBar mPregressBar;
    @BindView(R.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R.id.tv_next_level)
    TextView mTvNextVel;
    @BindView(R.id.tv_fan_group_desc)
    TextView mTvGroupDesc;
    @BindView(R.id.tv_join_group)
    TextView mTvJoinGroup;
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;
    /**
     * Binding returned by ButterKnife.bind in initView; it stays null if onCreate returned early,
     * which dismiss allows for.
     */
    private Unbinder unbinder;
    private Context context;
    private UserBean userBean;
    private String groupName;
    private String groupId;
    private String headUrl;
    private String fanName;
    private String wearUrl;
    private GroupActionListener listener;
    /**
     * Member count read from the user's group in initView and passed to onGroupChat; it is 0 until
     * initView has run.
     */
    private int groupCount;
    /**
     * Supplies the join request and, through getView, the host view used for recharge and the
     * member list; that view may be absent, so each use checks it.
     */
    private VoiceRoomPresenter presenter;

    public OpenFanGroupDialog(@NonNull Context context, UserBean userBean, String groupName, String groupId, String headUrl, String fanName,VoiceRoomPresenter presenter, String wearUrl) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.wearUrl = wearUrl;
        this.userBean = userBean;
        this.groupName = groupName;
        this.groupId = groupId;
        this.headUrl = headUrl;
        this.fanName = fanName;
        this.presenter = presenter;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbind throws IllegalStateException when called a second time, so the catch keeps a
        // repeated dismiss from crashing.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_join_group,R.id.tv_group_chat,R.id.tv_member})
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.tv_join_group){
            // listener is called here without a null check, so setListener must be called before
            // the join button can be clicked.
            listener.onJoinStart();
            presenter.joinFansGroup(groupId, new CommonSubscriber<RespResult<OpenFanGroupModel>>(){

                @Override
                public void onNext(RespResult<OpenFanGroupModel> respResult) {
                    int code = respResult.getCode();
                    // Code 100 is success: toast, report the joined count, close. Code 151 keeps
                    // the dialog open and asks the host view to show recharge with argument 2. Any
                    // other code closes the dialog and toasts the server message.
                    if(code == 100){
                        ToastUtil.show(R.string.voice_join_success);
                        OpenFanGroupModel model = respResult.getIncludeNull();
                        // A response without a model reports a count of 0 to onJoinSuccess.
                        int count = model ==null?0:model.getCount();
                        if (listener != null) {
                            listener.onJoinSuccess(count);
                        }
                        dismiss();
                    }else if(code == 151) {
                        if (presenter.getView() != null) {
                            presenter.getView().showRecharge(2);
                        }
                    }else {
                        dismiss();
                        String msg = respResult.getMessage();
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtil.show(respResult.getMessage());
                            // A failure whose message equals the not-enough-money string also
                            // opens recharge, as code 151 does, but only after the dialog has
                            // closed.
                            if (TextUtils.equals(msg, Utils.getString(R.string.text_not_enough_money))){
                                if (presenter.getView() != null) {
                                    presenter.getView().showRecharge(2);
                                }
                            }
                        }

                    }
                }
            });
        }else if(id == R.id.tv_member){
            if(presenter.getView() != null) {
                // Passes null to getFansGroupMember; the dialog stays open.
                presenter.getView().getFansGroupMember(null);
            }
        }else if(id == R.id.tv_group_chat){
            if(listener != null){
                // Sends the member count read in initView, not a count returned by a join.
                listener.onGroupChat(groupCount);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user nothing is inflated or bound, so the dialog shows no content and dismiss
        // skips unbinding.
        if (userBean == null) {
            return;
        }
        initView();
    }


    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setContentView(R.layout.dialog_open_fan_group);
        // Binding must follow setContentView, since required views are looked up in the inflated
        // layout and a missing one throws.
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // getGroup must be non-null here; it is read for every user, member or not.
        groupCount = userBean.getGroup().getCount();
        mTvMemberNumber.setText(Utils.getString(R.string.voice_fan_group_member_number, groupCount));
        mTvGroupName.setText(Utils.getString(R.string.voice_fan_group_member_info, groupName));
        GlideUtil.loadImage(mIvHead.getContext(), headUrl, mIvHead, null,40,40);
        // The non-member branch is empty, so non-members see the layout's default visibility for
        // the join info and the join button.
        if(userBean.getAttention() == null || userBean.getAttention().getIsFansGroup() == 0) {

        }else if(userBean.getAttention() != null && userBean.getAttention().getIsFansGroup() == 1) {
            // setGone gets false for the join info and true for the join button, the reverse of
            // each other.
            ViewUtil.setGone(false, mLlJoinInfo);
            mTvGroupDesc.setText(Utils.getString(R.string.voice_fan_group_has_owner_activity));
            ViewUtil.setGone(true, mTvJoinGroup);
            int level = userBean.getGroup().getLevel();
            mTvFanName.setText(fanName);
            mIvFanLevel.setImageResource(FansAnimManager.getLevelIcon(level));
            // intimacy is the threshold of the next level and preIntimacy that of the current one,
            // both from SystemUtil.getFanGroupLevelIntimacy.
            int nextLevel = level + 1;
            int intimacy = SystemUtil.getFanGroupLevelIntimacy(nextLevel);
            // This text uses userBean.getIntimacy and is replaced below by one of the two branches
            // in every case.
            mTvCurrentLevel.setText("lv" + level + " " + "(" + userBean.getIntimacy() + "/" + intimacy + ")");
            int preIntimacy = SystemUtil.getFanGroupLevelIntimacy(level);
            // Level 20 or above counts as the top: the bar is full, the next-level label is hidden
            // and only "lv20" is shown.
            if (level >= 20) {
                mTvNextVel.setVisibility(View.GONE);
                mPregressBar.setProgress(100);
                mTvCurrentLevel.setText("lv20");
            } else {
                // Progress is the share of the current level's span already earned, truncated to
                // an int; thresholds 300 and 600 with intimacy 450 give (450 - 300) * 100 / 300 =
                // 50.
                int progress = (int) ((userBean.getAttention().getIntimacy() - preIntimacy) * 100.0 / (double) (intimacy - preIntimacy));
                mPregressBar.setProgress(progress);
                mTvNextVel.setText("lv" + nextLevel);
                mTvCurrentLevel.setText("lv" + level + " " + "(" + userBean.getAttention().getIntimacy() + "/" + intimacy + ")");
            }
        }
        // Runs for members and non-members alike, with the wear image sized to 40 dp.
        Utils.isCheckImgType(context, wearUrl, mSvgWear, ScreenUtil.dp2px(40));
    }

    /**
     * Callbacks from the dialog: onJoinStart before the join request is sent, onJoinSuccess with
     * the count from a successful response, and onGroupChat with the member count when the chat
     * button is clicked.
     */
    public interface GroupActionListener{
        void onJoinStart();
        void onJoinSuccess(int count);
        void onGroupChat(int count);
    }
}
