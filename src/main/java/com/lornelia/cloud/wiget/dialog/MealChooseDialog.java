/*
 * Lists Connect.Meal items in a ListView through the inner MyAdapter. Each row shows the meal's
 * end time and a label built from the product name and row position. Tapping a row dismisses the
 * dialog and passes the row's meal to the listener. The product name is read each time a row is
 * bound, so it should be set before setData.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Connect;
import com.fennevia.view.adapter.CommonAdapter;

import java.util.List;

/**
 * 套餐选择Dialog
 */

public class MealChooseDialog extends BaseViewDialog {
    /**
     * 游戏名称
     */
    private String mProductName;
    private OnItemClickedListener mListener;
    private MyAdapter mAdapter;

    public MealChooseDialog(Context context) {
        super(context, R.layout.dialog_choose_meal);

        initView();
    }

    private void initView() {
        ListView mListView = (ListView) findView(R.id.dialog_chooseMeal_list);
        // The adapter is kept so setData can replace its items later.
        mListView.setAdapter(mAdapter = new MyAdapter(getContext()));
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setData(List<Connect.Meal> datas) {
        mAdapter.setDatas(datas);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(Connect.Meal meal);
    }

    class MyAdapter extends CommonAdapter<Connect.Meal> implements View.OnClickListener {

        public MyAdapter(Context context) {
            super(context, R.layout.dialog_choose_meal_item);
        }

        @Override
        public void convert(ViewHolder holder, Connect.Meal data, int position) {
            TextView mMealName = holder.getTextView(R.id.choose_meal_item_name);
            TextView mEndTime = holder.getTextView(R.id.choose_meal_item_etime);

            // The endTime string resource must hold a format placeholder that takes getEtime()'s
            // value.
            mEndTime.setText(String.format(getString(R.string.endTime), data.getEtime()));
            // The label is the name plus the position; product "Game" at position 2 gives "Game2".
            mMealName.setText(mProductName + position);
            // The meal is stored on the name view so the shared click handler can find it without
            // the position.
            mMealName.setTag(data);

            // One listener instance serves every row, and the row layout is the click target.
            holder.getView(R.id.dialog_chooseMeal_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_chooseMeal_layout) {
                // The dialog closes before the listener check, so a row tap always dismisses it,
                // even with no listener.
                dismiss();
                if (mListener == null) return;
                // The tapped row layout is searched for its name view, whose tag was set in
                // convert.
                TextView view = (TextView) v.findViewById(R.id.choose_meal_item_name);
                Connect.Meal meal = (Connect.Meal) view.getTag();
                mListener.onItemClicked(meal);
            }
        }
    }
}
