/*
 * Dim dialog that lists PK ranking entries in a vertical RecyclerView. setRankList only stores the
 * list, and each show pushes the stored list into the adapter. A list set after show therefore
 * appears only on the next show.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.ui.adapter.PKRankingAdapter;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PkContributeRankDialog extends CommonDimDialog {

    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
    /**
     * Starts empty, so a show before setRankList displays an empty list.
     */
    private List<PKRankingModel> rankList = new ArrayList<>();
    private PKRankingAdapter adapter;
    private boolean isAnchor;

    public PkContributeRankDialog(@NonNull Context context, boolean isAnchor) {
        super(context);
        this.isAnchor = isAnchor;
        setContentView(R.layout.dialog_pk_contribute_rank);
        getWindow().getDecorView().clearAnimation();
        Utils.starAnimation(getWindow().getDecorView());
    }

    /**
     * 设置数据
     * @param rankList
     */
    public void setRankList(List<PKRankingModel> rankList) {
        this.rankList = rankList;
    }

    @Override
    protected void initData() {
        super.initData();
        mRvRank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // isAnchor is handed to the adapter once and applies to every row.
        adapter = new PKRankingAdapter(isAnchor);
        adapter.bindToRecyclerView(mRvRank);
    }

    @Override
    public void show() {
        super.show();
        // adapter is null until initData has run; in that case show only shows the window.
        if (adapter != null){
            adapter.setNewData(rankList);
            adapter.notifyDataSetChanged();
        }
    }
}
