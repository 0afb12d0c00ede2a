/*
 * Shows the games of one home module in a two-column grid. The module arrives as a JSON string in
 * the "more_game_data" extra and is parsed with Gson into a HomeModuleBean. Its product list feeds
 * a MoreGameAdapter, and tapping an item reports that game together with the module's service
 * name.
 */
package com.lornelia.cloud.app.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter.MoreGameAdapter;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;

public class MoreGameActivity extends BaseAcitivity<BasePresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        String moreGameData = getIntent().getStringExtra("more_game_data");
        // A missing or empty extra leaves the list with no layout manager and no adapter, so the
        // screen stays empty.
        if(TextUtils.isEmpty(moreGameData)){
            return;
        }

        HomeModuleBean bean = GsonHelper.getGson().fromJson(moreGameData,HomeModuleBean.class);
        MoreGameAdapter moreGameAdapter = new MoreGameAdapter(bean.getProduct());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(moreGameAdapter);
        moreGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                // pos indexes the same product list object that was handed to the adapter above,
                // so it picks the tapped game.
                HomeSectionHelper.INSTANCE.reportGameClick(mContext, bean.getService_name(), bean.getProduct().get(pos));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_game;
    }
}
