/*
 * Shows a live-stream panel with two swipeable pages, a chat message feed and an online-user list,
 * plus buttons for returning to the room and toggling the voice mute state. Chat messages and the
 * online list arrive as JSON in local broadcasts, whose receivers are registered only while the
 * view is attached. Each payload is parsed with a lazily created Gson into Message or OnlineUser
 * objects, stored in a list and rendered by one of two RecyclerView adapters. A mute toggle is
 * sent out as a local broadcast, while setVoiceParam pushes mute and live state in from outside.
 * The live state also gates visibility: while it is "0" or "3" the overridden setVisibility keeps
 * the view GONE.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.task.AudioRecorder;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick handles the room and mute buttons. It is also set on
 * the panel itself, where neither id matches, so those clicks do nothing.
 */
public class DlLiveChatControlView extends FrameLayout implements View.OnClickListener, INoProguard {
    /**
     * Action of the local broadcast sent by onClick after a mute toggle; its boolean "data" extra
     * is the inverse of the new mMuteState.
     */
    public static final String LIVE_MUTE = "com.voice.model.mute";
    /**
     * Values of content.type in RC:CustomMsg messages, which MessageAdapter.bindByType dispatches
     * to a matching bind method.
     */
    public static final int GIFT = 4;
    public static final int ENVELOPE = 19;
    public static final int FOLLOW = 11;
    public static final int MEMBER_ENTER = 2;
    /**
     * objectName values that bindContent recognises. Plain text goes to bindTextMessage, and
     * custom messages are split further by content.type.
     */
    private static final String TEXT = "RC:TxtMsg";
    private static final String CUSTOM = "RC:CustomMsg";
    /**
     * Action carrying one chat message as a JSON string in the "data" extra, handled by
     * onReceiveMessage.
     */
    private static final String ACTION = "com.voice.model.game.message";
    private static final String ALERT_CONTROL = "com.voice.model.alert.live.message";
    /**
     * Action carrying the online list: "data" is a JSON array of OnlineUser and "num" is the count
     * shown in the second tab title.
     */
    public static final String ONLINE_INFO = "com.voice.model.online";
    public static final int OPEN_FAN_GROUP = 8;

    /**
     * Span colours parsed once in the constructor: white at alpha 0x99 (about 60%) for names and
     * unselected tab titles, orange for gift text and gold for highlights.
     */
    private final int mWhite60;
    private final int mFF9914;
    private final int mFFD54B;
    private final String mOnlineInfo = "在线(%d)";
    /**
     * When true, updateMuteState shows the open_voice label and clears the selected state. It is
     * toggled by onClick and overwritten by setVoiceParam.
     */
    private boolean mMuteState;
    private TextView mTvMute;
    private TabLayout mTabLayout;
    private ViewPager mVp;
    private RecyclerView mRvMsg;
    private MessageAdapter mMessageAdapter;
    /**
     * Backing list of MessageAdapter, created in initRvMsg. The shown code only appends to it and
     * never removes items.
     */
    private List<Message> mMessages;
    private final Context mContext;
    private SettingMenuCallback mListener;
    private BroadcastReceiver mMessageReceive;
    /**
     * Created on first use by parseData or onReceiveOnlineMsg, then shared by both.
     */
    private Gson mGson;
    /**
     * Count from the last online broadcast, shown in the second tab title. It comes from its own
     * extra, so it can differ from mOnlineUsers.size().
     */
    private int mOnlineCount = 0;
    /**
     * Backing list of OnlineAdapter, cleared and refilled on each online broadcast.
     */
    private final List<OnlineUser> mOnlineUsers = new ArrayList<>();
    private OnlineAdapter mOnlineAdapter;
    private BroadcastReceiver mOnlineReceiver;
    /**
     * Last "live" value from setVoiceParam. The empty default means setVisibility passes values
     * through unchanged until a state arrives.
     */
    private String mLiveState = "";

    public DlLiveChatControlView(Context context) {
        this(context, null);
    }

    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The colours are parsed before initView because updateTabView, reached from initView, already
     * reads mWhite60. mContext is also set first, since initView and its helpers inflate and build
     * views from it.
     */
    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWhite60 = Color.parseColor("#99ffffff");
        mFF9914 = Color.parseColor("#FF9914");
        mFFD54B = Color.parseColor("#FFD54B");

