/*
 * Builds a bottom-sheet dialog that shows one user's profile card from a UserCardModel: counts,
 * sex, badges, nameplate, gift-wall preview and game cards. The constructor copies the ids and
 * name out of the model, then inflates and binds the views, then fills them, then sizes the
 * window. The dialog's own user (App.getUid) decides between two modes: on one's own card the
 * follow button becomes an edit-profile button and game cards can be added or edited. On another
 * user's card the follow, private-message and report actions apply instead. Clicks are forwarded
 * to GroupContract.View, to activities or to the attention API.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.callback.IUserCardCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.GroupContract;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftsInfo;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.activity.chatIm.SingleChatActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.CopyUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import java.util.List;

public class MemberCardDialog extends Dialog {

    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_game_sign)
    TextView mTvGameTag;
    /**
     * Selected means the viewed user is not yet followed, so a tap may send a follow request. It
     * is cleared after a successful follow and on one's own card.
     */
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_letter)
    TextView mTvLetter;
    @BindView(R.id.ll_contain_card)
    LinearLayout mllCard;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_play_game)
    TextView mTvPlayGame;
    @BindView(R.id.ll_play_game)
    LinearLayout llPlayGame;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    //会员标识
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    /**
     * Released in dismiss, so the bound view fields must not be used after the dialog closes.
     */
    private Unbinder unbinder;
    private BaseApi serviceApi;
    /**
     * Compared with App.getUid to tell one's own card from another user's. Also passed to the
     * follow, chat, gift-wall and report actions.
     */
    private String userId;
    private String realName;
    /**
     * Parsed from the model's string field. Zero or less hides the VIP tag. A value N selects
     * VIP_ICON_RES[N - 1].
     */
    private int vipGrade;
    /**
     * Filled by bindUserInfo and handed to SingleChatActivity together with fansCount, avatarUrl
     * and gameSign. They keep their initial values when the model has no user info.
     */
    private int attentionCount = 0;
    private int fansCount = 0;
    private String gameSign = "";
    private String avatarUrl;
    /**
     * True when the card belongs to the logged-in user. It gates the add-card button, the edit
     * icon on game cards and every notifyStarGangUp call.
     */
    private boolean selfCard = false;
    private Drawable avatarDrawable;
    private Context context;
    /**
     * Always empty here; it is only forwarded to the gang-up analytics calls.
     */
    private String gangUpSource;
    /**
     * Replaced by the constructor argument. It is passed to the personal-card analytics calls, and
     * the value 39 makes the message button just close the dialog.
     */
    private int pageSource = 38;

    /**
     * 勋章列表
     */
    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.iv_rich_level)
    ImageView ivRich;
    @BindView(R.id.tv_rich_lv)
    TextView tvRichLv;
    @BindView(R.id.tv_rich_level_name)
    TextView tvRichName;
    @BindView(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @BindView(R.id.iv_anchor_level)
    ImageView ivAnchor;
    @BindView(R.id.tv_anchor_lv)
    TextView tvAnchorLv;
    @BindView(R.id.tv_anchor_level_name)
    TextView tvAnchorName;
    //铭牌
    @BindView(R.id.rl_name_plate)
    RelativeLayout rlNamePlate;
    @BindView(R.id.iv_name_plate)
    ImageView ivNamePlate;
    @BindView(R.id.tv_name_plate)
    TextView tvNamePlate;

    //合同标签
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.tv_one_star_light)
    TextView tvLightStar;
    @BindView(R.id.ll_gift_wall)
    LinearLayout llGiftWall;
    @BindView(R.id.iv_gift_level)
    ImageView ivGiftLv;
    @BindView(R.id.tv_gift_level)
    TextView tvGiftLv;
    @BindView(R.id.iv_gift1)
    ImageView ivGift1;
    @BindView(R.id.iv_gift2)
    ImageView ivGift2;
    @BindView(R.id.iv_gift3)
    ImageView ivGift3;
    @BindView(R.id.tv_rich_hide)
    TextView tvReport;
    /**
     * Optional; only onEditProfile calls it, and only when it has been set.
     */
    private IUserCardCallback cardCallback;
    /**
     * Receives the private-chat and gang-up card requests. It may be null, in which case those
     * notifications are skipped.
     */
    private GroupContract.View groupView;

    public MemberCardDialog(@NonNull Context context,
                            GroupContract.View groupView,
                            UserCardModel model, int pageSource) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.groupView = groupView;
        // These fields must be set before initView, which reads vipGrade and realName and checks
        // userId through isSelf.
        userId = model.getUserInfoModel().getUserId();
        realName = model.getUserInfoModel().getRealname();
        vipGrade = ParseUtil.toInt(model.getUserInfoModel().getVip_grade());
        this.pageSource = pageSource;
        selfCard = TextUtils.equals(userId, App.getUid());
        // The views have to be inflated and bound before bindUserCard writes to them. setupWindow
        // comes last so the window attributes apply to the dialog once its content is set.
        initView();
        bindUserCard(model);
        setupWindow();
    }

    /**
     * Closes the card before opening the account-info screen, then tells the optional callback
     * that edit was chosen.
     */
    private void onEditProfile() {
        dismiss();
        ActUtils.startAccountInfo(context);
        if (cardCallback != null) {
            cardCallback.clickEdit();
        }
    }

    /**
     * Bottom gravity, full screen width and zero decor padding let the card span edge to edge at
     * the bottom of the screen. Its height wraps the content.
     */
    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.width = ScreenUtil.getScreenW();
        attr.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    /**
     * Inflates the card layout, binds the annotated fields and fills in what the constructor
     * already knows. Everything else waits for bindUserCard.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_card, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        gangUpSource = "";
        // Example: vipGrade 2 shows VIP_ICON_RES[1]. A grade of 0 or an unparsable value hides the
        // tag.
        if (vipGrade > 0) {
            ivVipTag.setVisibility(View.VISIBLE);
            ivVipTag.setImageResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        } else {
            ivVipTag.setVisibility(View.GONE);
        }
        // Users cannot report themselves, so the report entry is hidden on one's own card.
        if (isSelf()) {
            tvReport.setVisibility(View.GONE);
        }
        // This first avatar load is overwritten by bindUserInfo with the card owner's avatar
        // whenever the model carries user info.
        if (avatarDrawable == null) {
            GlideUtil.loadImageUrl(getContext(), App.getUserBean().getAvatar(), ivIcon, null,
                    ScreenUtil.dp2px(68.0F));
        } else {
            GlideUtil.loadImageUrl(getContext(), avatarDrawable, ivIcon, null, ScreenUtil.dp2px(68.0F));
        }
        tvName.setText(realName);
        // Forces the sex icon to a 12 dp square, whatever size the layout gives it.
        LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) ivSex.getLayoutParams();
        layParams.height = ScreenUtil.dp2px(12);
        layParams.width = ScreenUtil.dp2px(12);
        ivSex.setLayoutParams(layParams);
    }

    private boolean isSelf() {
        return TextUtils.equals(userId, App.getUid());
    }

    /**
     * The grey followed look. The selected flag is set separately by the callers.
     */
    private void showFollowed() {
        tvFollow.setBackgroundResource(R.drawable.shape_e3e3e3_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context,R.color.cl_e3));
        tvFollow.setText(R.string.voice_text_has_follow);
    }

    /**
     * The blue follow look used while tvFollow is selected.
     */
    private void showUnfollowed() {
        tvFollow.setBackgroundResource(R.drawable.solid_2c95ff_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context,R.color.white));
        tvFollow.setText(R.string.voice_text_follow);
    }

    /**
     * Unbinds after the window closes so the bound views are not reached through this dialog
     * later. Any method that closes the card goes through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.safeUnbind(unbinder);
    }

    @OnClick(R.id.tv_add_card)
    public void onStarUp() {
        // Passes no card data and isUpdate false, which asks the group view to create a new card.
        // It is ignored unless this is one's own card. The analytics event is sent either way.
        notifyStarGangUp(false, 0, "", "", "", "");
        OnLayUtils.onLayGangUpClick(gangUpSource, 601);
    }

    @OnClick({R.id.tv_follow,R.id.tv_letter,R.id.rl_gift_wall} )
    public void onUserClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // Three outcomes: not yet followed on someone else's card sends a follow request,
                // and one's own card opens profile editing. An already-followed user gets no
                // action, because the button is then unselected.
                if (tvFollow.isSelected() && !isSelf()) {
                    ensureApi();
                    // The request is asynchronous. The button changes only when the reply arrives,
                    // and only on response code 100, which is also the code that chooses the
                    // success toast.
                    serviceApi.attention(userId).compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                                @Override
                                public void onNext(DLApiResponse<Object> response) {
                                    ToastUtil.show(response.getCode() == 100 ?
                                            Utils.getString(R.string.voice_text_operate_success)
                                            : Utils.getString(R.string.voice_text_operate_fail));
                                    // The reply can arrive after dismiss has unbound the views, so
                                    // tvFollow is checked before it is touched.
                                    if (response.getCode() == 100 && tvFollow != null) {
                                        tvFollow.setSelected(false);
                                        showFollowed();
                                    }
                                }
                            });
                    // Logged as soon as the request is sent, whatever the server later answers.
                    OnLayUtils.onLayPersonalCard(pageSource,
                            Utils.getString(R.string.voice_text_follow));
                } else if (isSelf()) {
                    onEditProfile();
                    OnLayUtils.onLayPersonalCard(pageSource, context.getResources().getString(R.string.voice_edit_user_info));
                }
                break;
            case R.id.tv_letter:
                // Except for pageSource 39, opens a private chat with the cached profile values
                // and tells the group view. With 39 the button only closes the card.
                if (pageSource != 39) {
                    OnLayUtils.onLayPersonalCard(pageSource,
                            mTvLetter.getText().toString());
                    SingleChatActivity.start(context, realName, userId
                            , avatarUrl, vipGrade, fansCount, attentionCount, gameSign);
                    // The instanceof test also rejects a null groupView, so starSingle is never
                    // called on null.
                    if (groupView instanceof GroupContract.View) {
                        groupView.starSingle();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.rl_gift_wall:
                GiftWallActivity.start(context, userId);
                break;
        }
    }

    @OnClick(R.id.tv_rich_hide)
    public void report() {
        // The card closes before the report dialog opens, so the two dialogs are not stacked.
        dismiss();
        new ReportDialog(getContext(), userId, null, 0).show();
        OnLayUtils.onLayPersonalCard(pageSource,
                context.getResources().getString(R.string.voice_text_report));
    }

    public void setCardCallback(IUserCardCallback cardCallback) {
        this.cardCallback = cardCallback;
    }

    /**
     * Creates the API lazily on the first follow tap and reuses it after that.
     */
    private void ensureApi() {
        if (serviceApi == null) {
            serviceApi = Utils.getServiceMethod(0);
        }
    }

    private void bindUserInfo(UserInfoModel info) {
        LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) tvFollow.getLayoutParams();
        // On one's own card the follow button is restyled as a centred edit-profile button with 55
        // dp margins on both sides and its selected flag cleared. Otherwise it sits flush left
        // with a 12 dp right margin beside the message button.
        if (TextUtils.equals(userId, App.getUid())) {
            layParams.leftMargin = ScreenUtil.dp2px(55);
            layParams.rightMargin = ScreenUtil.dp2px(55);
            selfCard = true;
            tvFollow.setSelected(false);
            tvFollow.setBackgroundResource(R.drawable.sel_mic_user_follow);
            tvFollow.setTextColor(ContextCompat.getColor(context,R.color.cl_3781FF));
            tvFollow.setText(R.string.voice_edit_user_info);
        } else {
            layParams.leftMargin = 0;
            layParams.rightMargin = ScreenUtil.dp2px(12);
        }
        tvFollow.setLayoutParams(layParams);
        // Cached for the private-chat launch in onUserClick.
        attentionCount = info.getAttention();
        fansCount = info.getFans();
        avatarUrl = info.getAvatar();
        mTvFanNum.setText(String.valueOf(info.getFans()));
        mTvFollowNum.setText(String.valueOf(info.getAttention()));
        // The room object is read without a null check, so the model must always carry one here.
        tvRoomId.setText("" + info.getRoom().getId());
        // Sex is matched against the localized man and woman strings to pick an icon. Any other
        // value is shown as text in mTvSex instead.
        if (Utils.getString(R.string.voice_sex_man).equals(info.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boy);
        } else if (Utils.getString(R.string.voice_sex_woman).equals(info.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girl);
        } else {
            mTvSex.setVisibility(View.VISIBLE);
            mTvSex.setText(info.getSexStr());
        }
        String header_frame = info.getHeader_frame();
        if (!TextUtils.isEmpty(header_frame)) {
            // Only called when a frame is set, so an empty value leaves mSvgWear as the layout
            // left it.
            Utils.isCheckImgType(context, header_frame, mSvgWear, ScreenUtil.dp2px(40));
        }
        // A signature is shown and cached for the chat screen. If it is empty and the user is
        // already followed, a placeholder text is shown, and otherwise the layout's default text
        // stays.
        if (!TextUtils.isEmpty(info.getGame_signature())) {
            mTvGameTag.setText(info.getGame_signature());
            gameSign = info.getGame_signature();
        } else if (info.isMyAttention()) {
            mTvGameTag.setText(Utils.getString(R.string.voice_game_sign_empty));
        }

        if (!isSelf()) {
            mTvLetter.setVisibility(View.VISIBLE);
            // Sets the follow state for someone else's card: selected exactly when not yet
            // followed, with the matching look. One's own card keeps the edit styling set above.
            tvFollow.setSelected(!info.isMyAttention());
            if (info.isMyAttention()) {
                showFollowed();
            } else {
                showUnfollowed();
            }
        }
        mTvLocation.setText(info.getBirth_city());
        mTvPlayGame.setText(info.getProduct_info_name());
        GlideUtil.loadImageUrl(getContext(), info.getAvatar(), ivIcon, null, ScreenUtil.dp2px(68.0F));
        //标签判断
        if (info.getTags() != null && info.getTags().length > 0) {
            // Only the first tag is checked. The contract icon shows when it equals the
            // dalong_contract string, and a missing or empty tag array hides it.
            if (info.getTags()[0].equals(context.getResources().getString(R.string.dalong_contract))) {
                ivContract.setVisibility(View.VISIBLE);
            } else {
                ivContract.setVisibility(View.GONE);
            }
        } else {
            ivContract.setVisibility(View.GONE);
        }

        //铭牌
        if (info.getNameplate() != null && !TextUtils.isEmpty(info.getNameplate().getTail_url())) {
            rlNamePlate.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, info.getNameplate().getTail_url(), ivNamePlate);
            tvNamePlate.setText(info.getNameplate().getSub_name());
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so the
            // nameplate's background_color must be a valid colour whenever a tail image is
            // present.
            tvNamePlate.setTextColor(Color.parseColor(info.getNameplate().getBackground_color()));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(info.getNameplate().getBackground_color()));
            // Alpha 26 of 255 gives roughly a 10 percent tint of the same colour behind the text.
            // The rich and anchor badges use the same pattern below.
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlNamePlate.setBackground(background);
        } else {
            rlNamePlate.setVisibility(View.GONE);
        }
        // Utils.getLevelIcon turns the level into one index. That index selects the badge icon and
        // the colour of the level text, the name text and the tinted background, so richBadgeIcons
        // and bgColors must be at least as long as the largest index it returns.
        if (info.getRich_level() > 0) {
            rlRich.setVisibility(View.VISIBLE);
            ivRich.setImageResource(AppConstants.richBadgeIcons[
                    Utils.getLevelIcon(info.getRich_level())]);
            tvRichLv.setText(Utils.getString(R.string.voice_level, info.getRich_level()));
            tvRichLv.setTextColor(Color.parseColor(
                    AppConstants.bgColors[Utils.getLevelIcon(info.getRich_level())]));
            tvRichName.setTextColor(Color.parseColor(
                    AppConstants.bgColors[Utils.getLevelIcon(info.getRich_level())]));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(
                    AppConstants.bgColors[Utils.getLevelIcon(info.getRich_level())]));
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlRich.setBackground(background);
        } else {
            rlRich.setVisibility(View.GONE);
        }
        // Built the same way as the rich badge, but from anchorBadgeIcons and rankColors. A level
        // of 0 or less hides the block.
        if (info.getAnchor_level() > 0) {
            rlAnchor.setVisibility(View.VISIBLE);
            ivAnchor.setImageResource(AppConstants.anchorBadgeIcons[
                    Utils.getLevelIcon(info.getAnchor_level())]);

            tvAnchorLv.setText(Utils.getString(R.string.voice_level, info.getAnchor_level()));
            tvAnchorLv.setTextColor(Color.parseColor(
                    AppConstants.rankColors[Utils.getLevelIcon(info.getAnchor_level())]));
            tvAnchorName.setTextColor(Color.parseColor(
                    AppConstants.rankColors[Utils.getLevelIcon(info.getAnchor_level())]));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(
                    AppConstants.rankColors[Utils.getLevelIcon(info.getAnchor_level())]));
            background.setAlpha(26);
            background.setCornerRadius(ScreenUtil.dp2px(8));
            rlAnchor.setBackground(background);
        } else {
            rlAnchor.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the gift-wall preview. A null model leaves the section as the layout defines it.
     */
    private void bindGiftWall(GiftWallModel giftWallModel) {
        if (giftWallModel == null) {
            return;
        }
        int gift_level = giftWallModel.getGift_level();
        tvLightStar.setText(Utils.getString(R.string.voice_gift_wall_light_star_info,
                giftWallModel.getHasGiftNum()));
        // The server level starts at 1 while the icon array starts at 0. Example: gift_level 3
        // selects giftMedalIcons[2], and the label still reads level 3.
        if (gift_level > 0) {
            gift_level = gift_level - 1;
            ivGiftLv.setImageResource(AppConstants.giftMedalIcons[gift_level]);
        } else {
            llGiftWall.setVisibility(View.GONE);
        }
        ivGiftLv.setImageResource(AppConstants.giftMedalIcons[gift_level]);
        tvGiftLv.setText(Utils.getString(R.string.voice_level, giftWallModel.getGift_level()));
        // A saturation of 0 turns an image grey. The filter greys out gifts that are not owned.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0F);
        ColorMatrixColorFilter applicator = new ColorMatrixColorFilter(cm);

        // Index 0 goes to ivGift1 and index 1 to ivGift2. Every later index lands on ivGift3, so
        // with more than three gifts the last one is what stays there.
        for (int i = 0; i < giftWallModel.getShowGifts().size(); i++) {
            GiftsInfo info = giftWallModel.getShowGifts().get(i);
            if (i == 0) {
                ivGift1.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, info.getImg_url(), ivGift1);
                // Any is_has value other than 1 counts as not owned and is greyed.
                if (info.getIs_has() != 1) {
                    ivGift1.setColorFilter(applicator);
                }
            } else if (i == 1) {
                ivGift2.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, info.getImg_url(), ivGift2);
                if (info.getIs_has() != 1) {
                    ivGift2.setColorFilter(applicator);
                }
            } else {
                ivGift3.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, info.getImg_url(), ivGift3);
                if (info.getIs_has() != 1) {
                    ivGift3.setColorFilter(applicator);
                }
            }
        }

    }

    /**
     * Rebuilds the game-card row from scratch each time it is called. It is public, so callers can
     * refresh the row after a card is added or edited.
     */
    public void bindGangUpCards(List<GangUpCardModel> list) {
        if (mllCard != null) {
            // Clearing the row also detaches mTvAddCard if it is already one of its children.
            // Otherwise re-adding it would throw, because a view with a parent cannot be added
            // again.
            mllCard.removeAllViews();
        }
        mllCard.setVisibility(View.VISIBLE);
        // With no cards, one's own card shows only a wide 336 dp add button, and another user's
        // card hides the whole row.
        if (ListUtil.isEmpty(list)) {
            if (selfCard) {
                mTvAddCard.setVisibility(View.VISIBLE);
                mllCard.addView(setAddCardWidth(mTvAddCard, 336));
            } else {
                mllCard.setVisibility(View.GONE);
            }
        } else {
            // With two or more cards the add button is still appended at 124 dp but kept GONE, so
            // no further card can be added from here.
            if (list.size() > 1) {
                llPlayGame.setVisibility(View.VISIBLE);
                mTvAddCard.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    mllCard.addView(createGangUpCard(list.get(i)));
                }
                mllCard.addView(setAddCardWidth(mTvAddCard, 124));
            } else {
                // With exactly one card the narrow add button is appended after it and shown only
                // on one's own card.
                llPlayGame.setVisibility(View.VISIBLE);
                if (selfCard) {
                    mTvAddCard.setVisibility(View.VISIBLE);
                }
                mllCard.addView(createGangUpCard(list.get(0)));
                mllCard.addView(setAddCardWidth(mTvAddCard, 124));
            }
        }
    }

    /**
     * Inflates one 200 dp game card with a 12 dp left margin. On one's own card the corner icon
     * edits the card; on others it copies the game nickname.
     */
    private View createGangUpCard(GangUpCardModel model) {
        View ganupCardview = LayoutInflater.from(context)
                .inflate(R.layout.layout_ganup_data_card, null, false);
        RelativeLayout cardLayout = ganupCardview.findViewById(R.id.rl_bg_card);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
        params.width = ScreenUtil.dp2px(200);
        params.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        cardLayout.setLayoutParams(params);
        ImageView cIcon = ganupCardview.findViewById(R.id.card_img);
        ImageView copyView = ganupCardview.findViewById(R.id.iv_copy);
        TextView cardName = ganupCardview.findViewById(R.id.rv_game_name);
        TextView cardDesc = ganupCardview.findViewById(R.id.tv_game_des);
        GlideUtil.loadImage(context, model.getAvatar(), cIcon, null, ScreenUtil.dp2px(40));
        cardName.setText(model.getNickname());
        String gameName = model.getGame_name();
        // Game names longer than five characters are shortened. Example: a seven-character name
        // keeps its first five characters followed by "...".
        if (gameName.length() > 5) {
            //截取5个字符
            gameName = gameName.substring(0, 5) + "...";
        }
        // A remark is appended after a separator. Example: a five-letter game name with remark
        // "mid" becomes that name followed by " | mid".
        if (!StringUtil.isEmpty(model.getRemark())) {
            //添加备注
            gameName = gameName + " | " + model.getRemark();
        }
        cardDesc.setText(gameName);
        if (selfCard) {
            copyView.setImageResource(R.mipmap.ic_gang_update);
        } else {
            copyView.setImageResource(R.mipmap.ic_gang_copy);
        }
        // The icon chosen above matches this branch: the update icon asks the group view to edit
        // the card, and the copy icon copies the nickname and logs the action.
        copyView.setOnClickListener(view -> {
            if (selfCard) {
                notifyStarGangUp(true, model.getId(), model.getNickname(),
                        model.getRemark(), model.getGame_id(), model.getGame_name());
            } else {
                CopyUtils.copy(model.getNickname());
                OnLayUtils.onLayGangUpClick(gangUpSource, 603);
            }
        });
        // Tapping the card body also asks for an edit. Because notifyStarGangUp checks selfCard,
        // this has no effect on another user's card.
        cardLayout.setOnClickListener(view -> {
            notifyStarGangUp(true, model.getId(), model.getNickname(),
                    model.getRemark(), model.getGame_id(), model.getGame_name());
        });
        return ganupCardview;
    }

    /**
     * Every call passes mTvAddCard, so reading the layout params from the field equals reading
     * them from the argument. The width is given in dp, and 124 becomes ScreenUtil.dp2px(124)
     * pixels.
     */
    private View setAddCardWidth(TextView addCard, int width) {
        LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) mTvAddCard.getLayoutParams();
        addParams.width = ScreenUtil.dp2px(width);
        addCard.setLayoutParams(addParams);
        return addCard;
    }

    /**
     * The single gate for card create and edit requests: nothing is sent unless this is one's own
     * card and a group view was supplied.
     */
    private void notifyStarGangUp(boolean isUpdate, int cardId, String nickName,
                                  String remark, String gameId, String gameName) {
        if (selfCard && groupView != null) {
            groupView.starGangUp(isUpdate, cardId, nickName, remark, gameId, gameName);
        }
    }

    /**
     * User info is optional and skipped when null. The gift wall and card list are always passed
     * on, because their binders handle their own null or empty cases.
     */
    private void bindUserCard(UserCardModel model) {
        UserInfoModel info = model.getUserInfoModel();
        if (info != null) {
            bindUserInfo(info);
        }
        bindGiftWall(model.getGiftInfo());
        bindGangUpCards(model.getCardsList());
    }
}
