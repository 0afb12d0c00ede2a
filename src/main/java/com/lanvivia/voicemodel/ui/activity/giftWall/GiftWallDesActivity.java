/*
 * Shows the gift wall rules as a fixed list of eight levels, each with a rule text and a reward
 * text, built in code rather than loaded. initData builds the rows, hands them to
 * GiftWallDesAdapter, and sets up the title and the back button.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.GiftWallDesModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物墙说明
 */
public class GiftWallDesActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_des)
    RecyclerView recyclerDes;

    private GiftWallDesAdapter adapter;
    private List<GiftWallDesModel> models;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_wall_des;
    }

    @Override
    protected void setImmersiveMode() {
        super.setImmersiveMode();
        ScreenUtil.initActFlagImmediately(this);
    }

    private void initDesList() {
        models = new ArrayList<>();
        // Builds exactly eight rows, labelled Lv.1 to Lv.8. Row order matters because the adapter
        // picks each medal icon by position.
        for (int i = 1; i <= 8; i++) {
            GiftWallDesModel model = new GiftWallDesModel();
            model.setLv("Lv." + i);
            // Levels 1 to 3 share one reward text, level 8 has its own, and levels 4 to 7 share a
            // third.
            if (i <= 3) {
                model.setReward("无");
            } else if (i == 8) {
                model.setReward("敬请期待");
            } else {
                model.setReward("永久头像框");
            }
            // Each level's rule is a rising share of total hearts lit, from 2% at level 1 to 100%
            // at level 8.
            if (i == 1) {
                model.setRule("点亮总心数的2%");
            } else if (i == 2) {
                model.setRule("点亮总心数的6%");
            } else if (i == 3) {
                model.setRule("点亮总心数的20%");
            } else if (i == 4) {
                model.setRule("点亮总心数的40%");
            } else if (i == 5) {
                model.setRule("点亮总心数的60%");
            } else if (i == 6) {
                model.setRule("点亮总心数的80%");
            } else if (i == 7) {
                model.setRule("点亮总心数的90%");
            } else if (i == 8) {
                model.setRule("点亮总心数的100%");
            }
            models.add(model);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText(R.string.voice_gift_wall_introduce);
        tvTitle.setTextColor(Color.WHITE);
        initDesList();
        adapter = new GiftWallDesAdapter();
        recyclerDes.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerDes.setAdapter(adapter);
        adapter.setNewData(models);
        mIvBack.setImageResource(R.mipmap.img_btn_back_new_white);
        // The back arrow is wired here in code; the binding class does not attach a click handler.
        mIvBack.setOnClickListener(v -> finish());
    }
}
