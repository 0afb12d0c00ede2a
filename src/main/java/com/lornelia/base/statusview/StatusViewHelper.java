/*
 * Switches a content area between loading, empty, error and no-network layouts and back to the
 * original view, leaving all inflation and swapping to a ContentHolder. Each show method inflates
 * a fresh layout, fills its text from the given message or from a string resource when the message
 * is null or empty, and passes it to showView(), which replaces whatever is currently shown.
 * restore() puts the original view back. The three message variants share one layout and icon and
 * differ only in their fallback text.
 */
package com.lornelia.base.statusview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;

/**
 *
 * <p>状态视图可以快速应用在列表，提供被切换视图即可
 * <p>使用方法1启动时显示loading,数据回来切换显示内容
 * showLoading显示loading,请求回数据时可直接调用restore()即可直接切换显示请求回来的view,也可以是data为null直接显示空页面或错误页面
 * <p>使用方法2显示下拉列表后再显示error或者空页面或无网络（必须在当前view显示的情况下才可以）showErrorMessage/showEmpty/showNoNetwork
 * <p>如果重置或这需要再显失败页面可以调用restore()去恢复View
 */
public class StatusViewHelper {

    private ContentHolder holder;

    public StatusViewHelper(ContentHolder holder) {
        this.holder = holder;
    }

    /**
     * Wraps the view in a ViewSwapHolder, which swaps each layout into the view's own slot in its
     * parent.
     */
    public StatusViewHelper(View targetView) {
        this(new ViewSwapHolder(targetView));
    }

    public void restore() {
        holder.restore();
    }

    /**
     * 显示空布局
     * @param message
     * @param listener
     */
    @SuppressLint("ResourceType")
    public void showEmpty(String message, View.OnClickListener listener) {
        View exceptionLayout = holder.inflateLayout(R.layout.dl_layout_common_message);
        TextView tv_message_info = exceptionLayout.findViewById(R.id.tv_message_info);
        if (!TextUtils.isEmpty(message)) {
            tv_message_info.setText(message);
        } else {
            tv_message_info.setText(holder.getContext().getResources().getString(R.string.dl_common_empty_msg));
        }
        ImageView iv_message = exceptionLayout.findViewById(R.id.iv_message);
        DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
        // The listener goes on the layout root, so a tap anywhere on the message view triggers it;
        // with null the view gets no click listener.
        if (listener != null) {
            exceptionLayout.setOnClickListener(listener);
        }
        holder.showView(exceptionLayout);
    }

    /**
     * 显示loading
     * @param message 提示文字
     */
    public void showLoading(String message) {
        View loadingView = holder.inflateLayout(R.layout.dl_layout_common_loading);
        // A null or empty message leaves the text the loading layout already defines.
        if (!TextUtils.isEmpty(message)) {
            TextView tv_loading = loadingView.findViewById(R.id.tv_loading);
            tv_loading.setText(message);
        }
        holder.showView(loadingView);
    }

    /**
     * 显示错误信息布局
     * @param message
     * @param listener
     */
    @SuppressLint("ResourceType")
    public void showErrorMessage(String message, View.OnClickListener listener) {
        View exceptionLayout = holder.inflateLayout(R.layout.dl_layout_common_message);
        TextView tv_message_info = exceptionLayout.findViewById(R.id.tv_message_info);
        if (!TextUtils.isEmpty(message)) {
            tv_message_info.setText(message);
        } else {
            // The only difference from showEmpty() is this fallback text, used when message is
            // null or empty.
            tv_message_info.setText(holder.getContext().getResources().getString(R.string.dl_common_error_msg));
        }
        ImageView iv_message = exceptionLayout.findViewById(R.id.iv_message);
        DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
        if (listener != null) {
            exceptionLayout.setOnClickListener(listener);
        }
        holder.showView(exceptionLayout);
    }

    /**
     * 显示无网络
     * @param message
     * @param listener
     */
    @SuppressLint("ResourceType")
    public void showNoNetwork(String message, View.OnClickListener listener) {
        View exceptionLayout = holder.inflateLayout(R.layout.dl_layout_common_message);
        TextView tv_message_info = exceptionLayout.findViewById(R.id.tv_message_info);
        if (!TextUtils.isEmpty(message)) {
            tv_message_info.setText(message);
        } else {
            // Same as the other message variants, with the no-network fallback text.
            tv_message_info.setText(holder.getContext().getResources().getString(R.string.dl_common_no_network_msg));
        }
        ImageView iv_message = exceptionLayout.findViewById(R.id.iv_message);
        DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
        if (listener != null) {
            exceptionLayout.setOnClickListener(listener);
        }
        holder.showView(exceptionLayout);
    }

}
