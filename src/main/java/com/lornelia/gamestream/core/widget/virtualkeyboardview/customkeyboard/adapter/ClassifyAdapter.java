/*
 * Keeps its own copy of the category list, which setData replaces as a whole, and binds one row
 * per category showing its name. A click is reported through the row view rather than by position:
 * each row carries its ClassifyData as its tag, so the listener reads the choice from v.getTag().
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of keyboard classifications in the save dialog. A tapped row hands its view,
 * tagged with its ClassifyData, to the listener.
 */
public class ClassifyAdapter extends BaseAdapter {

    public interface ClassifyClickListener {
        void onClassifySelected(View v);
    }

    private final Context context;
    private final ClassifyClickListener listener;
    /**
     * The categories are copied into this final list, so later changes to the caller's list do not
     * reach the adapter until setData is called again.
     */
    private final List<ClassifyData> data = new ArrayList<>();

    public ClassifyAdapter(Context context, ClassifyClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null empties the list, giving zero rows, and duplicate entries are kept as separate rows.
     */
    public void setData(List<ClassifyData> classifyData) {
        data.clear();
        if (classifyData != null) {
            data.addAll(classifyData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClassifyData getItem(int position) {
        // A position out of range throws IndexOutOfBoundsException from the ArrayList.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it names a different category after setData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, tag and listener, so each of them is set again below
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dl_gkeyboard_saveconfig_classify_item, parent, false);
        }
        ClassifyData item = data.get(position);
        TextView name = convertView.findViewById(R.id.dl_gkeyboard_savenconfig_clissify_name);
        // A null name shows as empty rather than as the text "null".
        name.setText(item.getCate_name() == null ? "" : item.getCate_name());
        // The tag must be reset on every bind; otherwise a recycled row would report the category
        // it showed before.
        convertView.setTag(item);
        // A new click listener replaces the old one at each bind, and it hands over the clicked
        // view, not the position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClassifySelected(v);
                }
            }
        });
        return convertView;
    }
}
