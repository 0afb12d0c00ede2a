/*
 * Binds each ClassifyData category to a row in the category list used when saving a key
 * configuration. The row shows the category name, and its delete icon is always hidden. Tapping
 * the name passes that TextView to the listener given at construction. The listener can read the
 * clicked ClassifyData back from the view's tag, because convert stores the item there.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevia.view.adapter.CommonAdapter;
import com.fennevia.view.adapter.CommonListAdapter.ViewHolder;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;

/**
 * Description: 保存按键配置时选择配置分类
 *
 */
public class SaveConfigClassifyAdapter extends CommonAdapter<ClassifyData> {

    /**
     * The listener may be null, in which case taps on a category are ignored.
     */
    public SaveConfigClassifyAdapter(Context context, OnSaveClassifyListener lisenter) {
        super(context,R.layout.dl_gkeyboard_saveconfig_classify_item);
        this.mLisenter = lisenter;
    }


    @Override
    public void convert(final ViewHolder holder, ClassifyData item, int position) {
        final TextView mClassifyName = holder.getTextView(R.id.dl_gkeyboard_savenconfig_clissify_name);
        ImageView delete = holder.getImageView(R.id.dl_gkeyboard_saveconfig_delete);
        // Hidden on every bind, so rows from this adapter never offer deletion even though the row
        // layout contains the icon.
        delete.setVisibility(View.GONE);
        mClassifyName.setText(item.getCate_name());
        // The listener only receives the view, so the tag is how it finds out which category was
        // tapped.
        mClassifyName.setTag(item);
        mClassifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisenter != null) {
                    // Passes the TextView itself, not the item or position; mClassifyName is final
                    // so this anonymous listener can capture it.
                    mLisenter.onClassifyClicked(mClassifyName);
                }
            }
        });
    }
    private OnSaveClassifyListener mLisenter;
    public interface OnSaveClassifyListener{
        void onClassifyClicked(View view);
    }
}
