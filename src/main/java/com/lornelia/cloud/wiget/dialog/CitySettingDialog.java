/*
 * Uses the same province and city wheels as CitySelectedDialog, but committing sends the chosen
 * city to the server as the user's birth city instead of returning it directly. commitClick builds
 * the request map and subscribes to the update call. handleModifyResult then dismisses the dialog
 * and passes the city the server returned to the listener. onCreate fills the wheels from the
 * city.json asset, and each province change rebuilds the city wheel.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.base.widget.wheelview.WheelView;
import com.lornelia.base.widget.wheelview.adapter.WheelAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CityInfoBean;
import com.lornelia.cloud.bean.ModifyCityBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.GsonUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySettingDialog extends AlertDialog {

    private final Context context;
    @BindView(R.id.wheel_province)
    WheelView mWlProvince;
    @BindView(R.id.wheel_city)
    WheelView mWlCity;

    /**
     * Optional here: handleModifyResult checks it for null before calling it.
     */
    private CityChangeListener listener;

    public CitySettingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    /**
     * Runs after setContentView in onCreate. Full screen width, bottom gravity and zero decor
     * padding place the dialog along the bottom edge.
     */
    private void configureWindow() {
        setCancelable(true);    // 点击返回键关闭窗口
        setCanceledOnTouchOutside(true); // 点击外部关闭窗口
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void initData() {
        loadCityData();

    }

    /**
     * Only the city wheel is read; the province is not sent. A city item that is not a String
     * becomes null, which is still put under birth_city.
     */
    @OnClick({R.id.tv_commit})
    public void commitClick(View view) {
        int cityIndex = mWlCity.getCurrentItem();
        Object cityItem = mWlCity.getAdapter().getItem(cityIndex);
        String city = cityItem instanceof String ? (String) cityItem : null;
        Map<String, String> map = new HashMap<>();
        map.put("birth_city", city);
        // The two transformers set the request's threads and turn the response into an ApiResult.
        // Only onNext is overridden, so a failed call goes to CommonSubscriber's own error
        // handling and the dialog stays open.
        ApiFactory.createApi(ApiFactory.getGatewayBaseUrl(), YunApi.class)
                .modifyUserCity(map)
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.toApiResult())
                .subscribe(new CommonSubscriber<ApiResult<ModifyCityBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResult<ModifyCityBean> apiResult) {
                        handleModifyResult(apiResult);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_city_setting);
        ButterKnife.bind(this);
        configureWindow();
        initData();
    }

    public void setListener(CityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A result with no value leaves the dialog open and the listener uncalled. Otherwise the
     * listener gets the city the server reports, which may differ from the wheel value.
     */
    private void handleModifyResult(ApiResult<ModifyCityBean> apiResult) {
        ModifyCityBean bean = apiResult.getValue();
        if (bean == null) return;
        String cityChanged = bean.getBirth_city();
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onCityChanged(cityChanged);
        }
    }

    /**
     * Joins the asset's lines into one string, parses it into a CityInfoBean and fills the wheels.
     * Any exception, including an empty province list hitting get(0), is only printed. The inner
     * finally closes the asset stream in every case.
     */
    private void loadCityData() {
        try {
            InputStream open = context.getAssets().open("city.json");
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(open);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                String Result = "";
                while ((line = reader.readLine()) != null) {
                    Result += line;
                }

                Gson gson = GsonUtils.INSTANCE.getGson();
                CityInfoBean cityInfoBean = gson.fromJson(Result, CityInfoBean.class);
                setupProvinceWheel(cityInfoBean);

            } finally {
                if (open != null) {
                    open.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads province names from the parsed bean in file order; indexOf returns 0 for any name.
     */
    private void setupProvinceWheel(CityInfoBean bean) {
        WheelAdapter<String> provinceWA = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return bean.getProvinces().size();
            }

            @Override
            public String getItem(int index) {
                return bean.getProvinces().get(index).getProvinceName();
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };
        mWlProvince.setCyclic(false);
        mWlProvince.setAdapter(provinceWA);
        // Province changes rebuild the city wheel, and the direct call with index 0 fills it for
        // the first province at startup.
        mWlProvince.setOnItemSelectedListener(index -> onProvinceSelected(index, bean));
        onProvinceSelected(0, bean);
    }

    private void onProvinceSelected(int index, CityInfoBean bean) {
        setupCityWheel(bean.getProvinces().get(index).getCitys());
    }

    private void setupCityWheel(List<com.lornelia.cloud.bean.CityInfoBean.City> cities) {
        WheelAdapter<String> cityWA = new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return cities.size();
            }

            @Override
            public String getItem(int index) {
                return cities.get(index).getCitysName();
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        };
        // Selecting the first city prevents an index from the previous province's list from
        // pointing past a shorter new list.
        mWlCity.setCurrentItem(0);
        mWlCity.setCyclic(false);
        mWlCity.setAdapter(cityWA);
    }


    /**
     * Receives the birth city returned by the server after a successful update.
     */
    public interface CityChangeListener {
        void onCityChanged(String city);
    }
}
