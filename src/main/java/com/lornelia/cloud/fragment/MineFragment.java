/*
 * Shows the account menu as a list whose labels come from a string array resource, and turns each
 * tapped row into a navigation action: an in-app web page, an activity, the app store listing or a
 * login prompt. onCreateView inflates and binds the layout once, then initList attaches the
 * adapter and registers the fragment itself as the click listener. onItemClick first checks the
 * session's user type. For visitors, rows 0–4, 8 and 9 show the shared login dialog and row 7
 * opens a web page. Other rows, and all other users, go on to the position switch.
 */
package com.lornelia.cloud.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.PluginInfoActivity;
import com.lornelia.cloud.activity.TestServerListActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.presenter.HelpPresenter;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.adapter.MineMenuAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.fennevia.basemvp.BaseFragment;

public class MineFragment extends BaseFragment<Contracts.HomeView, HelpPresenter> implements AdapterView.OnItemClickListener {
    /**
     * Kept across view recreations so the layout is inflated and bound only once per fragment
     * instance.
     */
    private View rootView;
    @BindView(R.id.mineFrag_listView)
    ListView mListView;

    @BindArray(R.array.minefrag_list)
    String[] mContentList;

    private MineMenuAdapter menuAdapter;
    /**
     * Created lazily on the first visitor prompt and reused afterwards.
     */
    private HintDialog loginHintDialog;
    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            ButterKnife.bind(this, rootView);
            initList();
        } else {
            // A cached view may still be attached to the container from an earlier onCreateView.
            // Returning it while it has a parent would make the caller's addView fail, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initList() {
        menuAdapter = new MineMenuAdapter(getContext(), mContentList);
        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Visitor rows are handled here and the method returns, so the switch below runs only for
        // other user types or for rows 5, 6 and 10. For example, a visitor tapping row 8 gets the
        // login dialog instead of the product list.
        if(("visitor".equals(UserSession.getUserType())
                && (position == 0 || position == 1 || position == 2  || position == 3 || position == 4 || position == 7 || position == 8 || position == 9))){            //如果是游客登录 ，这些页面都需要弹窗 判断是否要登录
            if(position == 7){
                // For visitors, row 7 opens a web page titled with the row's label instead of
                // starting the activity used by case 7.
                openWebPage(mContentList[position], "https://helpdesk.cloudservice.example/kchat/");
            }else{
                showLoginHint();
            }
            return;
        }
        // Positions above 10 match no case and do nothing.
        switch (position) {
            case 0:
                openWebPage(mContentList[position], "https://wap.cloudservice.example/alipay.php?mod=addmoney");
                // 充值
                break;
            case 1:
                openWebPage(mContentList[position], "https://wap.cloudservice.example/member.php?mod=gradeCreditsIndex");
                // 等级特权
                break;
            case 2:
                openWebPage(mContentList[position], "https://wap.cloudservice.example/alipay.php?mod=tradingRecode");
                // 交易记录
                break;
            case 3:
                // Unlike the other web rows, this page title comes from a separate string resource
                // rather than the row label.
                openWebPage(getString(R.string.share), "https://wap.cloudservice.example/member.php?mod=share_rec");
                // 分享
                break;
            case 4:
                // 免费时长
                openWebPage(mContentList[position], "https://wap.cloudservice.example/member.php?mod=exchange");
                break;
            case 5:
                // 评分
                openMarket();
                break;
            case 6:
                // 插件信息
                getContext().startActivity(new Intent(getContext(), PluginInfoActivity.class));
                break;
            case 7:
                // 帮助中心
                getContext().startActivity(new Intent(getContext(), HelpCenterTypeActivity.class));
                break;
            case 8:
                // 试用产品
                getContext().startActivity(new Intent(getContext(), TestServerListActivity.class));
                break;
            case 9:
                // 切换挂机时长
                String userPhoneNum = (String) PrefsUtil.getValue( getContext(), "UserPhoneNum","");

                // The cast requires the fragment to be hosted by an Activity. The phone number
                // read above defaults to empty when none was saved.
                SelectHungUpTimeActivity.start((Activity) getContext(),userPhoneNum);
                break;
            case 10:
                // 设置，点击进去
                getContext().startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
        }
    }

    /**
     * Each call resets the message, button texts and listener on the single reused dialog. Only
     * the right button opens login; other results do nothing here.
     */
    private void showLoginHint() {
        if (loginHintDialog == null) {
            loginHintDialog = new HintDialog(getContext());
        }
        loginHintDialog.setMessage(getString(R.string.no_login));
        loginHintDialog.setButtonTexts(getString(R.string.cancel),getString(R.string.immediately_login));
        loginHintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if(which == HintDialog.BUTTON_RIGHT){
                    LoginActivity.launch(getContext(),false);
                }
            }
        });
        loginHintDialog.show();
    }

    private void openWebPage(String title, String url) {
        WebViewActivity.start(getContext(), title, url);
    }

    private void openMarket() {
        try {
            // Builds a store URI from this app's package name. If no installed app handles the
            // market scheme, startActivity throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.no_market), Toast.LENGTH_SHORT).show();
        }
    }

}
