/*
 * Turns IM messages and local VoiceTalkTextBean entries into styled rows of a voice room chat
 * list. Each row can have prefix badges, coloured name and message ranges, tappable names, and a
 * background chosen by line count. convert sends IM messages to bindMessageContent, which
 * dispatches on text versus custom content and then on the custom type code; getDefItemViewType
 * instead sends a few custom types to renderers registered on demand with their own layouts. Many
 * binders first wait on loadBadgeImage for an optional nameplate image and build the text inside
 * its callback. buildMessageSpannable writes the shared extraPadding field, which buildNameSpan
 * returns with the text and which callers use to compute name offsets. hasUnreadBelow, autoScroll
 * and the lazily built new-message tip decide whether adding a message scrolls to the end or shows
 * the tip.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.base.ItemRenderer;
import com.lanvivia.voicemodel.callback.IMGiftListener;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.GiftNotifyModel;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.model.PkStateModel;
import com.lanvivia.voicemodel.model.PushEnvelopeModel;
import com.lanvivia.voicemodel.model.RecruitResultModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.VoiceImTextViewTouchListener;
import com.lanvivia.voicemodel.widget.CenteredImageSpan;
import com.lanvivia.voicemodel.widget.IconTextSpan;
import com.lanvivia.voicemodel.widget.LevelBadgeSpan;
import com.lanvivia.voicemodel.widget.TagSpan;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are Object so the list can mix IM Message instances and VoiceTalkTextBean entries. Rows
 * use the item_voice_im layout unless getDefItemViewType returns the layout id of a renderer
 * registered for that message.
 */
public class VoiceImTextAdapter extends BaseAdapter<Object> {

    private static final String TAG = "VoiceImTextAdapter";
    public static final int MAX_LINES = 3;
    /**
     * Each tag string is five characters: bracket, two characters, bracket and a space.
     * buildMessageSpannable relies on that width: it adds 5 to extraPadding per tag and covers the
     * first four characters with an image span, leaving the space as a visible gap.
     */
    public static final String ADMIN_TAG = "[管理] ";
    public static final String SUPER_ADMIN_TAG = "[超管] ";
    private static final String NAMEPLATE_TAG = "[铭牌] ";
    public static final String FAN_TAG = "[粉丝] ";
    public static final String RICH_TAG = "[财富] ";
    private final boolean flagEnabled;
    // 最近一次生成的前缀标签所占长度
    private int extraPadding;
    /**
     * Receives the row callbacks: name taps, robot taps, scratch-game taps, follow, owner state
     * and room data. Most click handlers check it for null. When the adapter has no context it is
     * also cast to VoiceActivity to supply one.
     */
    private VoiceContract.View contractView;
    /**
     * Room owner's user id. Any message from this id clears the owner's leave state in addData,
     * and only rows from this id get the owner flag view in addAdminFlag.
     */
    private String ownerId;
    /**
     * Built once by removeFooter and reused. It is only ever added to or removed from the list's
     * RelativeLayout parent, never recreated.
     */
    private TextView newMessageTip;
    /**
     * Reassigned to the view_step child of whichever row convert bound most recently.
     * applyMessageBackground, bindEnvelopeMessage and bindMysteryBoxMessage show or hide it
     * together with the step icon.
     */
    private View stepView;
    /**
     * Set by the scroll listener when the last fully visible item is more than three from the end.
     * While true, addData shows the tip instead of scrolling.
     */
    private boolean hasUnreadBelow = false;
    private boolean isOwnerRoom;
    /**
     * Text width cap: screen width minus dp2px(124). It is used for line-count checks, for
     * setMaxWidth, and to decide whether a reply button fits beside a row's text.
     */
    private int maxTextWidth = 0;
    /**
     * Gates the scroll to the last item in getFooterView. addDataAndScroll and addAllAndScroll set
     * it per call, and resumeAutoScroll turns it back on.
     */
    private boolean autoScroll = true;
    /**
     * Zero means not yet chosen. bindGiftBroadcast fills it with #333333 on first use, for the
     * whole-mic tag text.
     */
    private int defaultTextColor = 0;
    /**
     * Told onGiftBack(1) after a 1001 gift notice bean has its text set. Told onGiftBack(2) right
     * after a type 4 or 14 gift broadcast starts binding.
     */
    private IMGiftListener giftListener;

    /**
     * isOwnerRoom controls whether welcome-reply buttons can appear on enter-room rows. ownId is
     * compared with message senders to find the owner.
     */
    public VoiceImTextAdapter(boolean isOwnerRoom, VoiceContract.View contractView, String ownId) {
        super(R.layout.item_voice_im);
        flagEnabled = false;
        // Same starting value that buildMessageSpannable resets to, meaning no prefix tags.
        extraPadding = 1;
        this.isOwnerRoom = isOwnerRoom;
        this.contractView = contractView;
        this.ownerId = ownId;
        maxTextWidth = ScreenUtil.getScreenW() - ScreenUtil.dp2px(124);
    }

