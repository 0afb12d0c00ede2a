/*
 * Shows a popup with a paged list of news items for one game id, requested 10 per page. Items with
 * no image get the default image, and tapping an item opens its article in WebViewActivity. The
 * load-more listener and the response callbacks share page, loadingMore and the adapter. The
 * listener raises page and sets loadingMore, onNext either appends or replaces the data and then
 * clears the flag, and onError rolls page back. A no-more-data footer appears once the last page
 * is reached, and dismiss drops pending requests.
 */
package com.lornelia.cloud.wiget.information;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.details.InformationBlackAdapter;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Data;
import com.lornelia.cloud.bean.InformationBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.wiget.popup.BasePopup;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lanvivia.voicemodel.utils.RequestUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class GameInformationPopup extends BasePopup {

    private RecyclerView recyclerView;

    /**
     * After each response it holds only that response's page; the adapter keeps the accumulated
     * list.
     */
    private List<Data> items = new ArrayList<>(); // 列表集合
    private SmartRefreshLayout refreshLayout;
    private InformationBlackAdapter adapter;
    /**
     * Created in initViews. dismiss clears it, which disposes pending requests and leaves it
     * usable for later ones.
     */
    private CompositeDisposable disposables;

    /**
     * 1-based number of the page last requested.
     */
    private int page = 1; // 当前页数
    /**
     * True while a load-more request is pending; it decides whether onNext appends or replaces the
     * data.
     */
    private boolean loadingMore;
    private Context context;
    private String gameId;

    private String defaultImageUrl;

    public GameInformationPopup(Context context, String gameId, String defaultImageUrl) {
        super(context, R.layout.pop_service_information);
        this.context=context;
        this.gameId = gameId;
        this.defaultImageUrl = defaultImageUrl;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//popwindow 宽度
        setOutsideTouchable(false);
        // Two thirds of the screen height, with the division done first: a 1920 px screen gives
        // 1920 / 3 * 2 = 1280 px.
        setHeight(DisplayUtil.screenHeight/3*2);//popwindow 高度

      // Runs last because it reads context, gameId and defaultImageUrl, and it fires the first
      // request.
      initViews();

    }

    /**
     * Requests the current page. The response arrives as a plain object and is turned into an
     * InformationBean by writing it to JSON and parsing that JSON again.
     */
    private void initPopup(){

        disposables.add(
                RequestUtils.getGameInformation(gameId,page, 10)
                        .compose(RxResponseUtil.schedulerTransformer())
                        .subscribeWith(new CommonSubscriber<Object>() {
                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull Object object) {
                                refreshLayout.finishLoadMore();
                                String txt = GsonHelper.getGson().toJson(object);
                                InformationBean informationBean = GsonHelper.getGson().fromJson(txt, InformationBean.class);
                                items = informationBean.getData();
                                for (Data data : items) {
                                    // Blank image URLs are replaced before the data reaches the
                                    // adapter, so every row has an image to load.
                                    if (StringUtils.isBlank(data.getImg_url())) {
                                        data.setImg_url(defaultImageUrl);
                                    }
                                }
                                if (loadingMore) {
                                    adapter.addData(items);
                                } else {
                                    adapter.setNewData(items);
                                }
                                // Load more stays on only while pages remain; for example, with
                                // last_page 3, page 2 keeps it on, while page 3 turns it off and
                                // shows the footer.
                                refreshLayout.setEnableLoadMore(informationBean.getLast_page() > page);
                                // 如果当前页数小于最后一页 ，移除空布局
                                if (informationBean.getLast_page() > page) {
                                    adapter.removeAllFooterView();
                                } else {
                                    // 设置空布局
                                    adapter.setFooterView(createEmptyFooter());
                                }
                                // Cleared when a response or an error arrives.
                                loadingMore = false;

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Marks the load as failed. Rolling page back makes the next
                                // load-more retry the same page; a failed first request leaves
                                // page at 1.
                                refreshLayout.finishLoadMore(false);
                                if (loadingMore) {
                                    page = page - 1;
                                    loadingMore = false;
                                }
                            }
                        }));

    }

    @Override
    public void dismiss() {
        // Clearing first stops late responses from touching the views of the closed popup.
        disposables.clear();
        super.dismiss();
    }

    /**
     * Builds the no-more-data footer: centered 12 sp text with 8 dp top and 50 dp bottom padding.
     */
    private View createEmptyFooter() {
        TextView emptyTV = new TextView(context);
        emptyTV.setText(context.getResources().getString(R.string.no_more_data));
        emptyTV.setTextSize(12);
        emptyTV.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
        emptyTV.setGravity(Gravity.CENTER);
        emptyTV.setPadding(0, ScreenUtil.dp2px(8.0F), 0, ScreenUtil.dp2px(50.0F));
        return emptyTV;
    }

    /**
     * Binds the views, attaches the adapter with the empty list, and sends the first request
     * before setting up load more. The null check keeps any container that already exists.
     */
    private void initViews() {
        if(disposables==null){
            disposables = new CompositeDisposable();
        }
         refreshLayout  = (SmartRefreshLayout) findViewById(R.id.srl_information);
         recyclerView  = (RecyclerView) findViewById(R.id.recyclerview);

        // 创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter =new InformationBlackAdapter();
        // 绑定适配器
        adapter.bindToRecyclerView(recyclerView);

        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Reads from the adapter, whose data holds every loaded page, rather than from
                // items, which holds only the latest page.
                Data data = GameInformationPopup.this.adapter.getData().get(position);
                // 打开文章详情
                WebViewActivity.launch(context,
                        data.getTitle(),
                        AppConstants.CONTENT_PUBLISH_URL + data.getId());

            }
        });

        initPopup();
        // Pull-to-refresh is off, so new data arrives only through load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            /**
             * 触发加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The flag and page are set before initPopup, so the request asks for the next
                // page and its result is appended.
                loadingMore = true;
                page = page + 1;
                initPopup();

            }
        });

    }


}
