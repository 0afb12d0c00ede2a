/*
 * Renders a chat room's message list in a RecyclerView, using one layout per message type and
 * binding text, emoticon, image, shared-room, reply, mute, recall and notice rows. After each
 * type-specific bind, convert adds the shared parts: user info, the time label, long-press and
 * click handlers, and limits on bubble width. Every long-press handler writes the same selection
 * fields (target view, size, model, flags) before opening the popup menu. showPopMenu and
 * handleMenuClick then read those fields, so a long press must always come before a menu action.
 * Data changes are also passed to MoreDataScrollManager so it can track the item count and
 * scrolling.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomExtraModel;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.ui.activity.ImageActivity;
import com.lanvivia.voicemodel.utils.CodeUtils;
import com.lanvivia.voicemodel.utils.CopyUtils;
import com.lanvivia.voicemodel.utils.EmoticonUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.MoreDataScrollManager;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.AtEt.AtUser;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.ForbiddenGroupDialog;
import com.lanvivia.voicemodel.widget.dialog.ReportDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import io.rong.imlib.model.Message;

import java.util.Collection;
import java.util.List;

/**
 * Each type pairs an IM variant with a MAIN variant, and the constructor maps each one to its
 * layout. The IM variants are the ones that get avatar mention, reply and manager-check behaviour.
 */
public class ChatRoomAdapter extends BaseMultiItemQuickAdapter<ChatRoomModel, BaseViewHolder> {

    /**
     * Values are view-type keys for addItemType. ITEM_NOTICE and ITEM_SYSTEM_NOTICE share the same
     * notice layout but take their text from different model fields.
     */
    public static final int ITEM_NORMAL_IM = 0x1001;
    public static final int ITEM_NORMAL_MAIN = 0x1002;
    public static final int ITEM_SHARED_IM = 0x1003;
    public static final int ITEM_SHARED_MAIN = 0x1004;
    public static final int ITEM_IMG = 0x1005;
    public static final int ITEM_IMG_MAIN = 0x1006;
    public static final int ITEM_NOTICE = 0x1007;
    public static final int ITEM_NO_TALK = 0x1008;
    public static final int ITEM_WITHDRAW = 0x1009;
    //回复消息
    public static final int ITEM_REPLY_MAIN = 0x1011;
    public static final int ITEM_REPLY = 0x1010;
    public static final int ITEM_EXPRESSION = 0x1012;
    public static final int ITEM_EXPRESSION_MAIN = 0x1013;
    public static final int ITEM_SYSTEM_NOTICE = 0x1014;
    /**
     * Set through setIsManager. It decides whether long presses on IM-type messages go through the
     * view's manager check and which recall path a delete takes.
     */
    private boolean isManager;
    private ChatRoomContract.View mView;
    /**
     * The fields from here to selectedBubble hold the menu selection. A long-press handler writes
     * them, showPopMenu reads them, and the menu click clears selectedModel.
     */
    private PopupWindow popupWindow;
    private View targetView;
    private int targetWidth;
    private int targetHeight;
    private boolean isTextMsg;
    private boolean showMenu;
    private boolean isSelf;
    private ChatRoomModel selectedModel;
    private boolean canRecall;
    private int selectedPosition;
    /**
     * Last bubble touched by a long press or a reply tap. replayHighlight flashes it.
     */
    private RelativeLayout selectedBubble;
    int repeatCount = 0;
    private boolean showCopy;
    /**
     * Computed once in the constructor from the screen width, so it does not change if the screen
     * size changes later.
     */
    private int maxBubbleWidth;
    public static boolean sManagerMode;

    /**
     * computeBubbleWidth runs before any binding, so every bind in convert sees the final
     * maxBubbleWidth.
     */
    public ChatRoomAdapter(List<ChatRoomModel> data, ChatRoomContract.View view) {
        super(data);
        mView = view;
        computeBubbleWidth();//计算聊天气泡最大宽度
        addItemType(ITEM_NORMAL_IM, R.layout.item_normal_im);
        addItemType(ITEM_SHARED_IM, R.layout.item_shared_im);
        addItemType(ITEM_NOTICE, R.layout.item_notice);
        addItemType(ITEM_NO_TALK, R.layout.item_no_talk);
        addItemType(ITEM_IMG, R.layout.item_img);
        addItemType(ITEM_NORMAL_MAIN, R.layout.item_normal_main);
        addItemType(ITEM_IMG_MAIN, R.layout.item_img_main);
        addItemType(ITEM_SHARED_MAIN, R.layout.item_shared_main);
        addItemType(ITEM_WITHDRAW, R.layout.item_withdraw);
        addItemType(ITEM_REPLY, R.layout.item_reply);
        addItemType(ITEM_REPLY_MAIN, R.layout.item_reply_main);
        addItemType(ITEM_EXPRESSION, R.layout.item_expression);
        addItemType(ITEM_EXPRESSION_MAIN, R.layout.item_expression_main);
        addItemType(ITEM_SYSTEM_NOTICE, R.layout.item_notice);

    }

