/*
 * Drives the chat room's emoticon panel. attach binds the toggle button, the two-page pager and
 * the dot row. performDownload then loads the custom emoticons and, unless they are already
 * cached, the official ones, and builds the pages. Page 0 shows the official emoticons and page 1
 * the user's custom ones with an upload entry first; the dots and the pager are kept in step both
 * ways. The two lists are static, so they outlive release(), and a later session reuses the
 * official list without a request. isEmoticon lets other code tell whether a message text is a
 * single emoticon.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.model.CustomEmoModel;
import com.lanvivia.voicemodel.model.EmoticonModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.activity.chatIm.CustomListActivity;
import com.lanvivia.voicemodel.ui.adapter.EmoticonAdapter;
import com.lanvivia.voicemodel.ui.adapter.EmotionPagerAdapter;
import com.lanvivia.voicemodel.ui.fragment.chatIm.CustomAdapter;
import com.lanvivia.voicemodel.ui.fragment.chatIm.NearUseAdapter;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;

import lib.logging.core.LogPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  功能描述：表情
 */
public class EmoticonUtils implements View.OnClickListener{
    /**
     * Shared instance; release() clears it so the next INSTANCE() builds a new one.
     */
    private static EmoticonUtils utils;
    /**
     *  表情集合 icon url
     */
    public static ArrayList<EmoticonModel> emoticonList = new ArrayList<>();
    /**
     *  自定义列表
     */
    public static List<CustomEmoModel> customList = new ArrayList<>();
    /**
     * The two inflated pages, index 0 official and index 1 custom, rebuilt on each
     * setViewPagerData call.
     */
    private List<NestedScrollView> list;
    /**
     *  表情view
     */
    private ImageView emoticonView;
    private ViewPager viewPager;

    private Context mContext;
    /**
     *  底部点点所在的容器
     */
    private LinearLayout llSelect;

    /**
     *  表情正则表达式
     */
    private static String regex = "\\[+[\\u4e00-\\u9fa50-9]+\\]+";

    private ChatRoomContract.View mView;

    private CustomAdapter customAdapter;

    private NearUseAdapter useAdapter;

    /**
     * Set to false by updateView once the recent-use sections are shown.
     */
    private boolean isUpdate = true;



    private EmoticonUtils(){

    }

    public static EmoticonUtils INSTANCE(){
        if(utils == null) utils = new EmoticonUtils();
        return utils;
    }

    /**
     *  是否有表情
     */
    public static boolean hasEmoticon(){
        // True once setEmoticon has cached the official list; performDownload uses it to skip the
        // request.
        return emoticonList.size() > 0;
    }

    /**
     *  是否为表情
     */
    public static boolean isEmoticon(String emoticon){
        // Null, empty and whitespace-only text is never an emoticon.
        if(TextUtils.isEmpty(emoticon) || TextUtils.isEmpty(emoticon.trim())) return false;
        // matches() needs the whole text to fit: one or more "[", then one or more characters from
        // U+4E00 to U+9FA5 or digits, then one or more "]". So "[12]" and "[[12]]" match, but
        // "[]", "[a]" and "x[12]" do not.
        Pattern pat = Pattern.compile(regex);
        Matcher m = pat.matcher(emoticon);
        // The whole text must be a single bracketed emoticon name. An official emoticon is sent as
        // "[" + name + "]", so a name that carries its own brackets comes as "[[name]]".
        return m.matches();
    }


    /**
     * Builds the pages and caches the list only when the server returned items; a null or empty
     * result hides the toggle button instead.
     */
    private void setEmoticon(ArrayList<EmoticonModel> list){
        if(list != null && list.size() > 0){
            setViewPagerData(list);

            emoticonList = list;
        }else{
            emoticonView.setVisibility(View.GONE);
        }
    }

    /**
     * Both helpers cast the dot row's child at position to ImageView, so llSelect needs ImageView
     * children at indexes 0 and 1.
     */
    private void setImgBackground(int position){
        ImageView imageView = (ImageView) llSelect.getChildAt(position);
        imageView.setBackgroundResource(R.drawable.bg_f4f6f8_r16);
    }

    private void setNullBackground(int position){
        ImageView imageView = (ImageView) llSelect.getChildAt(position);
        imageView.setBackgroundResource(0);
    }

