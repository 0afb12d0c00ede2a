/*
 * Builds a dialog that lists purchasable service packages as tappable text tiles, highlights one
 * as chosen and shows its price, then reports the chosen package on confirm. Each tile is tagged
 * with its package object, and the package's own chosen flag, not a field here, holds the
 * selection state. Clicks clear all flags and set one, while the getters and confirm read the
 * flags back through the tiles. setMeals must run after construction to build the tiles and
 * preselect the first.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ServiceInfo;

import java.util.List;

/**
 * 开通服务套餐的对话框
 */
public class BuyMealDialog extends BaseViewDialog implements View.OnClickListener {

    public interface MealListener{
        void onConfirm(ServiceInfo.ServiceMealInfo meal);
    }

    private int normalColor;
    private int selectedColor;

    private TextView priceView;
    private ViewGroup mealContainer;

    private MealListener listener;

    public BuyMealDialog(Context context) {
        super(context, R.layout.dialog_buy_meal);
        setTitleText("\u5f00\u901a\u5957\u9910");

        mealContainer = (ViewGroup) findChildView(R.id.dialog_buyMeal_mealKinds);
        priceView = (TextView) findChildView(R.id.dialog_buyMeal_price);
        findChildView(R.id.dialog_buyMeal_ok).setOnClickListener(this);

        normalColor = loadColor(R.color.gray_text);
        selectedColor = loadColor(R.color.commendService_price);
    }

    /**
     * A null list leaves existing tiles in place; an empty list removes them and leaves the price
     * text untouched.
     */
    public void setMeals(List<ServiceInfo.ServiceMealInfo> meals) {
        if(meals == null)
            return;

        mealContainer.removeAllViews();
        TextView mealView;
        for(int n = 0; n < meals.size(); ++n) {
            ServiceInfo.ServiceMealInfo mealInfo = meals.get(n);

            mealView = createMealView(mealInfo);
            mealContainer.addView(mealView);

            // The first package is preselected so confirming without a tap still yields a package.
            if(n == 0) {
                styleMealView(mealView, true);
                mealInfo.setLIsChoosed(true);
                priceView.setText(mealInfo.getPrice());
            }
        }
    }

    public int getMealCount() {
        return mealContainer.getChildCount();
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public ServiceInfo.ServiceMealInfo getMealAt(int n) {
        if(n < 0 || n >= mealContainer.getChildCount())
            return null;
        return (ServiceInfo.ServiceMealInfo) mealContainer.getChildAt(n).getTag();
    }

    public void setListener(MealListener listener) {
        this.listener = listener;
    }

    private TextView createMealView(ServiceInfo.ServiceMealInfo mealInfo) {
        TextView mealView = new TextView(getContext());
        mealView.setText(mealInfo.getAttr_name());
        mealView.setTextSize(13);
        mealView.setGravity(Gravity.CENTER);

        // Tiles are fixed at 122 by 55 with a gap of 15 to the right, each passed through toPixels
        // before use.
        LinearLayout.LayoutParams llayout = new LinearLayout.LayoutParams(toPixels(122), toPixels(55));
        llayout.rightMargin = toPixels(15);
        mealView.setLayoutParams(llayout);

        mealView.setTag(mealInfo);
        mealView.setOnClickListener(this);

        styleMealView(mealView, false);
        return mealView;
    }

    /**
     * Returns the package of the first tile whose flag is set, or null when none is.
     */
    private ServiceInfo.ServiceMealInfo getSelectedMeal() {
        for(int n = 0; n < mealContainer.getChildCount(); ++n) {
            TextView mealView = (TextView) mealContainer.getChildAt(n);
            ServiceInfo.ServiceMealInfo mealInfo = (ServiceInfo.ServiceMealInfo) mealView.getTag();
            if(mealInfo.isLIsChoosed()) {
                return mealInfo;
            }
        }
        return null;
    }

    private void styleMealView(TextView mealView, boolean selected) {
        if(!selected) {
            mealView.setTextColor(normalColor);
            mealView.setBackgroundResource(R.drawable.shape_mealtype_normal);
        } else {
            mealView.setTextColor(selectedColor);
            mealView.setBackgroundResource(R.drawable.shape_mealtype_checked);
        }
    }
    private void clearSelection() {
        for(int n = 0; n < mealContainer.getChildCount(); ++n) {
            TextView mealView = (TextView) mealContainer.getChildAt(n);
            ServiceInfo.ServiceMealInfo mealInfo = (ServiceInfo.ServiceMealInfo) mealView.getTag();
            styleMealView(mealView, false);
            mealInfo.setLIsChoosed(false);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_buyMeal_ok) {
            // The dialog is dismissed before the listener runs, and the listener receives null if
            // no package is flagged.
            dismiss();
            if(listener != null)
                listener.onConfirm(getSelectedMeal());
        } else if(v instanceof TextView && v.getTag() instanceof ServiceInfo.ServiceMealInfo) {
            // Clearing all tiles first leaves exactly one flag set and one tile highlighted after
            // this click.
            clearSelection();
            ServiceInfo.ServiceMealInfo mealInfo = (ServiceInfo.ServiceMealInfo) v.getTag();
            mealInfo.setLIsChoosed(true);
            priceView.setText(mealInfo.getPrice());
            styleMealView((TextView) v, true);
        }
    }
}