    @Override
    public void addData(@NonNull Object data) {
        // The item is appended before the scroll checks, so the index mData.size() - 1 used by
        // getFooterView is the new message.
        super.addData(data);
        if (data instanceof Message) {
            UserInfo userInfo = ((Message) data).getContent().getUserInfo();
            if (userInfo != null) {
                String userId = null;
                // getUserId is guarded. If it throws, userId stays null and matches neither the
                // current user nor the owner.
                try {
                    userId = userInfo.getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A message sent by the current user clears the unread state, so the list jumps to
                // it even if the user had scrolled up.
                if (TextUtils.equals(App.getUid(), userId)) {
                    hasUnreadBelow = false;
                }
                // Any message from the owner tells the view that the owner has not left.
                if (TextUtils.equals(userId, ownerId)) {
                    if (contractView != null) {
                        contractView.notifyOwnerLeaveState(false);
                    }
                }
            }
        }
        // Not scrolled away: drop the tip if it is showing, then follow the new message.
        // indexOfChild returns -1 when the tip is absent, and index 0 is also treated as absent by
        // the > 0 test.
        if (!hasUnreadBelow) {
            ViewParent parent = getRecyclerView().getParent();
            if (parent != null && context != null) {
                RelativeLayout layout = (RelativeLayout) parent;
                if (layout.indexOfChild(removeFooter()) > 0) {
                    layout.removeView(removeFooter());
                }
            }
            // Scrolls only when autoScroll is set; otherwise the list stays where it is.
            getFooterView();
        } else {
            // The user is reading older messages, so the tip is shown instead. The < 0 check keeps
            // the same tip view from being added twice.
            ViewParent parent = getRecyclerView().getParent();
            if (parent instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) parent;
                if (layout.indexOfChild(removeFooter()) < 0) {
                    layout.addView(removeFooter());
                }
            }
        }
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Attaches the listener that keeps hasUnreadBelow in step with manual scrolling. Without
        // it the tip would never clear when the user scrolls back down.
        super.bindToRecyclerView(recyclerView);
        addScrollListener(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        super.convert(holder, data);
        TextView tvMessage = holder.getView(R.id.tv_voice_im);
        ImageView ivStep = holder.getView(R.id.iv_im_step);
        stepView = holder.getView(R.id.view_step);
        // Rows are recycled, so both step views start hidden on every bind. Only the bubble,
        // envelope and mystery-box binders show them again.
        ViewUtil.setGone(true, ivStep, stepView);
        // Messages without content are skipped.
        if (data instanceof Message) {
            Message message = (Message) data;
            MessageContent content = message.getContent();
            if (content != null) {
                bindMessageContent(holder, message, content, ivStep);
            }
        } else if (data instanceof VoiceTalkTextBean) {
            VoiceTalkTextBean bean = (VoiceTalkTextBean) data;
            int type = bean.getType();
            // Bean type 1000 is a plain "name：text" line, 1001 a gift notice, and anything else a
            // styled chat line. The default passes an empty uid, so addClickableName adds no tap
            // target, and passes false for the admin and bubble flags.
            switch (type) {
                case 1000:
                    bindNamedText(tvMessage, bean.getuName(), bean.getText());
                    break;
                case 1001:
                    tvMessage.setTextSize(13);
                    // uid and icon are joined as "uid,icon", the same id-then-avatar form used for
                    // other clickable names.
                    bindGiftNoticeMessage(tvMessage, ivStep, true, bean.getuName(), bean.getText(), type
                            , bean.getLevel(), bean.getUid() + "," + bean.getIcon(), bean.getAdminStatus()
                            , bean.isSuper(), bean.getRichLevel(), bean.getNameplate());
                    break;
                default:
                    bindStyledMessage(holder.itemView, tvMessage, ivStep, bean.getuName(), bean.getText()
                            , bean.getLevel(), "", false, false, bean.getRichLevel(), false
                            , "", "", "", "");
                    break;
            }
        }
    }

    /**
     * Returns 0 when disabled. Passing 0 to setBackgroundResource removes the background, so
     * callers use this to show a row without any bubble shape.
     */
    private int selectIfEnabled(@DrawableRes int drawableRes, boolean enabled) {
        return enabled ? drawableRes : 0;
    }


    @Override
    protected int getDefItemViewType(int position) {
        // Only CustomMessage contents can leave the default layout. A sender id of "system" takes
        // priority over the type code and gives the recruit row. Otherwise types 2, 10 and 11 pick
        // the enter-room, welcome and follow rows.
        Object data = mData.get(position);
        if (data instanceof Message) {
            Message message = (Message) data;
            if (message.getContent() instanceof CustomMessage) {
                int type = ((CustomMessage) message.getContent()).getType();
                if (TextUtils.equals("system", message.getSenderUserId())) {
                    // Each register call stores a renderer that closes over this particular
                    // message and returns its layout id as the view type. The renderer is
                    // therefore registered again every time the view type is asked for.
                    return registerRecruitType((CustomMessage) message.getContent());
                }
                if (type == 2) {
                    return registerEnterRoomType(message);
                } else if (type == 10) {
                    return registerWelcomeType((CustomMessage) message.getContent());
                } else if (type == 11) {
                    return registerFollowType((CustomMessage) message.getContent());
                }
            }
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adds a 4dp top gap above every row except the one at position 0, so the first message
        // sits flush with the list top.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);
                if (childPosition != 0) {
                    outRect.top = ScreenUtil.dp2px(4);
                }
            }
        });
    }

    /**
     * Welcome rows show the sender name, "：", "欢迎小伙伴" and obj. The name is made tappable by
     * buildNameSpannable with anchor 0, so no fan icon is drawn.
     */
    private int registerWelcomeType(final CustomMessage message) {
        viewTypeDelegates.append(R.layout.layout_item_voice_welcome, new ItemRenderer<Object>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_item_voice_welcome;
            }

            @Override
            public void convert(Context context, BaseViewHolder holder, Object data, int position) {
                String obj = message.getObj();
                String obj1 = message.getObj1();
                TextView tvWelcome = holder.getView(R.id.tv_voice_im);
                RelativeLayout rlContainer = holder.getView(R.id.rl_container);
                UserInfo userInfo = message.getUserInfo();
                // Applied over the whole text with a first-line indent of 32dp and no indent for
                // the following lines.
                LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(32), 0);
                String uid = "";
                // Guarded getUserId. If it throws, uid stays empty and the tap target carries only
                // "," plus the avatar.
                try {
                    uid = userInfo.getUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvWelcome.setMaxWidth(maxTextWidth);
                SpannableString spannableString = buildNameSpannable(userInfo.getName(), "欢迎小伙伴" + obj, 0, uid + "," + getUserAvatar(userInfo));
                spannableString.setSpan(standard, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWelcome.setText(spannableString);
                tvWelcome.setMovementMethod(LinkMovementMethod.getInstance());
                TextView tvReply = holder.getView(R.id.tv_notice);
                if (TextUtils.equals(obj1, App.getUid())) {
                    ViewUtil.setGone(true, tvReply);

                } else {
                    ViewUtil.setGone(true, tvReply);
                }
                // One line gets the fully rounded solid_00_circle shape; wrapped text gets
                // solid_00_r12. The count is taken against maxTextWidth.
                int background = ViewUtil.getTextViewLineCount(tvWelcome, maxTextWidth) == 1 ? R.drawable.solid_00_circle : R.drawable.solid_00_r12;

                rlContainer.setBackgroundResource(background);
            }
        });
        return R.layout.layout_item_voice_welcome;
    }

    /**
     * Builds nothing else and removes nothing. It lazily creates the single "底部有新消息" tip and
     * returns it; callers decide whether to add it to or remove it from the list's parent.
     */
    private View removeFooter() {
        if (newMessageTip == null) {
            // Falls back to contractView as a VoiceActivity when the adapter has no context yet,
            // so the tip can be built before any row is bound.
            newMessageTip = new TextView(context == null ? (VoiceActivity) contractView : context);
            newMessageTip.setTextColor((context == null ? (VoiceActivity) contractView : context).getResources().getColor(R.color.white));
            newMessageTip.setBackgroundResource(R.drawable.solid_ff9914_r15);
            newMessageTip.setTextSize(11f);
            newMessageTip.setText("底部有新消息");
            newMessageTip.setPadding(ScreenUtil.dp2px(8), ScreenUtil.dp2px(4), ScreenUtil.dp2px(8), ScreenUtil.dp2px(4));
            // The ABOVE and ALIGN_BOTTOM rules name sibling ids rl_operation_layout and rv_msg.
            // They only take effect when the tip sits in the RelativeLayout that also holds those
            // views.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_operation_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rv_msg);
            layoutParams.setMargins(ScreenUtil.dp2px(12), 0, 0, ScreenUtil.dp2px(4));
            newMessageTip.setLayoutParams(layoutParams);
            // Tapping the tip removes it from its parent, clears the unread flag and jumps to the
            // last message, subject to autoScroll.
            newMessageTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RelativeLayout) newMessageTip.getParent()).removeView(newMessageTip);
                    hasUnreadBelow = false;
                    getFooterView();
                }
            });
        }
        return newMessageTip;
    }

    /**
     * Renders "uname：text" entirely in white6 on a rounded dark pill. Used for bean type 1000 and
     * for room announcements.
     */
    private void bindNamedText(TextView tvMessage, String uname, String text) {
        tvMessage.setTextSize(12);
        tvMessage.setBackgroundResource(selectIfEnabled(R.drawable.solid_00_circle, true));
        Drawable background = tvMessage.getBackground();
        // mutate() gives this view its own drawable state, so changing the corner radius does not
        // alter other views loaded from the same resource.
        if (background != null) background = background.mutate();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(ScreenUtil.dp2px(12));
        }
        SpannableString sp = new SpannableString(uname + "：" + text);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white6)), 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMessage.setText(sp);
        // Hides any owner flag view left in the recycled row.
        trimMessageViews((ViewGroup) tvMessage.getParent());
    }

    /**
     * Scrolls to the last data item when autoScroll is on and returns nothing. An empty adapter is
     * skipped so the scroll never targets position -1.
     */
    public void getFooterView() {
        if (getItemCount() == 0) return;
        if (autoScroll) {
            LogUtil.e("---->addData：" + (mData.size() - 1));
            getRecyclerView().scrollToPosition(mData.size() - 1);
        }
    }

    /**
     * obj must contain ':'. The name is the text before it; without a ':' indexOf gives -1 and
     * substring throws. Example: "Amy:赠送Bob" gives name "Amy", firstDot 4 and number 6. From index
     * 6 to the end the text is white and opens the scratch game on tap.
     */
    private void bindGiftSendMessage(final CustomMessage message, TextView tvValue) {
        String msg = message.getObj();
        int firstColon = msg.indexOf(":");
        int firstDot = msg.indexOf("赠送");
        int scratch = msg.indexOf("刮刮乐");
        String name = msg.substring(0, firstColon);
        // The name's tap target carries flag + "," + name in the uid slot, not a user id.
        String num = message.getFlag() + "";
        int number = firstDot + 2;

        SpannableString sb = new SpannableString(msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan spans2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        sb.setSpan(span, 0, firstColon, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(spans2, number, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //添加名字点击
        addClickableName(sb, 0, name, num + "," + name, 0);

        if (number > 0) {
            addGiftScratchSpan(sb, number, msg.length() - number);
        }
        // "刮刮乐" at index 0 gets no link because of the > 0 test.
        if (scratch > 0) {
            addGiftScratchSpan(sb, scratch, 3);
        }

        tvValue.setText(sb);
        int textViewLineCount = ViewUtil.getTextViewLineCount(tvValue, maxTextWidth);
        LogUtil.d(TAG, "龙币行数= %d", textViewLineCount);
        // One line gets the 20-radius shape; more lines get the 12-radius shape.
        tvValue.setBackgroundResource(textViewLineCount == 1 ? R.drawable.solid_00_r20 : R.drawable.solid_00_r12);
        tvValue.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setGiftListener(IMGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Receives the nameplate drawable from loadBadgeImage, or null when there is no URL or the
     * load fails. Binders build their text inside this callback.
     */
    interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * Lays out the prefix tags, then text + "：" + msg. The prefix, name and colon are white6; the
     * rest takes the colour from getNameColorRes(messageType), which is cl_FF9914 for the only
     * caller's type 1001.
     */
    private void bindGiftNoticeMessage(final TextView tvValue, final ImageView ivStep, final boolean defaultStyle
            , final String text, final String msg, final int messageType, final int fanLevel, final String newUid
            , final int adminStatus, final boolean isSuper, final int richLevel, final String nameplate) {
        loadBadgeImage(nameplate, drawable -> {
            Object[] nameResult = buildNameSpan(fanLevel, adminStatus >= 2, text + "：" + msg, isSuper, richLevel, drawable);
            SpannableString spannableString;
            int extraPadding;
            if (nameResult.length == 2) {
                spannableString = (SpannableString) nameResult[0];
                extraPadding = (int) nameResult[1];
            } else {
                spannableString = new SpannableString("");
                extraPadding = 1;
            }
            int nameColor = context.getResources().getColor(getNameColorRes(messageType));
            ForegroundColorSpan span = new ForegroundColorSpan(nameColor);
            int white6 = context.getResources().getColor(R.color.white6);
            ForegroundColorSpan span3 = new ForegroundColorSpan(white6);
            // nameResult[1] is the prefix length plus 1, so nameLength ends just after the colon.
            // Example: admin tag only gives extraPadding 6. With text "Bo", the prefix is 0..5,
            // the name 5..7, the colon 7, and nameLength is 8.
            int nameLength = text.length() + extraPadding;
            spannableString.setSpan(span3, 0,
                    nameLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(span, nameLength, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addClickableName(spannableString, extraPadding - 1, text, newUid, white6);
            // With defaultStyle false the background is removed here. applyMessageBackground below
            // sets it again from the line count using the same flag.
            tvValue.setBackgroundResource(selectIfEnabled(R.drawable.solid_00_circle, defaultStyle));
            tvValue.setText(spannableString);
            tvValue.setMovementMethod(LinkMovementMethod.getInstance());
            trimMessageViews((ViewGroup) tvValue.getParent());
            applyMessageBackground(tvValue, ivStep, false, "", "", "", defaultStyle);
            // Fires only after the text is set. When a nameplate URL is given, that happens after
            // the image request ends.
            if (giftListener != null)
                giftListener.onGiftBack(1);
        });
    }

    /**
     * Sets text size 13, then defers to bindTextMessage. As bindTextWithFlags shows, defaultStyle
     * reaches buildNameSpan as its admin flag and dropShadow becomes the bubble flag of
     * applyMessageBackground.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindStyledMessage(View itemView, TextView tvMessage, ImageView ivStep, final String userName, final String message
            , final int anchorId, final String newUid, final boolean defaultStyle, final boolean isSuper, final int richLevel, final boolean dropShadow, final String uBackground, final String uColor, final String uStorke, final String dress) {
        tvMessage.setTextSize(13);
        bindTextMessage(itemView, tvMessage, ivStep, userName, message, anchorId, newUid, defaultStyle, isSuper, richLevel, dropShadow, uBackground, uColor, uStorke, dress);
    }

    /**
     * Re-enables following new messages and jumps to the end at once.
     */
    public void resumeAutoScroll() {
        autoScroll = true;
        getFooterView();
    }

    /**
     * Returns {spannable, prefix length + 1}. An array initializer evaluates left to right, so
     * extraPadding is read only after buildMessageSpannable has reset and recomputed it for this
     * message.
     */
    private Object[] buildNameSpan(int level, boolean isAdmin, String msg, boolean isSuper, int richLevel, Drawable nameplate) {
        return new Object[]{buildMessageSpannable(level, isAdmin, msg, isSuper, richLevel, nameplate), extraPadding};
    }

    /**
     * Same range rules as addClickableName. A tap hands the parsed UserBean to clickRobot, and the
     * paint colour is left unchanged.
     */
    private void addRobotClickSpan(SpannableString spannableString, int namePadding, String name, String newUid, UserBean user) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(newUid)) return;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.d("imtrace", "click name = %s, uid = %s", name, newUid);

                if (contractView != null) {
                    contractView.clickRobot(user);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);

            }
        };

        spannableString.setSpan(clickableSpan, namePadding, namePadding + name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Adds or reveals an owner flag view for the owner's messages. A fifth child of the
     * RelativeLayout row is treated as a flag appended earlier to this recycled row, so it is made
     * visible again instead of inflating another.
     */
    private void addAdminFlag(@LayoutRes int layoutId, ViewGroup parent, SpannableString spannableString, String userId) {
        if (context == null) {
            LogUtil.d("imtrace", "addAdminFlag no context");
            return;
        }
        if (parent instanceof RelativeLayout) {
            // Rows from anyone but the owner hide any leftover flag and keep their text
            // unindented.
            if (!TextUtils.equals(userId, ownerId)) {
                trimMessageViews(parent);
                return;
            }
            if (parent.getChildCount() > 4) {
                View tvAdminIcon = parent.getChildAt(parent.getChildCount() - 1);
                ViewUtil.setGone(false, tvAdminIcon);
                // While the flag is shown, the text's first line is indented by 32dp; later lines
                // are not.
                LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(32), 0);
                spannableString.setSpan(standard, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // mLayoutInflater is filled lazily from context when it is still null.
                if (mLayoutInflater == null) {
                    mLayoutInflater = LayoutInflater.from(context);
                }
                if (mLayoutInflater != null) {
                    // Inflated without a parent. addView then attaches it with flagParams, which
                    // makes it the fifth child that the branch above looks for.
                    View flagView = mLayoutInflater.inflate(layoutId, null);
                    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(ScreenUtil.dp2px(32), 0);
                    spannableString.setSpan(standard, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    flagParams.addRule(RelativeLayout.BELOW, R.id.view_space);
                    flagParams.leftMargin = ScreenUtil.dp2px(8);
                    parent.addView(flagView, flagParams);
                }


            }
        }

    }

    /**
     * Hides the last child when the row has more than four, the same count addAdminFlag uses to
     * detect an appended flag. Parents that are not a RelativeLayout are left alone.
     */
    private void trimMessageViews(ViewGroup parent) {
        if (!(parent instanceof RelativeLayout)) return;
        if (parent.getChildCount() > 4) {
            ViewUtil.setGone(true, parent.getChildAt(parent.getChildCount() - 1));
        }
    }


    /**
     * obj is PushEnvelopeModel JSON; if it does not parse, the row is left unbound. The content
     * after the five-character prefix "系统通知:" is coloured #FFE307.
     */
    private void bindSystemNotice(CustomMessage message, TextView tvValue) {
        PushEnvelopeModel pushBoxPackModel = JsonUtil.fromJson(message.getObj(), PushEnvelopeModel.class);
        if (pushBoxPackModel == null) return;
        String prefix = "系统通知:";
        String msg = prefix + pushBoxPackModel.getContent();
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE307")), prefix.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(spannableString);
        tvValue.setBackgroundResource(R.drawable.shape_bg_pk);

    }

    /**
     * Types 1 to 4 all build the same prefix + text. The colour span starts after the prefix, as
     * in bindSystemNotice.
     */
    private void bindSystemNoticeByType(TextView tvMsg, int type, String text) {
        final String prefix = "系统通知:";
        String msg = "";
        if (type == 1) {
            msg = prefix + "" + text;
        } else if (type == 2) {
            msg = prefix + "" + text;
        } else if (type == 3) {
            msg = prefix + "" + text;
        } else if (type == 4) {
            msg = prefix + "" + text;
        }
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE307")), prefix.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        tvMsg.setBackgroundResource(R.drawable.shape_bg_pk);
    }

    /**
     * Six-argument form that always allows a background (dropShadow true).
     */
    private void applyMessageBackground(TextView tvValue, ImageView ivStep, boolean isFan, String stepIconUrl, String fillColor, String strokeColor) {
        applyMessageBackground(tvValue, ivStep, isFan, stepIconUrl, fillColor, strokeColor, true);
    }

    /**
     * isFan is the bubble flag passed by callers. When set, the step icon and view_step show and
     * the text gets a yellow-tinted bubble; custom fill and stroke colours are used only if both
     * pass Utils.isColorCheck. dropShadow false removes the background in either case.
     */
    private void applyMessageBackground(TextView tvValue, ImageView ivStep, boolean isFan, String stepIconUrl, String fillColor, String strokeColor, boolean dropShadow) {
        if (isFan) {
            ViewUtil.setGone(false, ivStep, stepView);
        } else {
            ViewUtil.setGone(true, ivStep, stepView);
        }
        // A count of 0 is handled by waiting for the first pre-draw, when getLineCount reflects
        // the text as laid out.
        int lineCount = ViewUtil.getTextViewLineCount(tvValue, maxTextWidth);
        LogUtil.d(TAG, "setSingleLingBg line count = %d", lineCount);
        if (lineCount != 0) {
            int background;
            if (isFan) {
                // One line gets the fully rounded tinted shape; more lines get the 12-radius
                // tinted shape.
                background = lineCount == 1 ? R.drawable.solid_fedc6b_alpha30_circle : R.drawable.solid_fedc6b_alpha30_r12;
                tvValue.setBackgroundResource(selectIfEnabled(background, dropShadow));
                Drawable drawable = tvValue.getBackground();
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable backgroundDraw = (GradientDrawable) drawable;
                    // Both colours must pass the check. If either fails, the defaults apply: fill
                    // #40FEDC6B, which is FEDC6B at alpha 0x40, and a 1dp #FEDC6B stroke.
                    if (Utils.isColorCheck(fillColor) && Utils.isColorCheck(strokeColor)) {
                        backgroundDraw.setColor(Color.parseColor(fillColor));
                        backgroundDraw.setStroke(ScreenUtil.dp2px(1), Color.parseColor(strokeColor));
                    } else {
                        backgroundDraw.setColor(Color.parseColor("#40FEDC6B"));
                        backgroundDraw.setStroke(ScreenUtil.dp2px(1), Color.parseColor("#FEDC6B"));
                    }
                }
                if (ivStep != null) {
                    // The icon is fixed at dp2px(20) wide by dp2px(24) high. A URL containing
                    // ".gif" or ".GIF" is loaded as an animation and any other URL as a bitmap. No
                    // URL shows ic_im_step.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStep.getLayoutParams();
                    layoutParams.height = ScreenUtil.dp2px(24);
                    layoutParams.width = ScreenUtil.dp2px(20);
                    ivStep.setLayoutParams(layoutParams);
                    if (TextUtils.isEmpty(stepIconUrl)) {
                        ivStep.setImageResource(R.mipmap.ic_im_step);
                    } else {
                        if ((stepIconUrl.indexOf(".gif") == -1 && stepIconUrl.indexOf(".GIF") == -1)) {
                            GlideUtil.loadBitmap(context, stepIconUrl, ivStep);
                        } else {
                            GlideUtil.loadGif(context, stepIconUrl, ivStep);
                        }
                    }
                }
            } else {
                background = lineCount == 1 ? R.drawable.solid_00_circle : R.drawable.solid_00_r12;
                tvValue.setBackgroundResource(selectIfEnabled(background, dropShadow));
            }
            tvValue.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Runs once: the listener removes itself on its first call. Returning false cancels
            // the current draw pass, so the next frame draws with the background chosen here.
            tvValue.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    boolean isSingleLine = tvValue.getLineCount() == 1;
                    LogUtil.d("imtrace", "textviewa 行数 = %d", tvValue.getLineCount());
                    tvValue.getViewTreeObserver().removeOnPreDrawListener(this);
                    int background;
                    if (isFan) {
                        background = isSingleLine ? R.drawable.solid_fedc6b_alpha30_circle : R.drawable.solid_fedc6b_alpha30_r12;
                        tvValue.setBackgroundResource(selectIfEnabled(background, dropShadow));
                        Drawable drawable = tvValue.getBackground();
                        if (drawable instanceof GradientDrawable) {
                            GradientDrawable backgroundDraw = (GradientDrawable) drawable;
                            if (Utils.isColorCheck(fillColor) && Utils.isColorCheck(strokeColor)) {
                                backgroundDraw.setColor(Color.parseColor(fillColor));
                                backgroundDraw.setStroke(ScreenUtil.dp2px(1), Color.parseColor(strokeColor));
                            } else {
                                backgroundDraw.setColor(Color.parseColor("#40FEDC6B"));
                                backgroundDraw.setStroke(ScreenUtil.dp2px(1), Color.parseColor("#FEDC6B"));
                            }
                        }
                        if (ivStep != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStep.getLayoutParams();
                            layoutParams.height = ScreenUtil.dp2px(24);
                            layoutParams.width = ScreenUtil.dp2px(20);
                            ivStep.setLayoutParams(layoutParams);
                            if (TextUtils.isEmpty(stepIconUrl)) {
                                ivStep.setImageResource(R.mipmap.ic_im_step);
                            } else {
                                if ((stepIconUrl.indexOf(".gif") == -1 && stepIconUrl.indexOf(".GIF") == -1)) {
                                    GlideUtil.loadBitmap(context, stepIconUrl, ivStep);
                                } else {
                                    GlideUtil.loadGif(context, stepIconUrl, ivStep);
                                }
                            }
                        }
                    } else {
                        background = isSingleLine ? R.drawable.solid_00_circle : R.drawable.solid_00_r12;
                        tvValue.setBackgroundResource(selectIfEnabled(background, dropShadow));
                    }
                    return false;
                }
            });
            tvValue.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Makes the name range tappable; a tap calls clickMsgWithMsg(name, newUid). Nothing is added
     * when either string is empty, so callers pass an empty uid to keep a name plain. The range
     * runs from namePadding to namePadding + name.length().
     */
    private void addClickableName(final SpannableString spannableString, int namePadding
            , final String name, final String newUid, final int color) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(newUid)) return;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.d("imtrace", "click name = %s, uid = %s", name, newUid);

                if (contractView != null) {
                    contractView.clickMsgWithMsg(name, newUid);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The superclass is not called, so there is no underline. When color is 0 the
                // paint keeps the colour set by other spans or by the view.
                if (color != 0) ds.setColor(color);
                ds.setUnderlineText(false);

            }
        };
        spannableString.setSpan(clickableSpan, namePadding,
                namePadding + name.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    }

    /**
     * With anchor > 0 the text starts with "$  ", and the '$' is covered by an IconTextSpan for
     * that fan level, putting the name at index 3. Otherwise the name starts at 0. Example: "Li"
     * with anchor 0 gives "Li：msg", white6 over 0..3 and white9 from 3.
     */
    private SpannableString buildNameSpannable(String name, String msg, int anchor, String newUid) {
        String source = anchor > 0 ? "$  " + name + "：" + msg : name + "：" + msg;
        SpannableString spannableString = new SpannableString(source);
        int nameColor = context.getResources().getColor(R.color.white6);
        ForegroundColorSpan span3 = new ForegroundColorSpan(nameColor);
        int defColor = context.getResources().getColor(R.color.white9);
        ForegroundColorSpan span2 = new ForegroundColorSpan(defColor);
        int length = name.length();
        // glen covers the colon plus, when the icon is present, the three-character "$  " lead.
        int glen = anchor > 0 ? 4 : 1;
        spannableString.setSpan(span3, 0, length + glen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, length + glen, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (anchor > 0) {
            Drawable drawable = context.getResources().getDrawable(FansAnimManager.getLevelIcon(anchor));
            // Bounds start at dp2px(4), so the icon is drawn shifted right by that amount inside
            // its span.
            drawable.setBounds(ScreenUtil.dp2px(4), 0, drawable.getMinimumWidth() + ScreenUtil.dp2px(4), drawable.getMinimumHeight());
            IconTextSpan icon = new IconTextSpan(context, contractView.getFanName(), drawable);
            spannableString.setSpan(icon, 0, 1, 1);
        }
        addClickableName(spannableString, anchor > 0 ? 3 : 0, name, newUid, nameColor);
        return spannableString;
    }

    /**
     * flag USED_FLAG marks the message as already reported. Re-binding a recycled row therefore
     * reports the chest once, and only the first time.
     */
    private void bindChestMessage(CustomMessage message, TextView tvValue, boolean defaultStyle) {
        // If obj does not parse, the row is left as it was.
        PushEnvelopeModel pushBoxPackModel = JsonUtil.fromJson(message.getObj(), PushEnvelopeModel.class);
        if (pushBoxPackModel == null) return;
        StringBuilder uploadGift = null;
        // uploadGift is built only while the message is unreported, and collects "[gift]" for each
        // gift for the "宝箱" report.
        if (message.getFlag() != CustomMessage.USED_FLAG) {
            uploadGift = new StringBuilder();//埋点
        }
        StringBuilder giftBuilder = new StringBuilder();
        List<PushEnvelopeModel.ChestPushInfo> gifts = pushBoxPackModel.getGifts();
        // Each gift becomes "name x qty 、" with no spaces, and the trailing "、" is removed after
        // the loop. Example: gifts A with 2 and B with 1 give "Ax2、Bx1".
        for (PushEnvelopeModel.ChestPushInfo info : gifts) {
            giftBuilder.append(info.getGift_name())
                    .append("x")
                    .append(info.getQty())
                    .append("、");
            if (uploadGift != null) {
                uploadGift.append("[").append(info.getGift_name()).append("]");
            }

        }
        if (uploadGift != null) {
            OnLayUtils.uploadBroadcast(pushBoxPackModel.getRealname(), uploadGift.toString(), "宝箱");
        }
        if (giftBuilder.length() != 0)
            giftBuilder.delete(giftBuilder.length() - 1, giftBuilder.length());
        int defaultColor = context.getResources().getColor(R.color.white9);
        // The offsets rely on fixed-length pieces: "哇哦~" is 3 characters, "在" 1 and "中开出了" 4.
        // Example: realname "Li" and pay name "Gold" give name 3..5, "在" 5..6, box 6..10, "中开出了"
        // 10..14 and the gift list from 14.
        String source = "哇哦~" + pushBoxPackModel.getRealname() + "在" + pushBoxPackModel.getPay_name()
                + "中开出了" + giftBuilder.toString();
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(defaultColor);
        spannableString.setSpan(colorSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int nameColor = Utils.getColor(R.color.cl_fedc6b);
        int nameStart = 3;
        int nameEnd = nameStart + pushBoxPackModel.getRealname().length();
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(nameColor);
        spannableString.setSpan(colorSpan1, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(defaultColor);
        spannableString.setSpan(colorSpan2, nameEnd, nameEnd + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The box name is cl_ff7373 when isLimit_sign is true, otherwise cl_56d9ff.
        int boxColor = Utils.getColor(pushBoxPackModel.isLimit_sign() ? R.color.cl_ff7373 : R.color.cl_56d9ff);
        int boxStart = nameEnd + 1;
        int boxEnd = boxStart + pushBoxPackModel.getPay_name().length();
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(boxColor);
        spannableString.setSpan(colorSpan3, boxStart, boxEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(defaultColor);
        int boxEnd2 = boxEnd + 4;
        spannableString.setSpan(colorSpan4, boxEnd, boxEnd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan5 = new ForegroundColorSpan(nameColor);
        spannableString.setSpan(colorSpan5, boxEnd2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        String newUid = pushBoxPackModel.getUser_id() + "," + pushBoxPackModel.getAvatar();
        addClickableName(spannableString, 3, pushBoxPackModel.getRealname(), newUid, nameColor);
        tvValue.setText(spannableString);
        // ivStep is passed as null, so no step icon is touched; only the line-count background is
        // set.
        applyMessageBackground(tvValue, null, false, "", "", "", defaultStyle);
        message.setFlag(CustomMessage.USED_FLAG);
    }

    /**
     * Layout: prefix + real name + "在" (1) + anchor name + "的直播间送了" (6) + count + "个" + gift. Only
     * the rich tag can appear, so nameStart is the prefix length: 5 when richLevel > 0, otherwise
     * 0. The USED_FLAG flag keeps the report to the first bind.
     */
    private void bindGiftNotify(CustomMessage message, TextView tvValue) {
        // If obj does not parse, the row is left unbound.
        GiftNotifyModel model = JsonUtil.fromJson(message.getObj(), GiftNotifyModel.class);
        if (model == null) return;

        final String msg = model.getRealName()
                + "在" + model.getAnchorName() + "的直播间送了" +
                model.getGiftNumber() + "个" +
                model.getGiftName();
        if (message.getFlag() != CustomMessage.USED_FLAG) {
            OnLayUtils.uploadBroadcast(model.getRealName(), model.getGiftName(), "礼物");
        }
        Object[] nameResult = buildNameSpan(0, false, msg, false, model.getRichLevel(), null);
        SpannableString spannableString = (SpannableString) nameResult[0];
        // Worked example without the rich tag: realName "Li" and anchorName "Bo" give name 0..2,
        // "在" 2..3, anchor 3..5, the six characters "的直播间送了" 5..11, then count and gift from 11.
        int extraPadding = ((int) nameResult[1]) - 1;
        int defaultColor = context.getResources().getColor(R.color.white9);
        int nameColor = Utils.getColor(R.color.cl_fedc6b);
        int nameStart = extraPadding;
        int nameEnd = nameStart + model.getRealName().length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(nameColor);
        spannableString.setSpan(foregroundColorSpan, nameStart, nameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(defaultColor);
        int boxStart = nameEnd;
        int boxEnd = boxStart + 1;
        spannableString.setSpan(foregroundColorSpan1, boxStart, boxEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(nameColor);
        int padStart = boxEnd;
        int padEnd = padStart + model.getAnchorName().length();
        spannableString.setSpan(foregroundColorSpan2, padStart, padEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(defaultColor);
        // padEnd2 equals padEnd. The six white9 characters after it are "的直播间送了", and everything
        // after those is gold.
        int padEnd2 = padStart + model.getAnchorName().length();
        int boxEnd2 = padEnd2 + 6;
        spannableString.setSpan(foregroundColorSpan3, padEnd2, boxEnd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(nameColor);
        spannableString.setSpan(foregroundColorSpan4, boxEnd2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvValue.setText(spannableString);
        // Six-argument form: a background is always allowed and no step icon is shown.
        applyMessageBackground(tvValue, null, false, "", "", "");

        message.setFlag(CustomMessage.USED_FLAG);
    }


    /**
     * Waits for the optional nameplate badge before building the text. With a URL, the row text is
     * set only after the image request ends.
     */
    private void bindTextMessage(View itemView, final TextView tvMessage, final ImageView ivStep, final String userName, final String message
            , final int anchorId, final String newUid, final boolean defaultStyle, final boolean isSuper, final int richLevel, final boolean dropShadow, final String uBackground, final String uColor, final String uStorke, final String badgeUrl) {
        loadBadgeImage(badgeUrl, new DrawableCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                bindTextWithFlags(anchorId, defaultStyle, userName, message, isSuper, richLevel, newUid, itemView, tvMessage, ivStep, dropShadow, uBackground, uColor, uStorke, drawable);
            }
        });
    }

    /**
     * Public, so it can be driven with a drawable that is already loaded. Prefix, name and colon
     * are white6 and the message is white9. The name taps through with the "uid,avatar" string,
     * whose first part decides whether the owner flag shows.
     */
    public void bindTextWithFlags(int anchorId, boolean defaultStyle, String userName, String message, boolean isSuper, int richLevel, String newUid, View itemView, TextView tvMessage, ImageView ivStep, boolean dropShadow, String uBackground, String uColor, String uStorke, Drawable drawable) {
        Object[] nameResult = buildNameSpan(anchorId, defaultStyle, userName + "：" + message, isSuper, richLevel, drawable);
        SpannableString spannableString = (SpannableString) nameResult[0];
        int extraPadding = (int) nameResult[1];
        int nameColor = context.getResources().getColor(R.color.white6);
        ForegroundColorSpan span = new ForegroundColorSpan(nameColor);
        int defColor = context.getResources().getColor(R.color.white9);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(defColor);
        // Example: fan and rich tags give extraPadding 11. For "Li" the name sits at 10..12, and
        // namePadding 13 ends just after the colon.
        int namePadding = userName.length() + extraPadding;
        spannableString.setSpan(span, 0, namePadding,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(foregroundColorSpan, namePadding,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addClickableName(spannableString, extraPadding - 1, userName, newUid, nameColor);
        // split always returns at least one element, so ids[0] exists even when newUid is empty.
        String[] ids = newUid.split(",");
        addAdminFlag(R.layout.layout_im_owner_flag, (ViewGroup) itemView, spannableString, ids[0]);
        tvMessage.setText(spannableString);
        // uBackground is used as the step icon URL, uColor as the bubble fill and uStorke as its
        // stroke. From bindMessageContent these come from strBubble, bgColor and skColor.
        applyMessageBackground(tvMessage, ivStep, dropShadow, uBackground, uColor, uStorke, true);
        tvMessage.setOnTouchListener(new VoiceImTextViewTouchListener());
    }

    /**
     * With no URL the callback runs at once with null. Otherwise the image is requested at
     * dp2px(40) by dp2px(12) with all disk caching, into a target built on a throwaway ImageView.
     * Success passes the drawable, failure passes null, and clearing does nothing.
     */
    private void loadBadgeImage(final String badgeUrl, final DrawableCallback callback) {
        if (TextUtils.isEmpty(badgeUrl)) {
            if (callback != null)
                callback.onDrawableReady(null);
            return;
        }
        ImageView imageView = new ImageView(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.override(ScreenUtil.dp2px(40), ScreenUtil.dp2px(12));
        com.bumptech.glide.Glide.with(context)
                .load(badgeUrl)
                .apply(requestOptions)
                .into(new CustomViewTarget<View, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null)
                            callback.onDrawableReady(resource);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable resource) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null)
                            callback.onDrawableReady(null);
                    }
                });
    }

    /**
     * Colour resource for the message part of gift lines: types 4, 14 and 1001 give cl_FF9914,
     * types 8 and 11 give cl_ffd54b, and any other type gives 0.
     */
    private int getNameColorRes(int type) {
        switch (type) {
            case 4:
            case 14:
            case 1001:
                return R.color.cl_FF9914;
            case 8:
            case 11:
                return R.color.cl_ffd54b;
        }
        return 0;
    }

    /**
     * Reads the sender's styling from the JSON in userInfo extra, then dispatches on content class
     * and custom type. Defaults (level 0, count 1, no bubble, no badge, admin 0) apply when
     * userInfo is missing or its extra does not parse.
     */
    @SuppressLint("SetTextI18n")
    private void bindMessageContent(BaseViewHolder holder, Message message, MessageContent content, ImageView ivStep) {
        final UserInfo userInfo = content.getUserInfo();
        TextView tvMessage = holder.getView(R.id.tv_voice_im);
        tvMessage.setTextSize(13);
        String newUid = "";
        boolean isSuper = false;
        int level = 0;
        String avatar = null;
        int count = 1;
        int status = 0;
        boolean isBubble = false;//气泡
        String strBubble = "";
        String skColor = "";
        String bgColor = "";
        int adminStatus = 0;
        int richLevel = 0;
        String nameplate = "";
        if (userInfo != null) {
            ImExtraModel extraModel = JsonUtil.fromJson(userInfo.getExtra(), ImExtraModel.class);
            if (extraModel != null) {
                isSuper = extraModel.isSuperManager();
                level = extraModel.getLevel();
                count = extraModel.getCount();
                avatar = extraModel.getAvatar();
                status = extraModel.getStatus();
                adminStatus = extraModel.getAdmin();
                isBubble = extraModel.isBubble();
                strBubble = extraModel.getStrBubble();
                skColor = extraModel.getSkColor();
                bgColor = extraModel.getBgColor();
                richLevel = extraModel.getRichLevel();
                nameplate = extraModel.getNamePlate();
            } else {
                // An extra that is not model JSON but starts with "http" is taken as the avatar
                // URL itself, as getUserAvatar also does.
                if (!TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().startsWith("http")) {
                    avatar = userInfo.getExtra();
                }
            }
            try {
                newUid = userInfo.getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From here the avatar part of every "uid,avatar" string is a real string, never null.
        if (TextUtils.isEmpty(avatar)) avatar = "";
        View spaceView = holder.getView(R.id.view_space);
        // view_space is made visible on every bind of this layout.
        ViewUtil.setGone(false, spaceView);
        if (content instanceof TextMessage) {
            if (userInfo == null) {
                // Text without userInfo is shown only from sender "1", as an announcement split on
                // "房间公告". With fewer than two parts the whole row is hidden. Any other text
                // without userInfo returns with nothing bound.
                if (TextUtils.equals("1", message.getSenderUserId())) {
                    String noticeText = ((TextMessage) content).getContent();
                    String[] split = noticeText.split("房间公告");
                    if (split.length < 2) {
                        holder.itemView.setVisibility(View.GONE);
                        return;
                    }
                    String title = split[0];
                    // The character right after the marker is dropped, every ':' is removed, and
                    // "<br/>" becomes a line break. A fixed sender name stands in for the user.
                    bindNamedText(tvMessage, "云电脑管家", split[1].substring(1).replaceAll(":", "").replaceAll("<br/>", "\n\r"));
                }
                return;
            }
            // Long-press is registered on the text only for ordinary chat lines.
            holder.addOnLongClickListener(tvMessage.getId());
            // adminStatus of 2 or more shows the admin tag. strBubble becomes the step icon URL,
            // and bgColor and skColor become the bubble fill and stroke.
            bindStyledMessage(holder.itemView, tvMessage, ivStep, content.getUserInfo().getName(), ((TextMessage) content).getContent()
                    , level, newUid + "," + avatar, adminStatus >= 2, isSuper, richLevel, isBubble, strBubble, bgColor, skColor, nameplate);
        } else if (content instanceof CustomMessage) {
            //自定义消息
            CustomMessage customMessage = (CustomMessage) content;
            int type = customMessage.getType();
            String uname = "";
            if (userInfo != null) {
                uname = userInfo.getName();
            }
            if (TextUtils.isEmpty(uname)) uname = "";
            boolean resetBackground = false;
            // Each case picks a binder by custom type. Types 2, 10 and 11 get their own layouts
            // from getDefItemViewType.
            switch (type) {
                case 4: {
                    String giftSender = customMessage.getObj();
                    String giftPop = customMessage.getObj1();
                    if (giftSender == null || giftPop == null) {
                        return;
                    }
                    tvMessage.setTextSize(13);
                    // status == 1 marks a whole-mic gift, which adds the board tag and a stroke
                    // background; type 14 always passes false. Both cases return early when obj or
                    // obj1 is null.
                    bindGiftBroadcast(tvMessage, giftSender, giftPop, type, 2, level, newUid + "," + avatar, status == 1, adminStatus, isSuper, richLevel, true, nameplate, count);
                    // giftListener fires as soon as binding starts. The text itself may arrive
                    // later through loadBadgeImage.
                    if (giftListener != null)
                        giftListener.onGiftBack(2);
                    break;
                }
                case 19:
                    // Flag 1 selects the super envelope text and background.
                    bindEnvelopeMessage(tvMessage, ivStep, uname, newUid + "," + avatar, customMessage.getFlag() == 1);
                    break;
                case 25: {
                    String body = customMessage.getObj();
                    // The name comes from obj1, and the tap target is obj + "," + obj2.
                    bindRoomManagerMessage(tvMessage, customMessage.getObj1(), body + "," + customMessage.getObj2());
                    break;
                }
                case 101:
                    bindSystemNotice(customMessage, tvMessage);
                    break;
                case 10000:
                    bindGiftNotify(customMessage, tvMessage);
                    // bindGiftNotify already sets a background. resetBackground applies it again
                    // afterwards, passing ivStep, so the step icon is hidden as well.
                    resetBackground = true;
                    break;
                case 8:
                    // obj is the rank placed in the text.
                    bindFanGroupMessage(tvMessage, uname, customMessage.getObj(), newUid + "," + avatar);
                    break;
                case 9:
                    bindFanBadgeMessage(tvMessage, ivStep, uname, "加入了游戏", level, newUid + "," + avatar
                            , adminStatus >= 2, isSuper, richLevel, true, nameplate);
                    break;
                case 13:
                    // obj2 must be "name,id". obj1 is parsed as an int time and formatted by
                    // TimeUtils.longToStamp, and obj is the muted user's id.
                    bindJoinRoomMessage(tvMessage, customMessage.getObj2(), "被禁言" + TimeUtils.longToStamp(ParseUtil.toInt(customMessage.getObj1())), customMessage.getObj(), false);
                    break;
                case 14: {
                    String obj = customMessage.getObj();
                    String obj1 = customMessage.getObj1();
                    if (obj == null || obj1 == null) {
                        return;
                    }
                    tvMessage.setTextSize(13);
                    bindGiftBroadcast(tvMessage, obj, obj1, type, 2, level, newUid + "," + avatar, false, adminStatus, isSuper, richLevel, true, nameplate, count);
                    if (giftListener != null)
                        giftListener.onGiftBack(2);
                    break;
                }
                case 31: {
                    String userName = content.getUserInfo().getName();
                    // The dice value is carried in the message flag.
                    String dice = "掷出骰子" + customMessage.getFlag() + "点";
                    bindDiceMessageChecked(tvMessage, userName, dice, level, adminStatus >= 2
                            , newUid + "," + avatar, isSuper, isBubble, strBubble, richLevel, type, true, nameplate);
                    break;
                }
                case 32:
                    bindChestMessage(customMessage, tvMessage, true);
                    break;
                case 34:
                    bindMysteryBoxMessage(customMessage, tvMessage, holder.getView(R.id.iv_im_step));
                    break;
                case 35:
                    bindGiftSendMessage(customMessage, tvMessage);
                    break;
                case 10002: {
                    PkStateModel stateModel = JsonUtil.fromJson(customMessage.getObj(), PkStateModel.class);
                    // If the PK JSON does not parse, the row keeps whatever it showed before.
                    if (stateModel == null) break;
                    bindSystemNoticeByType(tvMessage, stateModel.getType(), stateModel.getMessage());
                    break;
                }
                case 10003: {
                    PkStateModel stateModel = JsonUtil.fromJson(customMessage.getObj(), PkStateModel.class);
                    if (stateModel == null) break;
                    bindMysteryText(stateModel.getMessage(), tvMessage);
                    break;
                }
                case 10004: {
                    PushEnvelopeModel wealthModel = JsonUtil.fromJson(customMessage.getObj(), PushEnvelopeModel.class);
                    if (wealthModel == null) break;
                    final String wealthMsg = wealthModel.getContent();
                    final String wealthName = wealthModel.getRealname();
                    final String wealthGift = wealthModel.getGiftName();
                    final String uid = wealthModel.getUser_id();
                    // flag USED_FLAG is set before reporting, so the wealth broadcast is reported
                    // only on the first bind.
                    if (customMessage.getFlag() != CustomMessage.USED_FLAG) {
                        customMessage.setFlag(CustomMessage.USED_FLAG);
                        OnLayUtils.uploadBroadcast(wealthName, wealthGift, "刮刮乐");
                    }
                    bindMysteryMessage(tvMessage, wealthMsg, wealthName, wealthGift, uid);
                    break;
                }
                default:
                    break;
            }
            if (resetBackground) {
                applyMessageBackground(tvMessage, ivStep, false, "", "", "");
            }

            // Type 9 is the only custom type that may show the owner flag; addAdminFlag reads the
            // text currently in the view and indents it. Other types, except 2, 10 and 11, hide
            // any flag left in the recycled row.
            if (type == 9) {
                SpannableString valueOf = SpannableString.valueOf(tvMessage.getText());
                addAdminFlag(R.layout.layout_im_owner_flag, (ViewGroup) tvMessage.getParent(), valueOf, newUid);
            } else {
                if (type != 11 && type != 10 && type != 2) {
                    trimMessageViews((ViewGroup) tvMessage.getParent());
                }
            }
        }
    }

    /**
     * obj must split into exactly three parts: follower id, followed id and followed avatar.
     * Otherwise the row is hidden. The text depends on the current user: as follower it is "你 关注了
     * X", as the followed user "X 关注了 你" with a reply button, and otherwise both names.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void bindFollowMessage(CustomMessage customMessage, final BaseViewHolder holder) {
        String my = getUserAvatar(customMessage.getUserInfo());
        String[] split;
        String followerName = customMessage.getObj1();
        String followedName = customMessage.getObj2();
        String obj = customMessage.getObj();
        if (TextUtils.isEmpty(obj)) {
            ViewUtil.setGone(true, holder.itemView);
            return;
        }
        split = obj.split(",");

        if (split.length != 3) {
            ViewUtil.setGone(true, holder.itemView);
            return;
        }
        String href = split[0];
        String id = split[1];
        String avatar = split[2];
        View tvReply = holder.getView(R.id.tv_follow_reply);
        // A tap sets flag 1000 so later binds hide the button, then asks the view to follow. The
        // button tag carries follower id, follower name and the sender avatar.
        tvReply.setOnClickListener(view -> {
            customMessage.setFlag(1000);
            if (contractView != null) contractView.follow(view);
        });
        TextView tvFollow = holder.getView(R.id.tv_voice_im);
        tvFollow.setMaxWidth(maxTextWidth);
        tvReply.setTag(href + "," + followerName + "," + my);
        String text;
        // nameEnd is where "关注了" starts, and that word is coloured #FFD54B for three characters.
        // It is index 2 after "你 ", or followerName.length() + 1 after the name and space.
        int nameEnd = 2;
        int nameState = 1;
        int nameColor = 0;
        if (TextUtils.equals(App.getUid(), href)) {
            text = "你 关注了 " + followedName;
            ViewUtil.setGone(true, tvReply);
            nameState = 0;
        } else if (TextUtils.equals(App.getUid(), id)) {
            text = followerName + " 关注了 你";
            nameEnd = followerName.length() + 1;
            ViewUtil.setGone(false, tvReply);
            nameState = 1;

        } else {
            text = followerName + " 关注了 " + followedName;
            nameEnd = followerName.length() + 1;
            ViewUtil.setGone(true, tvReply);
            nameState = 2;
        }
        // Flags 1 and 1000 hide the reply button. Any other flag sends the tab-detail report with
        // code 24 on each bind.
        if (customMessage.getFlag() != 1 && customMessage.getFlag() != 1000) {
            OnLayUtils.onLayTabRoomDetail(ImKit.getInstance().getRoomInfo().getProductCode(), ImKit.getInstance().getRoomInfo().getRoomId(), 24, contractView.getRoomType());
        } else {
            ViewUtil.setGone(true, tvReply);
        }
        SpannableString spannableString = new SpannableString(text);
        if (nameState != 0) {
            switch (nameState) {
                case 2:
                    String newUid = href + "," + my;
                    addClickableName(spannableString, 0, followerName, newUid, nameColor);
                    newUid = id + "," + avatar;
                    // followerName.length() + 5 skips the name and " 关注了 ".
                    addClickableName(spannableString, followerName.length() + 5, followedName, newUid, nameColor);
                    break;
                case 1:
                    String followerIdAvatar = href + "," + my;
                    addClickableName(spannableString, 0, followerName, followerIdAvatar, nameColor);
                    break;
            }
        } else {
            String followedIdAvatar = id + "," + avatar;
            // Index 6 is just past "你 关注了 ".
            addClickableName(spannableString, 6, followedName, followedIdAvatar, nameColor);

        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")), nameEnd, nameEnd + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvFollow.setText(spannableString);
        // measure(0, 0) uses unspecified specs, so getMeasuredWidth gives the text's own width,
        // still capped by setMaxWidth.
        tvFollow.measure(0, 0);
        int width = tvFollow.getMeasuredWidth();
        int replyWidth = ScreenUtil.dp2px(54);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) tvReply.getLayoutParams();
        // If the text plus the 54dp reply button would exceed maxTextWidth minus 4dp, the button
        // goes under the text at its left edge. Otherwise it sits 4dp to the right of the text,
        // vertically centred. Example: if dp2px(54) is 162 and dp2px(4) is 12, a 600px text with
        // maxTextWidth 700 gives 762 > 688, so the button drops below.
        if (replyWidth + width > maxTextWidth - ScreenUtil.dp2px(4)) {
            flParams.gravity = Gravity.START;
            flParams.setMargins(0, tvFollow.getMeasuredHeight() + ScreenUtil.dp2px(4), 0, 0);
        } else {
            flParams.setMargins(width + ScreenUtil.dp2px(4), 0, 0, 0);
            flParams.gravity = Gravity.CENTER_VERTICAL;
        }
        tvReply.setLayoutParams(flParams);
        applyMessageBackground(tvFollow, null, false, "", "", "");
    }

    /**
     * The name starts at index 3, after "恭喜 ". The white name span is added after the gold span
     * that starts at uname.length() + 2, so white is what shows across the name. The name is
     * tappable and the surrounding words are #FFD54B.
     */
    private void bindFanGroupMessage(TextView tvMessage, String uname, String rank, String newUid) {
        String msg = "恭喜 " + uname + " 成为粉丝团第" + rank + "名成员";
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")),
                uname.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                3, uname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addClickableName(spannableString, 3, uname, newUid, 0);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvMessage.setText(spannableString);
        tvMessage.setBackgroundResource(R.drawable.bg_open_fan_group_msg);

    }

    /**
     * The whole line is #FF9914. The name at index 3 is tappable with color 0, so it keeps the
     * orange.
     */
    private void bindRoomManagerMessage(TextView tvMessage, String uname, String newUid) {
        String msg = "恭喜 " + uname + " 成为本房房管";
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9914")),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addClickableName(spannableString, 3, uname, newUid, 0);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvMessage.setText(spannableString);
        tvMessage.setBackgroundResource(selectIfEnabled(R.drawable.solid_00_r12, true));

    }

    /**
     * Same three-colour layout as bindFanGroupMessage, with the name at 3. envelopesSuper picks
     * the super text and background, and the step icon shows the envelope image.
     */
    private void bindEnvelopeMessage(TextView tvMessage, ImageView ivStep, String uname, String newUid, final boolean envelopesSuper) {
        String msg = "";
        int backRes = 0;
        if (envelopesSuper) {
            msg = "感谢 " + uname + " 发的超级红包,全服公告&万水千山总是情，抢个红包行不行！";
            backRes = R.drawable.bg_envelope_super;
        } else {
            msg = "感谢 " + uname + " 发的红包,最佳锦鲤会是谁呢？~";
            backRes = R.drawable.bg_envelope;
        }
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")),
                uname.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                3, uname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addClickableName(spannableString, 3, uname, newUid, 0);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvMessage.setText(spannableString);
        tvMessage.setBackgroundResource(backRes);
        if (ivStep != null) ivStep.setImageResource(R.mipmap.room_ic_envelope);
        // ivStep and the shared stepView are shown again; convert hid them at the start of this
        // bind.
        ViewUtil.setGone(false, ivStep, stepView);
    }

    /**
     * Checks position only when scrolling stops or settles.
     */
    private void addScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Within three of the end counts as at the bottom. With 50 items, a last fully
                // visible index of 47 or more clears the tip and follows new messages. An index of
                // 46 or less sets hasUnreadBelow, so addData shows the tip.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    LogUtil.e("---->" + lastVisibleItem + "/" + totalItemCount);
                    // 接近底部时移除新消息提示
                    if (lastVisibleItem >= totalItemCount - 3) {
                        hasUnreadBelow = false;
                        ViewParent parent = getRecyclerView().getParent();
                        if (parent instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) parent;
                            if (layout.indexOfChild(removeFooter()) > 0) {
                                layout.removeView(removeFooter());
                            }
                        }
                        getFooterView();
                    } else {
                        hasUnreadBelow = true;
                    }
                }
            }
        });
    }

    /**
     * autoScroll is stored first because addData ends by calling getFooterView, which reads it.
     */
    public void addDataAndScroll(Object object, boolean autoScroll) {
        this.autoScroll = autoScroll;
        addData(object);
    }

    /**
     * Goes straight to the base adapter's addData, so this class's addData override and its tip
     * and scroll handling do not run. autoScroll is only stored for later calls.
     */
    public void addAllAndScroll(@NonNull Collection<?> newData, boolean autoScroll) {
        this.autoScroll = autoScroll;
        super.addData(newData);
    }

    /**
     * Renderer for type 11 rows. Its convert binds the message captured here, not the data
     * argument.
     */
    private int registerFollowType(final CustomMessage message) {
        viewTypeDelegates.append(R.layout.layout_item_voice_follow, new ItemRenderer<Object>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_item_voice_follow;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void convert(Context context, BaseViewHolder holder, Object data, int position) {
                bindFollowMessage(message, holder);
            }
        });
        return R.layout.layout_item_voice_follow;
    }

    /**
     * Renderer for messages from sender "system". Like the others, it binds the captured message.
     */
    private int registerRecruitType(final CustomMessage message) {
        viewTypeDelegates.append(R.layout.layout_item_recruit, new ItemRenderer<Object>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.layout_item_recruit;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void convert(Context context, BaseViewHolder holder, Object data, int position) {
                bindRecruitResult(message, holder);
            }
        });
        return R.layout.layout_item_recruit;
    }

    /**
     * obj is RecruitResultModel JSON; empty content leaves the text unset. The colours assume two
     * characters before real_name. Example: real_name "Li" gives cl_ffd54b over 0..2, white over
     * 2..6 and cl_ffd54b from 6.
     */
    private void bindRecruitResult(final CustomMessage message, BaseViewHolder holder) {
        TextView textView = holder.getView(R.id.tv_voice_im);
        int width = maxTextWidth - ScreenUtil.dp2px(16);

        textView.setMaxWidth(width);

        RecruitResultModel recruitResultModel = null;

        recruitResultModel = JsonUtil.fromJson(message.getObj(), RecruitResultModel.class);
        if (recruitResultModel != null) {
            String content = recruitResultModel.getContent();
            String real_name = recruitResultModel.getReal_name();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cl_ffd54b)),
                    0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cl_ffd54b)),
                    real_name.length() + 2 + 2,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),
                    2, real_name.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

        // The join button is wired even when the JSON does not parse. It asks the common voice
        // view, when present, to enter the game.
        holder.getView(R.id.tv_join_game).setOnClickListener(view -> {
            VoiceContract.CommonVoice commonView = contractView.getCommonVoiceView();
            if (null != commonView) {
                commonView.enterGame();
            }
        });

    }

    /**
     * Enter-room rows are built only when userInfo and its extra model exist. Flag 1 adds "通过分享口令"
     * before "进入房间", and flag 1000 means the welcome reply was already sent.
     */
    private int registerEnterRoomType(Message message) {
        final CustomMessage customMessage = (CustomMessage) message.getContent();
        viewTypeDelegates.append(R.layout.layout_item_voice_enter_room, new ItemRenderer<Object>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_item_voice_enter_room;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void convert(Context context, BaseViewHolder holder, Object data, int position) {
                View tvReply = holder.getView(R.id.tv_reply);
                TextView tvEnterMsg = holder.getView(R.id.tv_voice_im);
                tvEnterMsg.setMaxWidth(maxTextWidth);
                UserInfo userInfo = customMessage.getUserInfo();
                boolean isFansVerify = customMessage.getFlag() == 1;
                if (userInfo != null) {
                    ImExtraModel extraModel = JsonUtil.fromJson(userInfo.getExtra(), ImExtraModel.class);
                    String uid = userInfo.getUserId();
                    final String name = userInfo.getName();
                    if (extraModel != null) {
                        loadBadgeImage(extraModel.getNamePlate(), drawable -> {
                            boolean isSuper = extraModel.isSuperManager();
                            int level = extraModel.getLevel();
                            int adminStatus = extraModel.getAdmin();
                            int typeRich = extraModel.getRichLevel();
                            Object[] nameResult = buildNameSpan(level, adminStatus >= 2
                                    , userInfo.getName() + (isFansVerify ? "通过分享口令" : "") + "进入房间", isSuper, typeRich, drawable);
                            SpannableString spannableString = (SpannableString) nameResult[0];
                            int extraPadding = (int) nameResult[1];
                            // Sender "1" marks a robot entry. Its extra is also parsed as a
                            // UserBean and handed to clickRobot on tap.
                            if (TextUtils.equals(message.getSenderUserId(), "1")) {
                                UserBean user = JsonUtil.fromJson(userInfo.getExtra(), UserBean.class);
                                addRobotClickSpan(spannableString, extraPadding - 1, userInfo.getName(), userInfo.getUserId() + "," + user.getAvatar(), user);
                            } else {
                                addClickableName(spannableString, extraPadding - 1, userInfo.getName()
                                        , userInfo.getUserId() + "," + getUserAvatar(userInfo), 0);
                            }
                            tvEnterMsg.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.setText(R.id.tv_voice_im, spannableString);
                            tvEnterMsg.measure(0, 0);
                            boolean lineOne = ViewUtil.getTextViewLineCount(tvEnterMsg, maxTextWidth) == 1;
                            // A single line uses bg_voice_member_enter; wrapped text uses
                            // bg_voice_member_enter_single_line, as the ternary reads.
                            int lineResId = lineOne ? R.drawable.bg_voice_member_enter : R.drawable.bg_voice_member_enter_single_line;
                            tvEnterMsg.setBackgroundResource(selectIfEnabled(lineResId, true));
                            // Same placement rule as follow rows, but with an 86dp reply button.
                            int replyWidth = ScreenUtil.dp2px(86);
                            int enterMsgWidth = tvEnterMsg.getMeasuredWidth();
                            LogUtil.d("imtrace", "first replyWith = %d", enterMsgWidth);
                            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) tvReply.getLayoutParams();
                            if (enterMsgWidth + replyWidth > maxTextWidth - ScreenUtil.dp2px(4)) {
                                LogUtil.d("imtrace", "set layout 超过一行");
                                flParams.gravity = Gravity.START;
                                flParams.setMargins(0, tvEnterMsg.getMeasuredHeight() + ScreenUtil.dp2px(4), 0, 0);
                            } else {
                                flParams.setMargins(enterMsgWidth + ScreenUtil.dp2px(4), 0, 0, 0);
                                flParams.gravity = Gravity.CENTER_VERTICAL;
                                LogUtil.d("imtrace", "set layout 在一行");
                            }
                            String senderUid = "";
                            if (userInfo != null) {
                                senderUid = userInfo.getUserId();
                            }
                            tvReply.setLayoutParams(flParams);
                            // The button is hidden for the user's own entry (compared by getUid),
                            // outside the owner's room, or once the flag is 1000.
                            ViewUtil.setGone(TextUtils.equals(senderUid, App.getUserBean().getUid()) || !isOwnerRoom || customMessage.getFlag() == 1000, tvReply);
                            // Report code 22 is sent when the sender differs from getUserId, the
                            // room is the owner's, and the flag is not 1000.
                            if (!TextUtils.equals(senderUid, App.getUserBean().getUserId()) && isOwnerRoom && customMessage.getFlag() != 1000) {
                                OnLayUtils.onLayTabRoomDetail(ImKit.getInstance().getRoomInfo().getProductCode(), ImKit.getInstance().getRoomInfo().getRoomId(), 22, contractView.getRoomType());
                            }
                            // A tap hides the button, sets flag 1000 so later binds keep it
                            // hidden, and sends a welcome message naming the entrant when the name
                            // is not empty.
                            tvReply.setOnClickListener(view -> {
                                ViewUtil.setGone(true, view);
                                customMessage.setFlag(1000);
                                if (!TextUtils.isEmpty(name) && userInfo != null) {
                                    String userId = "";
                                    try {
                                        userId = userInfo.getUserId();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ImKit.getInstance().sendWelcomeMsg(name, userId);
                                }
                            });
                        });
                    }
                }
            }
        });
        return R.layout.layout_item_voice_enter_room;
    }

    /**
     * Empty string for a null user or empty extra. An extra starting with "http" is returned as
     * is. Otherwise the "avatar" field of the extra JSON is returned, and optString gives "" when
     * it is absent. Malformed JSON also gives "".
     */
    public static String getUserAvatar(UserInfo userInfo) {
        if (userInfo == null) return "";
        String extraJson = userInfo.getExtra();

        if (TextUtils.isEmpty(extraJson)) return "";
        if (extraJson.startsWith("http")) return extraJson;
        try {
            JSONObject extraObject = new JSONObject(extraJson);
            String url = extraObject.optString("avatar");
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scans from the newest item backwards and removes only the first Message with this sent time.
     * Other item types are skipped, and nothing happens when no item matches.
     */
    public void removeMessageBySentTime(long sentTime) {
        List<Object> data = getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            Object ob = data.get(i);
            if (ob instanceof Message) {
                if (((Message) ob).getSentTime() == sentTime) {
                    remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Only type 31 is drawn; any other type leaves the row unchanged.
     */
    private void bindDiceMessageChecked(final TextView tvMessage, String uname, String msg, int level,
                                        final boolean isAdmin, String newUid, boolean isSuper,
                                        boolean isBubble, String strBubble, int richLevel, int type,
                                        boolean dropShadow, String nameplate) {
        if (type == 31) {
            bindDiceResult(tvMessage, uname, msg, level, isAdmin, newUid, isSuper, richLevel, dropShadow, nameplate);
        }
    }

    /**
     * The layout is prefix, name, "：" and the dice text: white6 up to the colon, white9 for the
     * next two characters, cl_ff9914 for the rest. Example: extraPadding 1 and "Li" give white6
     * 0..3, white9 3..5 and orange from 5.
     */
    private void bindDiceResult(final TextView tvMessage, final String uname, final String msg, final int level, final boolean isAdmin, final String newUid, final boolean isSuper, final int richLevel, final boolean dropShadow, final String nameplate) {
        loadBadgeImage(nameplate, drawable -> {
            Object[] nameResult = buildNameSpan(level, isAdmin, uname + "：" + msg, isSuper, richLevel, drawable);
            SpannableString spannableString = (SpannableString) nameResult[0];
            int nameColor = context.getResources().getColor(R.color.white6);
            ForegroundColorSpan span = new ForegroundColorSpan(nameColor);
            int extraPadding = (int) nameResult[1];
            spannableString.setSpan(span, 0, uname.length() + extraPadding, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span3 = new ForegroundColorSpan(Utils.getColor(R.color.white9));
            spannableString.setSpan(span3, uname.length() + extraPadding, uname.length() + 2 + extraPadding, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.cl_ff9914));
            spannableString.setSpan(span2, uname.length() + extraPadding + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            addClickableName(spannableString, extraPadding - 1, uname, newUid, nameColor);
            tvMessage.setText(spannableString);
            applyMessageBackground(tvMessage, null, false, "", "", "", dropShadow);
        });
    }


    /**
     * nameInfo must be exactly "name,id", otherwise nothing is bound. When uid is the current user
     * the text is "你 " + msg, with "你" in cl_ff9914. Otherwise the name is tappable with uid + ","
     * + the id from nameInfo.
     */
    @SuppressLint("SetTextI18n")
    private void bindJoinRoomMessage(TextView tvMessage, String nameInfo, String msg, String uid, boolean defaultStyle) {
        if (TextUtils.isEmpty(nameInfo) || TextUtils.isEmpty(uid))
            return;
        String[] obj = nameInfo.split(",");
        if (obj.length != 2) return;
        String name = obj[0];
        String uidStr = obj[1];
        tvMessage.setTextSize(13);
        if (TextUtils.equals(uid, App.getUserBean().getUid())) {
            SpannableString spannableString = new SpannableString("你 " + msg);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cl_ff9914)),
                    0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvMessage.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(name + msg);
            addClickableName(spannableString, 0, name, uid + "," + uidStr, context.getResources().getColor(R.color.white6));
            tvMessage.setText(spannableString);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // With defaultStyle false, which the type 13 caller passes, selectIfEnabled gives 0 and
        // the background is removed.
        tvMessage.setBackgroundResource(selectIfEnabled(R.drawable.bg_voice_member_enter, defaultStyle));
    }

    /**
     * Used for type 9. After the badge load, prefix, name and colon are white6 and the message is
     * cl_ff9914. defaultStyle acts as the admin flag for buildNameSpan.
     */
    private void bindFanBadgeMessage(TextView tvValue, ImageView ivStep, final String userName, final String message
            , final int anchorId, final String newUid, final boolean defaultStyle, final boolean isSuper, final int richLevel, final boolean dropShadow, final String nameplate) {
        loadBadgeImage(nameplate, drawable -> {
            Object[] nameResult = buildNameSpan(anchorId, defaultStyle, userName + "：" + message, isSuper, richLevel, drawable);
            SpannableString spannableString = (SpannableString) nameResult[0];
            int nameColor = context.getResources().getColor(R.color.white6);
            ForegroundColorSpan span = new ForegroundColorSpan(nameColor);
            int extraPadding = (int) nameResult[1];
            spannableString.setSpan(span, 0, userName.length() + extraPadding, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.cl_ff9914));
            spannableString.setSpan(span2, userName.length() + extraPadding, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addClickableName(spannableString, extraPadding - 1, userName, newUid, nameColor);
            tvValue.setText(spannableString);

            applyMessageBackground(tvValue, ivStep, false, "", "", "", dropShadow);
        });
    }

    /**
     * Synchronous form with no nameplate: same colours, with the background set and no step icon.
     */
    private void bindFanBadgeMessage(TextView tvValue, String userName, String message
            , int anchorId, String uid, boolean dropStyle, boolean isSuper, int richLevel) {
        Object[] nameResult = buildNameSpan(anchorId, dropStyle, userName + "：" + message, isSuper, richLevel, null);
        SpannableString spannableString = (SpannableString) nameResult[0];
        int nameColor = context.getResources().getColor(R.color.white6);
        ForegroundColorSpan span = new ForegroundColorSpan(nameColor);
        int extraPadding = (int) nameResult[1];
        spannableString.setSpan(span, 0, userName.length() + extraPadding, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.cl_ff9914));
        spannableString.setSpan(span2, userName.length() + extraPadding, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addClickableName(spannableString, extraPadding - 1, userName, uid, nameColor);
        tvValue.setText(spannableString);

        applyMessageBackground(tvValue, null, false, "", "", "");
    }

    /**
     * Prefixes msg with up to five tags in a fixed order (super admin, admin, nameplate, fan,
     * rich) and covers each tag's first four characters with an image span. extraPadding is reset
     * to 1 and grows by 5 per tag, ending as prefix length + 1. Example: admin and rich tags give
     * "[管理] [财富] msg" and extraPadding 11.
     */
    private SpannableString buildMessageSpannable(int level, boolean isAdmin, String msg, boolean isSuper, int richLevel, Drawable name) {
        extraPadding = 1;
        String superFlag = "";
        if (isSuper) {
            extraPadding += 5;
            superFlag = SUPER_ADMIN_TAG;
        }
        String adminFlag = "";
        if (isAdmin) {
            extraPadding += 5;
            adminFlag = ADMIN_TAG;
        }
        String nameplate = "";
        if (name != null) {
            extraPadding += 5;
            nameplate = NAMEPLATE_TAG;
        }
        String fanTag = "";
        if (level > 0) {
            extraPadding += 5;
            fanTag = FAN_TAG;
        }
        String richTag = "";
        if (richLevel > 0) {
            extraPadding += 5;
            richTag = RICH_TAG;
        }
        String source = superFlag + adminFlag + nameplate + fanTag + richTag + msg;
        SpannableString spannableString = new SpannableString(source);
        if (isSuper) {
            int start = 0;
            // The end index excludes the trailing space, so a gap remains between neighbouring
            // icons.
            int end = superFlag.length() - 1;
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chaoguan);
            drawable.setBounds(ScreenUtil.dp2px(4), 0, drawable.getMinimumWidth() + ScreenUtil.dp2px(4), drawable.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(imageSpan, start, end, 1);
        }
        if (!TextUtils.isEmpty(adminFlag)) {
            int start = superFlag.length();
            int end = start + adminFlag.length() - 1;
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_guan);
            drawable.setBounds(ScreenUtil.dp2px(4), 0, drawable.getIntrinsicWidth() + ScreenUtil.dp2px(4), drawable.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(imageSpan, start, end, 1);
        }

        // name is the loaded nameplate drawable. Its bounds are set here, shifted right by
        // dp2px(4).
        if (name != null) {
            int start = superFlag.length() + adminFlag.length();
            int end = start + nameplate.length() - 1;
            name.setBounds(ScreenUtil.dp2px(4), 0, name.getIntrinsicWidth() + ScreenUtil.dp2px(4), name.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(name);
            spannableString.setSpan(imageSpan, start, end, 1);
        }
        if (level > 0) {
            int start = superFlag.length() + adminFlag.length() + nameplate.length();
            int end = start + fanTag.length() - 1;
            //粉丝等级-1
            int[] lvSIcons = FansAnimManager.lvSIcons;
            // Fan levels count from 1 and are clamped to the last icon, so any level past the
            // table uses its final entry.
            Drawable drawable = context.getResources().getDrawable(lvSIcons[Math.min(level - 1, lvSIcons.length - 1)]);
            drawable.setBounds(ScreenUtil.dp2px(4), 0, drawable.getMinimumWidth() + ScreenUtil.dp2px(4), drawable.getMinimumHeight());
            IconTextSpan imageSpan = new IconTextSpan(context, contractView.getFanName(), drawable);
            spannableString.setSpan(imageSpan, start, end, 1);

        }


        if (richLevel > 0) {
            // The background comes from bgRich at Utils.getLevelIcon(richLevel), and the digit
            // images go into LevelBadgeSpan.
            Drawable bg = context.getResources().getDrawable(FansAnimManager.bgRich[Utils.getLevelIcon(richLevel)]);
            bg.setBounds(ScreenUtil.dp2px(4), 0, bg.getIntrinsicWidth(), bg.getIntrinsicHeight());

            Drawable hundred = null;
            Drawable tens = null;
            Drawable ones = null;

            // Below 10 the digits are 0 and the level, so 7 gives images 0 and 7. From 10 upward
            // each decimal digit is used in order, up to three: 25 gives 2 and 5 with ones null,
            // and 123 gives 1, 2 and 3.
            if (richLevel < 10) {
                hundred = context.getResources().getDrawable(FansAnimManager.richLevel[0]);
                hundred.setBounds(0, 0, hundred.getIntrinsicWidth(), hundred.getIntrinsicHeight());
                tens = context.getResources().getDrawable(FansAnimManager.richLevel[richLevel]);
                tens.setBounds(0, 0, tens.getIntrinsicWidth(), tens.getIntrinsicHeight());
            } else {
                String richText = richLevel + "";
                for (int i = 0; i < richText.length(); i++) {
                    if (i == 0) {
                        int index = Integer.parseInt(richText.substring(0, 1));
                        hundred = context.getResources().getDrawable(FansAnimManager.richLevel[index]);
                        hundred.setBounds(0, 0, hundred.getIntrinsicWidth(), hundred.getIntrinsicHeight());
                    }
                    if (i == 1) {
                        int index = Integer.parseInt(richText.substring(1, 2));
                        tens = context.getResources().getDrawable(FansAnimManager.richLevel[index]);
                        tens.setBounds(0, 0, tens.getIntrinsicWidth(), tens.getIntrinsicHeight());
                    }
                    if (i == 2) {
                        int index = Integer.parseInt(richText.substring(2, 3));
                        ones = context.getResources().getDrawable(FansAnimManager.richLevel[index]);
                        ones.setBounds(0, 0, ones.getIntrinsicWidth(), ones.getIntrinsicHeight());
                    }
                }
            }
            LevelBadgeSpan imageSpan = new LevelBadgeSpan(context,
                    bg,
                    hundred,
                    tens,
                    ones,
                    richLevel);
            int start = superFlag.length() + adminFlag.length() + nameplate.length() + fanTag.length();
            int end = start + richTag.length() - 1;
            spannableString.setSpan(imageSpan, start, end, 1);
        }
        return spannableString;
    }


    /**
     * Makes start to start + lenth open the scratch game on tap. There is no underline and the
     * existing colour is kept.
     */
    private void addGiftScratchSpan(SpannableString builder, int start, int lenth) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (contractView != null) contractView.clickGiftScratch();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan,
                start,
                start + lenth,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    }

    /**
     * "刮刮乐" becomes a link only when found after index 0.
     */
    private void bindMysteryText(String msg, TextView tvValue) {
        SpannableString builder = new SpannableString(msg);
        //添加刮刮乐
        int scratch = msg.indexOf("刮刮乐");
        if (scratch > 0) {
            addGiftScratchSpan(builder, scratch, 3);
        }

        tvValue.setBackgroundResource(R.drawable.shape_bg_mystery_height);
        tvValue.setText(builder);
        tvValue.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Finds name, desc1 and "刮刮乐" by their first occurrence in msg. The name taps through with
     * newUid + "," + name. The gift name and "刮刮乐" open the scratch game when found after index 0.
     */
    private void bindMysteryMessage(TextView tvMessage, String msg, final String name, final String desc1, final String newUid) {
        SpannableString builder = new SpannableString(msg);
        int namePadding = msg.indexOf(name);
        int desc1Padding = msg.indexOf(desc1);
        int scratch = msg.indexOf("刮刮乐");

        addClickableName(builder, namePadding, name, newUid + "," + name, 0);

        if (scratch > 0) {
            addGiftScratchSpan(builder, scratch, 3);
        }
        if (desc1Padding > 0) {
            addGiftScratchSpan(builder, desc1Padding, desc1.length());
        }
        tvMessage.setBackgroundResource(R.drawable.shape_bg_mystery_height);
        tvMessage.setText(builder);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The level comes from the box name through Utils.getMysteryLevel and picks the colour,
     * description, background and icon. Levels 1 and 2 are common, 3 high and 4 huali; any other
     * level leaves both resources 0, clearing the background and icon. The colour starts at index
     * 5 of the description.
     */
    private void bindMysteryBoxMessage(CustomMessage message, TextView tvValue, ImageView ivStep) {
        PushEnvelopeModel pushBoxPackModel = JsonUtil.fromJson(message.getObj(), PushEnvelopeModel.class);
        if (pushBoxPackModel == null) return;
        ViewUtil.setGone(false, ivStep, stepView);
        pushBoxPackModel.getGift().getCrystal();
        int level = Utils.getMysteryLevel(pushBoxPackModel.getMystery_boxes_name());
        int mysteryMsgColor = Utils.getMysteryMsgColor(level);
        String mysteryDesc = Utils.getMysteryDesc(level, pushBoxPackModel.getRealname(), pushBoxPackModel.getReceive_gift_realname()
                , pushBoxPackModel.getMystery_boxes_name(), pushBoxPackModel.getGift().getGift_name());
        int backRes = 0;
        int icon = 0;
        // flag USED_FLAG is set before reporting, so the box is reported only on the first bind.
        if (message.getFlag() != CustomMessage.USED_FLAG) {
            message.setFlag(CustomMessage.USED_FLAG);
            OnLayUtils.uploadBroadcast(pushBoxPackModel.getRealname(), pushBoxPackModel.getGift().getGift_name(), "盲盒");
        }
        SpannableString spannableString = new SpannableString(mysteryDesc);
        spannableString.setSpan(new ForegroundColorSpan(mysteryMsgColor), 5, mysteryDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(spannableString);
        switch (level) {
            case 1:
            case 2:
                backRes = R.drawable.shape_bg_mystery_common;
                icon = R.mipmap.img_mystery_msg_common;
                break;
            case 3:
                backRes = R.drawable.shape_bg_mystery_height;
                icon = R.mipmap.img_mystery_msg_high;
                break;
            case 4:
                backRes = R.drawable.shape_bg_mystery_huali;
                icon = R.mipmap.img_mystery_msg_huali;
                break;
        }
        tvValue.setBackgroundResource(backRes);
        ivStep.setImageResource(icon);
    }

    /**
     * The text is prefix tags, text, ": ", an optional "全麦打赏" line, "送了" and msg. After the badge
     * load it colours the sender block white6 and the whole-mic tag #333333 with a TagSpan, and
     * colours the words around each gift count in the colour from getNameColorRes.
     */
    private void bindGiftBroadcast(final TextView tvValue, final String text, final String msg
            , final int type, final int tabType, final int level
            , final String newUid, final boolean isBoard, final int adminStatus
            , final boolean isSuper, final int richLevel, final boolean dropShadow
            , final String nameplate, final int giftCount) {

        loadBadgeImage(nameplate, drawable -> {
            String tabName = "";
            // Whole-mic messages get a stroke background here instead of the line-count background
            // applied at the end for other messages.
            if (isBoard) {
                tvValue.setBackgroundResource(selectIfEnabled(R.drawable.stroke_ffd548_w1, dropShadow));
                tabName = "全麦打赏\n";
            }
            Object[] nameResult = buildNameSpan(level, adminStatus >= 2, text + ": " + tabName + "送了" + msg, isSuper, richLevel, drawable);
            SpannableString spannableString = (SpannableString) nameResult[0];
            int extraPadding = (int) nameResult[1];
            int namePadding = extraPadding;
            if (isBoard) {
                // namePadding adds 4 for the tag, so the white6 span set below also reaches into
                // the tag segment.
                namePadding = extraPadding + 4;
            }
            int nameColor = context.getResources().getColor(getNameColorRes(type));
            if (defaultTextColor == 0) {
                defaultTextColor = Color.parseColor("#333333");
            }
            if (isBoard) {
                // boardStart is text.length() + extraPadding + 1, just after ": ". Example:
                // extraPadding 1 and text "Li" give boardStart 4. The colour then covers 4..9,
                // including the newline, and the TagSpan covers 4..8, the four tag characters.
                int boardStart = text.length() + 1 + namePadding - 4;
                spannableString.setSpan(new ForegroundColorSpan(defaultTextColor), boardStart, text.length() + 1 + namePadding + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new TagSpan(), boardStart, text.length() + 1 + namePadding, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            LogUtil.d(TAG, "礼物全部 = %s", spannableString.toString());
            // Splitting on "送了" puts the sender block first; last tracks the index just after each
            // "送了".
            String[] re = spannableString.toString().split("送了");
            if (re.length > 0) {
                int last = 0;
                for (int i = 0; i < re.length; i++) {
                    int defPadding = 2;
                    String dice = re[i];
                    if (i == 0) {
                        last += dice.length() + defPadding;
                    } else {
                        int defLength = 0;
                        // defLength is the number of decimal digits in giftCount, and at least 1.
                        // front is the text before the count, and suffix is the text after the
                        // last "个". Example: piece "Bo5个Rose" with giftCount 5 gives defLength 1,
                        // front "Bo" and suffix "Rose"; both are coloured and "5个" is not.
                        int tempCount = giftCount;
                        while (tempCount > 0) {
                            tempCount = tempCount / 10;
                            defLength += 1;
                        }
                        if (defLength == 0) {
                            defLength = 1;
                        }

                        int lastIndex = dice.lastIndexOf("个");
                        String front = dice.substring(0, lastIndex - defLength);
                        String suffix = dice.substring(lastIndex + 1);
                        //颜色 送了后面 最后一个个字前面的数字(数字长度动态加上去)
                        spannableString.setSpan(new ForegroundColorSpan(nameColor), last, last + front.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The start is last + front.length() + defLength + 1, the character after
                        // "个"; the end adds suffix.length().
                        spannableString.setSpan(new ForegroundColorSpan(nameColor), last + front.length() + defPadding + defLength - 1
                                , last + front.length() + defPadding + suffix.length() + defLength - 1
                                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Advances past this piece and the "送了" that follows it.
                        last = last + dice.length() + defPadding;
                    }
                }
            }
            int textColor = context.getResources().getColor(R.color.white6);
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0,
                    text.length() + namePadding,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The tap range starts at extraPadding - 1, which is the prefix length, where the
            // sender name begins.
            addClickableName(spannableString, extraPadding - 1, text, newUid, textColor);
            tvValue.setText(spannableString);
            if (!isBoard) {
                applyMessageBackground(tvValue, null, false, "", "", "", dropShadow);
            }
        });

    }
}
