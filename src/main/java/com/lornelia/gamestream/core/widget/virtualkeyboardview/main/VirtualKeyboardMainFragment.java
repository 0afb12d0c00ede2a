/*
 * Runs the virtual keyboard main page: a four-tab pager of keyboard lists, an extension container
 * for category and search results, a left panel with the selected keyboard's details, and a
 * first-run guide chain. Lists and the presenter report back through the VkMainView callbacks,
 * which update the shared selection (selectedIndex, selectedType, selectedBean) and the current
 * tab (tabType). Button handlers read that state to edit, use, delete, vote on or collect the
 * selected keyboard through the presenter. Changed KeyboardInfo objects are posted on EventBus so
 * other lists can follow. Closing and saving go through KeyboardOperationListener, so
 * setOperationListener should be called before the page is used.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil;
import com.lornelia.gamestream.core.widget.dialog.KeyboardNameDialog;
import com.lornelia.gamestream.core.widget.dialog.SettingsDialog;
import com.lornelia.gamestream.core.widget.network.KeyboardChangeEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardRemoveEvent;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainVPAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.contract.VkMainView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CommonViewPager;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardTextPopup;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.LoadingDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.ControlPanelGuideDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.ControlWordKeyboardGuideFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.ControlWordKeyboardGuideZswkFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideZswkFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.TextKeyboardGuideDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.guide.WordKeyboardGuideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟按键主页对话框
 */

public class VirtualKeyboardMainFragment extends Fragment implements View.OnClickListener, VkMainView, View.OnTouchListener {
    /**
     * Screen x and y returned by KeyboardTextPopup.calculatePosition for the touched label;
     * overwritten on every ACTION_DOWN in onTouch.
     */
    private int[] popupPosition;
    /**
     * Notified when a guide flow that was opened with the "don't remind" option finishes, from
     * showTutorial and showWordGuide.
     */
    private GuideDismissListener guideDismissListener;

    /**
     * -1 means no selection; the delete, edit, use and rename paths all refuse to act while it is
     * -1, and searchKeyboards resets it to -1.
     */
    private int selectedIndex = -1;//当前选中index
    /**
     * Values seen in this class: -1 none, 1 category (editing and using are refused), 2 and 3 list
     * entries (3 shows the left info panel), 4 special entry. Set from data.getType() in
     * onItemChanged and forced by tab clicks, the back button and searchKeyboards.
     */
    private int selectedType;//当前选中type, 当前主页无选中、分类、键盘三种状态，从而判断左侧详情是否显示
    /**
     * Mutated in place by the vote, collect and status callbacks and then posted on EventBus, so
     * every list holding the same instance sees the change.
     */
    private IVKeyboardListBean selectedBean;
    /**
     * Created in bindView before anything else that calls it, and released in onDestroy.
     */
    private VirtualKeyboardPresenter presenter;

    private View rootView;
    private EditText searchEdit;
    private CommonViewPager viewPager;
    private TextView shop_text;
    private ImageView searchDel;
    private View backBtn;
    /**
     * Set false when a top-level category is picked and forced true by setLayoutMode(false); read
     * only by the back button.
     */
    private boolean backFlag;//扩展状态下，第一次点击退回分类列表
    private LinearLayout useBtn;
    private LinearLayout tabLayout, delLayout, editLayout;
    private KeyboardTextPopup tipPopup;
    private ConfirmDialog confirmDialog;
    /**
     * The dialogs and the popup below are created lazily, reused, and dismissed and nulled in
     * disMissDialog when the fragment is destroyed.
     */
    private KeyboardNameDialog renameDialog;//重命名dialog
    private LoadingDialog loadingDialog;
    private ControlPanelGuideDialog tutorialDialog;
    private TextKeyboardGuideDialog guideDialog;
    /**
     * tab
     */
    private VkMainTabBar tabManager;
    private List<String> tabTitles;
    /**
     * Its fragment list is indexed by tab position 0 to 3, in the same order as tabTitles.
     */
    private VirtualKeyboardMainVPAdapter pagerAdapter;
    /**
     * Guards switchTab so the page change listener is registered on the pager only once.
     */
    private boolean pageListenerAdded;
    /**
     * currentFragment is the fragment last shown in the extension container; activeFragment
     * follows either the selected pager page or that container fragment, and is the one whose
     * selection is reset by a keyword search.
     */
    private Fragment currentFragment, activeFragment;
    /**
     * 记录当前tab的位置
     */
    private int tabType = 0;
    /**
     * Extension container that switchFragment fills with the category or search list; its
     * visibility is what isGuideVisible tests.
     */
    private FrameLayout container;
    /**
     * 左侧当前选中键盘的信息布局
     */
    private ViewGroup keyboardInfoLayout;
    private boolean isSearchLayout = false; //当前右侧布局是否是搜索布局,默认false

    private FrameLayout guide_container; //内嵌新手指导的FragmentContainnr
    /**
     * 左侧显示键盘基本信息
     */
    private TextView keyboard_name, use_count, author, classify, step_on, love, collect;
    private ImageView love_icon, stepon_icon, collect_icon, del_icon;
    private TextView del_text;
    /**
     * Example: a pager measured at 800 px with 7 dp converting to 14 px gives 800 / 2 - 14 = 386.
     */
    private int guideOffsetX;//第一次引导气泡箭头的偏移距离，根据viewpager宽度计算
    /**
     * Read from preferences in bindView with a default of true; the stored value is set to false
     * only when showGuideFragment removes a guide.
     */
    private boolean guideShow;



    /**
     * Receives dismiss, create and submit requests; onKeyboardSaved calls it without a null check,
     * so it has to be set before a save can complete.
     */
    private KeyboardOperationListener keyboardOperationListener;
    /**
     * Built lazily with ConfigListFragment.newInstance(1) when a special entry of kind 2 is
     * picked; searchFragment uses kind 5 and is built on the first search.
     */
    private ConfigListFragment classifyFragment;
    private ConfigListFragment searchFragment;

