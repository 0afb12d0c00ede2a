package com.lornelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lornelia.adapter.MenuAdapter;
import com.lornelia.cloud.R;
import com.lornelia.util.AppPreferences;

/**
 * The menu of a cloud-PC package, shown at the bottom of the list. Its rows follow the package's
 * kind, saved as "packageType" before it opens (packageTest, packageVip, packageVipUpdate,
 * packageCustom); the screen's item listener reads the same kind to tell what a row does. The
 * dimmed background (menuscreen_id_pop_background) and the rename row go to the click listener.
 */
public class MenuWindow {
    private final View.OnClickListener clickListener;
    private final AdapterView.OnItemClickListener itemClick;
    private final Context context;
    private final PopupWindow popup;

    public MenuWindow(View.OnClickListener clickListener, AdapterView.OnItemClickListener itemClick, Context context) {
        popup = new PopupWindow(context);
        this.clickListener = clickListener;
        this.itemClick = itemClick;
        this.context = context;
    }

    public void setupMenu() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_yuncomputer_menu, null);
        String type = AppPreferences.getPref("packageType", context);
        int menu = R.array.yuncomputer_menu_test;
        if (type.equals("packageVip")) {
            menu = R.array.yuncomputer_menu_vip;
        } else if (type.equals("packageVipUpdate")) {
            menu = R.array.yuncomputer_menu_vip_update;
        } else if (type.equals("packageCustom")) {
            menu = R.array.yuncomputer_menu_custom;
        }
        ListView list = (ListView) view.findViewById(R.id.menuscreen_id_listview);
        list.setAdapter(new MenuAdapter(context.getResources().getStringArray(menu), context));
        list.setOnItemClickListener(itemClick);
        view.findViewById(R.id.menuscreen_id_pop_background).setOnClickListener(clickListener);
        View rename = view.findViewById(R.id.menuscreen_id_rename_lnrlyt);
        rename.setOnClickListener(clickListener);
        rename.setVisibility(type.equals("packageTest") ? View.GONE : View.VISIBLE);
        popup.setContentView(view);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
