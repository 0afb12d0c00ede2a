/*
 * Hosts a one-to-one chat. It reads the peer's id, name, user_herd value, VIP grade, counts and
 * signature from the launch intent, shows the name as the title, and embeds a ChatPrivateFragment
 * for the conversation. The admin option opens SingleManagerActivity with the same values under
 * request code 358. A result of 853 carries a shield type back to the fragment's backCall. The
 * first onResume fetches conversation info and passes the returned group name and avatar to
 * ImGroupManager. Leaving by the back icon or the back key goes through exitChat.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.ChatInfoModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.fragment.chatIm.ChatPrivateFragment;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxUtil;

public class SingleChatActivity extends BaseActivity {

    /**
     * These intent keys are shared by start and initData. The other extras use literal keys, which
     * must match in both methods.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String TARGET_ID_EXTRA = "targetId";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_chat_tag)
    TextView mTvTag;
    private String targetId;
    private String userHerd = "";
    /**
     * Starts true so that the conversation request runs on the first onResume only.
     * loadConversation clears it before sending, so later resumes skip the request even if that
     * request failed.
     */
    private boolean needsConversationLoad = true;
    private String title;
    private String autograph;
    private int fansCount;
    private int followCount;
    private int vipGrade;
    /**
     * Created in initData. exitChat uses it directly, so initData must have run before any exit.
     */
    private ChatPrivateFragment chatFragment;


    private void loadConversation() {
        needsConversationLoad = false;
        ApiClient.getInstance().getBaseApi(0)
                .getConversation(targetId, 3)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<ChatInfoModel>>() {
                    @Override
                    public void onNext(DLApiResponse<ChatInfoModel> response) {
                        // Only code 100 with a non-null temp updates ImGroupManager. The same
                        // targetId and the value 3 used in the request are passed along.
                        if (response.getCode() == 100) {
                            ChatInfoModel temp = response.getTemp();
                            if (temp != null) {
                                ImGroupManager.INSTANCE().updateConversationInfo(3, targetId,
                                        temp.getGroupName(), temp.getGroupAvatar());
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }


    /**
     * 退出聊天
     */
    public void exitChat() {
        // The fragment leaves the chat room first, while it is still attached, and only then does
        // the activity finish.
        chatFragment.exitChatRoom();
        finish();
    }

    @OnClick({R.id.tv_admin_option, R.id.iv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_admin_option:
                // Forwards the profile values received at launch. These keys must match the ones
                // SingleManagerActivity reads in initData.
                Intent intent = new Intent(activity, SingleManagerActivity.class);
                intent.putExtra("target_id", targetId);
                intent.putExtra("user_herd", userHerd);
                intent.putExtra("user_name", title);
                intent.putExtra("vip_grade", vipGrade);
                intent.putExtra("fans", fansCount);
                intent.putExtra("follow", followCount);
                intent.putExtra("autograph", autograph);
                // Request code 358 pairs with the 853 result that SingleManagerActivity sets in
                // finishWithShieldStatus.
                startActivityForResult(intent, 358);
                OnLayUtils.onLayChatPrivate(665);
                break;
            case R.id.iv_back:
                exitChat();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancel or a result from any other request is ignored.
        if (requestCode == 358 && resultCode == 853) {
            // type：1屏蔽 2解除屏蔽
            int type = data.getIntExtra("type", 0);
            if (chatFragment != null) {
                chatFragment.backCall(type);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The back key is routed to exitChat instead of the default handling, so the fragment
        // exits the chat room before the activity finishes.
        exitChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsConversationLoad) {
            loadConversation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when SingleManagerActivity covers this screen.
        ImGroupManager.INSTANCE().clearMessagesUnreadStatus(2);
    }

    public static void start(Context context, String title, String targetId, String userHerd, int vipGrade, int fansCount, int followCount
            , String autograph) {
        Intent intent = new Intent();
        // A null context falls back to App.get(). Because that context is not an Activity, the
        // new-task flag is added below.
        if (context == null) context = App.get();

        intent.setClass(context, SingleChatActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(TARGET_ID_EXTRA, targetId);
        intent.putExtra("user_herd", userHerd);
        intent.putExtra("vip_grade", vipGrade);
        intent.putExtra("fans", fansCount);
        intent.putExtra("follow", followCount);
        intent.putExtra("autograph", autograph);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTag.setVisibility(View.GONE);
        title = getIntent().getStringExtra(TITLE_EXTRA);
        targetId = getIntent().getStringExtra(TARGET_ID_EXTRA);
        userHerd = getIntent().getStringExtra("user_herd");
        vipGrade = getIntent().getIntExtra("vip_grade", 0);
        followCount = getIntent().getIntExtra("follow", 0);
        fansCount = getIntent().getIntExtra("fans", 0);
        autograph = getIntent().getStringExtra("autograph");

        // A missing title shows as empty text instead of keeping whatever text the layout had.
        if (title != null) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText("");
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Passes targetId and title to the fragment. The other arguments, 0, 1 and the empty
        // string, are fixed for this screen.
        chatFragment = ChatPrivateFragment.newInstance(
                0, targetId, title, 1, "");
        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // cost is that the change can be lost if the activity is restored.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, chatFragment)
                .commitAllowingStateLoss();
    }
}