    @Override
    public void onKeyboardSaved(KeyboardInfo data, KeysInfo keysInfo, int position, String text_show) {
        // Forwards the presenter's loaded data and then closes the page through disMiss.
        keyboardOperationListener.onSubmit(data, keysInfo, position, text_show);
        disMiss();
    }

    public void setGuideDismissListener(GuideDismissListener listener) {
        this.guideDismissListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindView(View view) {
        // The presenter is created and its callbacks set up first, because the guide check further
        // down may call presenter.loadKeyboardList right away.
        presenter = new VirtualKeyboardPresenter(getContext(), this);
        presenter.initCallbacks();
        viewPager = (CommonViewPager) view.findViewById(R.id.dl_dialog_virtual_main_viewpager);
        container = (FrameLayout) view.findViewById(R.id.dl_dialog_virtual_main_fragmentlayout);
        guide_container = (FrameLayout) view.findViewById(R.id.dl_guide_layout);
        keyboardInfoLayout = (ViewGroup) view.findViewById(R.id.dl_virtual_main_keyboard_info);
        shop_text = (TextView) view.findViewById(R.id.dl_dialog_virtual_main_shop);

        keyboard_name = (TextView) view.findViewById(R.id.dl_virtual_main_keyboard_name);
        use_count = (TextView) view.findViewById(R.id.dl_virtual_main_use_count);
        author = (TextView) view.findViewById(R.id.dl_virtual_main_author);
        classify = (TextView) view.findViewById(R.id.dl_virtual_main_classify);
        love_icon = (ImageView) view.findViewById(R.id.dl_virtual_main_love_icon);
        love = (TextView) view.findViewById(R.id.dl_virtual_main_love);
        stepon_icon = (ImageView) view.findViewById(R.id.dl_virtual_main_stepon_icon);
        step_on = (TextView) view.findViewById(R.id.dl_virtual_main_stepon);
        collect_icon = (ImageView) view.findViewById(R.id.dl_virtual_main_collect_icon);
        collect = (TextView) view.findViewById(R.id.dl_virtual_collect);

        searchEdit = (EditText) view.findViewById(R.id.dl_keyboard_search_text);
        searchDel = (ImageView) view.findViewById(R.id.dl_keyboard_search_del);
        backBtn = view.findViewById(R.id.dl_virtual_main_back);
        useBtn = (LinearLayout) view.findViewById(R.id.dl_dialog_virtual_main_use);
        tabLayout = (LinearLayout) view.findViewById(R.id.dl_tab_container);
        delLayout = (LinearLayout) view.findViewById(R.id.dl_virtual_main_del);
        editLayout = (LinearLayout) view.findViewById(R.id.dl_dialog_virtual_main_edit);
        del_icon = (ImageView) view.findViewById(R.id.dl_img_del);
        del_text = (TextView) view.findViewById(R.id.dl_tv_del);

        author.setOnTouchListener(this);
        keyboard_name.setOnTouchListener(this);
        use_count.setOnTouchListener(this);
        classify.setOnTouchListener(this);

        searchDel.setOnClickListener(this);
        delLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        shop_text.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        useBtn.setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_search).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_setting).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_create).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_love_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_stepon_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_collect_layout).setOnClickListener(this);

        //处理事件传递
        view.findViewById(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the background view so that touches do not pass through
                // to whatever lies under this page.
                return true;
            }
        });
        // tab设置
        pagerAdapter = new VirtualKeyboardMainVPAdapter(getContext(), getFragmentManager());
        // The order of these titles fixes tab positions 0 to 3, which tabType, switchTab,
        // getTabCode and the delete rules all depend on.
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.dl_virtual_keyboard_configlist));
        tabTitles.add(getResources().getString(R.string.dl_virtual_keyboard_collectlist));
        tabTitles.add(getResources().getString(R.string.dl_virtual_keyboard_mine));
        tabTitles.add(getString(R.string.dl_virtual_keyboard_recent));//增加最近

        pagerAdapter.setData(tabTitles);
        viewPager.setCurrentItem(0);
        // With four pages and an offscreen limit of 4, the pager keeps every tab's fragment alive
        // while switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Takes page 0 straight from the adapter's list, which relies on setData having filled it;
        // after this, switchTab's page listener and switchFragment keep it current.
        activeFragment = pagerAdapter.getFragments().get(0);//第一个默认配置列表
        // Cached recent list; addToRecent and removeSelectedFromRecent edit this same list and
        // write it back to GSCache.
        recentList = GSCache.getRecentKeyboardList();
        tabManager = new VkMainTabBar(getContext(), tabLayout, tabTitles);
        tabManager.setOnTabSelectedListener(new VkMainTabBar.OnTabSelectedListener() {
            // Tab 0 selects selectedType 2 and every other tab 3; this runs even when switchTab
            // returns early because the tab is already current.
            @Override
            public void onTabSelected(int position) {
                tabManager.selectTab(position);
                switchTab(position);
                if (position == 0)
                    selectedType = 2;
                else
                    selectedType = 3;
            }
        });

        // The shop button shows only when both preference flags are false; if either is true it is
        // hidden.
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !SPController.getInstance().getBooleanValue("key_is_netboom", false)) {
            shop_text.setVisibility(View.VISIBLE);
        } else {
            shop_text.setVisibility(View.GONE);
        }
        guideShow = SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true);
        // When the guide will be shown, the list load below is not requested here; the guide runs
        // once the pager has been laid out and its width is known.
        if (guideShow) {
            /**
             * 需要显示新手指导时，布局完成后计算偏移并显示指导
             */
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //算viewpager的宽度
                    guideOffsetX = (viewPager.getMeasuredWidth() / 2) - CommonUtils.dip2px(getContext(), 7);
                    // removeOnGlobalLayoutListener exists only from API 16, so the removal is done
                    // only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    showGuide();
                }
            });
        } else {
            presenter.loadKeyboardList(1);
        }

        searchEdit.setOnClickListener(this);
        searchEdit.setOnTouchListener((v, event) -> {
            // 按下搜索框时记录触摸来源
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Records that the touch came from the search box; returning false lets the
                // EditText still take focus and open the soft input.
                KeyboardConstants.touchSource = 2;
            }
            return false;
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action runs a keyword search with an empty category id, logs
                // tracking position "9" and hides the soft input; false is returned in both
                // branches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyboards("", searchEdit.getText().toString().trim());
                    trackEventPosition("9");
                    SoftKeyboardUtil.Companion.hideSoftInputKeyboard(searchEdit);
                    return false;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the search box holds text.
                if (TextUtils.isEmpty(s))
                    searchDel.setVisibility(View.GONE);
                else
                    searchDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (getContext() == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://显示
                if (id == R.id.dl_virtual_main_author) {
                    if (tipPopup == null) {
                        tipPopup = new KeyboardTextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    tipPopup.setText(author.getText().toString());
                    popupPosition = tipPopup.calculatePosition(author);
                    tipPopup.showAtLocation(author, Gravity.START | Gravity.TOP, popupPosition[0], popupPosition[1]);
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (tipPopup == null) {
                        tipPopup = new KeyboardTextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    tipPopup.setText(keyboard_name.getText().toString());
                    popupPosition = tipPopup.calculatePosition(keyboard_name);
                    tipPopup.showAtLocation(author, Gravity.START | Gravity.TOP, popupPosition[0], popupPosition[1]);
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (tipPopup == null) {
                        tipPopup = new KeyboardTextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    tipPopup.setText(use_count.getText().toString());
                    popupPosition = tipPopup.calculatePosition(use_count);
                    tipPopup.showAtLocation(use_count, Gravity.START | Gravity.TOP, popupPosition[0], popupPosition[1]);
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (tipPopup == null) {
                        tipPopup = new KeyboardTextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    tipPopup.setText(classify.getText().toString());
                    popupPosition = tipPopup.calculatePosition(classify);
                    tipPopup.showAtLocation(classify, Gravity.START | Gravity.TOP, popupPosition[0], popupPosition[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://隐藏popupwindow
                if (id == R.id.dl_virtual_main_author) {
                    if (tipPopup != null) {
                        tipPopup.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (tipPopup != null) {
                        tipPopup.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (tipPopup != null) {
                        tipPopup.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (tipPopup != null) {
                        tipPopup.getPopupWindow().dismiss();
                    }
                }
                break;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so bindView runs only once; a reused
        // view is detached from its old parent first, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, container, false);
            bindView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_dialog_virtual_main_exit) {
            disMiss();
            trackEventPosition("5");
        } else if (id == R.id.dl_dialog_virtual_main_setting) {
            // The settings dialog is created on first use and reused; its mode comes from
            // KeyboardConstants.settingsMode.
            if (settingsDialog == null)
                settingsDialog = new SettingsDialog(getContext());
            settingsDialog.show();
            settingsDialog.setMode(KeyboardConstants.settingsMode, true);
            trackEventPosition("4");
        } else if (id == R.id.dl_dialog_virtual_main_create) {
            // The page is closed only when a listener is present to handle the create request; the
            // tracking event is sent either way.
            if (keyboardOperationListener != null) {
                keyboardOperationListener.onCreateRequested();
                disMiss();
            }
            trackEventPosition("1");
        } else if (id == R.id.dl_dialog_virtual_main_edit) {
            editSelectedKeyboard();
            trackEventPosition("2");
        } else if (id == R.id.dl_dialog_virtual_main_use) {//使用键盘
            useSelectedKeyboard();
            trackEventPosition("3");
        } else if (id == R.id.dl_virtual_main_del) {//最近和我的配置可删除
            // On the mine (2) and recent (3) tabs the button asks to delete the selection; on
            // other tabs it opens the rename path, which itself requires a selection of type 2.
            if (tabType == 2 || tabType == 3) {
                showDeleteTip();
            } else {
                showRenameDialog();
            }
        } else if (id == R.id.dl_dialog_virtual_main_shop) {
            presenter.openBuyPage();
            trackEventPosition("15");
        } else if (id == R.id.dl_virtual_main_back) {
            // Acts only while the extension container is shown. First press with backFlag false
            // goes back to the category list as type 1; the next press restores the pager through
            // setLayoutMode(false). switchTab(tabType) then returns at once because the position
            // equals tabType, so only the layout changes.
            if (isGuideVisible()) {
                if (!backFlag) {
                    backFlag = true;
                    selectedType = 1;
                    switchFragment(classifyFragment, "fragment_tag_classify").commitAllowingStateLoss();
                } else {
                    selectedType = 2;
                    setLayoutMode(false);
                    switchTab(tabType);
                }
            }
        } else if (id == R.id.dl_virtual_main_search) {//搜索
            searchKeyboards("", searchEdit.getText().toString().trim());
            trackEventPosition("9");
        } else if (id == R.id.dl_keyboard_search_del) {
            searchEdit.setText("");
        } else if (id == R.id.dl_virtual_main_love_layout) {
            if (selectedBean instanceof KeyboardInfo) {
                // Vote type 1 is like and 2 is step on; the result returns through
                // onPositionChanged, which updates the panel and counters.
                presenter.voteKeyboard((KeyboardInfo) selectedBean, 1);
            }
            trackEventPosition("10");
        } else if (id == R.id.dl_virtual_main_stepon_layout) {
            if (selectedBean instanceof KeyboardInfo)
                presenter.voteKeyboard((KeyboardInfo) selectedBean, 2);
            trackEventPosition("11");
        } else if (id == R.id.dl_virtual_collect_layout) {//收藏操作
            if (selectedBean instanceof KeyboardInfo) {
                // The presenter's result comes back through toggleCollect, which flips the flag
                // and refreshes the icon.
                presenter.toggleCollect((KeyboardInfo) selectedBean);
            }
            trackEventPosition("12");
        } else if (id == R.id.dl_keyboard_search_text) {
            trackEventPosition("8");
        }
    }

    /**
     * 展示demo引导图
     *
     * @param needShowBack 是否显示"不再提示"
     */
    public void showTutorial(boolean needShowBack) {
        // With the "don't remind" option shown, the word guide counter is reset to 0 in
        // preferences and the guide container is made visible.
        if (needShowBack) {
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
            guide_container.setVisibility(View.VISIBLE);
        }
        // A new dialog is built on every call. Confirming without the option continues the chain
        // to the game keyboard guide; confirming with it ends the flow through
        // guideDismissListener.
        tutorialDialog = new ControlPanelGuideDialog(getActivity(), new ControlPanelGuideDialog.OnPanelConfirmListener() {
            @Override
            public void onConfirm() {
                if (!needShowBack) {
                    showGameKeyboardGuide(false);
                } else {
                    if (guideDismissListener != null) {
                        guideDismissListener.onDismissed();
                    }
                }
            }
        });
        if (!tutorialDialog.isShowing()) {
            tutorialDialog.show();
            tutorialDialog.setNotPromptVisible(needShowBack);
        }
    }

    /**
     * 展示键盘指导
     */
    private void showOfficialGuide() {
        // onNext removes this same fragment through showGuideFragment(guideFragment, true), which
        // also stores the guide as shown.
        OfficalKeyboardGuideFragment guideFragment = OfficalKeyboardGuideFragment.newInstance(guideOffsetX);
        guideFragment.setListener(new OfficalKeyboardGuideFragment.OnNextListener() {
            @Override
            public void onNext() {
                showGuideFragment(guideFragment, true);
            }
        });
        // replace puts this fragment in the guide container in place of any earlier guide step.
        showGuideFragment(guideFragment, false);
    }



    /**
     * 展示键盘指导
     */
    private void showOfficialGuideZswk() {
        // Same flow as showOfficialGuide with the Zswk fragment: shown now, and removed (with the
        // shown flag saved) when its onNext fires.
        OfficalKeyboardGuideZswkFragment guideFragment = OfficalKeyboardGuideZswkFragment.newInstance(guideOffsetX);
        guideFragment.setListener(new OfficalKeyboardGuideZswkFragment.OnNextListener() {
            @Override
            public void onNext() {
                showGuideFragment(guideFragment, true);
            }
        });
        showGuideFragment(guideFragment, false);
    }

    /**
     * 展示demo引导图
     *
     * @param needShowBack 是否显示"不再提示"
     */
    public void showWordGuide(boolean needShowBack, boolean needShowGame) {
        // The needShowBack branch does the same counter reset and container show as showTutorial.
        if (needShowBack) {
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
            guide_container.setVisibility(View.VISIBLE);
        }

        WordKeyboardGuideFragment guideFragment = new WordKeyboardGuideFragment();
        guideFragment.setListener(new WordKeyboardGuideFragment.OnGuideFinishListener() {
            @Override
            public void onFinish() {
                // When needShowGame is true the chain goes on to the game keyboard guide;
                // otherwise the listener is notified and this fragment is removed, which also
                // saves the guide as shown.
                if (needShowGame) {
                    showGameKeyboardGuide(false);
                } else {
                    if (guideDismissListener != null) {
                        guideDismissListener.onDismissed();
                        showGuideFragment(guideFragment, true);
                    }
                }
            }
        });
        guideFragment.setNotPromptVisible(needShowBack);
        showGuideFragment(guideFragment, false);
    }


    /**
     * 展示键位自定义引导
     */
    private void showControlWordGuide() {
        // First step of the default guide chain; its onNext leads to showWordKeyboardGuide(false)
        // and from there to the tutorial dialog.
        ControlWordKeyboardGuideFragment guideFirstFragment = ControlWordKeyboardGuideFragment.newInstance(guideOffsetX);
        guideFirstFragment.setListener(new ControlWordKeyboardGuideFragment.OnNextListener() {
            @Override
            public void onNext() {
                showWordKeyboardGuide(false);
            }
        });
        showGuideFragment(guideFirstFragment, false);
    }

    /**
     * 展示键位自定义引导
     */
    private void showControlWordGuideZswk() {
        // First step of the Zswk guide chain; its onNext leads to showWordKeyboardGuide(true) and
        // from there to the soft keyboard guide.
        ControlWordKeyboardGuideZswkFragment guideFirstFragmentZswk = ControlWordKeyboardGuideZswkFragment.newInstance(guideOffsetX);
        guideFirstFragmentZswk.setListener(new ControlWordKeyboardGuideZswkFragment.OnNextListener() {
            @Override
            public void onNext() {
                showWordKeyboardGuide(true);
            }
        });
        showGuideFragment(guideFirstFragmentZswk, false);
    }



    /**
     * 展示虚拟键盘指导
     */
    private void showSoftKeyboardGuide() {
        // Posts the soft keyboard event and closes this page before the guide dialog is shown, so
        // the dialog appears over whatever the listener shows next.
        EventBus.getDefault().post(new KeyboardEvent("softKeyboard", "2"));
        disMiss();

        if (guideDialog == null) {
            guideDialog = new TextKeyboardGuideDialog(getActivity(), new TextKeyboardGuideDialog.OnGuideButtonClickListener() {
                @Override
                public void onClick(View clickView) {
                    // The button click posts the game keyboard event, moves on to the Zswk
                    // official guide, and drops the dialog reference so the next call builds a
                    // fresh one.
                    EventBus.getDefault().post(new KeyboardEvent("gameKeyboard"));
                    showGameKeyboardGuide(true);
                    guideDialog = null;
                }
            });
        }
        if (!guideDialog.isShowing())
            guideDialog.show();
    }

    /**
     * 展示示控配指导
     */
    private void showGameKeyboardGuide(boolean isZSWK) {
        // Picks the official guide variant: Zswk after the soft keyboard dialog, the default
        // variant after the tutorial dialog.
        if (isZSWK){
            showOfficialGuideZswk();
        }else {
            showOfficialGuide();
        }
    }

    /**
     * 展示控配指导
     */
    private void showWordKeyboardGuide(boolean isZSWK) {
        // true goes to the soft keyboard guide dialog, false to the control panel tutorial without
        // the "don't remind" option.
        if (isZSWK){
            showSoftKeyboardGuide();
        }else{
            showTutorial(false);
        }
    }


    /**
     * 处理切换tab,扩展布局退回到主布局
     */
    private void switchTab(int position) {
        // Returns early for the tab that is already current. Otherwise it leaves any extension
        // layout, shows the delete button only on tabs 2 and 3, moves the pager, syncs the tab bar
        // and sends the tab's tracking event.
        if (position == tabType)
            return;
        setLayoutMode(false);
        if (position == 2 || position == 3) {
            del_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
            del_text.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
            delLayout.setVisibility(View.VISIBLE);
        } else {
            delLayout.setVisibility(View.GONE);
        }
        tabType = position;
        viewPager.setCurrentItem(position);
        //需要在onPageChangeListener中修改active，否则使用activeFragment获取到的依然是未滑动前的fragment
        if (!pageListenerAdded) {
        // Registers the page listener once, the first time a tab actually changes.
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps activeFragment on the page the pager actually selected, read from the
                // adapter's list by the same index.
                if (pagerAdapter != null && pagerAdapter.getFragments() != null)
                    activeFragment = pagerAdapter.getFragments().get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
        pagerAdapter.notifyDataSetChanged();
        if (tabManager != null) {
            tabManager.selectTab(position);
        }
        // Tracking positions per tab: 0 sends "14", 1 sends "6", 2 sends "7", 3 sends "13".
        if (1 == position) {
            trackEventPosition("6");
        } else if (position == 0) {
            trackEventPosition("14");
        } else if (2 == position) {
            trackEventPosition("7");
        } else if (3 == position) {
            trackEventPosition("13");
        }
    }


    /**
     * 扩展布局（分类/搜索结果）是否显示
     */
    private boolean isGuideVisible() {
        // Despite the name this checks the extension container, which is visible only after
        // setLayoutMode(true).
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * 进入配置列表选中子单位，目前只有分类类型
     */
    private void setModeAndLayout(boolean showSearch, boolean showBack) {
        // backFlag is assigned before setLayoutMode because the true branch leaves it alone, so
        // the passed value stays; the false branch would overwrite it with true.
        backFlag = showBack;
        setLayoutMode(showSearch);
    }

    private void setLayoutMode(boolean showSearch) {
        isSearchLayout = showSearch;
        // Search mode shows the extension container and back button and hides the pager and delete
        // button. The other mode reverses this and also hides the info panel, but leaves the
        // delete button as it is.
        if (showSearch) {
            container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            delLayout.setVisibility(View.GONE);
        } else {
            backFlag = true; // 点击扩展返回后需要显示在第二级菜单，所以标志位设置为true
            container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
        }
    }


    private void disMiss() {
        // Closing is left to the listener; with no listener set this does nothing.
        if (keyboardOperationListener != null) {
            keyboardOperationListener.onDismissRequested();
        }
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        // A refresh jumps to the mine tab; when that tab is already current, switchTab returns
        // without doing anything.
        if (refreshing) {
            switchTab(2);//刷新，跳转到我的配置
        }
    }

    @Override
    public void onLoadingShow() {
        // Nothing is shown once the activity is gone or finishing; the dialog is built once and
        // reused.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void onWaitSave() {
        // Hides the loading dialog only if one was created and is showing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        // Toasts are skipped while there is no activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastHelper.getInstance().show(getActivity(), msg);
        }
    }


    /**
     * Most recently used keyboards first, capped at 20, matched by key id and saved to GSCache
     * after every change.
     */
    private List<KeyboardInfo> recentList;//保存最近操作

    /**
     * 只要使用过，都加入到最近列表里面,最近表默认是20个按键信息
     */
    private void addToRecent(KeyboardInfo item) {
        // A null or empty list is replaced by a new one holding only this item. A known key id is
        // moved to the front; the loop breaks right after the removal, so iteration never
        // continues over the changed list.
        if (recentList == null || recentList.size() == 0) {
            recentList = new ArrayList<>();
            recentList.add(item);
            GSCache.putRecentKeyboardList(recentList);
        } else {
            boolean flag = false;
            for (KeyboardInfo info : recentList) {
                if (info.getKey_id() == (item.getKey_id())) {
                    flag = true;
                    recentList.remove(info);
                    recentList.add(0, item);
                    break;
                }
            }
            if (!flag) {
                recentList.add(0, item);
                // Example: 20 entries plus a new id gives 21 after the insert, and removing index
                // 20 drops the oldest entry so 20 remain; moving an existing id never changes the
                // size.
                if (recentList.size() > 20) { // 最大20条历史数据
                    recentList.remove(20);
                }
            }
            GSCache.putRecentKeyboardList(recentList);
        }
    }

    /**
     * 列表选中项改变
     */
    @Override
    public void onItemChanged(int position, IVKeyboardListBean data) {
        // selectedType comes from data.getType(), or -1 for null; the branches below pick what the
        // left panel and the delete button show.
        selectedIndex = position;
        selectedBean = data;
        selectedType = data == null ? -1 : data.getType();
        GSLog.info("vkvkvk seleted task = " + selectedIndex + " , " + selectedType);
        if (selectedIndex == -1) {//选中-1，证明什么都没有选中
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (selectedType == 1) {//选中顶级目录，不需要显示删除按钮，跳转二级目录
            // A category entry clears backFlag so that the first back press returns to the
            // category list, then runs a search by its id. Example: cate_id 12 becomes "12", and
            // because the id is not empty the active list's selection is not reset.
            backFlag = false;
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            searchKeyboards(((ClassifyData) selectedBean).getCate_id() + "", "");
        } else if (selectedType == 2) {
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            // On tab 0 the delete button is reused with the feedback icon and text; in onClick,
            // tab 0 sends that button to showRenameDialog.
            if (tabType == 0) {
                del_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_feedback));
                del_text.setText(getResources().getString(R.string.dl_virtual_keyboard_feedback));
                delLayout.setVisibility(View.VISIBLE);
            }
        } else if (selectedType == 3) {//选中配置显示左右布局
            keyboardInfoLayout.setVisibility(View.VISIBLE);
            // Inside the extension layout the delete button is always hidden; in the pager it is
            // shown only for the mine and recent tabs.
            if (isSearchLayout && delLayout.getVisibility() == View.VISIBLE) {// 子级界面 不显示删除
                delLayout.setVisibility(View.GONE);
            } else if (!isSearchLayout) {
                if (tabType == 2 || tabType == 3) {
                    del_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
                    del_text.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
                    delLayout.setVisibility(View.VISIBLE);
                }
            }
            if (!(selectedBean instanceof KeyboardInfo))
                return;
            KeyboardInfo info = (KeyboardInfo) selectedBean;
            keyboard_name.setText(info.getKey_name());
            use_count.setText(String.format(getString(R.string.dl_keyboard_use_num), info.getUse_num() + ""));
            author.setText(String.format(getString(R.string.dl_keyboard_author), info.getRealname()));
            classify.setText(String.format(getString(R.string.dl_keyboard_classify), info.getCate_name()));
            // A status of 1 shows the active icon and text; any other value shows the inactive
            // one. The step and collect flags below follow the same rule.
            if (info.getIs_like() == 1) {
                love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                love.setText(getString(R.string.dl_keyboard_loved));
            } else {
                love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                love.setText(getString(R.string.dl_keyboard_unlove));
            }
            if (info.getIs_cai() == 1) {
                stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                step_on.setText(getString(R.string.dl_keyboard_steped));
            } else {
                stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                step_on.setText(getString(R.string.dl_keyboard_unsteped));
            }
            if (info.getIs_collect() == 1) {
                collect_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
                collect.setText(getString(R.string.dl_keyboard_collected));
            } else {
                collect_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
                collect.setText(getString(R.string.dl_keyboard_uncollect));
            }
        } else if (selectedType == 4) {
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            // Special kind 1 submits the entry with type 7 and closes the page; kind 2 opens the
            // category list in the extension container, with backFlag false and selectedType set
            // to 1.
            VKSpecialData object = (VKSpecialData) data;
            if (1 == object.getSpecialType()) {
                if (keyboardOperationListener != null) {
                    keyboardOperationListener.onSubmit(selectedBean, null, 7, "");//状态，直接退出
                }
                disMiss();
            } else if (2 == object.getSpecialType()) {//进入二级分类
                setModeAndLayout(true, false);
                selectedType = 1;
                if (classifyFragment == null)
                    classifyFragment = ConfigListFragment.newInstance(1);
                switchFragment(classifyFragment, "fragment_tag_classify").commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStepResult(String content, boolean needRemind) {
        // Builds a new yes/no dialog on each call. Recent (tab 3) removes the entry locally and
        // reloads list 2. Mine (tab 2) deletes at once when needRemind is set or the keyboard is
        // not shared (is_share != 1). A shared keyboard first gets a second prompt with needRemind
        // true, so confirming twice deletes it.
        if (selectedBean == null) return;
        String confirmText = getString(R.string.dl_yes), cancelText = getString(R.string.dl_no);
        confirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (tabType == 3) {//最近使用，可删除
                    removeSelectedFromRecent();
                    presenter.loadKeyboardList(2);
                } else if (tabType == 2) {//我的配置，可删除和编辑
                    if (!(selectedBean instanceof KeyboardInfo))
                        return;
                    if (needRemind || ((KeyboardInfo) selectedBean).getIs_share() != 1) {
                        presenter.deleteKeyboard((KeyboardInfo) selectedBean);
                    } else {//需要提示
                        onStepResult(getString(R.string.dl_gkeyboard_del_again_tip), true);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setConfirmText(confirmText);
        confirmDialog.setCancelText(cancelText);
        confirmDialog.showConfirm(content);

    }

    private SettingsDialog settingsDialog;

    @Override
    public void onStartEdit() {
        //选中-->删掉recent list里面的内容,删掉默认fragment里面的内容
        removeSelectedFromRecent();
        // The selection is removed from the recent list first, then a change event carrying the
        // index and bean is posted; the mine list (1) is reloaded only while that tab is current.
        KeyboardChangeEvent event = new KeyboardChangeEvent(selectedIndex, selectedBean, 1);
        EventBus.getDefault().post(event);

        if (tabType == 2) {
            presenter.loadKeyboardList(1);
        }
    }

    /**
     * 移除最近列表和默认列表中选中键盘
     */
    private void removeSelectedFromRecent() {
        // Only the first entry with the same key id is removed; the method returns straight after,
        // so the loop never goes on over the changed list. The cache is written only when a match
        // was found, and the remove event is posted only on the recent tab.
        if (selectedBean == null || recentList == null)
            return;
        for (KeyboardInfo info : recentList) {
            if (info.getKey_id() == ((KeyboardInfo) selectedBean).getKey_id()) {
                recentList.remove(info);

                if (tabType == 3) {//recent操作事件
                    KeyboardRemoveEvent event = new KeyboardRemoveEvent(selectedIndex, selectedBean, 1);
                    EventBus.getDefault().post(event);
                }

                GSCache.putRecentKeyboardList(recentList);
                return;
            }
        }
    }

    @Override
    public void toggleCollect() {//主页操作取消收藏，则我收藏那边列表中也进行对应操作
        // Flips the collect flag between 0 and 1 and updates the panel; any other value is left
        // alone but still posted. The post lets the collect list follow a change made here, and on
        // the recent tab the presenter also updates the stored recent entry.
        if (!(selectedBean instanceof KeyboardInfo)) return;
        KeyboardInfo info = (KeyboardInfo) selectedBean;
        if (info.getIs_collect() == 0) {
            info.setIs_collect(1);
            collect.setText(getString(R.string.dl_keyboard_collected));
            collect_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
        } else if (info.getIs_collect() == 1) {
            info.setIs_collect(0);
            collect.setText(getString(R.string.dl_keyboard_uncollect));
            collect_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
        }
        EventBus.getDefault().post(info);
        if (tabType == 3) {
            presenter.updateRecent((KeyboardInfo) selectedBean);
        }
    }

    @Override
    public void onPositionChanged(int position, int status, boolean handleOpposite) {
        if (!(selectedBean instanceof KeyboardInfo)) return;
        KeyboardInfo info = (KeyboardInfo) selectedBean;
        // position 1 is like and 2 is step on; status 1 sets the mark and 2 clears it, and
        // counters never drop below 0. Setting one mark always clears the other flag to 2, and
        // lowers the other counter only when handleOpposite is true. Example: zan 5, cai 3, like
        // with handleOpposite gives zan 6, cai 2, is_cai 2.
        switch (position) {
            case 1://点赞
                info.setIs_like(status);
                if (status == 2) {//取消点赞
                    info.setZan_num(info.getZan_num() > 0 ? info.getZan_num() - 1 : 0);
                    love.setText(getString(R.string.dl_keyboard_unlove));
                    love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                } else if (status == 1) {//点赞
                    info.setZan_num(info.getZan_num() + 1);
                    love.setText(getString(R.string.dl_keyboard_loved));
                    love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                    if (handleOpposite) {
                        info.setCai_num(info.getCai_num() > 0 ? info.getCai_num() - 1 : 0);
                    }
                    info.setIs_cai(2);
                    step_on.setText(getString(R.string.dl_keyboard_unsteped));
                    stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                }
                break;
            case 2://点踩
                info.setIs_cai(status);
                if (status == 2) {//取消点踩
                    info.setCai_num(info.getCai_num() > 0 ? info.getCai_num() - 1 : 0);
                    step_on.setText(getString(R.string.dl_keyboard_unsteped));
                    stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                } else if (status == 1) {//点踩
                    info.setCai_num(info.getCai_num() + 1);
                    step_on.setText(getString(R.string.dl_keyboard_steped));
                    stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                    if (handleOpposite) {//取消点赞
                        info.setZan_num(info.getZan_num() > 0 ? info.getZan_num() - 1 : 0);
                    }
                    info.setIs_like(2);
                    love.setText(getString(R.string.dl_keyboard_unlove));
                    love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                }
                break;
        }
        // Any other position value changes nothing but the info is still posted and, on the recent
        // tab, saved.
        EventBus.getDefault().post(info);
        if (tabType == 3) {
            presenter.updateRecent((KeyboardInfo) selectedBean);
        }
    }

    @Override
    public void onKeyboardSelected(KeyboardInfo data) {//当前使用键盘的点赞等状态改变
        if (data == null) return;
        // Copies the server's like and step counts into the selected object and posts it so the
        // lists refresh those numbers.
        KeyboardInfo info = (KeyboardInfo) selectedBean;
        info.setCai_num(data.getCai_num());
        info.setZan_num(data.getZan_num());
        EventBus.getDefault().post(info);
    }

    @Override
    public void onLikeStatusChanged(LikeOrStepStatus data) {//点赞过的显示点赞过，点过踩的显示点过踩
        // Applies both server flags to the selected keyboard, where 1 means marked and anything
        // else unmarked, then posts it and saves it on the recent tab.
        if (data == null || !(selectedBean instanceof KeyboardInfo))
            return;
        KeyboardInfo info = (KeyboardInfo) selectedBean;
        info.setIs_like(data.getZan_status());
        info.setIs_cai(data.getCai_status());
        if (data.getZan_status() == 1) {
            love.setText(getString(R.string.dl_keyboard_loved));
            love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
        } else {
            love.setText(getString(R.string.dl_keyboard_unlove));
            love_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
        }
        if (data.getCai_status() == 1) {
            step_on.setText(getString(R.string.dl_keyboard_steped));
            stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
        } else {
            step_on.setText(getString(R.string.dl_keyboard_unsteped));
            stepon_icon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
        }
        EventBus.getDefault().post(info);
        if (tabType == 3) {
            presenter.updateRecent((KeyboardInfo) selectedBean);
        }
    }

    private void showGuide() {
        // Default chain: control word guide, tutorial dialog, official guide. Zswk chain: control
        // word Zswk guide, soft keyboard dialog, official Zswk guide. Only the last step of each
        // chain stores the guide as shown.
        if (ConstantData.IS_ZSWK) {
            showControlWordGuideZswk();
        } else {
            showControlWordGuide();
        }
    }


    private void showDeleteTip() {
        // Requires a selection. Only the recent and mine tabs open a confirmation, each with its
        // own tip; onClick calls this only for those two tabs.
        if (selectedBean == null || selectedIndex == -1) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        if (tabType == 3) {//最近使用，可删除
            onStepResult(getString(R.string.dl_gkeyboard_del_tip_rencent), false);
        } else if (tabType == 2) {//我的配置，可删除和编辑
            onStepResult(getString(R.string.dl_gkeyboard_del_tip_mine), false);
        }
    }

    private void shareSelectedKeyboard() {
        // Loads key info with type 7 and the current tab code and moves the keyboard to the front
        // of the recent list; it does nothing without a listener or a KeyboardInfo selection.
        if (keyboardOperationListener != null && selectedBean != null && selectedBean instanceof KeyboardInfo) {
            //保存到recent中, 如果存在就删除加入到第一条
            presenter.loadKeysInfo((KeyboardInfo) selectedBean, 7, getTabCode(tabType));
            addToRecent(((KeyboardInfo) selectedBean));
        }
    }

    private void searchKeyboards(String classifyId, String keyword) {
        // An empty category id means a keyword search, so the selection in the list the user was
        // on is reset first; category searches keep it.
        if (TextUtils.isEmpty(classifyId)) {
            if (activeFragment != null && activeFragment instanceof ConfigListFragment) {
                ((ConfigListFragment) activeFragment).resetSelection();
            }
        }
        setLayoutMode(true); //显示搜索结果布局，切换子fragment，加载数据
        if (searchFragment == null) {
            searchFragment = ConfigListFragment.newInstance(5);
        }
        // switchFragment also makes searchFragment the active fragment.
        switchFragment(searchFragment, "fragment_tag_net_upload").commitAllowingStateLoss();
        // commitAllowingStateLoss only queues the transaction; running the queue now adds the
        // search fragment before searchKeyboards is called on it.
        getFragmentManager().executePendingTransactions();
        // A new search starts with no selection and with type 3, so a picked result shows the info
        // panel.
        selectedType = 3;
        selectedIndex = -1;
        searchFragment.searchKeyboards(classifyId, keyword, true);
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_search");
    }

    private void editSelectedKeyboard() {
        GSLog.info("vkvkvk selectedType = " + selectedType + " , " + selectedIndex);
        // Category entries cannot be edited. Without a listener nothing happens; with one, a
        // selection is required and its key info is loaded with type 6 and the tab code.
        if (selectedType == 1) {
            showToast(getString(R.string.dl_keyboard_configlist_not_edit));
            return;
        }

        if (keyboardOperationListener != null) {
            if (selectedIndex == -1) {
                showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
                return;
            }
            if (selectedBean instanceof KeyboardInfo) {
                presenter.loadKeysInfo((KeyboardInfo) selectedBean, 6, getTabCode(tabType));
            }
        }
    }

    /**
     * 获取序号1-4
     */
    private String getTabCode(int tabType) {
        // Maps tab positions 0 to 3 to codes "1" to "4"; any other value keeps the default "1".
        // Example: tabType 2 gives "3".
        String code = "1";
        switch (tabType) {
            case 0://配置列表
                code = "1";
                break;
            case 1://收藏列表
                code = "2";
                break;
            case 2://我的列表
                code = "3";
                break;
            case 3://最近列表
                code = "4";
                break;
        }
        return code;
    }

    /**
     * 使用键盘
     */
    private void useSelectedKeyboard() {
        // Needs a selected, non-category entry. The keyboard is first added to recent with its key
        // info loaded (type 7), then its full info is loaded through the presenter.
        if (selectedIndex == -1 || selectedType == 1 || selectedBean == null) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }

        //保存到recent中, 如果存在就删除加入到第一条
        shareSelectedKeyboard();
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_use");
        if (selectedBean instanceof KeyboardInfo) {
            presenter.loadKeyboardInfo(((KeyboardInfo) selectedBean));
        }
    }

    private void showRenameDialog() {
        // Rename is allowed only for a selected KeyboardInfo whose type is 2; the reused dialog
        // opens pre-filled with the current name.
        if (selectedBean == null || selectedIndex == -1 || !(selectedBean instanceof KeyboardInfo) || selectedBean.getType() != 2) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        if (!(selectedBean instanceof KeyboardInfo)) return;
        if (renameDialog == null)
            renameDialog = new KeyboardNameDialog(getActivity());
        renameDialog.showWithName(((KeyboardInfo) selectedBean).getKey_name());
    }

    /**
     * 切换fragment，不销毁之前fragment
     */
    private FragmentTransaction switchFragment(Fragment target, String tag) {
        // Returns the transaction uncommitted so the caller picks the commit style; a null target
        // yields an empty transaction.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (target == null)
            return transaction;

        // A new target is added to the extension container with its tag after hiding the previous
        // one; one that is already added is shown again while the current one is hidden, so list
        // state survives switching.
        if (!target.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.dl_dialog_virtual_main_fragmentlayout, target, tag);
        } else {
            transaction.hide(currentFragment).show(target);
        }

        // The target becomes both the container's current fragment and the active one used for
        // selection resets.
        currentFragment = target;
        activeFragment = currentFragment;
        return transaction;
    }

    /**
     * 显示或移除新手指导fragment，移除时记录指导已显示
     */
    private void showGuideFragment(Fragment target, boolean isRemove) {
        if (target == null)
            return;
        // Removing a guide hides the guide container and stores the shown flag as false, so
        // bindView skips the guide next time. Showing replaces the container's content but does
        // not change its visibility.
        if (isRemove) {
            getFragmentManager().beginTransaction().remove(target).commitAllowingStateLoss();
            guide_container.setVisibility(View.GONE);
            SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        } else {
            getFragmentManager().beginTransaction().replace(R.id.dl_guide_layout, target).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the dialogs are closed so no further callbacks arrive
        // for a destroyed page.
        presenter.release();
        disMissDialog();
    }

    private void disMissDialog() {

        // Each dialog is dismissed if showing and its field cleared, so a later use builds a new
        // one.
        if (guideDialog != null) {//保存状态
            if (guideDialog.isShowing())
                guideDialog.dismiss();
            guideDialog = null;
        }
        if (renameDialog != null) {//保存状态
            if (renameDialog.isShowing())
                renameDialog.dismiss();
            renameDialog = null;
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing())
                confirmDialog.dismiss();
            confirmDialog = null;
        }
        dismissIfShowing(loadingDialog);
        loadingDialog = null;
        dismissIfShowing(tutorialDialog);
        tutorialDialog = null;
        dismissIfShowing(settingsDialog);
        settingsDialog = null;
        if (tipPopup != null) {
            tipPopup.getPopupWindow().dismiss();
            tipPopup = null;
        }
    }

    private void dismissIfShowing(Object dialog) {
        // Acts only on an android Dialog that is showing; null and any other type are ignored.
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing())
            ((Dialog) dialog).dismiss();
    }

    public void setOperationListener(KeyboardOperationListener operationListener) {
        // Must be set before the user can create, save, use or close, since those paths report
        // through it.
        this.keyboardOperationListener = operationListener;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void trackEventPosition(String position) {
        // Sends one event with a single map entry holding the position code, such as "5" for exit,
        // using the application context.
        Map<String, Object> map = new HashMap<>(1);
        map.put("virturl_keyboard_event_position", position);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_event", map);
    }

    /**
     * Implemented by the host; onSubmit receives the chosen entry, its key data (null for special
     * entries) and a type, for example 7 for a special entry.
     */
    public interface KeyboardOperationListener {
        /**
         * 取消操作
         */
        void onDismissRequested();

        /**
         * 新建操作
         */
        void onCreateRequested();

        /**
         * 保存数据
         *
         * @param bean    选中的数据
         * @param keysInfo 修改的数据
         * @param type    类型
         */
        void onSubmit(IVKeyboardListBean bean, KeysInfo keysInfo, int type, String text);
    }

    /**
     * Tells the host that a guide flow started with the "don't remind" option has ended.
     */
    public interface GuideDismissListener {
        void onDismissed();
    }
}
