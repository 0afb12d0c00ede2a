/*
 * Hosts a group chat screen. The static start methods pack the chat code, title, group id and
 * optional room-share details into an Intent; initData reads them back, sends the share message
 * when it is flagged, and adds a ChatRoomFragment to the container. While a refresh is pending,
 * onResume calls loadChatInfo, which fetches the conversation, passes its name and avatar to
 * ImGroupManager and forwards any proclamation to the fragment as a notice. The title view follows
 * ChatTitleEvent posts on the RxBus until onDestroy disposes the subscription. onStop clears
 * unread status through ImGroupManager.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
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
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.fragment.ChatRoomFragment;
import com.lanvivia.voicemodel.utils.CodeUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.StringUtil;

import io.reactivex.disposables.Disposable;

public class ChatRoomActivity extends BaseActivity implements IChatRoomView {
    public static final String KEY_GROUP_CODE = "groupCode";//会话id

    private static final String KEY_SI_SHARED = "si_shared";//是否为分享到聊天界面
    private static final String KEY_ROOM_ID = "room_id";//分享房间的id
    private static final String KEY_SHARE_NAME = "share_name";//分享房间的名字
    private static final String KEY_SHARE_CONTENT = "share_content";
    private static final String KEY_ROOM_COVER = "room_cover";//分享房间的封面
    /**
     * Static, so every instance shares it. start sets it to "33" and startWithSource sets it to
     * "40" just before launching, and initData and click read whatever value was set last.
     */
    private static String trackSource = "33";
    public static final String KEY_CODE = "code";
    public static final String KEY_TITLE = "title";
    @BindView(R.id.tv_admin_option)
    TextView mTvMoreOption;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private Disposable titleSubscription;

    private String groupCode;
    private String title;
    private ChatRoomFragment chatFragment;
    private String codeText;

    private boolean shared = false;
    private int roomId;
    private String shareName = "";
    private String shareContent = "";
    private String roomCover = "";

    private String conversationTitle;
    /**
     * Starts true so the first onResume loads chat info. loadChatInfo clears it before sending the
     * request, so later resumes don't reload, even after a failed request.
     */
    private boolean needsInfoRefresh = true;
    /**
     * 获取会话信息，更新会话名称、头像和公告
     */
    private void loadChatInfo(){
        needsInfoRefresh = false;
        ApiClient.getInstance().getBaseApi(0)
                .getConversation(groupCode,1)
                .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonSubscriber<DLApiResponse<ChatInfoModel>>() {
                            @Override
                            public void onNext(DLApiResponse<ChatInfoModel> dlApiResponse) {
                                // Only a response code of 100 with a non-null temp model changes
                                // anything; any other response is ignored.
                                if (dlApiResponse.getCode() == 100){
                                    ChatInfoModel model = dlApiResponse.getTemp();
                                    if (model != null){
                                        // The suffix is appended to the group name before it is
                                        // stored as the conversation title, so group "Fans"
                                        // becomes "Fans:official".
                                        conversationTitle = model.getGroupName() +":official";
                                        ImGroupManager.INSTANCE().updateConversationInfo(1,groupCode, conversationTitle,model.getGroupAvatar());
                                        // An empty or null proclamation is skipped, which leaves
                                        // the fragment's current notice in place.
                                        if (!TextUtils.isEmpty(model.getGroupProclamation())){
                                            pushNotice(model.getGroupProclamation());
                                        }
                                    }
                                }
                            }
                        });


    }

    @OnClick({R.id.tv_admin_option,R.id.iv_back})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_admin_option:
                openManager();
                // Tracking call built from the fragment's product code and admin flag, the current
                // title and the static trackSource.
                OnLayUtils.onLayChatCodeClick(chatFragment.getProductCode(),CodeUtils.parseCode(chatFragment.getProductCode()), 2,
                        chatFragment.isAdim,"3",trackSource, title);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void openManager(){
        if (chatFragment != null){
            chatFragment.onManager();
        }
    }

    /**
     * Wraps the text in a GroupNoticeModel with only proclamation set and hands it to the
     * fragment. Does nothing if the fragment has not been created yet.
     */
    private void pushNotice(String notice){
        if (chatFragment != null){
            GroupNoticeModel model = new GroupNoticeModel();
            model.proclamation = notice;
            chatFragment.getNoticeResult(model);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the launcher passed an empty groupId, because launchIntent then leaves this
        // extra out.
        groupCode = getIntent().getStringExtra(KEY_GROUP_CODE);
        shared = getIntent().getBooleanExtra(KEY_SI_SHARED,false);
        // Share details are read only when the shared flag is set, and the share message is sent
        // before the fragment is added.
        if(shared){
            roomId = getIntent().getIntExtra(KEY_ROOM_ID,0);
            shareName = getIntent().getStringExtra(KEY_SHARE_NAME);
            shareContent = getIntent().getStringExtra(KEY_SHARE_CONTENT);
            roomCover = getIntent().getStringExtra(KEY_ROOM_COVER);

            ImGroupManager.INSTANCE().sendSharedGroupIm(roomId, groupCode, shareName, shareContent, roomCover, "", null);
        }

        int code = getIntent().getIntExtra(KEY_CODE, 0);
        // Kept as text; a missing extra gives code 0 and text "0".
        codeText = code + "";
        title = getIntent().getStringExtra(KEY_TITLE);
        mTvTitle.setText(title);
        FragmentManager fm= getSupportFragmentManager ();
        // The fragment gets the same code, groupCode, trackSource and title.
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // add can then be lost on restore.
        chatFragment = ChatRoomFragment.instance(code, groupCode,0, trackSource,title);
        fm.beginTransaction()
                .add(R.id.container, chatFragment).commitAllowingStateLoss();
        // Any ChatTitleEvent posted on the default RxBus replaces the shown title. getGroupTitle
        // returns whatever text is displayed at that moment.
        titleSubscription = RxBus.getDefault().toDefaultObservable(ChatTitleEvent.class, chatTitleEvent -> {
            mTvTitle.setText(chatTitleEvent.getTitle());
        });
    }

    @Override
    public void adminOption() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (titleSubscription != null && !titleSubscription.isDisposed()){
            titleSubscription.dispose();
        }
    }

    public static void start(Activity context, int code, String title,
                             String groupId) {
        trackSource = "33";
        // Plain launch: not shared, room id 0 and empty share fields.
        launchIntent(context, code, title, groupId, false, 0, "", "", "");
    }

    @Override
    public String getGroupTitle() {
        return mTvTitle.getText().toString();
    }

    public static void startWithSource(Activity context, int code, String title, String groupId,
                                       boolean shared, int roomId, String shareName, String shareContent, String roomCover) {
        trackSource = "40";
        launchIntent(context, code, title, groupId, shared, roomId, shareName, shareContent, roomCover);
    }

    private static void launchIntent(Activity context, int code, String title, String groupId,
                                     boolean shared, int roomId, String shareName, String shareContent,String roomCover){
        // A null context falls back to the application object. Starting an Activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is added below.
        ContextWrapper ctx = context;
        Intent intent = new Intent();
        if (ctx == null) {
            ctx = App.get();
        }
        intent.setClass(ctx, ChatRoomActivity.class);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_TITLE, title);
        // A null or empty groupId leaves the extra out, so initData reads null.
        if (!StringUtil.isEmpty(groupId))
            intent.putExtra(KEY_GROUP_CODE, groupId);
        intent.putExtra(KEY_SI_SHARED, shared);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_SHARE_NAME, shareName);
        intent.putExtra(KEY_SHARE_CONTENT, shareContent);
        intent.putExtra(KEY_ROOM_COVER, roomCover);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsInfoRefresh){
            loadChatInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so unread status is cleared each time the screen leaves the
        // foreground.
        ImGroupManager.INSTANCE().clearMessagesUnreadStatus(1);
    }
}
