/*
 * Shows a user's gift wall: a header with avatar, frame, wall level and counts, a horizontal list
 * of levels, and a vertical list of gift groups. initData resolves whose wall to show and sets up
 * the level list, then asks the presenter for the wall info and the gift types. Results arrive
 * through showWallInfo and showWallTypes. Selecting a level updates the lit-star text, and shows
 * the still-needed-star text only for the current level and above. selectedPos and currentLevel
 * are shared between showWallInfo and the level click handler.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.GiftWallLevelInfo;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftWallTypeModel;
import com.lanvivia.voicemodel.ui.activity.GiftReportActivity;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;

import java.util.List;

/**
 * 礼物墙Activity
 */
public class GiftWallActivity extends BaseActivity<GiftWallPresenter> implements GiftWallContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_right_click)
    TextView mTvRightClick;
    @BindView(R.id.iv_head)
    RoundImageView mIvHead;
    @BindView(R.id.iv_head_frame)
    FixSvgaImageView mIvHeadFrame;
    @BindView(R.id.tv_gift_wall_lv)
    TextView mTvGiftWallLv;
    @BindView(R.id.tv_gift_cont)
    TextView mTvGiftCont;
    @BindView(R.id.tv_star_cont)
    TextView mTvStarCont;
    @BindView(R.id.recycler_lv)
    RecyclerView recyclerLv;
    @BindView(R.id.tv_light_star)
    TextView tvLightStar;
    @BindView(R.id.tv_need_star)
    TextView tvNeedStar;
    @BindView(R.id.recycler_type)
    RecyclerView recyclerType;

    /**
     * Uid whose wall is shown; it falls back to the logged-in user when the intent carries none.
     */
    private String giftUid;
    private GiftWallTypeAdapter typeAdapter;
    private GiftWallLvAdapter lvAdapter;
    /**
     * Zero-based index of the highlighted level in lvAdapter's data.
     */
    private int selectedPos;
    /**
     * The wall's level as the model reports it, which is one more than its list index when the
     * level is above zero.
     */
    private int currentLevel;

    /**
     * The uid is passed under the "gift_uid" extra, which initUid reads back.
     */
    public static void start(Context context, String gift_uid) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        intent.putExtra("gift_uid", gift_uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_wall;
    }

    @Override
    protected void setImmersiveMode() {
        super.setImmersiveMode();
        ScreenUtil.initActFlagImmediately(this);
    }

    @OnClick({R.id.iv_what, R.id.iv_back, R.id.tv_right_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_what:
                startActivity(new Intent(activity, GiftWallDesActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            // The record button is visible only on the viewer's own wall (see initUid), so this
            // path is reached only there.
            case R.id.tv_right_click:
                Intent intent = new Intent(this, GiftReportActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void initLevelList() {
        recyclerLv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        lvAdapter = new GiftWallLvAdapter();
        recyclerLv.setAdapter(lvAdapter);
        lvAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Tapping the level that is already selected changes nothing.
            if (lvAdapter.getData().get(position).isSelect()) return;
            lvAdapter.getData().get(position).setSelect(true);
            lvAdapter.notifyItemChanged(position);
            // Only the old and new rows are redrawn instead of the whole list; the check skips
            // clearing the row just selected.
            if (selectedPos != position) {
                lvAdapter.getData().get(selectedPos).setSelect(false);
                lvAdapter.notifyItemChanged(selectedPos);
            }
            selectedPos = position;
            setLightStarText(lvAdapter.getData().get(position).getCompleteStar());

            // A level at index position is at or above the current level when position >=
            // currentLevel. For example, with currentLevel 3, indexes 0 to 2 hide the needed-star
            // text and index 3 onward shows it.
            if (currentLevel - position < 1) {
                tvNeedStar.setVisibility(View.VISIBLE);
                setNeedStarText(lvAdapter.getData().get(position).getNeedStar());
            } else {
                tvNeedStar.setVisibility(View.INVISIBLE);
            }
        }));
    }

    private void initUid() {
        giftUid = getIntent().getStringExtra("gift_uid");

        // An empty or missing extra means the viewer's own wall.
        if (TextUtils.isEmpty(giftUid))
            giftUid = App.getUid();

        // The record button appears only when the wall belongs to the logged-in user.
        if (App.getUid().equals(giftUid))
            mTvRightClick.setVisibility(View.VISIBLE);
        else
            mTvRightClick.setVisibility(View.GONE);
    }

    private void setLightStarText(int star) {
        tvLightStar.setText(Utils.getString(R.string.voice_gift_wall_has_light_star, star));
    }

    private void setNeedStarText(int star) {
        tvNeedStar.setText(Utils.getString(R.string.voice_gift_wall_need_light_star, star));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.voice_text_gift_wall);
        mTvTitle.setTextColor(Color.WHITE);
        mTvRightClick.setText(R.string.voice_gift_record);
        mTvRightClick.setTextColor(Color.WHITE);
        mIvBack.setImageResource(R.mipmap.img_btn_back_new_white);
        // initUid must run before the loads so giftUid is set. initLevelList must run before the
        // info arrives because showWallInfo uses lvAdapter.
        initUid();
        initLevelList();
        presenter.loadGiftWallInfo(giftUid);
        presenter.loadGiftWallTypes(giftUid);
    }


    @Override
    public void showWallInfo(GiftWallModel model) {
        String avatar = model.getAvatar();
        GlideUtil.loadImage(activity, avatar, mIvHead);
        String header_frame = model.getHeader_frame();
        if (!TextUtils.isEmpty(header_frame)) {
            Utils.isCheckImgType(activity, header_frame, mIvHeadFrame, ScreenUtil.dp2px(40));
        }

        mTvGiftWallLv.setText(Utils.getString(R.string.voice_gift_wall_gift_level, model.getGift_level()));
        String giftCont = Utils.getString(R.string.voice_gift_wall_light_star_info, model.getHasGiftNum());
        String starCont = Utils.getString(R.string.voice_gift_wall_total_light_star_info, model.getHasTotalStar());

        SpannableString giftStr = new SpannableString(giftCont);
        // The colour covers the formatted text from index 3 up to 3 characters before its end,
        // which depends on the fixed text around the number in the string resource. Formatted text
        // shorter than 6 characters would make setSpan throw.
        giftStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.cl_d233fd)),
                3, giftCont.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvGiftCont.setText(giftStr);

        SpannableString startStr = new SpannableString(starCont);
        // Same highlighting, but 4 characters are left uncoloured at the end, to match this
        // string's trailing text.
        startStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.cl_d233fd)),
                3, starCont.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStarCont.setText(startStr);


        // The level is 1-based and the list is 0-based, so level 3 selects index 2. At level 0
        // nothing is marked selected, index 0 is used for the texts, and the needed-star text is
        // forced visible.
        selectedPos = model.getGift_level();
        currentLevel = model.getGift_level();
        if (selectedPos > 0) {
            selectedPos--;
            model.getLevelList().get(selectedPos).setSelect(true);
        } else
            tvNeedStar.setVisibility(View.VISIBLE);

        // The adapter receives the raw level, not the list index.
        lvAdapter.setSelectedPosition(currentLevel);
        lvAdapter.setNewData(model.getLevelList());
        // Reads index selectedPos, so the level list must be non-empty even when the level is 0.
        setLightStarText(model.getLevelList().get(selectedPos).getCompleteStar());
        setNeedStarText(model.getLevelList().get(selectedPos).getNeedStar());
    }

    @Override
    public void showWallTypes(List<GiftWallTypeModel> list) {
        // A new adapter is built on every call, and setNewData replaces any earlier list.
        typeAdapter = new GiftWallTypeAdapter();
        recyclerType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerType.setAdapter(typeAdapter);
        typeAdapter.setTitle(giftUid);
        typeAdapter.setNewData(list);
    }
}
