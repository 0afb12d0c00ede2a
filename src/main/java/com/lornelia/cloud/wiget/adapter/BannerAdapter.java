/*
 * Pages a list of banners in a ViewPager, inflating one image page per entry and routing taps to a
 * BannerClickListener according to each entry's click type. setBanners replaces the list and
 * redraws. setClickListener can be called at any time, because the tap handler reads the listener
 * field when the tap happens, not when the page is built. Pages are not cached: instantiateItem
 * inflates a fresh layout each time and destroyItem only removes it from the container.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Read on every tap; while it is null, taps do nothing.
     */
    private BannerClickListener clickListener;

    public interface BannerClickListener {
        void onShareLinkClick(String url, boolean isShareable);

        void onLinkClick(String url);
        void onOtherClick(String url);
        void onBulletinClick(BannerInfo.Bulletin bulletin);
    }

    /**
     * Stays null until setBanners is first called, so getCount reports zero and no page is built
     * before then.
     */
    private List<BannerInfo.BannerInfoDetial> banners;

    public void setBanners(List<BannerInfo.BannerInfoDetial> banners) {
        // A null argument becomes an empty list, so later size and get calls never meet a null
        // list.
        this.banners = banners == null ? new ArrayList<BannerInfo.BannerInfoDetial>() : banners;
        notifyDataSetChanged();
    }

    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);
        // A null entry still gets its page added to the container, but with no image and no tap
        // handler.
        if (banners.get(position) != null) {
            ImageLoader.loadImage(imageView.getContext(), imageView, banners.get(position).getAd_image());
            imageView.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        // Click type "1" passes the click URL on as a share link; is_share of "1"
                        // marks it shareable, and any other value, including null, passes false.
                        if ("1".equals(banners.get(position).getClick_type())) {
                            if ("1".equals(banners.get(position).getIs_share())) {
                                clickListener.onShareLinkClick(banners.get(position).getClick_url(), true);
                            } else {
                                clickListener.onShareLinkClick(banners.get(position).getClick_url(), false);
                            }
                        } else if ("2".equals(banners.get(position).getClick_type())) {
                            // no action for this click type
                        } else if ("3".equals(banners.get(position).getClick_type())) {
                            // no action for this click type
                        }
                        // Type "4" reaches the listener only when the bulletin has non-empty
                        // content, so a tap on a bulletin without content does nothing.
                        if ("4".equals(banners.get(position).getClick_type()) && !TextUtils.isEmpty(banners.get(position).getBulletin().getAd_content())) {
                            clickListener.onBulletinClick(banners.get(position).getBulletin());
                        }
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
