package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.ServiceInfo;

import java.util.List;

/**
 * The meal-attribute picker of a plan ({@link BuyMealDialog}), fed with a plan's attribute list as
 * the server sends it (JSON text), reporting the chosen attribute.
 */
public class ProductAttrDialog extends BuyMealDialog {

    /** The chosen attribute is bought. */
    public interface Listener {
        void buyMeal(ServiceInfo.ServiceMealInfo mealInfo);
    }

    public interface OnAttrSelectListener {
        void onAttrSelected(ServiceInfo.ServiceMealInfo attr);
    }

    public ProductAttrDialog(Context context) {
        super(context);
    }

    /** The attributes as JSON text (a list of ServiceMealInfo); null or empty text keeps the current ones. */
    public void setAttrInfo(String attrInfo) {
        if (attrInfo == null || attrInfo.isEmpty()) return;
        List<ServiceInfo.ServiceMealInfo> attrs = GsonHelper.getGson().fromJson(attrInfo,
                new TypeToken<List<ServiceInfo.ServiceMealInfo>>() {}.getType());
        setMeals(attrs);
    }

    public void setOnAttrSelectListener(final OnAttrSelectListener listener) {
        setListener(new MealListener() {
            @Override
            public void onConfirm(ServiceInfo.ServiceMealInfo meal) {
                listener.onAttrSelected(meal);
            }
        });
    }

    public void setListener(final Listener listener) {
        setListener(new MealListener() {
            @Override
            public void onConfirm(ServiceInfo.ServiceMealInfo meal) {
                listener.buyMeal(meal);
            }
        });
    }
}
