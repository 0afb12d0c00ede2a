/*
 * Home page of the floating menu: a horizontal RecyclerView of FloatMenuItem entries. They are
 * read from SPController under "key_floatmenu_homepage_items", or built by MenuItemFactory when
 * nothing is stored. Tapping an item sends its action code to ProgressCallback.onProgress, and the
 * customize button calls onComplete. refreshItems reads the stored list again after customization
 * and pushes it to the adapter.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.menufloatwindow.HomeAdapter;
import com.lornelia.gamestream.core.widget.menufloatwindow.ProgressCallback;
import com.lornelia.gamestream.core.widget.menufloatwindow.SpacingDecoration;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.MenuItemFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import menuitems.HomePageItemsNormalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗菜单首页
 */
public class HomePageView extends LinearLayout {

    private final ImageView btnCustomize;
    /**
     * onItemClick indexes this list by adapter position, so it must stay the list the adapter
     * shows.
     */
    private List<FloatMenuItem> items;
    private final HomeAdapter adapter;
    private ProgressCallback homePageClickListener;

    public HomePageView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_homepage, this, true);
        btnCustomize =  findViewById(R.id.customize);

        // 1. 加载菜单项
        items = new ArrayList<>();
        // Loaded before the adapter is built, because the adapter is created with this list.
        loadItems();

        // 2. 初始化RecyclerView
        RecyclerView list =  findViewById(R.id.items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list.addItemDecoration(new SpacingDecoration(11, context));
        list.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(getContext(), items);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((view1, pos) -> onItemClick(view1, pos));
    }


    /**
     * Needs setHomePageClick to have been called first, since the callback is used without a
     * check.
     */
    private void onItemClick(View view, int pos) {
        homePageClickListener.onProgress(items.get(pos).getActionCode());
    }

    private void loadItems() {
        // 1. 从持久化数据中取
        String json = SPController.getInstance().getString("key_floatmenu_homepage_items","");
        // The empty default means nothing has been saved yet.
        if (TextUtils.isEmpty(json)) {
            // 2. 无持久化数据用预定义的items
            items = new MenuItemFactory(getContext()).buildItems(items);
        } else {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            items = gson.fromJson(json, new TypeToken<List<FloatMenuItem>>() {
            }.getType());
            HomePageItemsNormalizer.normalize(items);
            
        }
        // Written back on every load, so the factory defaults or the normalized stored list become
        // the saved value for later reads.
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", JsonUtils.toJson(items));
    }

    /**
     * 自定义后刷新数据
     */
    public void refreshItems() {
        String json = SPController.getInstance().getString("key_floatmenu_homepage_items","");
        if (!TextUtils.isEmpty(json)){
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List<FloatMenuItem> listItem = gson.fromJson(json, new TypeToken<List<FloatMenuItem>>() {
            }.getType());
            // A null or empty parsed list leaves the current items and the adapter unchanged.
            if (listItem != null && listItem.size() > 0){
                if (items != null){
                    items.clear();
                }
                items = listItem;
                HomePageItemsNormalizer.normalize(items);
                // The adapter now holds the new list, which is also the one onItemClick reads
                // from.
                adapter.updateItems(items);
            }
        }
    }

    /**
     * One callback serves both item taps (onProgress) and the customize button (onComplete).
     */
    public void setHomePageClick(ProgressCallback homePageClick) {
        homePageClickListener = homePageClick;
        btnCustomize.setOnClickListener(v -> {
            invokeClickListener(homePageClick, v);
        });
    }

    private static void invokeClickListener(ProgressCallback homePageClick, View v) {
        homePageClick.onComplete();
    }
}
