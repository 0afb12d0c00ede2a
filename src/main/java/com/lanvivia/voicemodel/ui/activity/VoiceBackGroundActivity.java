/*
 * Lets the user pick a room background from a three-column grid and returns the choice to the
 * caller. The current background URL arrives in the intent. When the presenter delivers the list
 * through setBackGround, entries with that URL are checked and selected. Tapping a row moves the
 * check to it and records its URL. Confirm returns result code 101 with the URL and name when a
 * background is selected, and the screen closes either way.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.VoiceBackGroundContract;
import com.lanvivia.voicemodel.presenter.BackGroundPresenter;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.ui.adapter.BackGroundAdapter;
import com.lanvivia.voicemodel.utils.OnLayUtils;

import java.util.ArrayList;

public class VoiceBackGroundActivity extends BaseActivity<BackGroundPresenter> implements View.OnClickListener, VoiceBackGroundContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rc_back_view)
    RecyclerView rc_back_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private BackGroundAdapter backGroundAdapter;
    /**
     * Starts as the URL passed in and is replaced by the URL of each tapped item. It is the URL
     * returned on confirm.
     */
    private String backgroundUrl;
    private ArrayList<BackGroundModel> backgroundList;
    /**
     * Stays null until a list entry matches the incoming URL or a row is tapped. Confirm returns a
     * result only when it is set.
     */
    private BackGroundModel selectedModel;
    public static final String EXTRA_BACKGROUND = "background";
    public static final String EXTRA_BG_TITLE = "bgTitle";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_ground;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initTitleAndButtons();
        initRecycler();
    }

    private void readIntentExtras() {
        backgroundUrl=getIntent().getStringExtra(EXTRA_BACKGROUND);
    }

    @Override
    public void initRequest() {
        presenter.getBackGround();
    }

    private void initTitleAndButtons(){
        tv_title.setText(R.string.voice_text_room_background);
        // Back closes the screen without setting a result.
        iv_back.setOnClickListener(v -> finish());
        tv_right_click.setText(R.string.confirm);
        tv_right_click.setTextColor(getResources().getColor(R.color.cl_3781ff));
    }

    private void initRecycler() {
        backGroundAdapter = new BackGroundAdapter();
        backGroundAdapter.setOnItemClickListener(this);
        rc_back_view.setLayoutManager(new GridLayoutManager(this,3));
        rc_back_view.setAdapter(backGroundAdapter);
    }

    @OnClick(R.id.tv_right_click)
    @Override
    public void onClick(View view) {
        // With nothing selected the screen just finishes, and the caller gets no result data.
        if (selectedModel!=null){
            OnLayUtils.onLayRoomBackground(selectedModel.getImg_name());
            Intent intent = new Intent();
            intent.putExtra(EXTRA_BACKGROUND, backgroundUrl);
            intent.putExtra(EXTRA_BG_TITLE, selectedModel.getImg_name());
            // The caller reads the URL and name under EXTRA_BACKGROUND and EXTRA_BG_TITLE, with
            // result code 101.
            setResult(101, intent);
        }
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The URL is recorded before the redraw, so a later confirm returns this item.
        selectedModel= (BackGroundModel) adapter.getItem(position);
        backgroundUrl=selectedModel.getImg_url();
        selectItem(position);
    }

    private void selectItem(int position){
        // Leaves exactly one entry checked. For example, tapping position 2 of five rows checks
        // index 2 and clears indexes 0, 1, 3 and 4, then resets the data to redraw. This relies on
        // backgroundList having been set by setBackGround.
        for (int i=0;i<backgroundList.size();i++){
            if (i==position){
                backgroundList.get(i).setCheck(true);
            }else {
                backgroundList.get(i).setCheck(false);
            }
        }
        backGroundAdapter.setNewData(backgroundList);
    }

    @Override
    public void setBackGround(ArrayList<BackGroundModel> list) {
        backgroundList=list;
        // If several entries share the URL, all of them are checked and the last becomes
        // selectedModel. If none match, the selection stays as it was.
        for (BackGroundModel model:backgroundList){
            if (model.getImg_url().equals(backgroundUrl)){
                selectedModel=model;
                model.setCheck(true);
            }
        }
        backGroundAdapter.setNewData(backgroundList);
    }
}
