/*
 * Shows a floating chat panel with two pager pages: a scrolling list of live chat messages and a
 * list of online users whose count appears in the second tab. Chat messages come in through
 * onReceive from GameMessageHub. Online users come in as a local broadcast whose JSON payload Gson
 * parses into OnlineUser objects. The hub listener and the broadcast receiver are added on attach
 * and removed on detach. Two flags, locked and long-moving, are shared by touch dispatch, both
 * lists' scroll checks and the pager swipe, and a live state of "0" keeps the panel GONE.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.base.widget.RoundCornerImageView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DlLiveChatControlView extends FrameLayout implements MessageReceiver, INoProguard {
    /**
     * Action of the local broadcast sent by onSwitchChange, which carries a boolean "data" extra.
     */
    private static final String ALERT_CONTROL = "com.voice.model.alert.live.message";//右侧礼物和成员进入
    public static final String ONLINE_INFO = "com.voice.model.online";//在线人数、礼物和成员进入
    public static final String LIVE_MUTE = "com.voice.model.mute";// 设置开播关播静麦
    public static final int FOLLOW = 11;
    public static final String TEXT = "RC:TxtMsg";
    public static final String CUSTOM = "RC:CustomMsg";
    public static final int MEMBER_ENTER = 2;
    public static final int GIFT = 4;
    public static final int ENVELOPE = 19;
    public static final int OPEN_FAN_GROUP = 8;
    private final Context mContext;
    private TabLayout mTabLayout;
    private ScrollerableVp mVp;
    private RecyclerView mRvMsg;
    private Gson mGson;
    /**
     * List shared with the adapter from DlLiveChat; onReceive appends to it and then notifies that
     * adapter.
     */
    private List<Message> mMessages;
    private BroadcastReceiver mMessageReceive;
    private RecyclerView.Adapter mMessageAdapter;
    /**
     * Both flags are read on every scroll check of the two lists and on every touch dispatch, so a
     * change takes effect on the next gesture.
     */
    private boolean mIsLocked;
    private boolean mIsLongMoving;
    private OnlineUserAdapter mOnlineAdapter;
    /**
     * Taken from the broadcast's "num" extra, separately from the parsed user list, so it can
     * differ from mOnlineUsers.size().
     */
    private int mOnlineCount = 0;
    /**
     * OnlineUserAdapter reads this list directly, so each change must be followed by a notify call
     * on that adapter.
     */
    private final List<OnlineUser> mOnlineUsers = new ArrayList<>();
    private BroadcastReceiver mOnlineReceiver;
    private boolean mMuteState;
    /**
     * Starts empty so setVisibility passes requests through until a live value of "0" arrives.
     */
    private String mLiveState = "";

    public DlLiveChatControlView(Context context) {
        this(context, null);
    }

    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView because inflation, the layout managers and the adapters all use
        // mContext.
        this.mContext = context;
        initView();
    }

    /**
     * Looks up a mipmap by name, e.g. level 3 gives "lv3"; getIdentifier returns 0 when no such
     * resource exists.
     */
    private int getFansLevelIcon(int level) {
        String name = "lv" + level;
        int id = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        return id;
    }

    private void initRvMsg(RecyclerView rvMsg) {
        mMessages = new ArrayList<>();
        // Vertical scrolling is refused while the panel is locked or being dragged. Layout
        // exceptions are caught and printed instead of being thrown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !mIsLocked && !mIsLongMoving;
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        rvMsg.setLayoutManager(layoutManager);
        // The adapter is built around mMessages itself, which is why onReceive can add to the list
        // and then notify by index.
        mMessageAdapter = DlLiveChat.getInstance().getLiveMsgAdapter(mMessages);
        rvMsg.setAdapter(mMessageAdapter);
    }

    private String getOnlineInfo() {
        // Below 1000 the exact count is shown, e.g. 999 gives "(999)". From 1000 up it is shown in
        // thousands with one decimal, e.g. 1540 gives 1.54 and then "(1.5k)". String.format uses
        // the default locale, so the decimal mark may vary.
        return mOnlineCount < 1000 ? String.format("(%d)", mOnlineCount) : String.format("(%.1fk)", mOnlineCount / 1000.0f);
    }

    private void initUserRv(RecyclerView rv) {
        // Same scroll rules and layout exception handling as the message list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !mIsLocked && !mIsLongMoving;
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        rv.setLayoutManager(layoutManager);
        mOnlineAdapter = new OnlineUserAdapter();
        rv.setAdapter(mOnlineAdapter);
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dl_broadcast_live_chat_control, this, true);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mVp = (ScrollerableVp) view.findViewById(R.id.vp);
        // The tabs are rebuilt from the pager adapter once initViewPager sets it, which is why the
        // custom tab views are applied only after setAdapter.
        mTabLayout.setupWithViewPager(mVp);
        initViewPager();
    }


    private void initViewPager() {
        // Page order is fixed: index 0 is messages and index 1 is online users. The titles, icons
        // and tracking labels all branch on position 0.
        final List<View> views = new ArrayList<>(2);
        mRvMsg = new RecyclerView(mContext);
        initRvMsg(mRvMsg);
        views.add(mRvMsg);
        RecyclerView rvOnline = new RecyclerView(mContext);
        initUserRv(rvOnline);
        views.add(rvOnline);
        mVp.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                try {
                    // Only the view is removed; it stays in views so instantiateItem can add the
                    // same instance again.
                    container.removeView(views.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Plain titles for the pager; updateTabView later replaces what each tab shows
                // with a custom view.
                return position == 0 ? "信息" : getOnlineInfo();
            }

            @NonNull
            @Override
            public View instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                ViewParent parent = view.getParent();
                // A view that still has a parent cannot be added to another ViewGroup without an
                // IllegalStateException, so it is detached first.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }
        });
        // The super calls switch the pager page. A selected tab then passes isInit false and so
        // logs a tracking event; an unselected tab only refreshes its look.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVp) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                updateTabView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                updateTabView(tab, true);
            }
        });
        // Creates both custom tab views up front with isInit true, so setting up the panel logs no
        // tracking event.
        updateTabView(mTabLayout.getTabAt(0), true);
        updateTabView(mTabLayout.getTabAt(1), true);
    }

    /**
     * Has no list of its own; it binds straight from the outer mOnlineUsers.
     */
    class OnlineUserAdapter extends RecyclerView.Adapter<OnlineUserAdapter.OnlineUserViewHolder> {

        @NonNull
        @Override
        public OnlineUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the layout params of the item's root view are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dl_broadcast_item_stream_online_user, null);
            return new OnlineUserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OnlineUserViewHolder holder, int position) {
            OnlineUser item = mOnlineUsers.get(position);
            DLImageLoader.getInstance().displayImage(holder.ivHeader, item.avatar);
            holder.tvName.setText(item.realname);
            // The level picks the icon through the "lv" name lookup in getFansLevelIcon.
            holder.ivLevel.setImageResource(getFansLevelIcon(item.level));
        }

        @Override
        public int getItemCount() {
            return mOnlineUsers.size();
        }

        class OnlineUserViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            ImageView ivLevel;
            RoundCornerImageView ivHeader;

            public OnlineUserViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                ivLevel = (ImageView) itemView.findViewById(R.id.iv_level);
                ivHeader = (RoundCornerImageView) itemView.findViewById(R.id.iv_header);
                ivHeader.setRadiusDp(8);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, and not in a long move, no touch reaches the children and the event is
        // reported as unhandled. During a long move, events pass through even when locked.
        if (mIsLocked && !mIsLongMoving) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isMuteState() {
        return mMuteState;
    }

    public void setVoiceParam(Map<String, Object> param) {
        if (param != null) {
            // Muted only when the value is the String "1"; a numeric 1 or a missing key counts as
            // not muted.
            mMuteState = "1".equals(param.get("mute"));
            String alert = (String) param.get("alert");
            Object liveObj = param.get("live");
            // A missing or non-String live value leaves mLiveState and visibility as they were.
            if (liveObj instanceof String) {
                mLiveState = (String) liveObj;
                // "0" hides the panel, and the setVisibility override then keeps it GONE. Any
                // other string shows it again.
                if (TextUtils.equals((String) liveObj, "0")) {
                    setVisibility(GONE);
                } else if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        }
    }

    private void onSwitchChange(boolean isChecked) {
        Intent intent = new Intent();
        intent.setAction(ALERT_CONTROL);
        intent.putExtra("data", isChecked);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void updateTabTitle() {
        // The custom view is created by updateTabView. Until it exists there is no count label to
        // refresh.
        if (mTabLayout == null || mTabLayout.getTabCount() < 2) {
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
        TextView tvOnline = (TextView) customView.findViewById(R.id.tv_online);
        tvOnline.setText(getOnlineInfo());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After this, the hub delivers chat messages to onReceive.
        GameMessageHub.getInstance().register(mContext);
        GameMessageHub.getInstance().addListener(this);
        // One receiver instance is kept and registered on every attach; detach unregisters it, so
        // registrations stay balanced across reattachment.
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

    @Override
    protected void onDetachedFromWindow() {
        if (mOnlineReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOnlineReceiver);
        }
        GameMessageHub.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }


    private void onReceiveOnlineMsg(Intent intent) {
        // "data" holds a JSON array of users. "num" defaults to 0 when absent.
        String data = intent.getStringExtra("data");
        mOnlineCount = intent.getIntExtra("num", 0);
        if (mGson == null) {
            mGson = new Gson();
        }
        // The list is cleared before parsing. If the data is malformed or null, the panel shows no
        // users, while the count from "num" still applies.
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

    private Message parseData(String data) {
        if (mGson == null) {
            mGson = new Gson();
        }
        // Gson returns null for null input and throws on malformed JSON; the exception is not
        // caught here.
        return mGson.fromJson(data, Message.class);
    }

    @Override
    public void onReceive(Message message) {
        // Null messages are dropped so the list holds only real entries.
        if (message == null) {
            return;
        }
        // Appends at the end, notifies that one index, and jumps to it so the newest message is
        // visible. For example, 4 messages become 5 and index 4 is inserted. This touches the
        // adapter and the RecyclerView, so it must run on the UI thread.
        mMessages.add(message);
        mMessageAdapter.notifyItemInserted(mMessages.size() - 1);
        mRvMsg.scrollToPosition(mMessages.size() - 1);
    }

    /**
     * Entry for user-driven tab changes, which get tracked.
     */
    private void updateTabView(TabLayout.Tab tab) {
        updateTabView(tab, false);
    }

    private void updateTabView(TabLayout.Tab tab, boolean isInit) {
        if (tab == null) {
            return;
        }

        if (tab.getCustomView() == null) {
            // The custom view is inflated only once per tab; later calls reuse it.
            tab.setCustomView(LayoutInflater.from(mContext).inflate(R.layout.dl_broadcast_layout_voice_stream_tab, null));
        }
        TextView tvOnline = (TextView) tab.getCustomView().findViewById(R.id.tv_online);
        // Only the online tab shows a count; the message tab's label is cleared.
        tvOnline.setText(tab.getPosition() == 0 ? "" : getOnlineInfo());
        ImageView ivTitle = (ImageView) tab.getCustomView().findViewById(R.id.iv_title);
        // The icon background is set once. Later calls only toggle its selected state, which
        // follows the tab's selection.
        if (ivTitle.getBackground() == null) {
            ivTitle.setBackgroundResource(tab.getPosition() == 0 ? R.drawable.dl_broadcast_info : R.drawable.dl_broadcast_online);
        }
        ivTitle.setSelected(tab.isSelected());
        // Initial setup and tab unselection pass true, so only a selection made by the user is
        // tracked.
        if (!isInit) {
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), tab.getPosition() == 0 ? getResources().getString(R.string.dl_menu_info_button) : getResources().getString(R.string.dl_menu_online_button), "124");
        }
    }

    /**
     * Also turns off pager swiping while dragging. The list scroll checks and touch dispatch read
     * the flag directly.
     */
    public void setIsLongMoving(boolean isLongMoving) {
        mIsLongMoving = isLongMoving;
        mVp.setCanScroll(!isLongMoving);
    }

    /**
     * Only stores the flag; it is checked on the next touch dispatch and scroll check.
     */
    public void setIsLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    @Override
    public void setVisibility(int visibility) {
        // Once the live state is "0", every visibility request becomes GONE until setVisibility
        // receives another live value.
        super.setVisibility(TextUtils.equals(mLiveState, "0") ? GONE : visibility);
    }

    /**
     * Gson model of one chat message. Fields map to JSON keys of the same name.
     */
    public static class Message implements INoProguard {

        private String objectName;
        private MessageGameContent content;

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public MessageGameContent getContent() {
            return content;
        }

        public void setContent(MessageGameContent content) {
            this.content = content;
        }

        /**
         * Body of a chat message, which Gson fills from the nested "content" object.
         */
        public static class MessageGameContent implements INoProguard {

            private String content;
            private int flag;
            private String obj;
            private String obj1;
            private String obj2;
            private int type;
            private UserInfo userInfo;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getObj() {
                return obj;
            }

            public void setObj(String obj) {
                this.obj = obj;
            }

            public String getObj1() {
                return obj1;
            }

            public void setObj1(String obj1) {
                this.obj1 = obj1;
            }

            public String getObj2() {
                return obj2;
            }

            public void setObj2(String obj2) {
                this.obj2 = obj2;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * Sender details that Gson fills from the nested "userInfo" object.
             */
            public static class UserInfo implements INoProguard {

                private String extra;
                private String id;
                private String name;

                public String getExtra() {
                    return extra;
                }

                public void setExtra(String extra) {
                    this.extra = extra;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }


    /**
     * One entry of the online-user JSON array. Gson fills avatar, level and realname by field
     * name, and level picks the icon shown in the list.
     */
    public static class OnlineUser implements INoProguard {

        private String avatar;
        private int level;
        private String realname;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