        mContext = context;
        initView();
    }


    private void initView() {
        // With attachToRoot true the layout becomes this FrameLayout's child and the call returns
        // this view, so the lookups below search the inflated tree.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dl_live_chat_control, this, true);
        View tvRoom = inflate.findViewById(R.id.tv_room);
        mTvMute = inflate.findViewById(R.id.tv_mute);

        mTabLayout = inflate.findViewById(R.id.tab_layout);
        mVp = inflate.findViewById(R.id.vp);
        // The pager has no adapter yet; initViewPager sets it next, and the tabs are built from
        // its getCount and getPageTitle.
        mTabLayout.setupWithViewPager(mVp);

        initViewPager();
        // Applies the initial false mute state to the button before any setVoiceParam call.
        updateMuteState();

        setOnClickListener(this);
        tvRoom.setOnClickListener(this);
        mTvMute.setOnClickListener(this);

    }

    /**
     * Forwards the room button to the callback from setOnLiveListener; without one the click is
     * ignored.
     */
    private void backRoom() {
        if (null != mListener) {
            mListener.onCallback();
        }
    }

    /**
     * Used by setVoiceParam. Unlike a click, it only updates the button and sends no broadcast.
     */
    public void setMuteState(boolean muteOpen) {
        mMuteState = muteOpen;
        updateMuteState();
    }

    public boolean isMuteState() {
        return mMuteState;
    }

    private void updateMuteState() {
        // A true state shows the open_voice string and clears selection; a false state shows
        // close_voice and selects the button.
        mTvMute.setText(mMuteState ? getContext().getString(R.string.dl_social_open_voice) : getContext().getString(R.string.dl_social_close_voice));
        mTvMute.setSelected(!mMuteState);
    }

    /**
     * Builds both pager pages in code. Index 0 is the message list and index 1 the online list,
     * which matches the title rule in getPageTitle and updateTabView.
     */
    private void initViewPager() {
        List<RecyclerView> views = new ArrayList<>(2);
        mRvMsg = new RecyclerView(mContext);
        initRvMsg(mRvMsg);
        views.add(mRvMsg);

        RecyclerView userRv = new RecyclerView(mContext);
        initUserRv(userRv);
        views.add(userRv);

        mVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A View may have only one parent. Removing it from any current parent first keeps
                // addView from throwing IllegalStateException when the same cached view is
                // instantiated again.
                View view = views.get(position);
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                // Returning the view itself is what lets isViewFromObject match by identity.
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                try {
                    container.removeView(views.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 has a fixed title, and any other position formats mOnlineCount; a
                // count of 12 gives 在线(12).
                return position == 0 ? "信息" : String.format("在线(%d)", mOnlineCount);
            }
        });

        // Extends the pager-syncing listener, so super still moves the pager on a tab click. Each
        // event then restyles the tab that changed, covering both the newly selected and the
        // unselected one.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVp) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                updateTabView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                updateTabView(tab);
            }
        });
        // Styles both tabs once up front, because the listener above only sees selection changes
        // that happen after it is added.
        updateTabView(mTabLayout.getTabAt(0));
        updateTabView(mTabLayout.getTabAt(1));

    }

    /**
     * Inflates the custom tab view on the first call and reuses it afterwards. The title colour
     * and the underline's visibility follow the selected flag. Tab 0 keeps the adapter's title,
     * while tab 1 is rebuilt from mOnlineCount. A null tab, which getTabAt returns for a missing
     * index, is ignored.
     */
    private void updateTabView(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.dl_layout_voice_stream_tab, null);
            tab.setCustomView(customView);
        }
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
        tvTitle.setTextColor(tab.isSelected() ? Color.WHITE : mWhite60);
        tvTitle.setText(tab.getPosition() == 0 ? tab.getText() : String.format("在线(%d)", mOnlineCount));
        tab.getCustomView().findViewById(R.id.iv_line).setVisibility(tab.isSelected() ? VISIBLE : INVISIBLE);
    }


    /**
     * Creates mMessages here, so onReceiveMessage depends on initView having run. The layout
     * manager catches and logs any exception thrown while laying out children instead of letting
     * it propagate.
     */
    private void initRvMsg(RecyclerView rvMsg) {
        mMessages = new ArrayList<>();
        rvMsg.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    GSLog.info("social social onLayoutChildren e = " + e.getMessage());

                    e.printStackTrace();
                }
            }
        });
        mMessageAdapter = new MessageAdapter();
        rvMsg.setAdapter(mMessageAdapter);

    }


    /**
     * Uses the same guarded layout manager as the message list, but exceptions are only printed.
     */
    private void initUserRv(RecyclerView userRv) {
        userRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mOnlineAdapter = new OnlineAdapter();
        userRv.setAdapter(mOnlineAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_room) {
            backRoom();
        } else if (v.getId() == R.id.tv_mute) {
            // Leaving the true state needs record permission. Without it a toast is shown and
            // nothing changes or is broadcast. The cast requires the view's context to be an
            // Activity.
            if (mMuteState && !AudioRecorder.hasRecordPermission((Activity) mContext)) {
                ToastUtil.getInstance().show(getResources().getString(R.string.dl_no_audio_perimssion));
                return;
            }
            mMuteState = !mMuteState;
            updateMuteState();

            // Sent after the local update. For example, going from true to false sends data=true.
            Intent intent = new Intent(LIVE_MUTE);
            intent.putExtra("data", !mMuteState);
            GSLog.info("social social onclick put data = " + !mMuteState);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Reads string entries from the map. A "mute" equal to "1" sets mMuteState true, and any other
     * value or a missing key sets it false. A "live" of "0" or "3" hides the view, and any other
     * string shows it. A null map is ignored, and a non-string "live" leaves both visibility and
     * mLiveState unchanged.
     */
    public void setVoiceParam(Map<String, Object> map) {
        GSLog.info("social social DlLiveChatControlView setVoiceParam : "
                + (map == null ? "null" : map.get("mute") + " , " + map.get("alert")));
        if (map == null) {
            return;
        }
        setMuteState(TextUtils.equals((String) map.get("mute"), "1"));
        String alert = (String) map.get("alert");
        Object live = map.get("live");
        if (live instanceof String) {
            // Stored before setVisibility runs, so the override already sees the new state; for
            // "0" or "3" it forces GONE whatever argument is passed.
            mLiveState = (String) live;
            if (TextUtils.equals((String) live, "0") || TextUtils.equals((String) live, "3")) {
                setVisibility(GONE);
            } else if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    private Message parseData(String data) {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson.fromJson(data, Message.class);
    }

    /**
     * Looks up a mipmap resource named lv plus the level, so level 5 gives lv5. getIdentifier
     * returns 0 when no such resource exists.
     */
    private int getFansLevelIcon(int level) {
        String name = "lv" + level;
        return mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
    }


    /**
     * The receivers are created once and registered again on every attach. This pairs with the
     * unregister calls in onDetachedFromWindow, so broadcasts only arrive while the view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mMessageReceive == null) {
            mMessageReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveMessage(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceive, new IntentFilter(ACTION));

        if (mOnlineReceiver == null) {
            mOnlineReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveOnlineMsg(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mOnlineReceiver, new IntentFilter(ONLINE_INFO));
    }

    /**
     * Clears the list before parsing. Malformed JSON or a null "data" extra therefore leaves the
     * online page empty, while the title still shows the "num" extra (default 0).
     */
    private void onReceiveOnlineMsg(Intent intent) {
        String data = intent.getStringExtra("data");
        mOnlineCount = intent.getIntExtra("num", 0);
        if (mGson == null) {
            mGson = new Gson();
        }

        mOnlineUsers.clear();
        try {
            List<OnlineUser> list = mGson.fromJson(data, new TypeToken<List<OnlineUser>>() {
            }.getType());
            if (list != null) {
                mOnlineUsers.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOnlineAdapter != null) {
            mOnlineAdapter.notifyDataSetChanged();
        }
        updateTabTitle();
    }

    /**
     * Only rewrites the title text of the second tab once it has been styled. The guards return
     * quietly if the tabs or the custom view are not built yet.
     */
    private void updateTabTitle() {
        if (mTabLayout == null) {
            return;
        }
        if (mTabLayout.getTabCount() < 2) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tvTitle = customView.findViewById(R.id.tv_title);

        tvTitle.setText(String.format("在线(%d)", mOnlineCount));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mMessageReceive != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceive);
        }
        if (mOnlineReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOnlineReceiver);
        }

        super.onDetachedFromWindow();
    }


    /**
     * Every call to setVisibility, including the ones in setVoiceParam and those from outside
     * callers, passes through here. While mLiveState is "0" or "3" the view stays GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        visibility = TextUtils.equals(mLiveState, "0") || TextUtils.equals(mLiveState, "3") ? GONE : visibility;
        super.setVisibility(visibility);
    }

    /**
     * Drops messages whose userInfo id or name is empty. If parsing fails, or content or userInfo
     * is missing, the exception is thrown inside the try and only logged. The finally block
     * scrolls to the last index on every path, including dropped messages.
     */
    private void onReceiveMessage(Intent intent) {
        if (mRvMsg == null) {
            return;
        }
        String data = intent.getStringExtra("data");
        GSLog.info("social social onReceiveMessage data = " + data);

        try {
            Message message = parseData(data);
            Message.MessageGameContent.UserInfo userInfo = message.content.userInfo;
            if (TextUtils.isEmpty(userInfo.id) || TextUtils.isEmpty(userInfo.name)) {
                return;
            }
            mMessages.add(message);
            // Notifies only the appended position, so existing rows are not rebound.
            mMessageAdapter.notifyItemInserted(mMessages.size() - 1);
        } catch (Exception e) {
            GSLog.info("social social onReceiveMessage e = " + e.getMessage());

            e.printStackTrace();
        } finally {
            mRvMsg.scrollToPosition(mMessages.size() - 1);
        }
    }

    private void onSwitchChange(boolean show) {
        Intent intent = new Intent();
        intent.setAction(ALERT_CONTROL);
        intent.putExtra("data", show);
        GSLog.info("social social onSwitchChange data = " + show);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * backRoom invokes this callback when the room button is clicked; passing null turns that off.
     */
    public void setOnLiveListener(SettingMenuCallback onLiveListener) {
        this.mListener = onLiveListener;
    }


    /**
     * Gson target for one chat broadcast: objectName picks the renderer in bindContent, and
     * content holds the payload.
     */
    public class Message implements INoProguard {

        private MessageGameContent content;
        private String objectName;

        public MessageGameContent getContent() {
            return content;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setContent(MessageGameContent content) {
            this.content = content;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        /**
         * Payload fields read by the bind methods: content for text messages, type to pick the
         * custom renderer, flag 1 for the super envelope wording, obj for fan group text and obj1
         * for gift and follow text.
         */
        public class MessageGameContent implements INoProguard {

            private String content;
            private int flag;
            private UserInfo userInfo;
            private String obj;
            private String obj1;
            private String obj2;
            private int type;

            public String getContent() {
                return content;
            }

            public int getFlag() {
                return flag;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public String getObj() {
                return obj;
            }

            public String getObj1() {
                return obj1;
            }

            public String getObj2() {
                return obj2;
            }

            public int getType() {
                return type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public void setObj(String obj) {
                this.obj = obj;
            }

            public void setObj1(String obj1) {
                this.obj1 = obj1;
            }

            public void setObj2(String obj2) {
                this.obj2 = obj2;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Sender identity. onReceiveMessage rejects messages where either field is null or
             * empty, so the bind methods use name without a null check.
             */
            public class UserInfo implements INoProguard {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }


        }
    }


    /**
     * Renders every message as a single TextView built in code. There is one view type, so
     * getItemViewType only delegates.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageViewHolder(createItemView());
        }

        /**
         * Text size 9 uses the default sp unit of setTextSize(float). Line spacing adds 6 pixels
         * with a multiplier of 1, and the top margin is CommonUtils.dp2px applied to 4.
         */
        private TextView createItemView() {
            TextView tvContent = new TextView(mContext);
            tvContent.setTextSize(9);
            tvContent.setLineSpacing(6, 1);
            tvContent.setTextColor(Color.WHITE);
            RecyclerView.LayoutParams fl = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl.topMargin = CommonUtils.dp2px(getContext(), 4);
            tvContent.setLayoutParams(fl);
            return tvContent;
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            View itemView = holder.itemView;
            // Holders here are built only by createItemView, so this check is just a guard.
            if (itemView instanceof TextView) {
                bindContent(((TextView) itemView), mMessages.get(position));
            }
        }

        /**
         * Holders are reused across positions, so the text a row showed before must be cleared
         * before dispatch.
         */
        private void bindContent(TextView tvContent, Message messageBean) {
            Message.MessageGameContent.UserInfo userInfo = messageBean.getContent().getUserInfo();
            String objectName = messageBean.getObjectName();
            // Only text and custom object names are bound. For any other name, the TextView is
            // left empty.
            tvContent.setText(null);
            switch (objectName) {
                case TEXT:
                    bindTextMessage(tvContent, messageBean, userInfo);
                    break;
                case CUSTOM:
                    bindByType(tvContent, messageBean, userInfo);
                    break;
            }
        }

        /**
         * A type value that matches no case leaves the text that bindContent cleared.
         */
        private void bindByType(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            int type = messageBean.content.type;
            switch (type) {
                case OPEN_FAN_GROUP:/*开通粉丝团*/
                    bindFanGroup(tvContent, messageBean, userInfo);
                    break;
                case GIFT:/*礼物*/
                    bindGift(tvContent, messageBean, userInfo);
                    break;
                case MEMBER_ENTER:/*成员进入*/
                    bindEntry(tvContent, userInfo);
                    break;
                case ENVELOPE:/*红包*/
                    bindEnvelope(tvContent, messageBean, userInfo);
                    break;
                case FOLLOW:/*关注*/
                    bindFollow(tvContent, messageBean, userInfo);
                    break;
            }
        }

        /**
         * Gold covers the first two characters and everything from name.length()+2 to the end;
         * white covers index 3 up to 3+name.length(). This relies on the formatted string placing
         * the name at index 3. For the name "Ann": gold 0–2, gold 5–end and white 3–6.
         */
        private void bindFanGroup(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            SpannableString spannableString = new SpannableString(String.format(getContext().getString(R.string.dl_social_congratulations_tomember), userInfo.name, messageBean.content.obj));
            spannableString.setSpan(new ForegroundColorSpan(mFFD54B), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mFFD54B), userInfo.name.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 3, userInfo.name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

        /**
         * Colours the first name.length() characters, which lines up with the name when the string
         * resource begins with it. For "Ann" that is indices 0–3.
         */
        private void bindEntry(TextView tvContent, Message.MessageGameContent.UserInfo userInfo) {
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.dl_social_entry_room, userInfo.name));
            spannableString.setSpan(new ForegroundColorSpan(mWhite60), 0, userInfo.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

        /**
         * With name "Ann" and content "hi" the text is "Ann : hi", and indices 0–3 are in 60%
         * white.
         */
        private void bindTextMessage(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            Message.MessageGameContent messageGameContent = messageBean.getContent();
            String content = messageGameContent.getContent();
            String name = userInfo.getName();
            SpannableString spannableString = new SpannableString(name + " : " + content);
            spannableString.setSpan(new ForegroundColorSpan(mWhite60), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }


        /**
         * The orange span starts at name.length()+2, written as -1+3, and runs to the end. The 60%
         * white span covers 0 up to that same index. For the name "Bo": white 0–4 and orange
         * 4–end.
         */
        private void bindGift(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.dl_social_give_gifts, userInfo.name, messageBean.content.obj1));
            spannableString.setSpan(new ForegroundColorSpan(mFF9914), userInfo.name.length() - 1 + 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mWhite60), 0, userInfo.name.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

        /**
         * A flag of 1 selects the super wording. The prefix before the name is two characters plus
         * a space, so the name starts at index 3. For "Ann", gold covers 0–2 and 5–end, and white
         * covers 3–6.
         */
        private void bindEnvelope(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            boolean isSuper = messageBean.content.flag == 1;
            String name = userInfo.name;
            String text;
            if (isSuper) {
                text = "感谢 " + name + " 发的超级红包,准备拼手速中~";
            } else {
                text = "感谢 " + name + " 发的红包,准备拼手速啦~";
            }
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), name.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 3, name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

        /**
         * Takes the follower name from obj1, not userInfo. The flag 18 is the value of
         * Spanned.SPAN_INCLUSIVE_INCLUSIVE. For obj1 "Ann" (length 3) the span covers 4–7, the
         * three characters right after the space.
         */
        private void bindFollow(TextView tvContent, Message messageBean, Message.MessageGameContent.UserInfo userInfo) {
            String content = messageBean.content.obj1;
            String text = content + " 关注了 你";
            int length = content.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")), length + 1, length + 1 + 3, 18);
            tvContent.setText(spannableString);
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            public MessageViewHolder(@NonNull TextView itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Gson target for one entry of the online broadcast's JSON array. OnlineAdapter reads realname
     * and level directly.
     */
    public class OnlineUser implements INoProguard {
        private String realname;
        private int level;
    }

    /**
     * Reads mOnlineUsers, which onReceiveOnlineMsg refills before calling notifyDataSetChanged.
     */
    class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.OnlineViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull OnlineViewHolder holder, int position) {
            OnlineUser onlineUser = mOnlineUsers.get(position);
            holder.nameView.setText(onlineUser.realname);
            // The icon resource id comes from getFansLevelIcon, so level 2 looks up mipmap lv2.
            holder.levelIcon.setImageResource(getFansLevelIcon(onlineUser.level));
        }

        @Override
        public int getItemCount() {
            return mOnlineUsers.size();
        }

        @NonNull
        @Override
        public OnlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dl_item_stream_online_user, null);
            return new OnlineViewHolder(inflate);
        }


        /**
         * Finds the name and level views once per holder, so binding does not repeat findViewById.
         */
        class OnlineViewHolder extends RecyclerView.ViewHolder {
            public OnlineViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                levelIcon = itemView.findViewById(R.id.iv_level);
            }

            TextView nameView;
            ImageView levelIcon;

        }
    }
}
