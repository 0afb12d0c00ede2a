/*
 * Shows theme pictures, using each bean's getUri value as a drawable resource id. The mask view's
 * visibility follows the bean's selected flag.
 */
package com.lornelia.cloud.wiget.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SelectGameThemeBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SelectGameThemeAdapter extends BaseQuickAdapter<SelectGameThemeBean, BaseViewHolder> {

    public SelectGameThemeAdapter(List<SelectGameThemeBean> list) {
        super(R.layout.item_select_game_theme,list);
    }
    @Override
    protected void convert(BaseViewHolder helper, SelectGameThemeBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.iv_picture);
        draweeView.setImageResource(item.getUri());
        helper.setGone(R.id.iv_mask,item.isSelect());
    }


}
