/*
 * Shows one image page per device in a ViewPager, picking one of two images from each device's
 * online status. setDevices swaps in a new list and notifies the pager. Because getItemPosition
 * always returns POSITION_NONE, every notify destroys and rebuilds all pages, so the images follow
 * the new statuses. Each page is a plain ImageView that also serves as its own key object.
 */
package com.lornelia.cloud.app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ComputerDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteComputerViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setDevices is called; must never be set to null, since
     * getCount calls size() on it.
     */
    private List<ComputerDeviceBean> devices;

    public RemoteComputerViewPagerAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public void setDevices(List<ComputerDeviceBean> devices) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list only
        // show up after another notify.
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return devices.size() == 0 ? 0 : devices.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Status 1 selects the first image; every other value, including 0 or an unknown code,
        // selects the second.
        if (devices.get(position).getOnline_status() == 1) {
            imageView.setImageResource(R.mipmap.yun_img_zai_pc);
        } else {
            imageView.setImageResource(R.mipmap.yun_img_li_pc);
        }
        imageView.setTag(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;  // 通知ViewPager重新布局
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity comparison is enough to match a
        // page to its object.
        return view == object;
    }
}
