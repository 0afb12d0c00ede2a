/*
 * Shows a bottom-sheet user card dialog for one user id, filled first from constructor arguments
 * and then from several independent network requests whose callbacks bind their own sections:
 * profile, gift wall, currently played game and gang-up cards. Whether the card shows the viewer's
 * own id (compared with App.getUid()) decides the follow button's role: on others it follows the
 * user, on one's own card it opens account editing and hides report and private letter. The follow
 * button's selected state carries the "can still follow" flag between bindUserInfo and
 * operationFollow. Button clicks route to the report dialog, private chat, the gift wall screen or
 * the edit screen, and dismiss releases the view binding.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftsInfo;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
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
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

import java.util.List;

public class FriendsCardDialog extends Dialog {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.iv_icon_gameTag)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView mTvSex;

    @BindView(R.id.tv_followNum)
    TextView mTvFollowNum;
    @BindView(R.id.tv_play_game)
    TextView mTvPlayGame;
    @BindView(R.id.tv_gameTag)
    TextView mTvGameTag;
    @BindView(R.id.iv_vipTag)
    ImageView ivVipTag;

    @BindView(R.id.ll_play_game)
    LinearLayout llPlayGame;
    @BindView(R.id.tv_fansNum)
    TextView mTvFanNum;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_letter)
    TextView mTvLetter;
    @BindView(R.id.iv_contract)
    ImageView ivContract;

    @BindView(R.id.ll_card)
    LinearLayout mllCard;
    @BindView(R.id.tv_add_card)
    TextView mTvAddCard;
    @BindView(R.id.tv_report)
    TextView tvReport;

    @BindView(R.id.rl_name_plate)
    RelativeLayout rlNamePlate;
    @BindView(R.id.iv_name_plate)
    ImageView ivNamePlate;
    @BindView(R.id.tv_name_plate)
    TextView tvNamePlate;
    @BindView(R.id.rl_rich)
    RelativeLayout rlRich;
    @BindView(R.id.iv_rich_icon)
    ImageView ivRich;
    @BindView(R.id.tv_rich_level)
    TextView tvRichLv;
    @BindView(R.id.tv_rich_name)
    TextView tvRichName;
    @BindView(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @BindView(R.id.iv_anchor_icon)
    ImageView ivAnchor;
    @BindView(R.id.tv_anchor_level)
    TextView tvAnchorLv;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;

    @BindView(R.id.ll_gift_title)
    LinearLayout llGiftTitle;
    @BindView(R.id.rl_gift_wall)
    RelativeLayout rlGiftWall;

    @BindView(R.id.iv_gift_list_1)
    ImageView ivGift1;
    @BindView(R.id.iv_gift_list_2)
    ImageView ivGift2;
    @BindView(R.id.iv_gift_list_3)
    ImageView ivGift3;
    @BindView(R.id.iv_gift_level)
    ImageView ivGiftLv;
    @BindView(R.id.tv_gift_level)
    TextView tvGiftLv;
    @BindView(R.id.tv_light_star)
    TextView tvLightStar;
    @BindView(R.id.ll_gift_wall)
    LinearLayout llGiftWall;

    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;

    /**
     * Activity or other context passed in; used for colors, resources, image loading and starting
     * screens from the click handlers.
     */
    private Context context;
    /**
     * Created in loadData and reused by operationFollow, so the follow click relies on loadData
     * having run in the constructor.
     */
    private BaseApi api;
    //当前用户数据
    private boolean isSelf = false;

    private String userId;
    private String nickname;
    private int vipGrade;
    private String avatarUrl;
    private Unbinder unbinder;
    /**
     * Cached from the profile response so the private-letter click can hand them to
     * SingleChatActivity; they stay 0 and "" until that response arrives.
     */
    private int attentionNum = 0;
    private int fansNum = 0;
    private String gameSignature = "";
    /**
     * Stays true for the constructor that takes no showGiftWall flag, so that card always requests
     * and shows the gift wall.
     */
    private boolean showGiftWall = true;

    /**
     * Builds the card from the user id alone; nickname, avatar and VIP grade stay unset here, so
     * initView hides the VIP tag and shows no name until bindUserInfo runs.
     */
    public FriendsCardDialog(@NonNull Context context, String userId, boolean showGiftWall, int fromSource) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.userId = userId;
        this.showGiftWall = showGiftWall;
        isSelf = TextUtils.equals(userId, App.getUid());
        this.fromSource = fromSource;
        // Order matters: initView binds the views that loadData and setupWindow touch, and isSelf
        // must be set before initView reads it.
        initView();
        loadData();
        setupWindow();
    }

    /**
     * Builds the card with a nickname, avatar and VIP grade already known, so initView can show
     * them before the profile request returns.
     */
    public FriendsCardDialog(@NonNull Context context, String userId, String nickname, int vipGrade, String avatarUrl, int fromSource) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        this.userId = userId;
        this.nickname = nickname;
        this.vipGrade = vipGrade;
        this.avatarUrl = avatarUrl;
        isSelf = TextUtils.equals(userId, App.getUid());
        this.fromSource = fromSource;
        initView();
        loadData();
        setupWindow();
    }

    /**
     * Java runs this initializer before the rest of either constructor body, so the constructor
     * argument always replaces the 38.
     */
    private int fromSource = 38;

    private IUserCardCallback callback;

    /**
     * Starts the profile, gift wall, played-game and gang-up card requests without waiting on each
     * other; each callback binds only its own views, so they may finish in any order.
     */
    private void loadData() {
        api = ApiClient.getInstance().getBaseApi(0);
        api.getUserInfo(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<UserInfoModel>>() {
                    @Override
                    public void onNext(DLApiResponse<UserInfoModel> model) {
                        // A code of 100 means success in every response handled here; a failed
                        // profile fetch shows the server message and closes the whole card.
                        if (model.getCode() == 100) {
                            UserInfoModel userInfo = model.getTemp();
                            bindUserInfo(userInfo);
                        } else {
                            ToastUtil.show(model.getMessage());
                            dismiss();
                        }
                    }
                });

        // Runs right after the request is started, not after it returns, so the edit label is in
        // place before any response arrives.
        if (TextUtils.equals(userId, App.getUid())) {
            isSelf = true;
            tvFollow.setSelected(false);
            tvFollow.setText(R.string.voice_edit_user_info);
        }

        if (showGiftWall) {
            api.getGiftWallInfo(userId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonSubscriber<DLApiResponse<GiftWallModel>>() {
                        @Override
                        public void onNext(DLApiResponse<GiftWallModel> model) {
                            if (model.getCode() == 100) {
                                bindGiftWall(model.getTemp());
                            }
                        }
                    });
        }
        loadPlayGame();
        // userId must be a decimal integer string here, since Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        api.getCardList(Integer.parseInt(userId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<List<GangUpCardModel>>>() {
                    @Override
                    public void onNext(DLApiResponse<List<GangUpCardModel>> model) {
                        if (model.getCode() == 100) {
                            List<GangUpCardModel> gangUpCards = model.getTemp();
                            setGangUpCards(gangUpCards);
                        } else {
                            ToastUtil.show(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Anchors the dialog to the bottom of the screen at full screen width and content height;
     * zeroing the decor view padding lets the content reach both screen edges.
     */
    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ScreenUtil.getScreenW();
        attributes.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    /**
     * Inflates the card layout and sets the state that is known before any request returns, using
     * the fields the constructor filled.
     */
    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_card, null);
        setContentView(root);
        unbinder = ButterKnife.bind(this, root);

        //初始化VIP标志
        if (vipGrade > 0) {
            // VIP grade 1 maps to index 0 of VIP_ICON_RES, grade 3 to index 2, so the grade must
            // not exceed the array length.
            ivVipTag.setVisibility(View.VISIBLE);
            ivVipTag.setImageResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        } else {
            ivVipTag.setVisibility(View.GONE);
        }
        if(isSelfCard()){
            tvReport.setVisibility(View.GONE);
        }

        // Hides both the gift wall body and its title row when the caller turned the gift wall
        // off.
        if (!showGiftWall) {
            ViewUtil.setGone(true, rlGiftWall, llGiftTitle);
        }

        tvFollow.setVisibility(View.VISIBLE);
        // On the viewer's own card the follow button becomes a narrower edit button with 60dp side
        // margins, left unselected so operationFollow takes the edit branch.
        if (isSelf) {
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) tvFollow.getLayoutParams());
            layoutParams.leftMargin = ScreenUtil.dp2px(60);
            layoutParams.rightMargin = ScreenUtil.dp2px(60);
            tvFollow.setSelected(false);
            tvFollow.setBackgroundResource(R.drawable.sel_mic_user_follow);
            tvFollow.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
            tvFollow.setText(R.string.voice_edit_user_info);
            mTvLetter.setVisibility(View.GONE);
        } else {
            mTvLetter.setVisibility(View.VISIBLE);
        }

        // nickname is null when the first constructor was used, in which case the name stays empty
        // until bindUserInfo sets the real name.
        tvName.setText(nickname);
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideUtil.loadImageUrl(getContext(), avatarUrl, ivIcon, null,
                    ScreenUtil.dp2px(68));
        }
        // Forces the sex icon to 12dp square regardless of its layout size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSex.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(12);
        layoutParams.height = ScreenUtil.dp2px(12);
        ivSex.setLayoutParams(layoutParams);
    }

    /**
     * Recomputed from App.getUid() on every call instead of reading isSelf.
     */
    private boolean isSelfCard() {
        return  TextUtils.equals(userId, App.getUid());
    }

    /**
     * Grey "followed" look; callers pair it with an unselected button so another click does not
     * send a follow request.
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
     * Releases the ButterKnife binding through Utils.safeUnbind after the window closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.safeUnbind(unbinder);
    }

    @OnClick(R.id.tv_add_card)
    public void onStarUp() {
    }

    /**
     * Selected means another user not yet followed, so a click sends the follow request; on
     * success the button is unselected and restyled as followed.
     */
    @OnClick(R.id.tv_follow)
    public void operationFollow() {
        if (tvFollow.isSelected() && !isSelfCard()) {
            api.attention(userId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                        @Override
                        public void onNext(DLApiResponse<Object> model) {
                            ToastUtil.show(model.getCode() == 100 ? Utils.getString(R.string.voice_text_operate_success) :
                                    Utils.getString(R.string.voice_text_operate_fail));
                            if (model.getCode() == 100) {
                                tvFollow.setSelected(false);

                                setFollowedStyle();
                            }
                        }
                    });
        } else {
            // On another user's card that is already followed, the click does nothing.
            if (isSelfCard()) {
                openEditInfo();
            }
        }
    }

    /**
     * One handler for three views, told apart by id; report and letter also pass fromSource and a
     * label to OnLayUtils.onLayPersonalCard.
     */
    @OnClick({R.id.tv_report, R.id.tv_letter, R.id.rl_gift_wall})
    public void report(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // Closes this card before the report dialog opens so the two dialogs are not
                // stacked.
                dismiss();
                new ReportDialog(getContext(), userId,null,0).show();
                OnLayUtils.onLayPersonalCard(fromSource,context.getResources().getString(R.string.voice_text_report));
                break;
            case R.id.tv_letter:
                // Passes the values cached from the profile response, so a click before that
                // response arrives sends 0 counts and an empty signature.
                SingleChatActivity.start(context,nickname,userId,avatarUrl,vipGrade,fansNum,attentionNum,gameSignature);
                OnLayUtils.onLayPersonalCard(fromSource,context.getResources().getString(R.string.chat_card_letter));
                break;
            case R.id.rl_gift_wall:
                GiftWallActivity.start(context, userId);
                break;
        }
    }


    /**
     * Closes the card, opens the account info screen and then notifies the callback if one has
     * been set.
     */
    private void openEditInfo(){
        dismiss();
        ActUtils.startAccountInfo(context);
        if (callback != null){
            callback.clickEdit();
        }
    }

    /**
     * 绑定相应数据
     *
     * @param userInfo 用户数据
     */
    private void bindUserInfo(UserInfoModel userInfo) {
        // Replaces the constructor's avatar, name and VIP tag with server values and fills every
        // profile section of the card.
        GlideUtil.loadImageUrl(getContext(), userInfo.getAvatar(), ivIcon, null,
                ScreenUtil.dp2px(68));
        attentionNum = userInfo.getAttention();
        fansNum = userInfo.getFans();
        mTvFanNum.setText(String.valueOf(userInfo.getFans()));
        mTvFollowNum.setText(String.valueOf(userInfo.getAttention()));
        // userInfo.getRoom() must be non-null here, since its id is read without a check.
        tvRoomId.setText("" + userInfo.getRoom().getId());
        tvName.setText(userInfo.getRealname());
        // Sex is matched against the localized man and woman strings; any other value hides no
        // icon but shows the raw text in the sex label instead.
        if (Utils.getString(R.string.voice_sex_man).equals(userInfo.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boy);
        } else if (Utils.getString(R.string.voice_sex_woman).equals(userInfo.getSexStr())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girl);
        } else {
            mTvSex.setVisibility(View.VISIBLE);
            mTvSex.setText(userInfo.getSexStr());
        }

        // vip_grade comes as a string; a non-numeric one reads as 0. It must be within the icon
        // array range as in initView.
        vipGrade = ParseUtil.toInt(userInfo.getVip_grade());
        //初始化VIP标志
        if (vipGrade > 0) {
            ivVipTag.setVisibility(View.VISIBLE);
            ivVipTag.setImageResource(ChatRoomAdapter.VIP_ICON_RES[vipGrade - 1]);
        } else {
            ivVipTag.setVisibility(View.GONE);
        }
        String header_frame = userInfo.getHeader_frame();
        if (!TextUtils.isEmpty(header_frame))
            Utils.isCheckImgType(context, header_frame, mSvgWear, ScreenUtil.dp2px(40));

        // With no game signature the placeholder text is set only when the viewer follows this
        // user; otherwise the label keeps its layout text.
        if (!TextUtils.isEmpty(userInfo.getGame_signature())) {
            mTvGameTag.setText(userInfo.getGame_signature());
            gameSignature = userInfo.getGame_signature();
        } else {
            if (userInfo.isMyAttention())
                mTvGameTag.setText(Utils.getString(R.string.voice_game_sign_empty));
        }

        // Selected state is the inverse of isMyAttention: not followed gives a selected, blue
        // "follow" button that operationFollow acts on.
        if (!isSelfCard()) {
            tvFollow.setSelected(!userInfo.isMyAttention());
            tvFollow.setSelected(!userInfo.isMyAttention());
            if (userInfo.isMyAttention()) {
                setFollowedStyle();
            } else {
                setUnfollowedStyle();
            }
        }

        mTvLocation.setText(userInfo.getBirth_city());
        if (userInfo.getTags() != null && userInfo.getTags().length > 0) {
            // The contract icon shows only when the first tag equals the contract string; later
            // tags are not checked.
            if (userInfo.getTags()[0].equals(context.getResources().getString(R.string.dalong_contract))) {
                ivContract.setVisibility(View.VISIBLE);
            } else {
                ivContract.setVisibility(View.GONE);
            }
        } else {
            ivContract.setVisibility(View.GONE);
        }

        // The nameplate needs a non-empty tail_url; background_color must be a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (userInfo.getNameplate() != null && !TextUtils.isEmpty(userInfo.getNameplate().getTail_url())) {
            rlNamePlate.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, userInfo.getNameplate().getTail_url(), ivNamePlate);
            tvNamePlate.setText(userInfo.getNameplate().getSub_name());
            tvNamePlate.setTextColor(Color.parseColor(userInfo.getNameplate().getBackground_color()));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(userInfo.getNameplate().getBackground_color()));
            // Alpha 26 of 255 gives the badge background about 10% opacity of the nameplate color,
            // under text drawn in the full color.
            gradientDrawable.setAlpha(26);
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(8));
            rlNamePlate.setBackground(gradientDrawable);
        } else {
            rlNamePlate.setVisibility(View.GONE);
        }

        // Levels of 0 or below hide the badge; otherwise Utils.getLevelIcon(rich_level) picks one
        // index used for both the icon in richBadgeIcons and the color in bgColors.
        int rich_level = userInfo.getRich_level();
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

        // Same pattern as the rich badge, but with anchorBadgeIcons and rankColors indexed by
        // Utils.getLevelIcon(anchor_level).
        int anchor_level = userInfo.getAnchor_level();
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


    //加载正在玩的游戏
    private void loadPlayGame() {
        // Goes through the gateway API rather than the BaseApi used elsewhere, and passes the
        // result through handleYunResult before it reaches the subscriber.
        ApiClient.getInstance().getGateWayApi()
                .getUserCardInfo(2, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<RespResult<PlayGameModel>>handleYunResult())
                .subscribeWith(new CommonSubscriber<RespResult<PlayGameModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the "no game being played" text instead of leaving the
                        // label unset.
                        super.onError(e);
                        mTvPlayGame.setText(Utils.getString(R.string.voice_text_no_play_game));
                    }

                    @Override
                    public void onNext(@NonNull RespResult<PlayGameModel> result) {
                        // A null model leaves the label with its layout text; only a present model
                        // shows the product name.
                        PlayGameModel includeNull = result.getIncludeNull();
                        if (includeNull != null) {
                            mTvPlayGame.setText(includeNull.getProduct_info_name());
                        }
                    }
                });

    }

    /**
     * Fills the gift wall summary and up to three gift thumbnails; a null model leaves the section
     * as initView left it.
     */
    private void bindGiftWall(GiftWallModel data) {
        if (data == null) {
            return;
        }
        int gift_level = data.getGift_level();
        tvLightStar.setText(Utils.getString(R.string.voice_gift_wall_light_star_info, data.getHasGiftNum()));
        // Gift levels start at 1 while giftMedalIcons starts at 0, so level 3 shows
        // giftMedalIcons[2]; level 0 or below hides the medal row instead.
        if (gift_level > 0) {
            gift_level = gift_level - 1;
            ivGiftLv.setImageResource(AppConstants.giftMedalIcons[gift_level]);
        } else {
            llGiftWall.setVisibility(View.GONE);
        }
        // Uses the unadjusted level from the model, so level 3 shows as 3 even though the icon
        // index was 2.
        tvGiftLv.setText(Utils.getString(R.string.voice_gift_wall_gift_level, data.getGift_level()));
        // Saturation 0 turns an image to grayscale; one filter is shared by all three thumbnails.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter wFilter = new ColorMatrixColorFilter(colorMatrix);
        for (int i = 0; i < data.getShowGifts().size(); i++) {
            GiftsInfo giftsInfo = data.getShowGifts().get(i);
            if (i == 0) {
                ivGift1.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift1);
                // A gift counts as owned only when is_has is exactly 1; every other value greys
                // the image out.
                if (giftsInfo.getIs_has() != 1) {
                    ivGift1.setColorFilter(wFilter);
                }
            } else if (i == 1) {
                ivGift2.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift2);
                if (giftsInfo.getIs_has() != 1) {
                    ivGift2.setColorFilter(wFilter);
                }
            } else {
                ivGift3.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, giftsInfo.getImg_url(), ivGift3);
                if (giftsInfo.getIs_has() != 1) {
                    ivGift3.setColorFilter(wFilter);
                }
            }
        }
    }

    /**
     * Rebuilds the gang-up card row from scratch on every call, so repeated calls do not pile up
     * cards.
     */
    public void setGangUpCards(List<GangUpCardModel> cards) {
        // Returns without work when the bound card container is null.
        if (mllCard == null)
            return;
        mllCard.removeAllViews();
        mllCard.setVisibility(View.VISIBLE);

        // An empty or null list shows only a wide 336dp add-card button on one's own card and
        // hides the row for anyone else.
        if (ListUtil.isEmpty(cards)) {
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
                mllCard.addView(setCardWidth(mTvAddCard, 336));
            } else {
                mllCard.setVisibility(View.GONE);
            }
        } else if (cards.size() > 1) {
            llPlayGame.setVisibility(View.VISIBLE);
            mTvAddCard.setVisibility(View.GONE);
            for (int i = 0; i < cards.size(); i++) {
                mllCard.addView(createGangUpCard(cards.get(i)));
            }
            mllCard.addView(setCardWidth(mTvAddCard, 124));


        } else {
            llPlayGame.setVisibility(View.VISIBLE);
            if (isSelf) {
                mTvAddCard.setVisibility(View.VISIBLE);
            }
            mllCard.addView(createGangUpCard(cards.get(0)));
            mllCard.addView(setCardWidth(mTvAddCard, 124));
        }

    }

    /**
     * Inflates one 200dp-wide gang-up card with a 12dp left margin, showing avatar, nickname and a
     * shortened game name plus remark.
     */
    private View createGangUpCard(GangUpCardModel data) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ganup_data_card, null, false);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_bg_card);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        relativeLayoutParams.width = ScreenUtil.dp2px(200);
        relativeLayoutParams.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        ImageView imgTag = (ImageView) view.findViewById(R.id.card_img);
        ImageView ivCopy = (ImageView) view.findViewById(R.id.iv_copy);
        TextView rvGameName = (TextView) view.findViewById(R.id.rv_game_name);
        TextView desGameName = (TextView) view.findViewById(R.id.tv_game_des);

        GlideUtil.loadImage(context, data.getAvatar(), imgTag, null,
                ScreenUtil.dp2px(40));
        rvGameName.setText(data.getNickname());
        String gameName = data.getGame_name();
        // Names longer than five characters are cut, e.g. "ABCDEFGH" becomes "ABCDE...", and with
        // remark "duo" the line reads "ABCDE... | duo".
        if (gameName.length() > 5) {
            gameName = gameName.substring(0, 5) + "...";
        }
        desGameName.setText(StringUtil.isEmpty(data.getRemark()) ? gameName :
                gameName + " | " + data.getRemark());
        ivCopy.setImageResource(R.mipmap.ic_gang_copy);
        // Copies the full game name, not the shortened text shown on the card.
        ivCopy.setOnClickListener(v -> {
            CopyUtils.copy(data.getGame_name());
        });
        return view;
    }

    /**
     * Sets the given width in dp on the view and returns it so the caller can add it to the row in
     * one expression.
     */
    private View setCardWidth(TextView view, int width) {
        // The layout params are always read from mTvAddCard, whatever view is passed; every caller
        // passes mTvAddCard.
        LinearLayout.LayoutParams relativeLayoutParams = (LinearLayout.LayoutParams) mTvAddCard.getLayoutParams();
        relativeLayoutParams.width = ScreenUtil.dp2px(width);
        view.setLayoutParams(relativeLayoutParams);
        return view;
    }

}
