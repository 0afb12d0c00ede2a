/*
 * Hosts a fan-group chat. initData reads the title, group code and trigger that start put into the
 * intent, adds a ChatPrivateFragment to the container, and listens for ChatTitleEvent on RxBus to
 * change the title. The first onResume fetches the conversation once and pushes its name plus
 * ":fans" and its avatar into ImGroupManager. onStop clears unread status, and back or iv_back
 * finishes the screen and tells the fragment to leave the room. The admin option is passed to the
 * fragment's onManager and logged as event 2 with type "4".
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.callback.IChatRoomView;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.event.ChatTitleEvent;
import com.lanvivia.voicemodel.model.ChatInfoModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.fragment.chatIm.ChatPrivateFragment;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.StringUtil;

import io.reactivex.disposables.Disposable;

public class FansChatActivity extends BaseActivity implements IChatRoomView {

    /**
     * These keys are shared by start and initData.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_GROUP_CODE = "groupCode";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_chat_tag)
    TextView mTvTag;
    private Disposable subscription;
    private ChatPrivateFragment chatFragment;
    private String groupCode;
    private String title;
    private String pendingTitle;
    /**
     * This flag is cleared as soon as loadChatInfo starts, so later onResume calls skip the
     * request even if it failed.
     */
    private boolean shouldLoad = true;
    /**
     * Per instance, set from the intent in initData.
     */
    private String trigger = "33";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void adminOption() {

    }

    @Override
    public void updateTitle(String newTitle) {
        mTvTitle.setText(newTitle);
    }

    /**
     * Needs chatFragment, which is only set in initData.
     */
    public void exitChat() {
        finish();
        chatFragment.exitChatRoom();
    }

    @OnClick({R.id.tv_admin_option, R.id.iv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_admin_option:
                openManager();
                // Private-chat logging uses an empty code, 0 and "4", plus the title read from the
                // intent.
                OnLayUtils.onLayChatCodeClick("", 0, 2, false,
                        "4", trigger, title);
                break;
            case R.id.iv_back:
                exitChat();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String getGroupTitle() {
        return mTvTitle.getText().toString();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then exitChat also has the fragment leave the chat
        // room.
        super.onBackPressed();
        exitChat();
    }

    private void loadChatInfo() {
        shouldLoad = false;
        ApiClient.getInstance().getBaseApi(0)
                .getConversation(groupCode, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<ChatInfoModel>>() {
                    @Override
                    public void onNext(DLApiResponse<ChatInfoModel> response) {
                        // Only code 100 with a non-null body updates anything; any other response
                        // is silently ignored.
                        if (response.getCode() == 100) {
                            ChatInfoModel chatInfoModel = response.getTemp();
                            if (chatInfoModel != null) {
                                // For example, a group named "Moon" is stored as "Moon:fans".
                                String conversationTitle = chatInfoModel.getGroupName() + ":fans";
                                // The first argument, 1, is the same type that onStop passes to
                                // clearMessagesUnreadStatus.
                                ImGroupManager.INSTANCE().updateConversationInfo(1,
                                        groupCode, conversationTitle, chatInfoModel.getGroupAvatar());
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only the RxBus title subscription made in initData.
        if (subscription != null && !subscription.isDisposed()) {
            // Only the RxBus subscription is disposed; the conversation request is never kept in a
            // field.
            subscription.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLoad) {
            loadChatInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so messages that arrive while the screen is visible count as read.
        ImGroupManager.INSTANCE().clearMessagesUnreadStatus(1);
    }

    private void openManager() {
        if (chatFragment != null) {
            chatFragment.onManager();
        }
    }


    /**
     * A null context falls back to App.get(). An empty la means no group-code extra, which leaves
     * groupCode null in initData. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * to start the screen.
     */
    public static void start(Context context, String la, String title, String trigger) {
        Intent intent = new Intent();
        if (null == context) {
            context = App.get();
        }
        intent.setClass(context, FansChatActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        if (!StringUtil.isEmpty(la)) {
            intent.putExtra(EXTRA_GROUP_CODE, la);
        }
        intent.putExtra("trigger", trigger);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected void initData(Bundle bundle) {
        mTvTag.setVisibility(View.GONE);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        mTvTitle.setText(title);
        groupCode = getIntent().getStringExtra(EXTRA_GROUP_CODE);
        trigger = getIntent().getStringExtra("trigger");
        FragmentManager manager = getSupportFragmentManager();
        chatFragment = ChatPrivateFragment.newInstance(0, groupCode, title, 0, trigger);
        // commitAllowingStateLoss still adds the fragment if the activity's state has already been
        // saved.
        manager.beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
        // The subscription is kept so onDestroy can dispose it.
        subscription = RxBus.getDefault().toDefaultObservable(ChatTitleEvent.class, event -> {
            mTvTitle.setText(event.getTitle());
        });
    }
}
