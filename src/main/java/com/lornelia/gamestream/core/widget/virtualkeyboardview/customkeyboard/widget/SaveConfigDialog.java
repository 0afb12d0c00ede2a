/*
 * Dialog for saving the current custom keyboard under a name and category, either as a plain save
 * (save type 0) or an upload (save type 1), and for picking or deleting existing configs from a
 * paged list. It implements the presenter's view interface, whose setClassifyData,
 * setMyConfigData, loadMoreFail and loading methods update the screen. Every show() reloads page
 * one and requests categories while none are held. Tapping a row fills the name and category
 * fields and makes that config the overwrite target. The save and upload buttons validate the
 * fields, choose between add and edit, and pass the result to OnSaveConfigListener, which also
 * receives deletions and reports back through onSaveState.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.FastClickUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.OnSaveStateListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.SaveConfigClassifyAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.SaveConfigMyAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.SaveConfigDlgP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class SaveConfigDialog extends Dialog implements View.OnClickListener, SaveConfigClassifyAdapter.OnSaveClassifyListener,
        OnSaveStateListener, Constract.ISaveConfigDlgView {
    /**
     * Page length for the adapter's load-more setup and the fullness test on later pages: a later
     * page of fewer than 8 configs ends loading.
     */
    private final int PAGE_SIZE = 8; // 每页条目数
    /**
     * Cleared by the first show(), which prefers cached categories over a presenter request.
     */
    private boolean isFirstShow = true;//是否是第一次显示
    private SaveConfigDlgP mPresenter;
    /**
     * Holds the last category list passed to setClassifyData and is emptied when that list is null
     * or empty; show() requests categories again while it is empty.
     */
    private List<ClassifyData> classifyDataList = new ArrayList<>();
    private OnSaveConfigListener mListener;
    private ListView mClassifyList;
    private SaveConfigClassifyAdapter mClassifyAdapter;
    private View mListBg;
    private TextView mClassify;
    private String classifyEdtName;
    private EditText mConfigName;
    private RecyclerView mMyConfigList;
    private SaveConfigMyAdapter myConfigAdapter;
    /**
     * selectedKeyboardConfig is the tapped row a save would overwrite, or null for a new config;
     * delKeyboardConfig is the row last handed to delConfig.
     */
    private KeyboardConfigNew selectedKeyboardConfig,delKeyboardConfig;
    /**
     * Keyboard being edited, set through setEditKeyboard; its author decides whether saving over
     * another user's config, or uploading at all, is allowed.
     */
    private KeyboardConfigNew editKeyboard;
    /**
     * Next page to request; getData(true) resets it to 1 and setMyConfigData advances it after
     * every delivered page.
     */
    private int page=1;
    private View mLoading;

    public SaveConfigDialog(@NonNull Context context, OnSaveConfigListener listener) {
        super(context, R.style.dl_style_base_dialog);
        mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        init();
    }

    private void init() {
        // The presenter must exist before the category request at the end of init and before
        // show() asks for configs.
        mPresenter = new SaveConfigDlgP(getContext(), this);
        mPresenter.onCreate();
        mClassify = findViewById(R.id.dl_gkeyboard_save_classify_text);
        mConfigName = findViewById(R.id.dl_gkeyboard_save_configname);
        mLoading = findViewById(R.id.dl_virtual_keyboard_loading);
        mClassifyList = findViewById(R.id.dl_gkeyboard_save_classify_list);
        mListBg = findViewById(R.id.dl_gkeyboard_list_bg);
        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        mListBg.setOnClickListener(this);


        mConfigName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter runs on the trimmed text but is compared with the raw text, so
                // leading or trailing spaces also trigger a rewrite.
                String temp = mConfigName.getText().toString();
                classifyEdtName = stringFilter(temp.trim());

                if (!temp.equals(classifyEdtName)) {
                    // setText re-enters this watcher, so one character is dropped per pass until
                    // the text matches: pasting "ab!!" becomes "ab!" and then "ab".
                    mConfigName.setText(classifyEdtName);
                    mConfigName.setSelection(classifyEdtName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mClassifyAdapter = new SaveConfigClassifyAdapter(getContext(), this);
        mClassifyList.setAdapter(mClassifyAdapter);

        initRecyclerAndAdapter();

        // Cached categories fill the list at once; the presenter request then refreshes them.
        setClassifyData(GSCache.getClassifyData());
        mPresenter.getClassifyList();
    }

    private void initRecyclerAndAdapter(){
        mMyConfigList = findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        mMyConfigList.setLayoutManager(new LinearLayoutManager(getContext()));
        myConfigAdapter = new SaveConfigMyAdapter();
        myConfigAdapter.setLoadMoreView(new KeyboardLoadMoreView(),PAGE_SIZE);
        myConfigAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mMyConfigList);
        myConfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The branch depends on the adapter's getIsSelected after the new position is set:
                // false makes the row the overwrite target and copies its name and category, true
                // drops the target and clears only the name.
                myConfigAdapter.setSelectedPosition(position);
                if (!myConfigAdapter.getIsSelected()) {
                    selectedKeyboardConfig = (KeyboardConfigNew) adapter.getItem(position);
                    mConfigName.setText(selectedKeyboardConfig.getKey_name());
                    mClassify.setText(selectedKeyboardConfig.getCate_name());
                } else {
                    selectedKeyboardConfig = null;
                    mConfigName.setText("");
                }
            }
        });
        myConfigAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection and name are cleared before the listener removes the config, so a
                // later save cannot target the deleted row.
                delKeyboardConfig = (KeyboardConfigNew) adapter.getItem(position);
                selectedKeyboardConfig = null;
                myConfigAdapter.setSelectedPosition(-1);
                mConfigName.setText("");
                mListener.delConfig(delKeyboardConfig);
            }
        });
        mMyConfigList.setAdapter(myConfigAdapter);
    }

    public void loadMore(){
        getData(false);
    }

    public void getData(boolean bFirst){
        // A first load resets paging and shows the spinner; load-more sends the current page,
        // which setMyConfigData has already advanced.
        if (bFirst) {
            page=1;
            showLoading();
        }
        mPresenter.getMyKeyboardList(page);
    }

    public void setEditKeyboard(Object keyboard) {
        // Anything other than a KeyboardConfigNew, including null, clears editKeyboard.
        if (keyboard != null && keyboard instanceof KeyboardConfigNew) {
            editKeyboard = (KeyboardConfigNew) keyboard;
        } else {
            editKeyboard = null;
        }
    }

    /**
     * 只保留数字、字母、汉字和空格，不合法时去掉最后一个字符
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // On a mismatch only the last character is removed, wherever the bad one sits: "ab!" gives
        // "ab", "a!b" gives "a!". Null, an empty string or a single invalid character gives an
        // empty string.
        String regEx = "[0-9a-zA-Z\\u4E00-\\u9FA5 ]+";
        if (str != null) {
            if (str.matches(regEx)) {
                return str;
            } else if (str.length() > 1) {
                return str.substring(0, str.length() - 1);
            }
        }
        return "";
    }

    @Override
    public void setClassifyData(List<ClassifyData> data) {
        // The list is cleared for any input, but the adapter and the category text change only for
        // a non-empty list.
        classifyDataList.clear();
        if (data != null && data.size() > 0) {
            // The first entry is used only while no category is chosen, so a user's pick or a
            // tapped config's category survives a refresh.
            if ("".equals(mClassify.getText().toString())){
                mClassify.setText(data.get(0).getCate_name());
            }
            classifyDataList.addAll(data);
            mClassifyAdapter.setDatas(data);
        }
    }

    @Override
    public void loadMoreFail() {
        if (myConfigAdapter != null) {
            myConfigAdapter.loadMoreFail();
        }
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void setMyConfigData(List<KeyboardConfigNew> keyboardConfigs) {
        // Page 1 replaces the list, clears the adapter's last-selected flag and applies
        // disableLoadMoreIfNotFullPage. Later pages are appended: 8 or more items keep load-more
        // going, while a shorter or null page ends it.
        if (page == 1) {
            myConfigAdapter.setLastSelectedChanged(false);
            myConfigAdapter.setNewData(keyboardConfigs);
            myConfigAdapter.disableLoadMoreIfNotFullPage();
        } else {
            myConfigAdapter.addData(keyboardConfigs);
            if (keyboardConfigs != null && keyboardConfigs.size() >= PAGE_SIZE) {
                myConfigAdapter.loadMoreComplete();
            } else {
                myConfigAdapter.loadMoreEnd();
            }
        }
        // Advanced for every delivered page, empty ones included: page 1 arriving makes the next
        // load-more ask for page 2.
        page++;
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(): on the first show, Dialog.show() runs onCreate, which creates
        // the presenter and views this call uses.
        getData(true);

        // The first show uses a non-empty cache and asks the presenter only when the cache is
        // empty; later shows refetch only while classifyDataList is empty.
        if (isFirstShow) {
            isFirstShow = false;
            List<ClassifyData> classifyDatas = GSCache.getClassifyData();
            if (classifyDatas == null || classifyDatas.size() == 0) {
                mPresenter.getClassifyList();
            } else {
                setClassifyData(GSCache.getClassifyData());
            }
        } else {
            if (classifyDataList.size() == 0) {
                mPresenter.getClassifyList();
            }
        }

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Sizes the window to 78% of the screen in each direction, truncated: 1920 x 1080
            // pixels gives 1497 x 842.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.78);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are ignored before any branch runs.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.dl_gkeyboard_save_cancel) {
            dismiss();
        } else if (viewId == R.id.dl_gkeyboard_save_classify_layout) {
            // The category list and the backdrop behind it appear together; tapping the backdrop
            // or a category hides both.
            mListBg.setVisibility(View.VISIBLE);
            mClassifyList.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.dl_gkeyboard_save_save) {
            if (isInputEmpty()) {
                return;
            }
            String operateType;
            // A selected row means overwriting it; with no selection a new config is added.
            if(selectedKeyboardConfig==null){
                operateType = "add";
            } else {
                operateType = "edit";
            }

            if ("edit".equals(operateType)) {
                // For a selected config by another user, editKeyboard decides the outcome. If it
                // exists and has a third author, the save is refused and the selection cleared. If
                // it is null, the save becomes an add. If its author matches the config's author,
                // the edit stands. The user's own config stays an edit.
                if (!Constant.dlUserName.equalsIgnoreCase(selectedKeyboardConfig.getAuthorname()) &&
                        editKeyboard != null && !editKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboardConfig.getAuthorname())
                ) {
                    ToastUtil.getInstance().show(getContext().getString(R.string.dl_keyboard_cover_tips));
                    myConfigAdapter.setSelectedPosition(-1);
                    selectedKeyboardConfig = null;
                    mConfigName.setText("");
                    return;
                } else if (!Constant.dlUserName.equalsIgnoreCase(selectedKeyboardConfig.getAuthorname()) &&
                        (editKeyboard == null || !editKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboardConfig.getAuthorname()))
                ) {
                    operateType = "add";
                }
            }

            // Plain save passes save type 0 and analytics value "2"; the dialog stays open until
            // onSaveState reports success.
            if (mListener != null) {
                mListener.saveConfig(
                        selectedKeyboardConfig,
                        mConfigName.getText().toString().trim(),
                        mClassify.getText().toString().trim(),
                        0,
                        operateType);
                Map<String, Object> params = new HashMap<>(1);
                params.put("setting_diykeyboard_result", "2");
                DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", params);
            }
        } else if (viewId == R.id.dl_gkeyboard_save_upload) {
            if (isInputEmpty()) {
                return;
            }
            // Uploading is refused while the edited keyboard has another author, whatever row is
            // selected.
            if (editKeyboard != null
                    && !editKeyboard.getAuthorname().equalsIgnoreCase(Constant.dlUserName)) {
                ToastUtil.getInstance().show(getContext().getString(R.string.dl_keyboard_not_allow_upload));
                return;
            }
            if (mListener != null) {
                String operateType = "add";
                // Upload edits only a selected config already marked shared (is_share 1); no
                // selection or an unshared config is uploaded as new.
                if (selectedKeyboardConfig != null && selectedKeyboardConfig.getIs_share() == 1) {
                    operateType = "edit";
                }  else {
                    operateType = "add";
                }
                mListener.saveConfig(
                        selectedKeyboardConfig,
                        mConfigName.getText().toString().trim(),
                        mClassify.getText().toString().trim(),
                        1,
                        operateType);
                Map<String, Object> params = new HashMap<>(1);
                params.put("setting_diykeyboard_result", "1");
                DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", params);
            }
        } else if (viewId == R.id.dl_gkeyboard_list_bg) {
            mListBg.setVisibility(View.GONE);
            mClassifyList.setVisibility(View.GONE);
        }
    }

    private boolean isInputEmpty() {
        // The name is checked before the category, so at most one toast appears.
        if (TextUtils.isEmpty(mConfigName.getText())) {
            ToastUtil.getInstance().show(getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        } else if (TextUtils.isEmpty(mClassify.getText())) {
            ToastUtil.getInstance().show(getContext().getString(R.string.dl_keyboard_classifyname_not_null));
            return true;
        }
        return false;
    }

    @Override
    public void onSaveState(boolean saveState) {
        // A failed save keeps the dialog and its input open for another try.
        if (saveState) {
            dismiss();
        }
    }

    /**
     * Returns this dialog so the code performing the save can report its outcome to onSaveState.
     */
    public OnSaveStateListener getOnSaveStateListener() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void onClassifyClicked(View view) {
        mListBg.setVisibility(View.GONE);
        mClassifyList.setVisibility(View.GONE);
        // A view without a ClassifyData tag only closes the list.
        ClassifyData classifyData = (ClassifyData) view.getTag();
        if (classifyData != null) {
            mClassify.setText(classifyData.getCate_name());
        }
    }

    /**
     * saveType is 0 for save and 1 for upload; operType is "add" or "edit".
     */
    public interface OnSaveConfigListener {
        void delConfig(KeyboardConfigNew keyboardConfig);
        void saveConfig(KeyboardConfigNew selectedKeyboardConfig,
                        String configName, String classifyName, int saveType, String operType);
    }

}
