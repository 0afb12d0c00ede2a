/*
 * A frame that wraps a material TabLayout, a separate indicator view and a tip TextView, all
 * inflated from one layout and styled from XML attributes. After setupWithViewPager, each
 * ViewPager scroll slides the indicator between cached tab centers and may reveal the tip. Tab
 * selection callbacks enlarge the chosen tab and restore the one left behind, and can also make
 * the selected tab bold. Text size and boldness are changed through reflection on private
 * TabLayout fields, and a failed lookup is only printed. The layout has to be measured before tab
 * centers are first read, because a center of 0 is treated as not yet known.
 */
package com.lornelia.cloud.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.log.Logger;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;

import java.lang.reflect.Field;

public class EnhanceTabLayout extends FrameLayout {
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int unselectedTextColor;
    private int selectedTextColor;
    private int tabTextSize;
    private int tabMode;
    private float scaleBase = 0.0f;
    private boolean boldSelected;
    private TabLayout tabLayout;
    private View indicatorView;
    /**
     * Tab center x positions keyed by tab index. A stored value stays for the life of the view, so
     * later tab width changes are not picked up.
     */
    private SparseArray<Float> tabCenters;
    private PageSelectedListener pageSelectedListener;
    /**
     * Last ViewPager scroll state. While it is not idle, the tab strip's own scroll listener
     * leaves the indicator alone.
     */
    private int scrollState;
    private int selectedPosition;
    //未选中标签的位置
    private int unselectedPosition=-1;
    private String tipText;
    private TextView tipView;

    public TabLayout getTabLayout(){
        return tabLayout;
    }

    public void setOnPageSelectedListener(PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setTabHide(String hide) {
        this.tipText=hide;
    }

    public interface PageSelectedListener{
        void onPageSelected(int position);
    }
    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = 21)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Attributes are read by index, so indices 0 to 8 must match the order of the EnhanceTabLayout
     * styleable. Defaults are a 1px high, 0px wide indicator, 14sp text and tab mode 2.
     */
    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = ta.getColor(0,
                context.getResources().getColor(R.color.colorAccent));
        unselectedTextColor = ta.getColor(6, Color.parseColor("#666666"));
        selectedTextColor = ta.getColor(4,
                context.getResources().getColor(R.color.colorAccent));
        indicatorHeight = ta.getDimensionPixelSize(1, 1);
        indicatorWidth = ta.getDimensionPixelSize(2, 0);
        tabTextSize = ta.getDimensionPixelSize(7, ScreenUtil.sp2px(14f));
        tabMode = ta.getInt(8, 2);
        scaleBase = ta.getFloat(3, 0.0f);
        boldSelected = ta.getBoolean(5, false);
        ta.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tipView = view.findViewById(R.id.viewTag);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        tabLayout.setTabTextColors(unselectedTextColor,selectedTextColor);
        applyTabTextSize();
        // Only mode 1 gives fixed tabs. Any other value, including the default 2, gives scrollable
        // tabs.
        tabLayout.setTabMode(tabMode==1? TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
        indicatorView = view.findViewById(R.id.tab_item_indicator);
        indicatorView.getLayoutParams().width = indicatorWidth;
        indicatorView.getLayoutParams().height = indicatorHeight;

        indicatorView.setBackgroundColor(indicatorColor);
        tabCenters = new SparseArray<>();
    }

