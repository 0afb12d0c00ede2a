/*
 * Shows the images picked for feedback as thumbnails, each with a delete button that is registered
 * for the base adapter's child-click handling, followed by an add-photo footer inflated once in
 * the constructor. Each time the list asks for its item count, the footer is shown while fewer
 * than MAX_IMAGES items are held and hidden once that cap is reached. Callers read the picks back
 * as File objects through getSelectedFiles, and getRemainingCount tells them how many more they
 * may pick.
 */
package com.lornelia.cloud.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAdapter;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈图片选择适配器
 */
public class FeedbackImageAdapter extends BaseAdapter<LocalMedia> {

    private final View footerView;
    /**
     * Cap on picked images: with 2 held, getRemainingCount returns 1 and the footer stays visible,
     * while with 3 held it returns 0 and the footer is set to GONE.
     */
    public static final int MAX_IMAGES = 3;

    public FeedbackImageAdapter(Context ctx) {
        super(R.layout.item_feedback_image);
        footerView = View.inflate(ctx, R.layout.foot_add_photo, null);
        addFooterView(footerView);
        setFooterVisible(true); // 初始显示footer
    }

    private String getMediaPath(LocalMedia media) {
        return media.getPath();
    }

    /**
     * 检查是否可以继续添加图片
     */
    private boolean canAddMore() {
        return mData.size() < MAX_IMAGES;
    }

    /**
     * 控制footerView的显示/隐藏
     */
    private void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // 加载图片
        ImageView imageView = helper.getView(R.id.iv_picture);
        ImageLoader.loadImage(mContext, getMediaPath(item), imageView);
        // 设置删除按钮
        helper.addOnClickListener(R.id.iv_delete);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * 获取已选择的图片文件列表
     */
    public List<File> getSelectedFiles() {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : mData) {
            files.add(new File(getMediaPath(media)));
        }

        return files;
    }

    /**
     * 获取剩余可选数量
     */
    public int getRemainingCount() {
        return MAX_IMAGES - mData.size();
    }


    @Override
    public int getItemCount() {
        // 根据是否可以继续添加来设置footer的显示状态
        setFooterVisible(canAddMore());
        return super.getItemCount();
    }
}
