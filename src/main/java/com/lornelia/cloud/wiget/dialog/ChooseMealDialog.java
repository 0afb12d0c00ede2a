/*
 * Shows a dialog listing the user's packages, each row labelled with a prefix plus its index and
 * with its end time, and reports the tapped package to the listener after closing. The inner
 * adapter reads the prefix and listener from the enclosing dialog when rows are bound or clicked,
 * so setting them later still takes effect for rows drawn and clicks made afterwards.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Connect;
import com.fennevia.view.adapter.CommonListAdapter;

import java.util.List;

/**
 * 对话框窗口,用于列出一个可选择套餐的列表
 */
public class ChooseMealDialog extends BaseViewDialog {

    public interface MealListener{
        void onMealChosen(Connect.Meal meal);
    }

    private String labelPrefix;
    private MealAdapter adapter;
    private MealListener listener;

    public ChooseMealDialog(Context context) {
        super(context, R.layout.dialog_choose_meal);
        setupList();
    }

    private void setupList() {
        ListView listView = (ListView) findChildView(R.id.dialog_chooseMeal_list);
        adapter = new MealAdapter(getContext());
        listView.setAdapter(adapter);
    }

    public void setLabelPrefix(String prefixStr) {
        labelPrefix = prefixStr;
    }

    public void setMeals(List<Connect.Meal> mealList) {
        adapter.setData(mealList);
    }

    public void setListener(MealListener listener) {
        this.listener = listener;
    }

    class MealAdapter extends CommonListAdapter<Connect.Meal> implements View.OnClickListener {
        public MealAdapter(Context context) {
            super(context, R.layout.dialog_choose_meal_item);
        }

        @Override
        public void convert(ListViewHolder holder, Connect.Meal data, int position) {
            TextView textView = holder.getTextView(R.id.choose_meal_item_name);
            holder.getTextView(R.id.choose_meal_item_etime).setText(String.format(getString(R.string.endTime), data.getEtime()));
            // The label is the prefix joined with the zero-based position, e.g. prefix "Plan " at
            // position 2 gives "Plan 2".
            textView.setText(labelPrefix + position);
            // The package is stored on the name view so the click handler can recover it from the
            // row layout without knowing the position.
            textView.setTag(data);
            holder.getView(R.id.dialog_chooseMeal_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.dialog_chooseMeal_layout) {
                dismiss();
                if(listener != null) {
                    View from = v.findViewById(R.id.choose_meal_item_name);
                    Connect.Meal cmeal = (Connect.Meal) from.getTag();
                    listener.onMealChosen(cmeal);
                }
            }
        }
    }
}