    /**
     * Inflates two pages from one layout and fills their grids: page 0 with list, page 1 with
     * customList and an upload action. The pager listener and the dot clicks keep the highlighted
     * dot on the current page.
     */
    private void setViewPagerData(ArrayList<EmoticonModel> list){
        emoticonView.setVisibility(View.VISIBLE);

        if(!ListUtil.isEmpty(this.list)) this.list = null;

        this.list = new ArrayList<>();

        // Exactly two pages, matching the two dots in llSelect.
        for(int i = 0 ; i < 2; i++){
            NestedScrollView itemView = (NestedScrollView) LayoutInflater.from(mContext).inflate(R.layout.item_emoticon_layout, null);

            TextView mUse = itemView.findViewById(R.id.tv_near_use);
            TextView mName = itemView.findViewById(R.id.tv_emo_name);
            RecyclerView recyclerUse = itemView.findViewById(R.id.recycler_use);
            RecyclerView recyclerEmo = itemView.findViewById(R.id.recycler_emo);

            if( i == 0 ){

                mName.setText(R.string.voice_official_emoji);

                BaseQuickAdapter<EmoticonModel, BaseViewHolder> adapter = new EmoticonAdapter();

                // Five columns; scrolling is turned off in the grid so the page's NestedScrollView
                // does the scrolling.
                FixGridLayoutManager layoutManager = new FixGridLayoutManager(mContext, 5);
                layoutManager.setScrollEnabled(false);

                recyclerEmo.setLayoutManager(layoutManager);
                recyclerEmo.setAdapter(adapter);

                if(!ListUtil.isEmpty(list)) adapter.setNewData(list);


            }else if( i == 1){

                mName.setText(R.string.voice_add_emoji);

                customAdapter = new CustomAdapter();

                FixGridLayoutManager layoutManager = new FixGridLayoutManager(mContext, 5);
                layoutManager.setScrollEnabled(false);

                // The upload action opens the custom list screen and passes the room's code, admin
                // flag, type, trigger and title from the view.
                customAdapter.setUploadListener(() -> {
                    Intent intent = new Intent(mContext, CustomListActivity.class);
                    intent.putExtra("code",mView.getProductCode());
                    intent.putExtra("isAdmin",mView.getIsAdmin());
                    intent.putExtra("roomType",mView.getRoomType());
                    intent.putExtra("trigger",mView.getTrigger());
                    intent.putExtra("title",mView.getTitle());
                    mContext.startActivity(intent);

                });

                recyclerEmo.setLayoutManager(layoutManager);
                recyclerEmo.setAdapter(customAdapter);

                // The adapter gets customList as it is now; performCustom and isCustomData hand it
                // the newer list later.
                customAdapter.setNewData(customList);

            }

            this.list.add(itemView);
        }

        viewPager.setAdapter(new EmotionPagerAdapter(this.list));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogPrinter.debug("onPageSelected:" + position);

                if( position == 0 ){
                    setImgBackground(position);
                    setNullBackground(1);

                }else{
                    setImgBackground(1);
                    setNullBackground(0);

                }

                // Opening page 1 reloads the adapter from customList, which picks up a list that
                // performCustom has replaced.
                if(position == 1) isCustomData();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Dot taps switch the page without animation and set the highlight themselves.
        llSelect.getChildAt(0).setOnClickListener(v -> {
            setImgBackground(0);
            setNullBackground(1);
            viewPager.setCurrentItem(0 , false);
        });
        llSelect.getChildAt(1).setOnClickListener(v -> {
            setImgBackground(1);
            setNullBackground(0);
            viewPager.setCurrentItem(1 , false);
        });

    }

    /**
     *
     * @param emoticonView      表情view
     * @param viewPager         表情viewpager
     * @param llSelect          底部点点所在的容器
     */
    public EmoticonUtils attach(ImageView emoticonView, ViewPager viewPager, LinearLayout llSelect, ChatRoomContract.View view){
        // The context comes from emoticonView. This must run before performDownload, which builds
        // the pages with these views.
        this.emoticonView = emoticonView;
        this.viewPager = viewPager;
        this.mContext = emoticonView.getContext();
        this.llSelect = llSelect;
        this.mView = view;

        emoticonView.setOnClickListener(this);

        return utils;
    }

    /**
     * Needs customAdapter, which exists only after setViewPagerData has built the pages.
     */
    public void isCustomData(){
        customAdapter.setNewData(customList);
    }

    @Override
    public void onClick(View v) {

        // Hides the soft keyboard before showing the panel, so the two are not on screen together.
        if(mView.isShowEmoticon()) mView.hideEmoticon();
        else{
            ChatManager.INSTANCE().hideSoft();
            mView.showEmoticon();
        }
    }

    /**
     * Replaces customList with the server's list, or with an empty one, and puts a placeholder
     * entry at index 0 whose image url is the text R.mipmap.ic_upload, so the list holds at least
     * one item. The adapter is refreshed only if the pages are built; otherwise the pages pick the
     * list up when they are built.
     */
    public void performCustom(){

        ApiClient.getInstance().getBaseApi(0).getCustomEmo().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonSubscriber<DLApiResponse<ArrayList<CustomEmoModel>>>() {
            @Override
            public void onNext(DLApiResponse<ArrayList<CustomEmoModel>> apiResponse) {

                customList = apiResponse.getTemp();
                if(customList == null) customList = new ArrayList<>();

                CustomEmoModel model = new CustomEmoModel();
                model.setImageUrl("R.mipmap.ic_upload");
                customList.add( 0 , model);

                if(customAdapter != null) customAdapter.setNewData(customList);

            }
        });
    }

    /**
     * Always refreshes the custom list. It requests the official list only when none is cached;
     * otherwise it rebuilds the pages from the cache at once.
     */
    public EmoticonUtils performDownload(){

        performCustom();

        if(!hasEmoticon()){

            ApiClient.getInstance().getBaseApi(0).getEmoticon().compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonSubscriber<DLApiResponse<ArrayList<EmoticonModel>>>() {
                @Override
                public void onNext(DLApiResponse<ArrayList<EmoticonModel>> apiResponse) {

                    // The reply can arrive after release() has nulled the views; it is then
                    // dropped and nothing is cached.
                    if(emoticonView == null || viewPager == null) return;
                    setEmoticon(apiResponse.getTemp());

                }
            });
        }else{
            setViewPagerData(emoticonList);
        }
        return utils;
    }

    /**
     * Drops the views and the instance; the static emoticon lists are kept.
     */
    public void release(){
        if(viewPager != null) viewPager = null;

        if(emoticonView != null) emoticonView = null;

        utils = null;
    }

    /**
     * Makes the recent-use label and grid visible on every built page; setViewPagerData must
     * already have built list.
     */
    public void updateView(){
        for (int i = 0; i < list.size(); i++) {
            NestedScrollView itemView = list.get(i);

            TextView mUse = itemView.findViewById(R.id.tv_near_use);
            RecyclerView recyclerUse = itemView.findViewById(R.id.recycler_use);

            mUse.setVisibility(View.VISIBLE);
            recyclerUse.setVisibility(View.VISIBLE);

        }

        isUpdate = false;
    }

    public void updateUse(){

    }
}
