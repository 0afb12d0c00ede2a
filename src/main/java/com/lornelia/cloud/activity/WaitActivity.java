/*
 * Shows a waiting screen for a product with its name, a user count and the user's VIP level, plus
 * a two-column grid of recommended items fetched by the presenter. The product name and service
 * code from the launch intent are also saved to preferences. showRecommendList fills or hides the
 * grid, taps on grid items open a web page or a full-screen video depending on the item's click
 * type, and the charge button forwards to the presenter. Video playback is released on pause and
 * gets first claim on the back key.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.presenter.WaitPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.util.video.VideoPlayer;
import com.lornelia.cloud.util.video.VideoClickLog;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.view.CloudImageView;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.view.TitleBar;

import java.util.List;

public class WaitActivity extends BActivity<HomeContract.WaitView, WaitPresenter>
        implements HomeContract.WaitView {

    private static final String KEY_PRODUCT_NAME = "ProductName";
    private static final String KEY_SERVICE_CODE = "ServiceCode";
    private static final String KEY_USER_NUM = "UserNum";
    @BindView(R.id.gameWaitAct_waitHint_ProductName)
    TextView mProductNameTv;
    @BindView(R.id.gameWaitAct_waitHint_userNum)
    TextView mUserNumTv;
    @BindView(R.id.gameWaitAct_waitHint_Vip)
    TextView mUserVIPTv;
    @BindView(R.id.gameWaitAct_RecyclerView)
    RecyclerView mRecycView;
    @BindView(R.id.gameWaitAct_recommendservice_layout)
    View mRecommendLayout;
    @BindView(R.id.gameWaitAct_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.gameWaitAct_TitleBar)
    TitleBar mTitleBar;
    @BindString(R.string.product_wait_userNum)
    String mUserNumStr;

    private BaseQuickAdapter<Found, BaseViewHolder> adapter;
    /**
     * Gap between grid items in pixels, computed from 9 dp in initView before the adapter first
     * binds a row.
     */
    private int foundItemMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        initView();
    }

    private void initView() {

        // Converts 9 dp to pixels for this screen; at density 2.0 this is 18 px, and the cast
        // truncates fractions, so 1.5 gives 13 px.
        foundItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0F,
                getResources().getDisplayMetrics());
        adapter = new BaseQuickAdapter<Found, BaseViewHolder>(R.layout.view_video_layout, null) {

            @Override
            protected void convert(BaseViewHolder helper, Found item) {
                bindFoundItem(helper, item);
            }

            protected void bindFoundItem(BaseViewHolder helper, Found found) {
                helper.setText(R.id.view_video_title, found.getName());
                GridLayoutManager.LayoutParams lp =
                        (GridLayoutManager.LayoutParams)helper.itemView.getLayoutParams();
                // Two columns: full margin on the outer side, half margin between items
                if(helper.getAdapterPosition() % 2 == 0) {
                    // Left-column items (even positions) get the full margin outside and half
                    // inside; at 18 px that is left 18, right 9, mirrored for the right column, so
                    // neighbours meet with 9 + 9 = 18 px between them.
                    lp.setMargins(foundItemMargin, 0, foundItemMargin / 2, 0);
                }else {
                    lp.setMargins(foundItemMargin / 2, 0, foundItemMargin, 0);
                }
                helper.itemView.setLayoutParams(lp);
                CloudImageView imageView = helper.getView(R.id.view_video_img);
                // The final argument is passed through unchanged to ImageLoader.
                ImageLoader.loadImage(helper.itemView.getContext(), imageView, found.getPic(), 4);
            }
        };

        String productName = getIntent().getStringExtra(KEY_PRODUCT_NAME);
        String serviceCode = getIntent().getStringExtra(KEY_SERVICE_CODE);
        // The values are stored in preferences even when the extras are absent and read back as
        // null.
        SpUtils.put(this, "Wait_ProductName", productName);
        SpUtils.put(this, "Wait_ServiceCode", serviceCode);

        mProductNameTv.setText(productName);
        // The user count comes in as a string and is inserted into the localized template;
        // updateUserNum reformats it the same way later.
        mUserNumTv.setText(String.format(mUserNumStr, getIntent().getStringExtra(KEY_USER_NUM)));
        mUserVIPTv.setText("VIP" + UserPrefs.getVipLevel());

        mRecycView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Found found = (Found)baseQuickAdapter.getData().get(position);
                // The item is read before the fast-click check; only a non-null item on a
                // non-rapid tap goes on to its click type.
                if (!FastClickUtil.isFastClick()) {
                    if (found == null)
                        return;

                    // Type "1" opens the URL in a web view and type "4" plays it full screen and
                    // logs the play; any other type does nothing.
                    if ("1".equals(found.getClickType())) {
                        WebViewActivity.start(WaitActivity.this.getContext(), found.getName(), found.getClickUrl());
                    } else if ("4".equals(found.getClickType())) {
                        VideoPlayer.startFullscreen(WaitActivity.this, VideoPlayer.class, found.getClickUrl(), found.getName());
                        VideoClickLog.log(WaitActivity.this, found.getName(), found.getClickUrl(), "");
                    }
                }
            }
        });

        // The socket connection is checked before the recommend list is requested from the
        // presenter.
        WebSocketUtil.checkIsConnect();
        mPresenter.getRecommendList();
    }

    public static void start(Context context, String productName, String serviceCode, String userNum) {

        // Any WaitActivity already on the stack is closed before the new one is started, so at
        // most one waiting screen stays open.
        ActivityStack.getInstance().finishActivity(WaitActivity.class.getSimpleName());
        Intent intent = new Intent(context, WaitActivity.class);
        intent.putExtra(KEY_PRODUCT_NAME, productName);
        intent.putExtra(KEY_SERVICE_CODE, serviceCode);
        intent.putExtra(KEY_USER_NUM, userNum);
        context.startActivity(intent);

    }

    public void updateUserNum(String userNum) {
        mUserNumTv.setText(String.format(mUserNumStr, userNum));
    }

    @OnClick(R.id.gameWaitAct_btn_charge)
    public void charge() {
        if (!FastClickUtil.isFastClick()) {
            mPresenter.goCharge();
        }
    }

    @Override
    public void showRecommendList(List<Found> list) {
        // A null list hides the whole recommend section; a non-null list, even an empty one, shows
        // it and replaces the adapter's data.
        if (list == null) {
            mRecommendLayout.setVisibility(View.GONE);
        }else {
            mRecommendLayout.setVisibility(View.VISIBLE);
            adapter.setNewData(list);
        }
        // Focus moves to the title bar after each update of the list section.
        mTitleBar.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the superclass pause, stopping every video player whenever the screen leaves
        // the foreground.
        JZVideoPlayer.releaseAllVideos();
    }


}