    /**
     * super binds first so that getRecyclerView returns the list the scroll manager attaches to.
     */
    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        MoreDataScrollManager.INSTANCE().attach(getRecyclerView());
    }

    /**
     * The -404 layout id is a sentinel that swaps in the default placeholder layout rather than
     * inflating a real resource.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        //-404 使用默认占位布局
        if (-404 == layoutResId) {
            return super.getItemView(R.layout.item_home_module_default, parent);
        }
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Replacing the data resets the scroll manager's count to the new size and scrolls to the last
     * message. The addData overloads below only update the count.
     */
    @Override
    public void setNewData(@Nullable List<ChatRoomModel> data) {
        super.setNewData(data);
        MoreDataScrollManager.INSTANCE().addData(getData().size());
        MoreDataScrollManager.INSTANCE().scrollToLast();
    }

    /**
     * The count passed on is the total list size after the insert, not the number of items added.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends ChatRoomModel> newData) {
        super.addData(position, newData);
        MoreDataScrollManager.INSTANCE().addData(getData().size());
    }

    @Override
    public void addData(@NonNull ChatRoomModel data) {
        super.addData(data);
        MoreDataScrollManager.INSTANCE().addData(getData().size());
    }

    /**
     * Plain text that is an emoticon code with a non-empty image URL is drawn as an emoticon.
     * bindCommonLayout runs last so the width measurement sees the content just bound.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case ITEM_NORMAL_IM:
            case ITEM_NORMAL_MAIN:
                if (EmoticonUtils.isEmoticon(item.getContent()) && !TextUtils.isEmpty(item.getImg())) {
                    bindEmoticon(helper, item);
                } else {
                    bindText(helper, item);
                }
                break;
            case ITEM_SHARED_IM:
            case ITEM_SHARED_MAIN:
                bindShared(helper, item);
                break;
            case ITEM_NOTICE:
                bindNoticeText(helper, item);
                break;
            case ITEM_NO_TALK:
                bindNoTalk(helper, item);
                break;
            case ITEM_WITHDRAW:
                bindWithdraw(helper, item);
                break;
            case ITEM_IMG:
            case ITEM_IMG_MAIN:
                bindImage(helper, item);
                break;
            case ITEM_REPLY://回复
            case ITEM_REPLY_MAIN:
                bindReply(helper, item);
                break;
            case ITEM_EXPRESSION:
            case ITEM_EXPRESSION_MAIN://表情
                bindEmoticon(helper, item);
                break;
            case ITEM_SYSTEM_NOTICE:
                bindBlockNotice(helper, item);
                break;
            default:
                break;
        }
        bindCommonLayout(helper, item);

    }

    /**
     * System notices show the block string, not the notice field that bindNoticeText uses.
     */
    private void bindBlockNotice(BaseViewHolder helper, ChatRoomModel item) {
        helper.setText(R.id.tv_notice, item.getBlock_str());
    }


    /**
     * Applies the parts that depend on the type after the content is bound. Notice, mute and
     * system-notice rows get no user info.
     */
    private void bindCommonLayout(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        //绑定用户信息
        if (item.getItemType() != ITEM_NOTICE && item.getItemType() != ITEM_NO_TALK && item.getItemType() != ITEM_SYSTEM_NOTICE) {
            bindUserInfo(helper, item);
        }
        //文字长按
        if (item.getItemType() == ITEM_NORMAL_IM || item.getItemType() == ITEM_NORMAL_MAIN) {
            bindTextLongClick(helper, item);
        }
        //回复长按
        if (item.getItemType() == ITEM_REPLY || item.getItemType() == ITEM_REPLY_MAIN) {
            bindReplyLongClick(helper, item);
        }
        //图片点击与长按
        if (item.getItemType() == ITEM_IMG || item.getItemType() == ITEM_IMG_MAIN) {
            bindImageClicks(helper, item);
        }
        //文字item气泡宽度设置
        if (item.getItemType() == ITEM_NORMAL_IM || item.getItemType() == ITEM_NORMAL_MAIN) {
            // Text bubble width is reset to WRAP_CONTENT before measuring, so a limit from an
            // earlier bind does not cap the natural width. measure(0, 0) uses unspecified specs.
            // The bubble is clamped only if it comes out wider than maxBubbleWidth.
            RelativeLayout rel = helper.getView(R.id.rl_im);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rel.setLayoutParams(layoutParams);
            rel.measure(0, 0);
            int width = rel.getMeasuredWidth();
            if (width > maxBubbleWidth) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rel.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(maxBubbleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    lp.width = maxBubbleWidth;
                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                rel.setLayoutParams(lp);
            }
        }
        //分享item气泡宽度设置
        if (item.getItemType() == ITEM_SHARED_IM || item.getItemType() == ITEM_SHARED_MAIN) {
            // Shared bubbles are always set to exactly maxBubbleWidth, whatever their content
            // width.
            RelativeLayout rel = helper.getView(R.id.rl_im);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rel.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rel.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(maxBubbleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = maxBubbleWidth;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            rel.setLayoutParams(lp);
        }
    }

    /**
     * indexOf finds the first equal item in mData. If the item is missing it returns -1, and
     * updateTimeLabel then leaves the label's visibility as it was.
     */
    private void bindUserInfo(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        updateTimeLabel(mData.indexOf(item), helper, item);
        bindNameRow(helper, item);
        bindAvatarActions(helper, item);
    }

    /**
     * Recalled rows have no avatar actions.
     */
    private void bindAvatarActions(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        if (item.getItemType() == ITEM_WITHDRAW) {
            return;
        }
        RelativeLayout rl_icon = helper.getView(R.id.rl_img);
        if (item.getItemType() == ITEM_NORMAL_IM
                || item.getItemType() == ITEM_IMG
                || item.getItemType() == ITEM_REPLY
                || item.getItemType() == ITEM_EXPRESSION
                || item.getItemType() == ITEM_SHARED_IM
        ) {
            // Long-pressing the avatar of a received-type message passes the message id, uid and
            // name to the view to start a mention. Returning true consumes the press, so no click
            // follows.
            rl_icon.setOnLongClickListener(v -> {
                mView.clickATInfo(item.getMessage().getMessageId() + "", item.getUid(), item.getUserName());
                return true;
            });
        }
        // The avatar's drawable is read when the tap happens, so the view gets whatever image has
        // loaded by then.
        rl_icon.setOnClickListener(v -> {
            ImageView imageView = helper.getView(R.id.iv_icon);
            mView.clickUserIcon(item, imageView.getDrawable());
        });
    }

    /**
     * The views are looked up before the recall check, but for recalled rows the method returns
     * without binding any of them.
     */
    private void bindNameRow(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView iv_admin = (ImageView) helper.getView(R.id.iv_admin);
        TextView gameSignTv = helper.getView(R.id.tv_game_sign);
        ImageView iv_name_plate = (ImageView) helper.getView(R.id.iv_name_plate);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        if (item.getItemType() == ITEM_WITHDRAW) {
            return;
        }
        tvName.setText(item.getUserName());

        // The message content must be a CustomMessage; its obj2 JSON is parsed into role, sign and
        // name-plate data. If parsing gives null, the admin badge and name plate are hidden and
        // the sign view is left as it was.
        Message message = item.getMessage();
        if (message != null) {
            CustomMessage msg = (CustomMessage) message.getContent();
            ChatRoomExtraModel chatRoomExtraModel = JsonUtil.fromJson(msg.getObj2(), ChatRoomExtraModel.class);
            boolean isShowAdmin = chatRoomExtraModel != null && chatRoomExtraModel.getUserRole() != 0;
            if (chatRoomExtraModel != null) {
                String sign = chatRoomExtraModel.getSign();
                ViewUtil.setGone(TextUtils.isEmpty(sign), gameSignTv);
                if (!TextUtils.isEmpty(sign)) {
                    gameSignTv.setText(Utils.getString(R.string.voice_text_game_sign_pattern, sign));
                }
            }
            loadHeadWear(helper, item.getHeadWear());
            ViewUtil.setGone(!isShowAdmin, iv_admin);
            if (isShowAdmin) {
                // A role of 1 uses one admin icon and any other non-zero role uses the other.
                iv_admin.setBackgroundResource(chatRoomExtraModel.getUserRole() == 1 ? R.mipmap.icon_chaoguan : R.mipmap.icon_chat_room_admin);
            }
            String plate = chatRoomExtraModel == null ? null : chatRoomExtraModel.getNamePlateUrl();
            if (TextUtils.isEmpty(plate)) {
                iv_name_plate.setVisibility(View.GONE);
            } else {
                // The name plate is fixed at 40 by 12 dp before it loads. The cast expects the
                // plate to sit in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_name_plate.getLayoutParams();
                layoutParams.height = ScreenUtil.dp2px(12);
                layoutParams.width = ScreenUtil.dp2px(40);
                iv_name_plate.setLayoutParams(layoutParams);
                iv_name_plate.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(mContext, plate, iv_name_plate);
            }
        } else {
            ViewUtil.setGone(true, gameSignTv);
        }
        GlideUtil.loadImage(mContext, item.getAvatar(), iv_icon, null, ScreenUtil.dp2px(32));
        // VIP level n shows VIP_ICON_RES[n - 1], so levels 1 to 8 map to entries 0 to 7. Level 0
        // or below hides the badge.
        if (item.getVip() > 0) {
            iv_vip.setImageResource(VIP_ICON_RES[item.getVip() - 1]);
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * The name becomes "你" when the sender's name equals the current user's real name. The colour
     * span covers only index 0 to 1 and is added when the uid matches the current user.
     */
    private void bindNoTalk(@NonNull BaseViewHolder helper, @NonNull ChatRoomModel item) {
        String name = item.getUserName().equals(App.getUserBean().getRealName()) ? "你" : item.getUserName();
        String content = name + " 被禁言" + TimeUtils.formatMin(item.getNoTalkTime());
        SpannableString contentString = new SpannableString(content);
        if (item.getUid().equals(App.getUserBean().getUid())) {
            contentString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cl_3781ff)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_no_talk, contentString);
    }

    /**
     * Any failure, such as a time that cannot be parsed, is caught and printed, and the row keeps
     * whatever text it had.
     */
    private void bindWithdraw(BaseViewHolder helper, ChatRoomModel item) {
        try {
            TextView tv_re_edit = helper.getView(R.id.tv_re_edit);
            tv_re_edit.setVisibility(View.GONE);
            long now = TimeUtils.dateToLongStamp(TimeUtils.getNowTime());
            long past = TimeUtils.dateToLongStamp(item.getTime());
            String content;
            if (App.getUserBean().getUid().equals(item.getUid())) {
                // The re-edit link shows only for the current user's own plain-text recall less
                // than 120 000 ms (two minutes) old. For example, a recall stamped 90 s ago shows
                // it and one 130 s ago does not. The window is checked only at bind time.
                if (now - past < 120 * 1000 && item.getWithdrawType() == ITEM_NORMAL_MAIN) {
                    tv_re_edit.setVisibility(View.VISIBLE);
                    tv_re_edit.setOnClickListener(view -> {
                        mView.withdrawMsg(item.getWithdrawMag());
                    });
                }
                content = "你撤回了一条消息";
            } else {
                content = item.isAdmin() ? "管理员 撤回了一条成员消息" : item.getUserName() + " 撤回了一条消息";
                tv_re_edit.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_withdraw, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank or whitespace-only content binds nothing, so the row keeps its previous state.
     */
    private void bindText(@NonNull BaseViewHolder helper, @NonNull ChatRoomModel item) {
        if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.isEmpty(item.getContent().trim())) {
            // The holder is marked not recyclable, so RecyclerView does not reuse these text rows
            // for other items.
            helper.setIsRecyclable(false);
            helper.setVisible(R.id.iv_emoticon, false);
            helper.setVisible(R.id.tv_content, true);
            RelativeLayout rl_im = helper.getView(R.id.rl_im);
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.getContent());
            //@消息：显示回复按钮并高亮@的用户
            if (item.getItemType() == ITEM_NORMAL_IM && item.isAtType()) {
                TextView tvReplay = helper.getView(R.id.tv_reply);
                try {//对@的用户名显示蓝颜色
                    // Each mention is coloured from getStart to getEnd + 1, so getEnd is treated
                    // as inclusive. An index outside the text throws; the exception is caught and
                    // the text stays as last set. The reply button appears only when the current
                    // user's uid is one of the mention keys.
                    SpannableStringBuilder  builder = new SpannableStringBuilder(item.getContent());
                    for (String key : item.getUserList().keySet()) {
                        //App.getUserBean().getUid() 这里是本人uid
                        if (App.getUserBean().getUid().equals(key)) {
                            tvReplay.setVisibility(View.VISIBLE);//显示回复
                            helper.setVisible(R.id.view_reply, true);
                        }
                        //key 这里是at使用的信息uid
                        AtUser userInfo = item.getUserList().get(key);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_3781FF)), userInfo.getStart(), userInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content.setText(builder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //回复按钮的点击事件
                helper.getView(R.id.tv_reply).setOnClickListener((View.OnClickListener) v -> {
                    selectedBubble = rl_im;
                    mView.setReplyMsg(1, item.getMessage().getMessageId() + "", item.getUserName(), item.getUid(), item.getTime(), item.getTextAtMsg(), helper.getLayoutPosition(), false);
                });
            }
            //背景处理
            tv_content.post(() -> {
                if (tv_content.getLineCount() > 1) {
                    if (item.getItemType() == ITEM_NORMAL_IM) {
                        rl_im.setBackgroundResource(R.drawable.solid_white_r12_chat);
                    } else {
                        rl_im.setBackgroundResource(R.drawable.solid_3781ff_r12_chat);
                    }
                } else {
                    if (item.getItemType() == ITEM_NORMAL_IM) {
                        rl_im.setBackgroundResource(R.drawable.solid_white_r19_chat);
                    } else {
                        rl_im.setBackgroundResource(R.drawable.solid_3781ff_r19_chat);
                    }
                }
            });
        }
    }

    private void bindNoticeText(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        helper.setText(R.id.tv_notice, item.getNotice());
    }

    /**
     * A tap enters the shared room directly when the user is not in another room. Otherwise it
     * asks first through showEnterRoomDialog.
     */
    private void bindShared(@NonNull BaseViewHolder helper, @NonNull ChatRoomModel item) {
        helper.setText(R.id.tv_shared_name, item.getSharedName());
        helper.setText(R.id.tv_shared_content, item.getSharedContent());
        ImageView iv_icon = helper.getView(R.id.iv_shared_icon);
        GlideUtil.loadImage(mContext, item.getGameIcon(), iv_icon, null, ScreenUtil.dp2px(40));
        ((RelativeLayout) helper.getView(R.id.rl_im)).setOnClickListener(v -> {
            if (!isOtherRoom(item.getSharedRoomId())) {
                RoomUtil.enterRoomWithId(item.getSharedRoomId(), false);
            } else {
                showEnterRoomDialog(item.getSharedRoomId());
            }
        });
    }

    /**
     * 是否是其他房间
     *
     * @param sharedId 被分享的房间ID
     * @return 当前已在房间中且不是被分享的房间时为true
     */
    private boolean isOtherRoom(int sharedId) {
        // A room id of 0 means no current room, so the result is false and the room is entered
        // directly. Any exception while reading the room info also gives false.
        try {
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 && sharedId != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void bindImage(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        try {
            ImageView imageView = helper.getView(R.id.iv_content);
            // The tag stores the full requested URL. Both callbacks compare it with the view's tag
            // so a late result for an earlier item does not overwrite a view that has since been
            // rebound.
            final String imgUrl = item.getImg() + "?x-oss-process=image/resize,m_lfit,w_270,h_270";
            imageView.setTag(R.id.iv_content, imgUrl);
            com.bumptech.glide.Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        if (resource.isRecycled() || !imgUrl.equals(imageView.getTag(R.id.iv_content))) {
                            return;
                        }
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        int maxbase = 280;
                        // The longer side is scaled to 280 px and the aspect ratio kept. For
                        // example, 540×360 gives scale 280/540 ≈ 0.519 and a 280×186 view, and a
                        // small 100×50 image is enlarged to 280×140.
                        float scale = width > height ? (float) maxbase / width : (float) maxbase / height;

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = (int) (resource.getWidth() * scale);
                        layoutParams.height = (int) (resource.getHeight() * scale);
                        imageView.setLayoutParams(layoutParams);
                        // The decoded bitmap is loaded again as a Drawable at the scaled size, so
                        // the drawn image matches the view size just set.
                        com.bumptech.glide.Glide.with(mContext).load(resource).apply(new RequestOptions().override((int) (width * scale), (int) (height * scale))).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (imgUrl.equals(imageView.getTag(R.id.iv_content))) {
                                    imageView.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                                imageView.setImageDrawable(null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindImageClicks(BaseViewHolder helper, final ChatRoomModel item) {
        // A tap opens ImageActivity with the original URL, without the resize suffix, and the
        // product code.
        helper.getView(R.id.iv_content).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ImageActivity.class);
            intent.putExtra("imgUrl", item.getImg());
            intent.putExtra("code", mView.getProductCode());
            mContext.startActivity(intent);
        });

        RelativeLayout rl_im = helper.getView(R.id.rl_im);
        // Image long presses show the full menu without copy. The bubble is recorded for
        // highlighting, but the image view itself is what the popup is placed on.
        helper.getView(R.id.iv_content).setOnLongClickListener(v -> {
            v.measure(0, 0);
            showCopy = false;
            targetView = v;
            targetWidth = v.getWidth();
            targetHeight = v.getHeight();
            isTextMsg = false;
            showMenu = true;
            selectedModel = item;
            isSelf = item.getUid().equals(App.getUserBean().getUid());
            selectedPosition = helper.getLayoutPosition();
            selectedBubble = rl_im;
            // For a received image when this user is a manager, the menu is not shown here. The
            // view's getUserIsManager check takes over, and otherwise showPopMenu(false) opens it
            // now.
            if (item.getItemType() == ITEM_IMG) {
                if (isManager) {
                    mView.getUserIsManager(item.getUid());
                } else {
                    showPopMenu(false);
                }
            } else {
                showPopMenu(false);
            }
            return true;
        });
    }

    private void bindEmoticon(@NonNull BaseViewHolder helper, @NonNull ChatRoomModel item) {
        ImageView iv_emoticon = helper.getView(R.id.iv_emoticon);
        helper.setVisible(R.id.iv_emoticon, true);
        helper.setVisible(R.id.tv_content, false);
        if (!TextUtils.isEmpty(item.getImg())) {
            // Emoticons are sized to 120 dp and cached on disk. Items flagged as gifts are decoded
            // as animated GIFs.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.override(ScreenUtil.dp2px(120), ScreenUtil.dp2px(120));
            if (item.isGift()) {
                com.bumptech.glide.Glide.with(mContext).asGif().load(item.getImg()).apply(requestOptions).into(iv_emoticon);
            } else {
                com.bumptech.glide.Glide.with(mContext).load(item.getImg()).apply(requestOptions).into(iv_emoticon);
            }
            RelativeLayout rl_im = helper.getView(R.id.rl_im);
            // Emoticon long presses allow copy unless the emoticon is official, and they hide the
            // extra menu entries. selectedPosition is not written here, so it keeps the value from
            // the last text, image or reply selection.
            iv_emoticon.setOnLongClickListener(v -> {
                rl_im.measure(0, 0);
                showCopy = true;
                if (item.isOfficial()) {
                    showCopy = false;
                }
                targetView = rl_im;
                targetWidth = rl_im.getWidth();
                targetHeight = rl_im.getHeight();
                isTextMsg = false;
                showMenu = false;
                selectedModel = item;
                isSelf = item.getUid().equals(App.getUserBean().getUid());
                selectedBubble = rl_im;
                if (item.getItemType() == ITEM_EXPRESSION) {
                    if (isManager) {
                        mView.getUserIsManager(item.getUid());
                    } else {
                        showPopMenu(false);
                    }
                } else {
                    showPopMenu(false);
                }
                return true;
            });
        } else {
            iv_emoticon.setVisibility(View.GONE);
        }
    }

    /**
     * Reply bubbles are always exactly maxBubbleWidth wide. Blank content skips the whole bind.
     */
    private void bindReply(@NonNull BaseViewHolder helper, @NonNull ChatRoomModel item) {
        if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.isEmpty(item.getContent().trim())) {
            RelativeLayout rl_im = helper.getView(R.id.rl_im);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_im.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(maxBubbleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = maxBubbleWidth;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            rl_im.setLayoutParams(layoutParams);

            TextView tvReply = helper.getView(R.id.tv_reply_txt);
            ImageView imgReply = helper.getView(R.id.iv_reply_img);
            String content = "";
            String time = TimeUtils.getFormToString(item.getReplyTime());
            try {
                // Reply type 1 quotes text: a header of name, a full-width colon and time, then
                // the quoted text on a new line with "@" + sender name + " " removed. Type 2 shows
                // the quoted image, which opens full screen on tap. Any other type leaves the
                // header empty.
                if (item.getTypeReply() == 1) {
                    imgReply.setVisibility(View.GONE);
                    tvReply.setVisibility(View.VISIBLE);
                    content = item.getReplyName() + "：" + time;
                    String textContent = item.getContentReply();
                    if (textContent != null) {
                        String userName = "@" + item.getUserName() + " ";
                        if (textContent.indexOf(userName) != -1) {//去掉@用户名
                            textContent = textContent.replace(userName, "");
                        }
                        content += "\n" + textContent;
                    }
                } else if (item.getTypeReply() == 2) {
                    content = item.getReplyName() + "：" + time;
                    imgReply.setVisibility(View.VISIBLE);
                    tvReply.setVisibility(View.GONE);
                    com.bumptech.glide.Glide.with(mContext).load(item.getContentReply()).into(imgReply);
                    imgReply.setOnClickListener(view -> {
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        intent.putExtra("imgUrl", item.getContentReply());
                        intent.putExtra("code", mView.getProductCode());
                        mContext.startActivity(intent);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvReply.setText(content);

            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setText(item.getContent());
            if (item.getItemType() == ITEM_REPLY) {
                helper.getView(R.id.tv_reply).setOnClickListener((View.OnClickListener) v -> {
                    selectedPosition = helper.getLayoutPosition();
                    selectedBubble = rl_im;
                    mView.setReplyMsg(1, item.getMessage().getMessageId() + "", item.getUserName(), item.getUid(), item.getTime(), item.getContent(), selectedPosition, false);
                });
                //被@的聊天内容高亮显示
                if (!StringUtil.isEmpty(item.getReplyUid()) && App.getUserBean().getUid().equals(item.getReplyUid())) {
                    int length = item.getReplyName().length();
                    if (item.getContent().length() > (length + 1)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(item.getContent());
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_3781FF)), 0, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content.setText(builder);
                    }
                }
            }
            //背景处理
            tv_content.post(() -> {
                if (item.getItemType() == ITEM_REPLY) {
                    rl_im.setBackgroundResource(R.drawable.solid_white_r12_chat);
                } else {
                    rl_im.setBackgroundResource(R.drawable.solid_3781ff_r12_chat);
                }
            });
        }
    }

    /**
     * Takes effect at the next long press or menu click; rows already bound are not re-bound.
     */
    public void setIsManager(boolean manager) {
        isManager = manager;
    }

    /**
     * 撤回消息
     *
     * @param item 消息体
     */
    public void recallMessage(@NonNull ChatRoomModel item) {
        int type = item.getItemType();
        //表情消息按图片类型撤回
        if ((item.getItemType() == ITEM_NORMAL_MAIN ||
                item.getItemType() == ITEM_NORMAL_IM) &&
                EmoticonUtils.isEmoticon(item.getContent()) && !TextUtils.isEmpty(item.getImg())) {
            type = ITEM_IMG;
        }
        boolean uIsManager = isManager;
        if (App.getUserBean().getUid() == null) {
            ToastUtil.show(R.string.voice_text_retry);
            mView.setInitChat();
            return;
        }
        ImGroupManager.INSTANCE().recallMessage(item.getMessage(), type, uIsManager);
    }

    /**
     * 展示聊天气泡菜单
     *
     * @param showDelete 为true时不按管理员显示菜单
     */
    public void showPopMenu(boolean showDelete) {
        // Passing true hides the manager entries even for a manager, while canRecall still uses
        // the real isManager.
        boolean uIsManager = isManager && !showDelete;
        if ((TimeUtils.dateToLongStamp(TimeUtils.getNowTime()) -
                TimeUtils.dateToLongStamp(selectedModel.getTime())) > 1000 * 120) {//超过两分钟
            if (isSelf && isManager) {
                canRecall = true;
            } else {
                canRecall = false;
            }
        } else {
            canRecall = true;
        }
        // The menu listener dismisses the popup first, then acts on the selected model and clears
        // it. A second tap after that would act on a null model.
        popupWindow = PopUtils.showImPop(mContext, targetView, targetWidth, targetHeight, uIsManager, isSelf, canRecall, showMenu, isTextMsg, showCopy, view -> {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleMenuClick(selectedModel, view);
            selectedModel = null;
        });
    }

    /**
     * 绑定点击长按回复事件
     *
     * @param helper ViewHolder
     * @param item   数据
     */
    private void bindReplyLongClick(@NonNull BaseViewHolder helper, ChatRoomModel item) {
        RelativeLayout rl_im = helper.getView(R.id.rl_im);
        helper.getView(R.id.rl_im).setOnLongClickListener(view -> {
            rl_im.measure(0, 0);
            showCopy = false;
            targetView = view;
            targetWidth = view.getWidth();
            targetHeight = view.getHeight();
            isTextMsg = false;
            showMenu = false;
            selectedModel = item;
            isSelf = item.getUid().equals(App.getUserBean().getUid());
            selectedPosition = helper.getLayoutPosition();
            selectedBubble = rl_im;
            if (item.getItemType() == ITEM_REPLY) {
                if (isManager) {
                    mView.getUserIsManager(item.getUid());
                } else {
                    showPopMenu(false);
                }
            } else {
                showPopMenu(false);
            }
            return true;
        });
    }

    /**
     * Indexed by VIP level minus one in bindNameRow, so there is one icon per level from 1 to 8.
     */
    public static int[] VIP_ICON_RES = new int[]{
            R.mipmap.icon_member_1_s, R.mipmap.icon_member_2_s, R.mipmap.icon_member_3_s,
            R.mipmap.icon_member_4_s, R.mipmap.icon_member_5_s, R.mipmap.icon_member_6_s,
            R.mipmap.icon_member_7_s, R.mipmap.icon_member_8_s
    };

    /**
     * 处理气泡菜单点击
     *
     * @param item 聊天数据
     * @param v    被点击的菜单项
     */
    private void handleMenuClick(ChatRoomModel item, View v) {
        int id = v.getId();
        if (id == R.id.tv_copy) { //复制
            CopyUtils.copy(item.getContent());
            if (mView != null) {
                // A copy is reported with source "3" in room type 1 and "4" in room type 2. Other
                // room types copy without reporting.
                if (mView.getRoomType() == 1) {
                    OnLayUtils.onLayChatCodeClick(mView.getProductCode(), CodeUtils.parseCode(mView.getProductCode()), 5,
                            isManager, "3", mView.getTrigger(), mView.getTitle());
                } else if (mView.getRoomType() == 2) {
                    OnLayUtils.onLayChatCodeClick(mView.getProductCode(), CodeUtils.parseCode(mView.getProductCode()), 5,
                            isManager, "4", mView.getTrigger(), mView.getTitle());
                }
            }
        } else if (id == R.id.tv_report) { //举报
            int room;
            // The report dialog gets room code 1 for room type 1 and 3 for any other type. Image
            // messages report their URL and all others their text.
            if (mView.getRoomType() == 1) {
                room = 1;
            } else {
                room = 3;
            }
            ReportDialog reportDialog = new ReportDialog(mContext, item.getUid(), item.getItemType() == ITEM_IMG ? item.getImg() : item.getContent(), room, mView.getProductCode(), isManager,
                    mView.getTrigger());
            reportDialog.show();
        } else if (id == R.id.tv_no_talk) { //禁言
            ForbiddenGroupDialog forbiddenGroupDialog = new ForbiddenGroupDialog(mContext, item.getUid(), item.getUserName());
            forbiddenGroupDialog.setRoomId(item.getRoomId());
            forbiddenGroupDialog.setListener(new ForbiddenGroupDialog.ForbiddenGroupListener() {
                @Override
                public void onForbidden(String userId, String prodectionName, int muteTime) {
                    // The dialog's mute time is divided by 60 with integer division before it goes
                    // to the view. For example, 300 becomes 5 and 90 becomes 1.
                    mView.setNoTalkResult(userId, prodectionName, muteTime / 60);
                }
            });
            forbiddenGroupDialog.show();
        } else if (id == R.id.tv_delete) { //撤回
            // A manager deleting someone else's message goes through the view's confirmation
            // dialog. Everyone else recalls directly.
            if (isManager && !isSelf) {
                mView.withdrawDialog(item);
            } else {
                recallMessage(item);
            }
        } else if (id == R.id.tv_add_emo) { //添加自己的表情包
            mView.addEmoticon(item.getEmoId(), item.getSign());
        } else if (id == R.id.tv_reply) { //回复
            // isTextMsg, set by the long-press handler, chooses reply type 1 with the text or type
            // 2 with the image URL. The final true tells the view the reply came from the menu.
            if (isTextMsg) {
                mView.setReplyMsg(1, item.getMessage().getMessageId() + "", item.getUserName(), item.getUid(), item.getTime(), item.getContent(), selectedPosition, true);
            } else {
                mView.setReplyMsg(2, item.getMessage().getMessageId() + "", item.getUserName(), item.getUid(), item.getTime(), item.getImg(), selectedPosition, true);
            }
        }
    }

    /**
     * Text long presses are the only selection that enables the text reply (isTextMsg). Copy is
     * hidden, and the manager check applies to received text.
     */
    private void bindTextLongClick(BaseViewHolder helper, final ChatRoomModel item) {
        RelativeLayout rl_im = helper.getView(R.id.rl_im);
        helper.getView(R.id.rl_im).setOnLongClickListener(view -> {
            rl_im.measure(0, 0);
            showCopy = false;
            targetView = view;
            targetWidth = view.getWidth();
            targetHeight = view.getHeight();
            isTextMsg = true;
            showMenu = true;
            selectedModel = item;
            isSelf = item.getUid().equals(App.getUserBean().getUid());
            selectedPosition = helper.getLayoutPosition();
            selectedBubble = rl_im;
            if (item.getItemType() == ITEM_NORMAL_IM) {
                if (isManager) {
                    mView.getUserIsManager(item.getUid());
                } else {
                    showPopMenu(false);
                }
            } else {
                showPopMenu(false);
            }
            return true;
        });
    }

    //显示进入房间弹窗
    private void showEnterRoomDialog(int roomId) {
        AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setContent(Utils.getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                try {
                    alertDialog.dismiss();
                    ImKit.getInstance().quitRoom();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RoomUtil.enterRoomWithId(roomId, false);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }


    //改变item时间显示
    private void updateTimeLabel(int index, BaseViewHolder helper, ChatRoomModel item) {
        // Both times must be non-empty for the gap check; otherwise the visibility is left from an
        // earlier bind.
        if (index > 0 && index < mData.size()) {
            ChatRoomModel lastItem = mData.get(index - 1);
            if (lastItem == null || item == null) {
                return;
            }
            if (!StringUtil.isEmpty(lastItem.getTime()) && !StringUtil.isEmpty(item.getTime())) {
                long lastStamp = TimeUtils.dateToLongStamp(lastItem.getTime());
                long nowStamp = TimeUtils.dateToLongStamp(item.getTime());
                int dif = TimeUtils.getTimeToTimeForMinute(lastStamp, nowStamp);
                // The time label is shown when getTimeToTimeForMinute reports a gap above 3 from
                // the previous item, and always for the first item. setGone(id, true) makes the
                // view visible.
                if (dif > 3) {
                    helper.setGone(R.id.tv_time, true);
                } else {
                    helper.setGone(R.id.tv_time, false);
                }
            }
        } else if (index == 0) {
            helper.setGone(R.id.tv_time, true);
        }

        if (TimeUtils.isOneDay(item.getTime(), TimeUtils.getNowTime())) {
            helper.setText(R.id.tv_time, "今天 " + TimeUtils.getTimeForPar("HH:mm", item.getTime()));
        } else {
            helper.setText(R.id.tv_time, TimeUtils.getTimeForPar("MM-dd HH:mm", item.getTime()));
        }
    }

    /**
     * 闪烁气泡
     *
     * @param rl_im 气泡控件
     */
    private void flashBubble(RelativeLayout rl_im) {

        if (rl_im == null)
            return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        // repeatCount is 0, so the fade from opaque to transparent runs once over 1.5 s and the
        // bubble returns to its own background at the end.
        alphaAnimation.setRepeatCount(repeatCount);
        // The background is saved before the animation starts, so onAnimationStart can replace it
        // and the end callbacks can put it back.
        final Drawable originalBackground = rl_im.getBackground();
        alphaAnimation.setInterpolator(new LinearInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        rl_im.startAnimation(animationSet);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rl_im.setBackgroundResource(R.drawable.solid_3781ff_r12_chat);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_im.setBackground(originalBackground);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                rl_im.setBackground(originalBackground);
            }
        });
    }

    /**
     * Flashes the bubble from the last reply tap or long press. Nothing happens if none has been
     * selected yet.
     */
    public void replayHighlight() {
        flashBubble(selectedBubble);
    }

    /**
     * Takes 64 % of the screen width, rounds down to a multiple of 8, then subtracts 50 px. For
     * example, 1080 px gives 691, then 688, then 638.
     */
    private void computeBubbleWidth() {
        maxBubbleWidth = (int) (0.64d * ScreenUtil.getScreenW());
        int remainder = maxBubbleWidth % 8;
        if (remainder > 0) {
            maxBubbleWidth -= remainder;
        }
        maxBubbleWidth = maxBubbleWidth - 50;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getView returns null for layouts without an emoticon view. Clearing the Glide request
        // keeps a pending load from landing on the reused holder.
        ImageView imageView = holder.getView(R.id.iv_emoticon);
        //回收时清除表情图片的加载
        if (imageView != null) {
            com.bumptech.glide.Glide.with(mContext).clear(imageView);
        }

    }

    /**
     * 显示当前用户头挂
     *
     * @param helper   ViewHolder
     * @param headWear 头挂地址
     */
    private void loadHeadWear(@NonNull BaseViewHolder helper, String headWear) {
        // The head wear is drawn into a 40 dp view; Utils.isCheckImgType handles the URL and
        // chooses how it is displayed.
        FixSvgaImageView svg_wear = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(mContext, headWear, svg_wear, ScreenUtil.dp2px(40));
    }

}
