/*
 * Fetches the signed-in user's packages with one signed form request and merges the in-use and
 * ordered lists into one, dropping entries without a product code. loadMeals reads the stored
 * phone number and password, signs the parameters and enqueues the call. The callback then gets
 * either onSuccess or onFailure, always followed by onComplete.
 */
package com.lornelia.cloud.mode;

import android.content.Context;

import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.MealSource;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the packages (meals) of the signed-in user: the ones in use and the ones ordered, in one
 * list, leaving out entries without a product code.
 */
public class MealRepository {

    public interface MealCallback {
        void onSuccess(List<Meal> meals);

        void onFailure(String msg);

        void onComplete();
    }

    public static Call loadMeals(Context context, final MealCallback callback) {
        // The application context is kept for the asynchronous callback, so the pending request
        // does not hold the caller's activity.
        final Context appContext = context.getApplicationContext();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uname", (String) PrefsUtil.getValue(appContext, "UserPhoneNum", ""));
        paramMap.put("pwd", (String) PrefsUtil.getValue(appContext, "UserPsw", ""));
        paramMap.put("productCode", "");
        // auth is put last, so the signature is taken over the three entries above it.
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        Call<ApiResponse<MealSource>> call = ApiClient.getYunApi().getUserMeal(paramMap);
        call.enqueue(new Callback<ApiResponse<MealSource>>() {
            @Override
            public void onResponse(Call<ApiResponse<MealSource>> call, Response<ApiResponse<MealSource>> response) {
                // With no callback the result is dropped, and onComplete is not called either.
                if (callback == null) {
                    return;
                }
                ApiResponse<MealSource> body = response.body();
                // Failure covers an HTTP error, a missing body and a body whose success flag is
                // false; its message comes from the body when there is one, else from the HTTP
                // status text.
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    callback.onSuccess(collect(body.getData()));
                } else {
                    callback.onFailure(body != null ? body.getMsg() : response.message());
                }
                // onComplete follows both outcomes, so the caller can stop its refresh in one
                // place.
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ApiResponse<MealSource>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(DLException.getException(appContext, t).getExceptionMsg());
                callback.onComplete();
            }
        });
        // The call is returned so the caller can cancel it; a cancelled Retrofit call reports
        // through onFailure.
        return call;
    }

    private static List<Meal> collect(MealSource source) {
        List<Meal> list = new ArrayList<>();
        if (source == null) {
            return list;
        }
        addWithCode(list, source.getMeal());
        // Meals in use come before ordered ones, and an entry present in both lists is kept twice.
        addWithCode(list, source.getOrder());
        return list;
    }

    private static void addWithCode(List<Meal> list, List<Meal> meals) {
        if (meals == null) {
            return;
        }
        for (Meal meal : meals) {
            // For example, of three meals with codes "A", empty and null, only the "A" meal is
            // kept.
            if (meal.getProductcode() != null && !meal.getProductcode().equals("")) {
                list.add(meal);
            }
        }
    }
}
