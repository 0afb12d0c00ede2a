/*
 * A scrolling profile panel for one room user. It shows the avatar with its frame, the nickname, a
 * VIP icon, a nameplate, the anchor and rich level badges, and a notice text that can be collapsed
 * and expanded. bindUser fills the profile views. setNotice sets the text, decides whether the
 * expand toggle is needed, and starts a one-shot layout listener. That listener stores lineCount
 * and moves and relabels the toggle. click reads lineCount to switch the notice between
 * single-line and multi-line mode, and forwards head and notice taps to a VoiceActivity context.
 * The constructor must bind the views before any other method runs.
 */
package com.lanvivia.voicemodel.widget.room.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.ChatRoomAdapter;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

/**
 * 房间个人空间信息布局
 */
public class RoomUserSpaceView extends ScrollView {
    private static final String TAG = "RoomUserSpaceView";

    /*用户头像*/
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    /*头像挂饰*/
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;
    /*用户昵称*/
    @BindView(R.id.tv_name)
    TextView mTvName;
    /*vip标识*/
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.ll_anchor_level)
    LinearLayout mLlAnchor;
    /*用户豪气*/
    @BindView(R.id.ll_rich_level)
    LinearLayout mLlRichLevel;
    /*用户描述*/
    @BindView(R.id.tv_user_desc)
    TextView mTvUserDesc;

    @BindView(R.id.tv_desc_expand)
    TextView mTvDescExpands;
    @BindView(R.id.iv_name_plate)
    ImageView mIvNamePlate;

    /**
     * Line count of the notice, read after the most recent layout pass by the listener in
     * observeDescLines. click uses it to decide whether to collapse or expand, so it lags one
     * layout behind any text change.
     */
    private int lineCount;
    /**
     * The context given to the constructor. It is used for image loading and string lookups, and
     * it is checked against VoiceActivity before click forwards any tap.
     */
    private Context context;

    public RoomUserSpaceView(Context context) {
        super(context);
        this.context = context;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inflating with attachToRoot true makes the layout the single child of this ScrollView.
        // ButterKnife.bind then fills the @BindView fields and attaches the click listeners
        // through the generated binding class.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_room_user_space, this, true));
    }

    /**
     * Line counts are only valid after layout, so the count is read in the next global layout
     * callback instead of right after setText or setSingleLine.
     */
    private void observeDescLines() {
        mTvUserDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lineCount = mTvUserDesc.getLineCount();
                // More than one line means the notice is expanded. The toggle then sits below the
                // text and gets the put_it_away label. With one line or fewer, the BELOW rule is
                // cleared and the toggle gets the text_more label.
                if (lineCount > 1) {
                    setBelow(true);
                } else {
                    setBelow(false);
                }
                // Removing the listener makes it one-shot. Without this, every later layout pass
                // would re-run setBelow and requestLayout again.
                mTvUserDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setBelow(boolean isBelow) {
        // The cast requires the toggle's parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDescExpands.getLayoutParams();
        if (isBelow) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_user_desc);
            mTvDescExpands.setText(context.getString(R.string.put_it_away));
        } else {
            // Passing 0 as the anchor clears the BELOW rule set in the other branch.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            mTvDescExpands.setText(context.getString(R.string.text_more));
        }
        // Setting the params again is what requests a new layout, so the rule change takes effect.
        mTvDescExpands.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_desc_expand, R.id.iv_head, R.id.tv_user_desc})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_desc_expand) {
            // The notice toggles on lineCount. For example, a notice that wrapped to 3 lines is
            // set to single line, the next layout reports 1 line, and setBelow(false) shows the
            // more label. The next click then sets multi-line mode again.
            if (lineCount > 1) {
                mTvUserDesc.setSingleLine(true);
            } else {
                mTvUserDesc.setSingleLine(false);
            }
            observeDescLines();
        } else if (id == R.id.iv_head) {
            if (context instanceof VoiceActivity) {
                // A head tap asks the activity for the owner's seat and passes it to takeSeat with
                // -1 as the second argument.
                SeatBean seatBean = ((VoiceActivity) context).getOwner();
                ((VoiceActivity) context).takeSeat(seatBean, -1);
            }
        } else if (id == R.id.tv_user_desc) {
            // Notice taps are forwarded only when the activity reports the current user as owner.
            // Other users' taps do nothing.
            if (context instanceof VoiceActivity && ((VoiceActivity) context).isOwner()) {
                ((VoiceActivity) context).handleClickNotice();
            }
        }

    }

    /**
     * text must not be null, because Paint.measureText rejects null.
     */
    public void setNotice(String text) {
        mTvUserDesc.setText(text);
        observeDescLines();
        // The toggle is passed to setGone with a true flag when the text's single-line width is
        // narrower than the screen width minus 24dp. On a 1080px screen at density 3, the
        // threshold is 1080 - 72 = 1008px, so a notice measuring 900px yields true.
        ViewUtil.setGone(mTvUserDesc.getPaint().measureText(text) < ScreenUtil.getScreenW() - ScreenUtil.dp2px(24), mTvDescExpands);
    }

    /**
     * 用户信息绑定
     *
     * @param userInfo 用户信息
     */
    public void bindUser(UserInfoModel userInfo) {
        GlideUtil.loadImage(context, userInfo.getAvatar(), mIvHead, null, ScreenUtil.dp2px(50));
        Utils.isCheckImgType(context, userInfo.getHeader_frame(), mSvgWear, ScreenUtil.dp2px(40));
        //设置用户昵称
        mTvName.setText(userInfo.getRealname());

        //设置用户vip
        String vipGrade = userInfo.getVip_grade();
        // ParseUtil.toInt converts the VIP grade to an int. A blank grade or a value of 0 or below
        // hides the icon. Otherwise grade g selects VIP_ICON_RES[g - 1], so grade 1 uses index 0,
        // and the grade must not exceed the array's length.
        int g = ParseUtil.toInt(vipGrade);
        if (TextUtils.isEmpty(vipGrade) || g <= 0) {
            ViewUtil.setGone(true, mIvVip);
        } else {
            ViewUtil.setGone(false, mIvVip);
            mIvVip.setBackgroundResource(ChatRoomAdapter.VIP_ICON_RES[g - 1]);
        }

        // The nameplate is shown only when the nameplate object exists and its image URL is
        // non-empty. It then gets a fixed 40x12dp size, which requires a LinearLayout parent.
        if (userInfo.getNameplate() != null && !TextUtils.isEmpty(userInfo.getNameplate().getImg_url())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvNamePlate.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(12);
            layoutParams.width = ScreenUtil.dp2px(40);
            mIvNamePlate.setLayoutParams(layoutParams);
            mIvNamePlate.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, userInfo.getNameplate().getImg_url(), mIvNamePlate);
        } else {
            mIvNamePlate.setVisibility(View.GONE);
        }

        int anchorLv = userInfo.getAnchor_level();
        if (anchorLv > 0) {

            ImageView iv1 = new ImageView(context);
            ImageView iv2 = new ImageView(context);
            ImageView iv3 = new ImageView(context);
            // Clearing the container first keeps a rebind from appending a second set of digit
            // images after the previous user's.
            mLlAnchor.removeAllViews();
            ViewUtil.setGone(false, mLlAnchor);
            // The background comes from bgAnchor at the index that Utils.getLevelIcon returns for
            // the level. The digits are drawn with the richLevel digit images.
            mLlAnchor.setBackgroundResource(FansAnimManager.bgAnchor[Utils.getLevelIcon(anchorLv)]);
            // Single-digit levels are padded with a leading zero image, so level 7 shows
            // richLevel[0] followed by richLevel[7].
            if (anchorLv < 10) {
                iv1.setImageResource(FansAnimManager.richLevel[0]);
                iv2.setImageResource(FansAnimManager.richLevel[anchorLv]);
                mLlAnchor.addView(iv1);
                mLlAnchor.addView(iv2);
            } else {
                // Levels of 10 or more get one image per decimal digit, up to three. Level 15
                // shows richLevel[1] then richLevel[5], and level 123 shows 1, 2, 3. Digits past
                // the third are not drawn, because only indexes 0 to 2 are handled.
                String levelDigits = anchorLv + "";
                for (int i = 0; i < levelDigits.length(); i++) {
                    if (i == 0) {
                        int oneB = Integer.parseInt(levelDigits.substring(0, 1));
                        iv1.setImageResource(FansAnimManager.richLevel[oneB]);
                        mLlAnchor.addView(iv1);
                    }
                    if (i == 1) {
                        int twoB = Integer.parseInt(levelDigits.substring(1, 2));
                        iv2.setImageResource(FansAnimManager.richLevel[twoB]);
                        mLlAnchor.addView(iv2);
                    }
                    if (i == 2) {
                        int threeB = Integer.parseInt(levelDigits.substring(2, 3));
                        iv3.setImageResource(FansAnimManager.richLevel[threeB]);
                        mLlAnchor.addView(iv3);
                    }
                }
            }
        } else {
            ViewUtil.setGone(true, mLlAnchor);
        }

        int richLv = userInfo.getRich_level();
        // Same digit scheme as the anchor badge, using bgRich for the background and setting
        // visibility directly instead of through ViewUtil.
        if (richLv > 0) {
            ImageView iv1 = new ImageView(context);
            ImageView iv2 = new ImageView(context);
            ImageView iv3 = new ImageView(context);
            mLlRichLevel.removeAllViews();
            mLlRichLevel.setVisibility(View.VISIBLE);
            mLlRichLevel.setBackgroundResource(FansAnimManager.bgRich[Utils.getLevelIcon(richLv)]);
            if (richLv < 10) {
                iv1.setImageResource(FansAnimManager.richLevel[0]);
                iv2.setImageResource(FansAnimManager.richLevel[richLv]);
                mLlRichLevel.addView(iv1);
                mLlRichLevel.addView(iv2);
            } else {
                String levelDigits = richLv + "";
                for (int i = 0; i < levelDigits.length(); i++) {
                    if (i == 0) {
                        int oneB = Integer.parseInt(levelDigits.substring(0, 1));
                        iv1.setImageResource(FansAnimManager.richLevel[oneB]);
                        mLlRichLevel.addView(iv1);
                    }
                    if (i == 1) {
                        int twoB = Integer.parseInt(levelDigits.substring(1, 2));
                        iv2.setImageResource(FansAnimManager.richLevel[twoB]);
                        mLlRichLevel.addView(iv2);
                    }
                    if (i == 2) {
                        int threeB = Integer.parseInt(levelDigits.substring(2, 3));
                        iv3.setImageResource(FansAnimManager.richLevel[threeB]);
                        mLlRichLevel.addView(iv3);
                    }
                }
            }
        } else {
            mLlRichLevel.setVisibility(View.GONE);
        }
    }

}
