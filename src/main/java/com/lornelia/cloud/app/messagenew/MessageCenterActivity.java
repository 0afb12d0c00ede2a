/*
 * Shows the system message list in a RecyclerView inside a refresh layout and keeps the paging
 * state in page. initData binds the views, wires a click to readMessage plus opening the message's
 * click_event, and loads page 1; refresh reloads page 1 and load-more asks for page + 1. Every
 * request is held in one CompositeDisposable that onDestroy clears, disposing answers still
 * pending. onResume shows the notification banner whenever notifications are off.
 */
package com.lornelia.cloud.app.messagenew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.messagenew.adapter.SystemMessageAdapter;
import com.lornelia.cloud.bean.MessageRead;
import com.lornelia.cloud.bean.SystemMessage;
import com.lornelia.cloud.bean.SystemMessageListBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.databinding.ActivityMessageCenterBinding;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.cloud.util.RxResponseUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 消息中心：系统消息列表，下拉刷新、上拉加载更多，点击消息标记已读并打开其目标
 */
public class MessageCenterActivity extends BaseAcitivity {

    /**
     * This is the page size sent to the server and also the threshold for ending load-more.
     */
    private static final int PAGE_SIZE = 20;

    private ActivityMessageCenterBinding binding;
    private SystemMessageAdapter adapter;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The last page that loaded; it changes only on success, so a failed load-more retries the
     * same number.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Binds the first child of the content frame instead of inflating a new view.
        binding = ActivityMessageCenterBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        adapter = new SystemMessageAdapter(this);
        adapter.setOnMessageClickListener(new SystemMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(SystemMessage message) {
                // The read request is not waited for; the target opens whether or not marking it
                // read succeeds.
                readMessage(message);
                if (!TextUtils.isEmpty(message.getClick_event())) {
                    IntentUtils.openTarget(MessageCenterActivity.this, message.getClick_event());
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayoutMessage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMessages(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 3 has loaded, load-more asks for page 4.
                loadMessages(page + 1);
            }
        });
        // 通知未开启时提示去设置
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the banner only until the next onResume, which sets it again from
                // the permission state.
                binding.llNotification.setVisibility(View.GONE);
            }
        });
        binding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.jumpAppSettings();
            }
        });
        loadMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is guarded because binding is set only in initData.
        if (binding != null) {
            binding.llNotification.setVisibility(PermissionHelper.isNotificationEnabled(this) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Page 1 replaces the list; a later page is appended. A page shorter than PAGE_SIZE ends
     * loading more.
     */
    private void loadMessages(final int targetPage) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("page", String.valueOf(targetPage));
        params.put("size", String.valueOf(PAGE_SIZE));
        requests.add(RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().getSystemMessageList(params),
                new CommonSubscriber<ApiResult<SystemMessageListBean>>() {
                    @Override
                    public void onNext(ApiResult<SystemMessageListBean> result) {
                        SystemMessageListBean bean = result.getValue();
                        List<SystemMessage> list = bean == null ? null : bean.getList();
                        // page moves only here; a refresh after three pages sets it back to 1.
                        page = targetPage;
                        if (targetPage == 1) {
                            adapter.getMessages().clear();
                        }
                        adapter.addMessages(list);
                        // Both finish calls run on every answer because one handler serves both
                        // refresh and load-more.
                        binding.refreshLayoutMessage.finishRefresh();
                        binding.refreshLayoutMessage.finishLoadMore();
                        // For example, 20 items keep load-more open, while 13 items or a null list
                        // end it.
                        binding.refreshLayoutMessage.setNoMoreData(list == null || list.size() < PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super keeps CommonSubscriber's error handling; false marks the refresh
                        // or load-more as failed and leaves page unchanged.
                        super.onError(e);
                        binding.refreshLayoutMessage.finishRefresh(false);
                        binding.refreshLayoutMessage.finishLoadMore(false);
                    }
                }));
    }

    private void readMessage(final SystemMessage message) {
        // Only messages whose is_read is exactly "0" are sent; any other value, including null,
        // returns here.
        if (!"0".equals(message.is_read())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(message.getId()));
        requests.add(RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().readMessage(params),
                new CommonSubscriber<ApiResult<MessageRead>>() {
                    @Override
                    public void onNext(ApiResult<MessageRead> result) {
                        // The adapter marks the message read only after the server confirms; the
                        // same message object is passed back.
                        adapter.markRead(message, 0);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes pending requests but leaves the container usable.
        requests.clear();
        super.onDestroy();
    }
}