    /**
     * Writes the private tabTextSize field because TabLayout has no public setter. If the field is
     * missing, the exception is printed and the library default size stays.
     */
    private void applyTabTextSize() {
        //这里直接暴力修改textSize，Api并不支持修改textSize
        try {
            Field field = tabLayout.getClass().getDeclaredField("tabTextSize");
            field.setAccessible(true);
            field.set(tabLayout, (float) tabTextSize);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Registers the page listener before tabLayout.setupWithViewPager, then adds the strip scroll
     * and tab selection listeners.
     */
    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
                showTipView();
                // The initial tab may never get onTabSelected, so the first settled scroll (offset
                // 0) scales the current page's tab once. scaleApplied keeps this from repeating.
                if (!scaleApplied&&positionOffset==0){
                    scaleTab(getTabView(position), 1f+scaleBase);
                    scaleApplied = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener!=null){
                    pageSelectedListener.onPageSelected(position);
                }
                Logger.logInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // View scroll listeners exist only from API 23. Below that, the indicator is not moved
        // when the tab strip alone scrolls.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            tabLayout.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollState!=ViewPager.SCROLL_STATE_IDLE)return;
                    // Centers the indicator under the selected tab and subtracts the strip's
                    // scroll so it stays aligned on screen.
                    indicatorView.setTranslationX(getTabCenter(tabLayout.getSelectedTabPosition())-indicatorView.getWidth()*1f/2-scrollX);
                }
            });
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedPosition = tab.getPosition();
                View view = getTabView(tab.getPosition());
                scaleTab(view, 1f+scaleBase);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Kept together with selectedPosition so getTabView can skip tabs lying between
                // the two.
                unselectedPosition = tab.getPosition();
                View view = getTabView(tab.getPosition());
                scaleTab(view, 1f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private boolean scaleApplied;
    /**
     * Returns the cached center when it is nonzero. Otherwise it measures (left+right)/2 from the
     * tab view, caches it, and returns 0 for a missing tab.
     */
    private float getTabCenter(int position){
        if (tabCenters.get(position, 0f)!=0) return tabCenters.get(position);
        View tab = tabLayout.getTabAt(position) == null ? null : tabLayout.getTabAt(position).view;
        if (tab==null) return 0;
        float center = (tab.getLeft()+tab.getRight())/2f;
        tabCenters.put(position, center);
        return center;
    }
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener){
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Interpolates between this tab's center and the next one's. Example: centers 100 and 300,
     * rate 0.5, indicator width 40, scrollX 0 gives (100-20)+0.5*200-0 = 180.
     */
    public void updateIndicator(int position, float rate){
        indicatorView.setVisibility(View.VISIBLE);
        float nowX = getTabCenter(position);
        float offsetX = getTabCenter(position+1)-nowX;
        float deltaX =  (nowX - indicatorView.getWidth()/2f)+rate*offsetX- tabLayout.getScrollX();
        indicatorView.setTranslationX(deltaX);
    }

    // 展示tipView
    private void showTipView() {
        // Runs on every page scroll but acts only while the tip is hidden, tip text is set and
        // there are at least two tabs. Once shown, the tip stays visible.
        if (tipView.getVisibility() == View.GONE&&!StringUtil.isEmpty(tipText)) {
            try {
                if (tabLayout.getTabCount()<=1)return;
                tipView.setText(tipText);
                View view = tabLayout.getTabAt(0).view;
                int left=view.getRight();
               // Places the tip past the first tab's right edge by two thirds of that value, using
               // integer division. Example: right edge 120 gives 120+80 = 200.
               int dx=left+left*2/3;
                tipView.setTranslationX(dx);
                tipView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null for positions strictly between the last unselected and last selected tab.
     * Example: unselected 0 and selected 3 give null for 1 and 2. It also returns null for indices
     * outside 0..tabCount-1.
     */
    private View getTabView(int position){
        View tab;
        //如果取消期间或取消之前又选择了别的位置
        if (position>Math.min(unselectedPosition,selectedPosition)&&position<Math.max(unselectedPosition,selectedPosition))return null;
        tab = position>=0&&position<tabLayout.getTabCount()? tabLayout.getTabAt(position)==null?null
                :tabLayout.getTabAt(position).view:null;
        return tab;
    }

    private void scaleTab(View tab, float scale){
        if (tab==null) return;
        tab.setScaleX(scale);
        tab.setScaleY(scale);
        // Bold follows scale>1, so with scaleBase 0 the selected tab never becomes bold.
        setTabBold(tab, scale>1);
    }

    /**
     * Does nothing unless boldSelected is set. Otherwise it reads the tab view's private textView
     * field and fakes bold on its paint.
     */
    private void setTabBold(View tab, boolean bold){
        if(!boldSelected) return;
        try {
            Field field = tab.getClass().getDeclaredField("textView");
            field.setAccessible(true);
            TextView textView = (TextView)field.get(tab);
            if (textView==null) return;
            textView.getPaint().setFakeBoldText(bold);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows the tip at once when the text is non-empty and hides it when empty. This differs from
     * setTabHide, which only stores text for showTipView.
     */
    public void setTip(String text){
        if (tipView!=null){
            if (StringUtil.isEmpty(text)){
                tipView.setVisibility(GONE);
            }else {
                tipView.setVisibility(VISIBLE);
            }
            tipView.setText(text);
        }
    }
}
