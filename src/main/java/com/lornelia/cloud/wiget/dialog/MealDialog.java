package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

import com.lornelia.cloud.bean.Connect;

/**
 * The meal picker of the older detail screen ({@link ChooseMealDialog}): the chosen meal is opened.
 */
public class MealDialog extends ChooseMealDialog {

    public interface Listener {
        void onMealSelected(Connect.Meal meal);
    }

    public MealDialog(Context context) {
        super(context);
    }

    public void setListener(final Listener listener) {
        setListener(new MealListener() {
            @Override
            public void onMealChosen(Connect.Meal meal) {
                listener.onMealSelected(meal);
            }
        });
    }
}
