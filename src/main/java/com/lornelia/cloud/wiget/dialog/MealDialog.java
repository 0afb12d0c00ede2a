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

    /** The older detail names the dialog after its product; the rows are labelled with it too, as ChooseMealDialog's other caller labels them with the service's name. */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        setLabelPrefix(title);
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
