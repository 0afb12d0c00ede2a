/*
 * Drives a home screen list of four rows: an ad row with an image banner and scrolling text, an
 * often-used product strip, a four-column kinds grid, and a tabbed pager of recommended products.
 * The constructor fills rows 1 and 2 with null placeholders. The update methods either swap real
 * lists in at those positions, or change the shared ad and recommendation objects in rows 0 and 3
 * and ask for a rebind. convert feeds each row's data into nested adapters whose views are looked
 * up once and kept in fields. Banner and text taps are mapped back to the source beans and passed
 * to an AdClickListener.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.HomeFragAd;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceCommend;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.MarqueeView;
import com.fennevia.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragAdapter extends BaseRecyclerAdapter<Object> implements  BGABanner.Delegate<ImageView, String> ,ServiceCommendTabAdapter.ServiceTabClickListener, MarqueeView.OnItemClickListener {
    /**
     * View types; each value also serves as a row position, because the update methods pass these
     * constants to insertItem and removeItem.
     */
    private static final int AD_TYPE=0;
    private static final int OFTEN_USED_TYPE=1;
    private static final int KINDS_TYPE=2;
    private static final int SERVICE_COMMEND_TYPE=3;

    private HomeFragAd homeFragAd;
    private Fragment fragment;
    /**
     * Handed to both nested ProductAdapters and to the pager adapter, so every product tap reaches
     * the same listener.
     */
    private ProductAdapter.ItemActionListener itemListener;

    private ProductAdapter usedAdapter;
    private ProductAdapter kindsAdapter;

    private ServiceCommendTabAdapter tabAdapter;
    private ServiceCommendVPAdapter serviceCommendAdapter;
    /**
     * The same list instance is given to tabAdapter, so convert refills it in place rather than
     * replacing it.
     */
    private List<String> tabTitles;
    /**
     * Shared in the same way with serviceCommendAdapter, which reads its pages from this list.
     */
    private List<List<Products>> productsLists;

    /**
     * These views are cached on the first bind of their row and reused afterwards; they stay null
     * until that row has been bound.
     */
    private BGABanner bannerView;
    private MarqueeView marqueeView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;

    /**
     * Kept so that a click position in the banner or marquee can be turned back into the original
     * bean; null until the first update.
     */
    private List<AdBanner> adBanners;
    private List<AdText> adTexts;
    private AdClickListener adClickListener;

    private ServiceCommend serviceCommend;

    public HomeFragAdapter(RecyclerView rv, Fragment fragment,ProductAdapter.ItemActionListener listener) {
        // The layout order must match the indices returned by getLayoutIndex: ad, often used,
        // kinds, recommendations.
        super(rv,new int[]{R.layout.homefrag_item_ad,R.layout.homefrag_item_ofenuse, R.layout.homefrag_item_kinds, R.layout.homefrag_item_servicecommend});
        this.fragment=fragment;
        this.itemListener=listener;
        tabTitles = new ArrayList<>();
        tabAdapter = new ServiceCommendTabAdapter(fragment.getActivity(),tabTitles,this);
        commonNavigator = new CommonNavigator(fragment.getActivity());
        commonNavigator.setAdapter(tabAdapter);

        productsLists = new ArrayList<>();
        serviceCommendAdapter = new ServiceCommendVPAdapter(fragment,productsLists,listener);

        homeFragAd=new HomeFragAd();
        serviceCommend = new ServiceCommend();
        // Rows in fixed order: the ad object, two placeholders for lists that arrive later, and
        // the recommendation object.
        addItem(homeFragAd);
        addItem((Object)null);//用于占位
        addItem((Object)null);//用于占位
        addItem(serviceCommend);
    }

    public void updateBanners(List<AdBanner> list){
        // A null list is ignored and the previously shown banners stay.
        if(list==null)return;
        adBanners=list;
        // Rebuilds both display lists from whichever source lists are already set.
        refreshAdData();
        notifyDataChanged();
    }

    public void updateAdTexts(List<AdText> list){
        if(list==null)return;
        adTexts=list;
        refreshAdData();
        notifyDataChanged();
    }

    public void updateOftenUsed(List<Products> list){
        // The list goes in at slot 1, pushing the current occupant to slot 2, and slot 2 is then
        // removed, so the row count stays four and a later call replaces the earlier list. Works
        // in either order with updateKinds: kinds first gives [ad, null, kinds, rec], then
        // often-used gives [ad, often, kinds, rec].
        if(list==null)return;
        insertItem(list,OFTEN_USED_TYPE);
        removeItem(KINDS_TYPE);
    }

    public void updateKinds(List<ServiceType> list){
        if(list==null)return;
        // Same insert-then-remove pattern, one slot further down: insert at 2, drop what was
        // pushed to 3.
        insertItem(list,KINDS_TYPE);
        removeItem(SERVICE_COMMEND_TYPE);
    }

    public void updateServiceCommend(List<String> tabList,List<List<Products>> list){
        // Values are stored on the row-3 object without checks; convert skips null tabs or product
        // lists.
        serviceCommend.setTabs(tabList);
        serviceCommend.setProductsList(list);
        notifyDataChanged();
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Builds the URL and text lists in the same order as adBanners and adTexts, which is what lets
     * the click handlers index those lists directly.
     */
    private void refreshAdData() {
        if(adBanners!=null){
            List<String> bannerItems=new ArrayList<>();
            for(int i=0;i<adBanners.size();i++){
                bannerItems.add(adBanners.get(i).getBanner_url());
            }
            homeFragAd.setAdBannerData(bannerItems);
        }
        if(adTexts!=null){
            List<String> textItems=new ArrayList<>();
            for(int i=0;i<adTexts.size();i++){
                textItems.add(adTexts.get(i).getTextInfo());
            }
            homeFragAd.setAdTextData(textItems);
        }
    }

    @Override
    public int getLayoutIndex(int viewType) {
        // Any unlisted view type falls back to layout 0, the ad row.
        int index=AD_TYPE;
        switch (viewType){
            case OFTEN_USED_TYPE:
                return 1;
            case KINDS_TYPE:
                return 2;
            case SERVICE_COMMEND_TYPE:
                return 3;
        }
        return index;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, Object data, int position) {
        if(holder.getViewType()==AD_TYPE){
            if(data instanceof HomeFragAd){
                final HomeFragAd ad=(HomeFragAd)data;
                // The banner is only touched once URLs exist; on first use it gets an
                // image-loading adapter and this class as click delegate.
                if(ad.getAdBannerData()!=null){
                    if(bannerView==null){
                        bannerView=(BGABanner)holder.getView(R.id.homeFrag_BGABanner);
                        bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                                ImageLoader.loadImage(fragment,itemView, model);
                            }
                        });
                        bannerView.setDelegate(this);
                    }
                    bannerView.setData(ad.getAdBannerData(),new ArrayList());
                }
                // The marquee is looked up even without text, so that it can be hidden.
                if(marqueeView==null){
                    marqueeView=(MarqueeView)holder.getView(R.id.homeFrag_MarqueeView);
                    marqueeView.setOnItemClickListener(this);
                }
                if(ad.getAdTextData()!=null){
                    marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.startWithList(ad.getAdTextData());
                }else {
                    marqueeView.setVisibility(View.GONE);
                }
            }
        }else if(holder.getViewType()==OFTEN_USED_TYPE){
            // A placeholder null hides the section label; any real item shows it.
            if(data==null){
                holder.getView(R.id.homeFrag_item_ofenUsed_label).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.homeFrag_item_ofenUsed_label).setVisibility(View.VISIBLE);
            }
            // Stop unless the item is a non-empty list whose first element is a Products, so
            // placeholders bind nothing further.
            if(!(data instanceof ArrayList))return;
            if(((ArrayList)data).size()<=0||!(((ArrayList)data).get(0) instanceof Products))return;
            // The horizontal nested adapter is created on the first real list; later lists only
            // replace its data.
            if(usedAdapter==null){
                RecyclerView recyclerView=(RecyclerView)holder.getView(R.id.homeFrag_recyclerView_ofenUsed);
                usedAdapter=new ProductAdapter(fragment,recyclerView, ProductAdapter.TYPE_OFTEN_USED);
                usedAdapter.setVerticalLayout(false);
                usedAdapter.setItemListener(itemListener);
            }
            usedAdapter.setData((List)data);
        }else if(holder.getViewType()==KINDS_TYPE) {

            if(!(data instanceof ArrayList))return;
            // Same guard for the kinds row, checking for ServiceType elements; its adapter is a
            // four-column grid.
            if(((ArrayList)data).size()<=0||!(((ArrayList)data).get(0) instanceof ServiceType))return;
            if(kindsAdapter==null){
                RecyclerView recyclerView=(RecyclerView)holder.getView(R.id.homeFrag_recyclerView_kinds);
                kindsAdapter=new ProductAdapter(fragment,recyclerView, ProductAdapter.TYPE_KINDS);
                kindsAdapter.setGridLayout(true,4);
                kindsAdapter.setItemListener(itemListener);
            }
            kindsAdapter.setData((List)data);

        }else if(holder.getViewType()==SERVICE_COMMEND_TYPE) {
            if(!(data instanceof ServiceCommend)){
                return;
            }
            ServiceCommend serviceCommend= (ServiceCommend) data;
            if(magicIndicator==null){
                magicIndicator=(MagicIndicator)holder.getView(R.id.homeFrag_MagicIndicator);
                magicIndicator.setNavigator(commonNavigator);
            }
            if(serviceCommend.getTabs()!=null){
                // Refilled in place because tabAdapter holds this exact list; assigning a new list
                // would leave the tabs stale.
                tabTitles.clear();
                tabTitles.addAll(serviceCommend.getTabs());
                tabAdapter.notifyDataSetChanged();
            }

            // The indicator is set up first so that bind receives a non-null indicator; an
            // offscreen limit of 3 keeps up to three pages on each side alive.
            if(viewPager==null){
                viewPager=(ViewPager)holder.getView(R.id.homeFrag_ViewPager);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(serviceCommendAdapter);
                ViewPagerHelper.bind(magicIndicator,viewPager);

            }
            if(serviceCommend.getProductsList()!=null){
                // The resize runs before the list refill and needs viewPager, which has been
                // assigned just above.
                adjustViewPagerHeight(serviceCommend);
                productsLists.clear();
                productsLists.addAll(serviceCommend.getProductsList());
                serviceCommendAdapter.refresh();
            }

        }
    }

    /**
     * 调整ViewPager的高度
     */
    private void adjustViewPagerHeight(ServiceCommend serviceCommend) {
        if(serviceCommend!=null&&serviceCommend.getProductsList()!=null&&serviceCommend.getProductsList().size()>0){
            List<Products> firstProducts=serviceCommend.getProductsList().get(0);
            if(firstProducts!=null&&firstProducts.size()>0){
                int itemHeight=dp2px(320);
                // Two products per line, rounded up, based on the first page only. For example, 5
                // products give 2 + 1 = 3 lines, so the page is 3 × 320 dp tall.
                int maxLines=firstProducts.size()/2 + firstProducts.size()%2;
                int pageHeight=maxLines*itemHeight;
                ViewGroup.LayoutParams lp=viewPager.getLayoutParams();
                // If the pager has no params yet, full-width params are created before the height
                // is applied.
                if(lp==null) {
                    lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, pageHeight
                    );
                }
                lp.height=pageHeight;
                viewPager.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Animated jump to the page with the same index as the tapped tab.
        viewPager.setCurrentItem(index,true);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        if(adClickListener!=null){
            // The position indexes adBanners directly because refreshAdData built the banner URLs
            // in the same order.
            adClickListener.onAdBannerClick(adBanners.get(position),position);
        }
    }

    @Override
    public void onMarqueeItemClick(int position, TextView textView) {
        if(adClickListener!=null){
            // The position likewise indexes adTexts, in the order that refreshAdData built the
            // texts.
            adClickListener.onAdTextClick(adTexts.get(position),position);
        }
    }

    /**
     * Implemented by the host to act on a tapped banner or text, receiving the source bean and its
     * index.
     */
    public interface AdClickListener{
        void onAdBannerClick(AdBanner banner,int pos);
        void onAdTextClick(AdText text,int pos);
    }
}
