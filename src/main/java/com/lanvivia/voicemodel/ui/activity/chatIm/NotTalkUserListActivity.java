/*
 * Lists the muted users of a group. start passes the group code and two role flags as extras, and
 * initData reads them back, builds a ForbiddenAdapter from the code and the admin flag, then asks
 * the presenter to load the list. The presenter delivers results through showForbiddenList, which
 * replaces the adapter's rows.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.ui.adapter.ForbiddenAdapter;

import java.util.ArrayList;

public class NotTalkUserListActivity extends BaseActivity<ForbiddenPresenter> implements ForbiddenContract.ForbiddenView {


    @BindView(R.id.rc_ban_view)
    RecyclerView rc_ban_view;

    @BindView(R.id.tv_title)
    TextView tv_title;
    private ForbiddenAdapter adapter;

    private String groupCode = "";
    private ArrayList<ForbiddenModel> forbiddenList;
    private boolean isMaster = false;  // 圈主
    private boolean isAdmin = false; // 管理员
    /**
     * The extras are read back in initData under the same keys.
     */
    public static void start(Activity activity, String code, ArrayList<ForbiddenModel> users,boolean master,boolean admin) {
        Intent intent = new Intent(activity, NotTalkUserListActivity.class);
        intent.putExtra("groupCode", code);
        intent.putExtra("isMaster", master);
        intent.putExtra("isAdmin", admin);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_talk_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        tv_title.setText(R.string.voice_text_mute_user);
        groupCode=getIntent().getStringExtra("groupCode");
        isMaster = getIntent().getBooleanExtra("isMaster",false);
        isAdmin = getIntent().getBooleanExtra("isAdmin",false);
        // A group master is treated as an admin, so master=true with admin=false still gives the
        // adapter true.
        if(isMaster){
            isAdmin = true;
        }
        rc_ban_view.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ForbiddenAdapter(groupCode,isAdmin);
        rc_ban_view.setAdapter(adapter);
        // The load is requested only after the adapter is attached, so showForbiddenList always
        // has an adapter to fill.
        presenter.loadForbiddenList(groupCode);

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public void showForbiddenList(ArrayList<ForbiddenModel> models) {
        // Each call replaces every row with the given models.
        adapter.setNewData(models);
    }
}
