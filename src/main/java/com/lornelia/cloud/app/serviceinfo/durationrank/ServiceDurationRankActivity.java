/*
 * Shows a ranking of play duration read from the JSON string passed in the launching intent under
 * "rank_list". The first three entries fill three fixed podium slots (avatar, name, hours), and
 * the entries after them go to a RecyclerView adapter. Views are bound in onCreate, initData
 * builds the podium and the list, and the back arrow closes the screen.
 */
package com.lornelia.cloud.app.serviceinfo.durationrank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.details.DurationRankAdapter;
import com.lornelia.cloud.bean.DurationRankBean;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.GsonUtils;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

/**
 * 玩游戏时长排行
 */
public class ServiceDurationRankActivity extends BaseAcitivity {

    /**
     * Podium views for second, first and third place, filled in initData from list indices 1, 0
     * and 2. Every id must exist in the layout, because each binding is required.
     */
    @BindView(R.id.iv_rank_second)
    CircleImageView ivRankSecond;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.tv_second_duration)
    TextView tvSecondDuration;
    @BindView(R.id.iv_rank_first)
    CircleImageView ivRankFirst;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_first_duration)
    TextView tvFirstDuration;
    @BindView(R.id.iv_rank_third)
    CircleImageView ivRankThird;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_third_duration)
    TextView tvThirdDuration;
    @BindView(R.id.base_recycler)
    RecyclerView baseRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_duration_rank;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        ImmersionBar.with(this).init();
        // The list is vertical, with one rank per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        baseRecycler.setLayoutManager(layoutManager);
        BaseRecyclerAdapter<DurationRankBean, BaseRecyclerViewHolder> durationRankAdapter = new DurationRankAdapter();
        durationRankAdapter.bindToRecyclerView(baseRecycler);
        List<DurationRankBean> datas;
        // Parses the extra into a ListBean. A missing extra, a null list or an empty list all fall
        // back to an empty immutable list, so the loop below does nothing and the podium views
        // keep their layout defaults.
        ListBean<DurationRankBean> listBean = GsonUtils.INSTANCE.getGson()
                .fromJson(getIntent().getStringExtra("rank_list"),
                        new TypeToken<ListBean<DurationRankBean>>() {
                        }.getType());
        if (listBean == null || ListUtils.isListEmpty(listBean.getList())) {
            datas = Collections.emptyList();
        } else {
            datas = listBean.getList();
        }
        // Only indices 0 to 2 touch views. With 5 entries, the loop fills first, second and third
        // place and skips indices 3 and 4, which reach the adapter below. Avatars load with
        // icon_default_02 as the placeholder, and the duration is the raw connect_length with the
        // hours suffix appended.
        for (int i = 0; i < datas.size(); i++) {
            DurationRankBean rankBean = datas.get(i);
            if (i == 0) {
                GlideImageLoader.loadObjectWithPlaceholder(activity,rankBean.getAvatar(), ivRankFirst, R.mipmap.icon_default_02);
                tvFirstName.setText(rankBean.getRealname());
                tvFirstDuration.setText(rankBean.getConnect_length()+"小时");
            } else if (1 == i) {
                GlideImageLoader.loadObjectWithPlaceholder(activity,datas.get(i).getAvatar(), ivRankSecond, R.mipmap.icon_default_02);
                tvSecondName.setText(rankBean.getRealname());
                tvSecondDuration.setText(rankBean.getConnect_length()+"小时");
            } else if (2 == i) {
                GlideImageLoader.loadObjectWithPlaceholder(activity,datas.get(i).getAvatar(), ivRankThird, R.mipmap.icon_default_02);
                tvThirdName.setText(rankBean.getRealname());
                tvThirdDuration.setText(rankBean.getConnect_length()+"小时");
            }
        }
        // The top three are removed from the parsed list itself, so the adapter receives ranks
        // four onward: with 5 entries it gets the original items 3 and 4. With three or fewer
        // entries the adapter is never given data.
        if (datas.size()>3){
            datas.remove(0);
            datas.remove(0);
            datas.remove(0);
            durationRankAdapter.setNewData(datas);
        }
    }

    /**
     * The back arrow only finishes the activity and sets no result.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
