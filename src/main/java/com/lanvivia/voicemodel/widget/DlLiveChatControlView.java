/*
 * Builds a live-voice-room overlay panel with a mute control and a two-page pager. The first page
 * is a chat feed and the second is an online-user list, each a RecyclerView paired with a tab.
 * While attached, the panel listens on LocalBroadcastManager for two kinds of broadcast. Chat and
 * game messages arrive as JSON, are parsed with Gson into ChatMessage, filtered, appended to
 * messages and drawn as coloured SpannableStrings chosen by message type; online updates replace
 * onlineUsers and refresh the second tab's count. Tapping the mute control flips muted and
 * broadcasts the new microphone state, while setVoiceParam lets the host push the mute and live
 * state, and visibility stays GONE while liveStatus is "0".
 */
package com.lanvivia.voicemodel.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * One onClick serves the room label, the mute button and the panel itself, telling them apart by
 * view id.
 */
public class DlLiveChatControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Incoming chat and game messages carry a JSON string in the "data" extra, which
     * handleGameMessage parses.
     */
    private static final String GAME_MESSAGE_ACTION = "com.voice.model.game.message";
    private static final String ALERT_MESSAGE_ACTION = "com.voice.model.alert.live.message";
    /**
     * Sent by onClick with a boolean "data" extra that is true when the microphone is now open,
     * that is, when not muted.
     */
    public static final String MUTE_ACTION = "com.voice.model.mute";
    /**
     * Expected extras are "data", a JSON array of users, and "num", the online count shown in the
     * second tab.
     */
    public static final String ONLINE_ACTION = "com.voice.model.online";

    private View roomView;
    private TextView muteButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView messageList;
    /**
     * Backing list for ChatMessageAdapter, created in initMessageList. Only handleGameMessage
     * appends to it, and only messages whose sender has a non-empty userId and name, which the
     * bind methods rely on when they call sender.name.length().
     */
    private List<ChatMessage> messages;
    private Context context;

    /**
     * Both receivers are created on the first attach and reused on every later attach.
     */
    private BroadcastReceiver gameReceiver;
    private BroadcastReceiver onlineReceiver;
    /**
     * A single Gson instance, created on first use and shared by parseMessage and
     * handleOnlineUpdate.
     */
    private Gson gson;
    private ChatMessageAdapter messageAdapter;

    /**
     * True means the microphone is closed; the default is false, so the panel starts with the
     * microphone open.
     */
    private boolean muted;
    private static final String TEXT_MSG_TYPE = "RC:TxtMsg";
    private static final String CUSTOM_MSG_TYPE = "RC:CustomMsg";

    /**
     * Title of the second tab; with onlineCount 12, String.format gives "在线(12)".
     */
    private String onlineTitleFormat = "在线(%d)";
    private int onlineCount = 0;
    private OnlineUserAdapter onlineAdapter;
    private List<OnlineUser> onlineUsers = new ArrayList<>();
    /**
     * While this is "0", which is also the default, the overridden setVisibility keeps the panel
     * GONE, so it stays hidden until setVoiceParam supplies another live value.
     */
    private String liveStatus = "0";

    public DlLiveChatControlView(Context context) {
        this(context, null);
    }

    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlLiveChatControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated layout to this frame, so the view returned is this
        // panel and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.live_chat_control, this, true);
        roomView = view.findViewById(R.id.tv_room);
        muteButton = view.findViewById(R.id.tv_mute);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.vp);
        // TabLayout is bound before the adapter is set, so setting the adapter in setupViewPager
        // builds the tabs from getPageTitle, and the getTabAt calls at its end find both tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager();
        // Needs muteButton to be looked up first, because it sets that view's text and selected
        // state.
        updateMuteButton();
        // Setting a listener makes the panel clickable, so taps on its empty area are consumed
        // here rather than reaching views behind it.
        setOnClickListener(this);
        roomView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
    }

    private void setupViewPager() {
        // The two pages are created once and handed out by the adapter for its whole life; they
        // are never rebuilt.
        List<RecyclerView> pages = new ArrayList<>(2);
        messageList = new RecyclerView(context);
        // Must run before the pager is populated, because it creates messages and messageAdapter,
        // which getItemCount and handleGameMessage use.
        initMessageList(messageList);
        pages.add(messageList);
        RecyclerView online = new RecyclerView(context);
        initOnlineList(online);
        pages.add(online);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public View instantiateItem(@NonNull @io.reactivex.annotations.NonNull ViewGroup container, int position) {
                // The same page object is reused, so it may still sit in an earlier container. It
                // is detached first because addView throws IllegalStateException for a view that
                // already has a parent.
                View view = pages.get(position);
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                try {
                    // Any exception from removeView is printed and not rethrown.
                    container.removeView(pages.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if(position == 0){
                    return "信息";
                }
                // Every position other than 0 shows the count title, for example "在线(3)" when
                // onlineCount is 3.
                return String.format(onlineTitleFormat, onlineCount);
            }
        });
        // The super calls keep the pager following the selected tab. updateTab restyles both the
        // tab gaining selection and the tab losing it.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                updateTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                updateTab(tab);
            }
        });
        // The listener was added after the tabs were built, so these two calls give both tabs
        // their custom views and first styling.
        updateTab(tabLayout.getTabAt(0));
        updateTab(tabLayout.getTabAt(1));
    }

    /**
     * Host-facing setter that updates only the button; unlike onClick, it sends no broadcast.
     */
    public void setMuteState(boolean muted) {
        this.muted = muted;
        updateMuteButton();
    }

    private void updateMuteButton() {
        this.muteButton.setText(muted ? "开麦" : "闭麦");
        // The button is selected when the microphone is open, so selected is the inverse of muted.
        this.muteButton.setSelected(!muted);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameReceiver == null) {
            gameReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleGameMessage(intent);
                }
            };
        }
        // LocalBroadcastManager delivers on the main thread, so the handlers can update views and
        // adapters directly.
        LocalBroadcastManager.getInstance(context).registerReceiver(gameReceiver, new IntentFilter(GAME_MESSAGE_ACTION));
        if (onlineReceiver == null) {
            onlineReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleOnlineUpdate(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(onlineReceiver, new IntentFilter(ONLINE_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both receivers are unregistered on detach and registered again by the next
        // onAttachedToWindow.
        if (gameReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(gameReceiver);
        }
        if (onlineReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(onlineReceiver);
        }
        super.onDetachedFromWindow();
    }

    class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            // Item views always come from createMessageView, so each one is a TextView.
            View view = holder.itemView;
            if (view instanceof TextView) {
                bindMessage((TextView) view, messages.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatViewHolder(createMessageView());
        }

        private TextView createMessageView() {
            TextView textView = new TextView(context);
            // setTextSize(float) uses sp units; the line spacing adds 4 px between lines with a
            // multiplier of 1.
            textView.setTextSize(9);
            textView.setLineSpacing(4, 1);
            textView.setTextColor(Color.WHITE);
            RecyclerView.LayoutParams layParam = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            layParam.topMargin = ScreenUtil.dp2px(4);
            textView.setLayoutParams(layParam);
            return textView;
        }

        private void bindMessage(TextView view, ChatMessage msg) {
            // Every message in the list has non-null content and sender, because handleGameMessage
            // reads content.sender and checks it before adding the message.
            ChatMessage.MessageContent.MessageSender sender = msg.getContent().getSender();
            String msgType = msg.getType();
            // A switch on a String throws NullPointerException when the type is null. Types other
            // than the two listed leave the view's text empty.
            view.setText("");
            switch (msgType) {
                case TEXT_MSG_TYPE:
                    bindTextMessage(view, msg, sender);
                    break;
                case CUSTOM_MSG_TYPE:
                    bindByType(view, msg, sender);
                    break;
            }
        }

        private void bindByType(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            // The code is matched against the TYPE_ constants. Any other value leaves the text
            // that bindMessage cleared, which also wipes the text left on a recycled view.
            switch (msg.content.type) {
                case TYPE_ENTER:
                    bindEnterRoom(view, sender);
                    break;
                case TYPE_FAN_GROUP:
                    bindFanGroup(view, msg, sender);
                    break;
                case TYPE_FOLLOW:
                    bindFollow(view, msg, sender);
                    break;
                case TYPE_SUPER_RED_PACKET:
                    bindSuperRedPacket(view, msg, sender);
                    break;
                case TYPE_GIFT:
                    bindGift(view, msg, sender);
                    break;
            }
        }

        private void bindEnterRoom(TextView view, ChatMessage.MessageContent.MessageSender sender) {
            SpannableString span = new SpannableString(sender.name + "进入了房间");
            // Only the name is tinted with tabNormalColor; for the name "Ann", indices 0 to 3 are
            // tinted and the rest keeps the view's white text colour.
            span.setSpan(new ForegroundColorSpan(tabNormalColor), 0, sender.name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }

        /*
         * 粉丝团加入
         * */
        private void bindFanGroup(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            // rank is a String concatenated as is, so a missing rank shows as "null".
            String content = "恭喜 " + sender.name + " 成为粉丝团第" + msg.content.rank + "名成员";
            SpannableString span = new SpannableString(content);
            // The prefix is two characters plus a space, so the name spans 3 to len+3. For a
            // three-letter name the spans are gold 0–2, gold 5 to end, and white 3–6, added last.
            span.setSpan(new ForegroundColorSpan(goldColor), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(goldColor), sender.name.length() + 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.WHITE), 3, sender.name.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }

        /*
         * 赠送礼物
         * */
        private void bindGift(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            // For sender "Ann" the text is "Ann : " followed by the rest. The orange span runs
            // from index 5 (3-1+3) to the end, and the tabNormalColor span covers indices 0 to 5.
            SpannableString span = new SpannableString(sender.name + " : " + "送给" + msg.content.nickname);
            span.setSpan(new ForegroundColorSpan(orangeColor), sender.name.length() - 1 + 3, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(tabNormalColor), 0, sender.name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }

        /*
         * 关注
         * */
        private void bindFollow(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            String receiveName = msg.content.nickname;
            String content = receiveName + " 关注了 你";
            // g is the index just after the name and its space. For nickname "Bob", g is 4 and the
            // span 4–7 colours the three characters that follow.
            int g = receiveName.length() + 1;
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")), g, g + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(span);
        }

        /*
         * 红包（flag 为 1 时为超级红包）
         * */
        private void bindSuperRedPacket(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            int flag = msg.content.flag;
            String sendName = sender.name;
            // With nameStart 1 the gold tail starts at name length + 2. For a three-letter name
            // the spans are gold 0–2, gold 5 to end, and white 3–6.
            int nameStart = 1;
            String content;
            // Only flag 1 selects the first wording; any other value, including a missing flag
            // that stays 0, uses the second.
            if (flag == 1) {
                content = "感谢 " + sendName + " 发的超级红包,准备拼手速中~";
            } else {
                content = "感谢 " + sendName + " 发的红包,准备拼手速啦~";
            }
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), nameStart + sendName.length() + 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.WHITE), 3, sendName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }

        private void bindTextMessage(TextView view, ChatMessage msg, ChatMessage.MessageContent.MessageSender sender) {
            // The text shown after the name is read from the content's roomId field.
            String content = msg.getContent().getRoomId();
            String name = sender.getName();
            SpannableString span = new SpannableString(name + " : " + content);
            span.setSpan(new ForegroundColorSpan(tabNormalColor), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(span);
        }

        class ChatViewHolder extends RecyclerView.ViewHolder {
            public ChatViewHolder(@NonNull TextView itemView) {
                super(itemView);
            }
        }

    }

    public boolean isMuted() {
        return muted;
    }

    private ChatMessage parseMessage(String jsonString) {
        if (gson == null) {
            gson = new Gson();
        }
        // Gson returns null for null input, and handleGameMessage's catch absorbs both that case
        // and malformed JSON.
        return gson.fromJson(jsonString, ChatMessage.class);
    }

    private void updateTab(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            // Each tab's custom view is inflated once and reused on later calls.
            tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.layout_voice_stream_tab, null));
        }
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
        title.setTextColor(tab.isSelected() ? Color.WHITE : tabNormalColor);
        // Tab 0 keeps its text from getPageTitle, while tab 1 is rebuilt from onlineCount so it
        // shows the latest count.
        title.setText(tab.getPosition() == 0 ? tab.getText() : String.format(onlineTitleFormat,onlineCount));
        View line = tab.getCustomView().findViewById(R.id.iv_line);
        // INVISIBLE rather than GONE keeps the underline's space, so the tab height does not
        // change when selection moves.
        line.setVisibility(tab.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    private void sendAlertBroadcast(boolean enable) {
        Intent intent = new Intent();
        intent.setAction(ALERT_MESSAGE_ACTION);
        intent.putExtra("data", enable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void handleGameMessage(Intent intent) {
        if(messageList == null){
            return;
        }
        String jsonString = intent.getStringExtra("data");
        try {
            ChatMessage message = parseMessage(jsonString);
            ChatMessage.MessageContent.MessageSender sender = message.content.sender;
            // Messages whose sender lacks a userId or name are dropped, and so are failed parses
            // or a null content or sender, through the catch.
            if (TextUtils.isEmpty(sender.userId) || TextUtils.isEmpty(sender.name)) {
                return;
            }
            messages.add(message);
            // Only the new last row is announced, which matches the append.
            messageAdapter.notifyItemInserted(messages.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early return and failures, so
            // each broadcast scrolls to the last row; with 5 messages that is position 4.
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    /*
     * 处理在线用户更新
     *
     * */
    private void handleOnlineUpdate(Intent intent) {
        String data = intent.getStringExtra("data");
        // The count comes from "num" independently of the list and falls back to 0 when the extra
        // is missing.
        onlineCount = intent.getIntExtra("num", 0);
        if (gson == null) {
            gson = new Gson();
        }
        // The list is cleared before parsing, so a null or unparsable payload leaves it empty
        // rather than holding the previous users.
        onlineUsers.clear();
        try {
            // The anonymous TypeToken subclass keeps the generic List<OnlineUser> type, so Gson
            // builds OnlineUser elements.
            List<OnlineUser> users = gson.fromJson(data, new TypeToken<List<OnlineUser>>() {
            }.getType());
            if (users != null) {
                onlineUsers.addAll(users);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(onlineAdapter != null){
            onlineAdapter.notifyDataSetChanged();
        }
        updateOnlineTabTitle();
    }

    /*
     * 初始化在线人员RecyclerView
     *
     * */
    private void initOnlineList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Exceptions from the base layout pass are printed and not rethrown.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        onlineAdapter = new OnlineUserAdapter();
        list.setAdapter(onlineAdapter);
    }

    /*
     * 初始化消息列表
     *
     * */
    private void initMessageList(RecyclerView list) {
        // The message list is created here, before its adapter is attached, so getItemCount always
        // has a list to size.
        messages = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        messageAdapter = new ChatMessageAdapter();
        list.setAdapter(messageAdapter);
    }

    /**
     * These codes are matched against ChatMessage.MessageContent.type in bindByType.
     */
    public static final int TYPE_ENTER = 2;
    public static final int TYPE_GIFT = 4;
    public static final int TYPE_FAN_GROUP = 8;
    public static final int TYPE_FOLLOW = 11;
    public static final int TYPE_SUPER_RED_PACKET = 19;

    class OnlineUserAdapter extends RecyclerView.Adapter<OnlineUserAdapter.OnlineUserViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull OnlineUserViewHolder holder, int position) {
            OnlineUser item = onlineUsers.get(position);
            holder.nameView.setText(item.name);
            // The level picks a mipmap by name through getLevelIconRes.
            holder.levelView.setImageResource(getLevelIconRes(item.level));
        }

        @Override
        public int getItemCount() {
            return onlineUsers.size();
        }

        @NonNull
        @Override
        public OnlineUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_stream_online_user, null);
            return new OnlineUserViewHolder(view);
        }

        class OnlineUserViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView levelView;

            public OnlineUserViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                levelView = itemView.findViewById(R.id.iv_level);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // While liveStatus is "0", any requested visibility becomes GONE; this covers outside
        // callers as well as setVoiceParam.
        super.setVisibility(TextUtils.equals(liveStatus, "0") ? View.GONE : visibility);
    }

    public void setVoiceParam(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        // A non-String value under "mute" throws ClassCastException. A missing key gives null,
        // which counts as not muted.
        String mute = (String) data.get("mute");
        // Only the exact string "1" mutes; any other value or null unmutes.
        setMuteState(TextUtils.equals(mute, "1"));
        String alert = (String) data.get("alert");
        Object live = data.get("live");
        // A missing or non-String "live" value leaves both liveStatus and visibility unchanged.
        if (live instanceof String) {
            liveStatus = (String) live;
            if (TextUtils.equals(liveStatus, "0")) {
                setVisibility(View.GONE);
            } else {
                // This skips the call when the panel is already visible; once liveStatus is not
                // "0", setVisibility passes VISIBLE through.
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Translucent white (alpha 0x99) used for unselected tab titles and sender names.
     */
    private int tabNormalColor = Color.parseColor("#99ffffff");
    private int orangeColor = Color.parseColor("#FF9914");
    private int goldColor = Color.parseColor("#FFD54B");

    /**
     * Refreshes only the second tab's title text and returns quietly if the tabs or that tab's
     * custom view do not exist yet.
     */
    private void updateOnlineTabTitle() {
        if(tabLayout == null){
            return;
        }
        if(tabLayout.getTabCount() < 2){
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if(tab == null){
            return;
        }
        View customView = tab.getCustomView();
        if(customView == null){
            return;
        }
        TextView title = customView.findViewById(R.id.tv_title);
        title.setText(String.format(onlineTitleFormat,onlineCount));
    }

    private int getLevelIconRes(int level) {
        // For level 3 the name is "lv3". getIdentifier returns 0 when no mipmap has that name.
        String fileName = "lv" + level;
        Resources resources = context.getResources();
        return resources.getIdentifier(fileName, "mipmap", context.getPackageName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_room) {
            onRoomClick();
        } else if (v.getId() == R.id.tv_mute) {
            // The state is flipped before the broadcast, so the extra carries the new state: true
            // means the microphone is now open.
            muted = !muted;
            updateMuteButton();
            Intent intent = new Intent(MUTE_ACTION);
            intent.putExtra("data", !muted);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void onRoomClick(){

    }

    /*
     * 消息实体对象
     *
     * */
    public class ChatMessage implements Serializable {
        /**
         * Compared against TEXT_MSG_TYPE and CUSTOM_MSG_TYPE in bindMessage.
         */
        private String type;
        private MessageContent content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public MessageContent getContent() {
            return content;
        }

        public void setContent(MessageContent content) {
            this.content = content;
        }
        /**
         * Gson fills these fields from the JSON object under "content", matching keys to field
         * names.
         */
        public class MessageContent implements Serializable{
            /**
             * Numeric code that bindByType matches against the TYPE_ constants.
             */
            private int type;
            private MessageSender sender;

            public int getType() {
                return type;
            }

            public MessageSender getSender() {
                return sender;
            }


            public void setSender(MessageSender sender) {
                this.sender = sender;
            }

            public void setType(int type) {
                this.type = type;
            }
            private String rank;
            private String nickname;
            private String extra;
            private String roomId;
            /**
             * Read only by bindSuperRedPacket, where 1 selects the first wording.
             */
            private int flag;

            public String getRank() {
                return rank;
            }

            public String getNickname() {
                return nickname;
            }

            public String getExtra() {
                return extra;
            }

            public String getRoomId() {
                return roomId;
            }

            public int getFlag() {
                return flag;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public class MessageSender implements Serializable{
                /**
                 * handleGameMessage requires both fields to be non-empty before it keeps a
                 * message.
                 */
                private String userId;
                private String name;

                public String getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * One element of the "data" array in an online update; the adapter reads name and level
     * directly.
     */
    public class OnlineUser implements Serializable {
        private String name;
        private int level;
    }
}
