/*
 * Shows a full-width dialog at the bottom of the screen with two linked wheels, filled from the
 * city.json asset: one lists provinces, the other lists the cities of the chosen province.
 * onCreate inflates the layout, binds the views, sizes the window and only then loads the data, so
 * both wheels exist before any adapter is set on them. Each province change rebuilds the city
 * wheel from that province's list. Pressing the commit view reads both wheels and passes the two
 * names to the registered listener.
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
import com.lornelia.cloud.util.GsonUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CitySelectedDialog extends AlertDialog {


    /**
     * Kept so loadCityData can open the asset; the constructor stores it before onCreate runs.
     */
    private final Context context;
    @BindView(R.id.wheel_province)
    WheelView mWlProvince;
    @BindView(R.id.wheel_city)
    WheelView mWlCity;

    /**
     * Set through setListener; commitClick calls it directly, so it has to be set before the
     * commit view can be pressed.
     */
    private CitySelectedListener listener;

    public CitySelectedDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    /**
     * Called from onCreate after setContentView, so the decor view being padded already exists.
     * Screen width, bottom gravity and zero decor padding together make the dialog span edge to
     * edge along the bottom.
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

    public void setListener(CitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reached through the binding class, which wraps this method in a debouncing click listener.
     */
    @OnClick({R.id.tv_commit})
    public void commitClick(View view) {
        // Each wheel's current index is looked up in that wheel's own adapter, so the names
        // reported are the ones the wheels display; a province item that is not a String is
        // reported as an empty string.
        int cityIndex = mWlCity.getCurrentItem();
        Object provinceItem = mWlProvince.getAdapter().getItem(mWlProvince.getCurrentItem());
        String province = provinceItem instanceof String ? (String) provinceItem : "";
        Object cityItem = mWlCity.getAdapter().getItem(cityIndex);
        String city = provinceItem instanceof String ? (String) cityItem : "";
        listener.onCitySelected(province, city);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_city_setting);
        ButterKnife.bind(this);
        configureWindow();
        initData();
    }

    /**
     * Joins the asset's lines into one string, parses it with the shared Gson instance and passes
     * the bean to setupProvinceWheel. Any exception, such as a missing asset, bad JSON or an empty
     * province list, is only printed, and the wheels keep whatever adapters they had.
     */
    private void loadCityData() {

        try {
            InputStream open = context.getAssets().open("city.json");
            // The inner finally closes the asset stream whether parsing succeeds or throws.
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
     * The adapter reads straight from the parsed bean, so provinces appear in file order; indexOf
     * returns 0 for any name.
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
        // Each province change rebuilds the city wheel. The direct call with index 0 fills the
        // city wheel for the first province before any scroll happens.
        mWlProvince.setOnItemSelectedListener(index -> onProvinceSelected(index, bean));
        onProvinceSelected(0, bean);
    }

    /**
     * The index comes from the province wheel, so it lies within the province list that backs that
     * wheel.
     */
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
        // Resets the city selection to the first entry, so an index kept from a longer list of the
        // previous province cannot point past the new list.
        mWlCity.setCurrentItem(0);
        mWlCity.setCyclic(false);
        mWlCity.setAdapter(cityWA);
    }


    /**
     * Receives the selected province name and city name when the commit view is pressed.
     */
    public interface CitySelectedListener {
        void onCitySelected(String province, String city);
    }
}
