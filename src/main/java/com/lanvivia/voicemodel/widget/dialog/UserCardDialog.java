/*
 * Shows a bottom-anchored profile card for one chat-room user, built from a UserCardModel. The
 * constructor copies the id, name and VIP grade, then initView inflates and binds the layout,
 * bindCard fills the profile, gift-wall and gang-up card sections, and configWindow sizes the
 * window. Whether the shown user is the logged-in App uid (isSelf) decides which buttons appear
 * and whether card actions reach the room view through starGangUp. Clicks call the attention API,
 * open chat, gift-wall, report or account screens, and log events through OnLayUtils tagged with
 * the source value.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.annotation.SuppressLint;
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
import com.lanvivia.voicemodel.contract.ChatRoomContract;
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

public class UserCardDialog extends Dialog {

    /**
     * True when userId equals App.getUid(); it is set in the constructor before initView and
     * bindCard, so the gang-up card builders and their click listeners read the final value.
     */
    private boolean isSelf = false;

    private BaseApi api;
    private Context context;
    private ChatRoomContract.View chatView;

    private Drawable iconDrawable;
    /**
     * Read from chatView.getProductCode() in initView and passed to OnLayUtils.onLayGangUpClick
     * with the event codes 601 (add card) and 603 (copy nickname).
     */
    private String productCode;
    private String avatarUrl;
    private String userId;
    private String userName;
    private int vipGrade;
    /**
     * attention, fans, avatarUrl and gameSignature are copied from the user info in bindUserInfo
     * and forwarded to SingleChatActivity.start by the letter button; they keep 0 or empty values
     * when the model had no user info.
     */
    private int attention = 0;
    private int fans = 0;
    private String gameSignature = "";
    /**
     * The default 38 is replaced by the constructor's fromSource. It tags every onLayPersonalCard
     * event, and the value 39 makes the letter button only dismiss the dialog instead of opening a
     * private chat.
     */
    private int source = 38;
    /**
     * Optional; it is only told about taps through clickEdit, after the account info screen has
     * been opened.
     */
    private IUserCardCallback callback;

    /**
     * Holds the ButterKnife binding made in initView; dismiss hands it to Utils.safeUnbind.
     */
    private Unbinder unbinder;

    /**
     * The model and its UserInfoModel must be non-null because their getters are called directly
     * here, and roomView must be non-null because initView calls getProductCode on it. The order
     * matters: userName and vipGrade are needed by initView, the views bound by initView are
     * filled by bindCard, and the window is configured last.
     */
    public UserCardDialog(@NonNull Context context, ChatRoomContract.View roomView, UserCardModel valueUserCardModel, int fromSource) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.chatView = roomView;
        this.userId = valueUserCardModel.getUserInfoModel().getUserId();
        this.userName = valueUserCardModel.getUserInfoModel().getRealname();
        this.vipGrade = ParseUtil.toInt(valueUserCardModel.getUserInfoModel().getVip_grade());
        this.source = fromSource;
        isSelf = TextUtils.equals(userId, App.getUid());
        initView();
        bindCard(valueUserCardModel);
        configWindow();
    }

    /**
     * 绑定UI 数据
     */
    private void bindCard(UserCardModel valueUserCardModel) {
        // Only the profile section depends on this null check; the gift wall and the gang-up cards
        // are bound in every case.
        UserInfoModel userInfoModel = valueUserCardModel.getUserInfoModel();
        if (userInfoModel != null) {
            bindUserInfo(userInfoModel);
        }
        bindGiftWall(valueUserCardModel.getGiftInfo());
        bindGangUpCards(valueUserCardModel.getCardsList());
    }

    @BindView(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;
    @BindView(R.id.tv_anchor_lv)
    TextView tvAnchorLv;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.iv_rich)
    ImageView ivRich;
    @BindView(R.id.tv_rich_name)
    TextView tvRichName;
    @BindView(R.id.tv_rich_lv)
    TextView tvRichLv;
    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.ll_play_game)
    LinearLayout llPlayGame;
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;
    @BindView(R.id.tv_play_game)
    TextView mTvPlayGame;
    @BindView(R.id.ll_gift_wall)
    LinearLayout llGiftWall;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;

    @BindView(R.id.tv_gift_lv)
    TextView tvGiftLv;
    @BindView(R.id.tv_light_star)
    TextView tvLightStar;
    @BindView(R.id.iv_gift_lv)
    ImageView ivGiftLv;
    @BindView(R.id.iv_gift_1)
    ImageView ivGift1;
    @BindView(R.id.iv_gift_2)
    ImageView ivGift2;
    @BindView(R.id.iv_gift_3)
    ImageView ivGift3;

    @BindView(R.id.ll_card)
    LinearLayout mllCard;

    /**
     * Passing isEdit false with id 0 and empty strings asks the room view to create a new card.
     * That request is made only on the user's own card, but the 601 event is logged on every tap.
     */
    @OnClick(R.id.tv_add_card)
    public void onStarUp() {
        notifyGangUp(false, 0, "", "", "", "");
        OnLayUtils.onLayGangUpClick(productCode, 601);
    }

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.iv_name_plate)
    ImageView ivNamePlate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_fan_num)
    TextView mTvFanNum;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_game_sign)
    TextView mTvGameTag;
    @BindView(R.id.tv_letter)
    TextView mTvLetter;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_name_plate)
    TextView tvNamePlate;
    @BindView(R.id.rl_name_plate)
    RelativeLayout rlNamePlate;

    private void bindUserInfo(UserInfoModel userInfoModel) {
        // On the user's own card the follow button becomes a centred edit-profile button with 60dp
        // side margins. On any other card it keeps a 12dp right margin and shows either the
        // followed or the unfollowed style.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvFollow.getLayoutParams();
        if (TextUtils.equals(userId, App.getUid())) {
            isSelf = true;
            layoutParams.leftMargin = ScreenUtil.dp2px(60);
            layoutParams.rightMargin = ScreenUtil.dp2px(60);
            // Deselecting the button here sends a later tap in onUserClick to the edit-profile
            // branch rather than the follow request.
            tvFollow.setSelected(false);
            tvFollow.setBackgroundResource(R.drawable.sel_mic_user_follow);
            tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
            tvFollow.setText(R.string.voice_edit_user_info);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = ScreenUtil.dp2px(12);
        }
        tvFollow.setLayoutParams(layoutParams);

        attention = userInfoModel.getAttention();
        fans = userInfoModel.getFans();
        avatarUrl = userInfoModel.getAvatar();

        mTvFanNum.setText(String.valueOf(userInfoModel.getFans()));
        mTvFollowNum.setText(String.valueOf(userInfoModel.getAttention()));

        // getRoom() must return a room; concatenating with "" turns the numeric id into text.
        tvRoomId.setText("" + userInfoModel.getRoom().getId());

        // The sex text is matched against the localized man and woman strings to choose an icon.
        // Any other value, for example an empty one, leaves the icon as it is and shows the raw
        // text in mTvSex instead.
        if (Utils.getString(R.string.voice_sex_man).equals(userInfoModel.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boy);
        } else if (Utils.getString(R.string.voice_sex_woman).equals(userInfoModel.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girl);
        } else {
            mTvSex.setVisibility(View.VISIBLE);
            mTvSex.setText(userInfoModel.getSexStr());
        }

        String header_frame = userInfoModel.getHeader_frame();
        if (!TextUtils.isEmpty(header_frame)) {
            // The avatar frame is drawn into the SVGA view at 40dp by Utils.isCheckImgType; an
            // empty frame URL leaves that view untouched.
            Utils.isCheckImgType(context, header_frame, mSvgWear, ScreenUtil.dp2px(40));
        }

        // Without a game signature, the placeholder text is shown only when isMyAttention is true;
        // otherwise the layout's own text stays. gameSignature remains "" for the private chat.
        if (!TextUtils.isEmpty(userInfoModel.getGame_signature())) {
            mTvGameTag.setText(userInfoModel.getGame_signature());
            gameSignature = userInfoModel.getGame_signature();
        } else {
            if (userInfoModel.isMyAttention()) {
                mTvGameTag.setText(Utils.getString(R.string.voice_game_sign_empty));
            }
        }

        if (!isCurrentUser()) {
            mTvLetter.setVisibility(View.VISIBLE);
            // Selected means not yet followed. For example, isMyAttention false gives selected
            // true, so the next tap on the button sends the follow request.
            tvFollow.setSelected(!userInfoModel.isMyAttention());
            if (userInfoModel.isMyAttention()) {
                setFollowedStyle();
            } else {
                setUnfollowedStyle();
            }
        }
        mTvLocation.setText(userInfoModel.getBirth_city());
        mTvPlayGame.setText(userInfoModel.getProduct_info_name());
        GlideUtil.loadImageUrl(getContext(), userInfoModel.getAvatar(), ivIcon, null, ScreenUtil.dp2px(68));


        // The contract badge appears only when the first tag equals the dalong_contract string; a
        // missing or empty tag array hides it.
        if (userInfoModel.getTags() != null && userInfoModel.getTags().length > 0) {
            if (userInfoModel.getTags()[0].equals(context.getResources().getString(R.string.dalong_contract))) {
                ivContract.setVisibility(View.VISIBLE);
            } else {
                ivContract.setVisibility(View.GONE);
            }
        } else {
            ivContract.setVisibility(View.GONE);
        }

        // background_color must be a format that Color.parseColor accepts, or it throws. The same
        // colour tints the text and an 8dp-rounded background at alpha 26 of 255 (about 10%), so
        // the pill is a faint version of the text colour.
        if (userInfoModel.getNameplate() != null && !TextUtils.isEmpty(userInfoModel.getNameplate().getTail_url())) {
            rlNamePlate.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, userInfoModel.getNameplate().getTail_url(), ivNamePlate);
            tvNamePlate.setText(userInfoModel.getNameplate().getSub_name());
            tvNamePlate.setTextColor(Color.parseColor(userInfoModel.getNameplate().getBackground_color()));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(userInfoModel.getNameplate().getBackground_color()));
            gradientDrawable.setAlpha(26);
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(8));
            rlNamePlate.setBackground(gradientDrawable);
        } else {
            rlNamePlate.setVisibility(View.GONE);
        }

        // Utils.getLevelIcon turns the level into a single index that is used for both
        // richBadgeIcons and bgColors, so both arrays must cover every index it returns. A level
        // of 0 or less hides the badge.
        int rich_level = userInfoModel.getRich_level();
        if (rich_level > 0) {
            rlRich.setVisibility(View.VISIBLE);
            ivRich.setImageResource(AppConstants.richBadgeIcons[Utils.getLevelIcon(rich_level)]);
            tvRichLv.setText(Utils.getString(R.string.voice_level, rich_level));
            tvRichLv.setTextColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(rich_level)]));
            tvRichName.setTextColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(rich_level)]));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(AppConstants.bgColors[Utils.getLevelIcon(rich_level)]));
            gradientDrawable.setAlpha(26);
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(8));
            rlRich.setBackground(gradientDrawable);
        } else {
            rlRich.setVisibility(View.GONE);
        }

        // Works the same way as the rich badge, but uses the anchorBadgeIcons and rankColors
        // arrays.
        int anchor_level = userInfoModel.getAnchor_level();
        if (anchor_level > 0) {
            rlAnchor.setVisibility(View.VISIBLE);
            ivAnchor.setImageResource(AppConstants.anchorBadgeIcons[Utils.getLevelIcon(anchor_level)]);
            tvAnchorLv.setText(Utils.getString(R.string.voice_level, anchor_level));
            tvAnchorLv.setTextColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchor_level)]));
            tvAnchorName.setTextColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchor_level)]));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(AppConstants.rankColors[Utils.getLevelIcon(anchor_level)]));
            gradientDrawable.setAlpha(26);
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(8));
            rlAnchor.setBackground(gradientDrawable);
        } else {
            rlAnchor.setVisibility(View.GONE);
        }
    }

    /**
     * Compares against App.getUid() on every call instead of reading the isSelf field.
     */
    private boolean isCurrentUser() {
        return TextUtils.equals(userId, App.getUid());
    }

    /**
     * Only changes the look of the button; callers set the selected state that onUserClick checks.
     */
    private void setFollowedStyle() {
        tvFollow.setBackgroundResource(R.drawable.shape_e3e3e3_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_e3));
        tvFollow.setText(R.string.voice_text_has_follow);
    }

    private void setUnfollowedStyle() {
        tvFollow.setBackgroundResource(R.drawable.solid_2c95ff_r22);
        tvFollow.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvFollow.setText(R.string.voice_text_follow);
    }

    /**
     * gift_level is 1-based and the medal index is level minus one, for example level 3 uses
     * giftMedalIcons[2]. A level of 0 or less hides the whole gift-wall row, and the lit-star text
     * comes from getHasGiftNum.
     */
    private void bindGiftWall(GiftWallModel temData) {
        if (temData == null) {
            return;
        }
        int tempData = temData.getGift_level();
        tvLightStar.setText(Utils.getString(R.string.voice_gift_wall_light_star_info, temData.getHasGiftNum()));
        if (tempData > 0) {
            tempData--;
            ivGiftLv.setImageResource(AppConstants.giftMedalIcons[tempData]);
        } else {
            llGiftWall.setVisibility(View.GONE);
        }
        //展示勋章
        ivGiftLv.setImageResource(AppConstants.giftMedalIcons[tempData]);
        // The level label uses the raw gift_level, not the decremented medal index.
        tvGiftLv.setText(Utils.getString(R.string.voice_level, temData.getGift_level()));

        // A saturation of 0 renders an image in grayscale; one filter instance is shared by all
        // three gift views.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);


        //展示礼物，未拥有的置灰
        for (int i = 0; i < temData.getShowGifts().size(); i++) {
            // Index 0 goes to ivGift1 and index 1 to ivGift2, while every later index reuses
            // ivGift3, so with more than three gifts the last one is the one shown there. Gifts
            // whose is_has is not 1 are grayed out. Views are only ever made visible, so unused
            // slots keep their layout visibility.
            GiftsInfo giftsInfoModel = temData.getShowGifts().get(i);
            if (i == 0) {
                ivGift1.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this.context, giftsInfoModel.getImg_url(), ivGift1);
                if (giftsInfoModel.getIs_has() != 1) {
                    ivGift1.setColorFilter(filter);
                }
            } else if (i == 1) {
                ivGift2.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this.context, giftsInfoModel.getImg_url(), ivGift2);
                if (giftsInfoModel.getIs_has() != 1) {
                    ivGift2.setColorFilter(filter);
                }
            } else {
                ivGift3.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this.context, giftsInfoModel.getImg_url(), ivGift3);
                if (giftsInfoModel.getIs_has() != 1) {
                    ivGift3.setColorFilter(filter);
                }
            }
        }
    }

    /**
     * 展示双人跟玩信息
     *
     * @param cardsList
     */
    public void bindGangUpCards(List<GangUpCardModel> cardsList) {
        // Emptying the container first makes a repeated call start from an empty row. An empty
        // list shows only a 336dp add button on the user's own card and hides the section on other
        // cards. One card is followed by a 124dp add button that is visible only to the owner. Two
        // or more cards are all added, followed by a 124dp add button that is set to GONE.
        if (mllCard != null) {
            mllCard.removeAllViews();
        }
        mllCard.setVisibility(View.VISIBLE);
        if (ListUtil.isEmpty(cardsList)) {
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
                mllCard.addView(setAddCardWidth(mTvAddCard, 336));
            } else {
                mllCard.setVisibility(View.GONE);
            }
        } else if (cardsList.size() > 1) {
            llPlayGame.setVisibility(View.VISIBLE);
            mTvAddCard.setVisibility(View.GONE);
            for (int i = 0; i < cardsList.size(); i++) {
                mllCard.addView(createGangUpCard(cardsList.get(i)));
            }
            mllCard.addView(setAddCardWidth(mTvAddCard, 124));
        } else {
            llPlayGame.setVisibility(View.VISIBLE);
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
            }
            mllCard.addView(createGangUpCard(cardsList.get(0)));
            mllCard.addView(setAddCardWidth(mTvAddCard, 124));
        }
    }

    private View createGangUpCard(GangUpCardModel model) {
        // Cards are inflated with no parent. The cast below only requires rl_bg_card itself to sit
        // inside a RelativeLayout in layout_ganup_data_card, which then gives it a width of 200dp
        // and a 12dp left margin.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ganup_data_card, null, false);
        RelativeLayout rl = view.findViewById(R.id.rl_bg_card);
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();  //取卡片当前的布局参数
        cardLayoutParams.width = ScreenUtil.dp2px(200); //200代表控件的宽度，单位为dp
        cardLayoutParams.setMargins(ScreenUtil.dp2px(12), 0, 0, 0); // 相对于父布局，距离左边12dp
        rl.setLayoutParams(cardLayoutParams);

        ImageView imgCard = view.findViewById(R.id.card_img);
        ImageView ivCopy = view.findViewById(R.id.iv_copy);
        TextView rvGameName = view.findViewById(R.id.rv_game_name);
        TextView tvGameNickName = view.findViewById(R.id.tv_game_des);
        GlideUtil.loadImage(context, model.getAvatar(), imgCard, null, ScreenUtil.dp2px(40));
        rvGameName.setText(model.getNickname());

        // getGame_name must be non-null. Names longer than five characters keep their first five
        // characters plus "...", for example "Minecraft" becomes "Minec...".
        String gameName = model.getGame_name();
        if (gameName.length() > 5) {
            gameName = gameName.substring(0, 5) + "...";
        }
        //如果签名为空的话只显示游戏名称
        if (StringUtil.isEmpty(model.getRemark())) {
            tvGameNickName.setText(gameName);
        } else {
            tvGameNickName.setText(gameName + " | " + model.getRemark());
        }

        // The owner sees an edit icon that reopens this card for editing through notifyGangUp.
        // Other users see a copy icon that copies the nickname and logs event 603. A tap on the
        // card body always calls notifyGangUp, which has an effect only on the user's own card.
        if (isSelf) {
            ivCopy.setImageResource(R.mipmap.ic_gang_update);
        } else {
            ivCopy.setImageResource(R.mipmap.ic_gang_copy);
        }
        ivCopy.setOnClickListener(v -> {
            if (isSelf) {
                //添加编辑跟玩卡牌
                notifyGangUp(true, model.getId(), model.getNickname(), model.getRemark(), model.getGame_id(), model.getGame_name());
            } else {
                CopyUtils.copy(model.getNickname());
                OnLayUtils.onLayGangUpClick(productCode, 603);
            }
        });
        rl.setOnClickListener(v -> notifyGangUp(true, model.getId(), model.getNickname(), model.getRemark(), model.getGame_id(), model.getGame_name()));
        return view;
    }

    /**
     * Reads and sizes the layout params of mTvAddCard rather than those of the argument; every
     * caller passes mTvAddCard, so both are the same view. The width is given in dp.
     */
    private View setAddCardWidth(TextView textView, int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvAddCard.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(width);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void notifyGangUp(boolean isEdit, int id, String name, String desc, String gameId, String gameName) {
        // Forwards card create and edit requests only for the user's own card and only when a room
        // view is present; in every other case the call does nothing.
        if (isSelf && chatView != null) {
            chatView.starGangUp(isEdit, id, name, desc, gameId, gameName);
        }
    }

    private void configWindow() {
        // The dialog can be closed with back or an outside touch. It spans the full screen width
        // with wrap-content height at the bottom, and zeroing the decor padding removes the
        // window's default inset so the card reaches both edges.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void initView() {
        // Inflating with a null root is what the lint suppression covers. ButterKnife.bind must
        // run before any @BindView field is read, both here and in bindCard.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_card, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);

        productCode = chatView.getProductCode();


        // VIP grades are 1-based, for example grade 2 uses VIP_ICON_RES[1]; any grade above the
        // array length would be out of range.
        if (vipGrade > 0) {
            ivVipTag.setVisibility(View.VISIBLE);
            ivVipTag.setImageResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        } else {
            ivVipTag.setVisibility(View.GONE);
        }

        if (isCurrentUser()) {
            tvReport.setVisibility(View.GONE);
        }

        // Until bindUserInfo loads the shown user's avatar, the icon shows either iconDrawable or,
        // when that is null, the logged-in user's avatar.
        if (iconDrawable == null) {
            GlideUtil.loadImageUrl(getContext(), App.getUserBean().getAvatar(), ivIcon, null, ScreenUtil.dp2px(68));
        } else {
            GlideUtil.loadImageUrl(getContext(), iconDrawable, ivIcon, null, ScreenUtil.dp2px(68));
        }

        tvName.setText(userName);

        // Forces the sex icon to 12x12dp regardless of its size in the layout.
        LinearLayout.LayoutParams sexLayoutParams = (LinearLayout.LayoutParams) ivSex.getLayoutParams();
        sexLayoutParams.height = ScreenUtil.dp2px(12);
        sexLayoutParams.width = ScreenUtil.dp2px(12);
        ivSex.setLayoutParams(sexLayoutParams);
    }

    private void openEditUserInfo() {
        // Dismisses before starting the account info screen, and notifies the callback last.
        dismiss();
        ActUtils.startAccountInfo(context);
        if (callback != null) {
            callback.clickEdit();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and the binding is released after that.
        super.dismiss();
        Utils.safeUnbind(unbinder);
    }

    @OnClick({R.id.tv_follow, R.id.tv_letter, R.id.rl_gift_wall})
    public void onUserClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // The follow request is sent only when the button is selected (not yet followed)
                // and the card is someone else's. A code of 100 counts as success and switches the
                // button to the followed, deselected state, so further taps send nothing. tvFollow
                // is checked for null because the response can arrive after dismiss has unbound
                // the views. The event is logged as soon as the request is sent, whatever its
                // result.
                if (tvFollow.isSelected() && !isCurrentUser()) {
                    initApi();
                    api.attention(userId)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                                @Override
                                public void onNext(DLApiResponse<Object> response) {
                                    ToastUtil.show(response.getCode() == 100
                                            ? Utils.getString(R.string.voice_text_operate_success)
                                            : Utils.getString(R.string.voice_text_operate_fail));
                                    if (response.getCode() == 100 && tvFollow != null) {
                                        tvFollow.setSelected(false);
                                        setFollowedStyle();
                                    }
                                }
                            });
                    OnLayUtils.onLayPersonalCard(source, Utils.getString(R.string.voice_text_follow));
                } else {
                    // A tap on someone else's already-followed button does nothing here.
                    if (isCurrentUser()) {
                        openEditUserInfo();
                        OnLayUtils.onLayPersonalCard(source, context.getResources().getString(R.string.voice_edit_user_info));
                    }
                }
                break;
            case R.id.tv_letter:
                // With source 39 the letter button only closes the card. Otherwise the room view
                // is told through starSingle, and the instanceof check also skips that call when
                // chatView is null; the private chat then opens with the cached profile fields.
                if (source != 39) {
                    if (chatView instanceof ChatRoomContract.View) {
                        chatView.starSingle();
                    }
                    SingleChatActivity.start(context,
                            userName, userId, avatarUrl, vipGrade, fans, attention, gameSignature);
                    OnLayUtils.onLayPersonalCard(source, mTvLetter.getText().toString());
                } else {
                    this.dismiss();
                }
                break;
            case R.id.rl_gift_wall:
                // Opens the gift wall for the shown user, not the logged-in user.
                GiftWallActivity.start(context, userId);
                break;
        }
    }

    private void initApi() {
        // Created on the first follow tap through Utils.getServiceMethod(0) and reused for any
        // later tap.
        if (api == null) {
            api = Utils.getServiceMethod(0);
        }
    }

    @OnClick(R.id.tv_report)
    public void report() {
        // The card closes before the report dialog opens; that dialog is built from getContext()
        // with only the userId.
        dismiss();
        new ReportDialog(getContext(), userId, null, 0).show();
        OnLayUtils.onLayPersonalCard(source, context.getResources().getString(R.string.voice_text_report));
    }


    /**
     * Can be set at any time before the edit-profile button is tapped, because it is read only in
     * openEditUserInfo.
     */
    public void setCallback(IUserCardCallback callback) {
        this.callback = callback;
    }

}
