/*
 * Dialog for saving or uploading the keyboard layout being edited. Shown through showDialog, it
 * pages through the user's saved keyboards via KeyboardPresenter, whose results come back through
 * the KeyboardManageView callbacks, and it offers a category list and a name field. Picking a
 * listed keyboard marks it as the overwrite target; save and upload then either submit a new entry
 * or ask for confirmation before overwriting it. setGameboard and editKeyboard must be called
 * before saving, and the views exist only after onCreate has run on the first show.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Activity;
import android.app.Dialog;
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

import com.lornelia.base.util.GsonHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.FastClickUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.InputFilterUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.ClassifyAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.KeyboardAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.KeyboardPresenter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view.KeyboardManageView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveKeyboardDialog extends Dialog implements View.OnClickListener, ClassifyAdapter.ClassifyClickListener, KeyboardManageView {

    private ListView classifyList;
    private TextView classifyText;
    private EditText configNameInput;
    private View listBackground, loadingView;
    private RecyclerView myConfigList;

    private ClassifyAdapter classifyAdapter;
    private KeyboardAdapter myConfigAdapter;
    /**
     * Distinguishes the first showDialog call, when initViews has already shown the cached
     * categories.
     */
    private boolean firstShow = true;
    private final List<ClassifyData> classifyData = new ArrayList<>();
    /**
     * Category id sent with the save; set by picking a category, by selecting a listed keyboard,
     * or by editKeyboard.
     */
    private int classifyId;
    private VirtualKeyboardEditor gameboard;
    private KeysInfo keysInfo;
    private SaveListener listener;
    private int screenLongSide;
    private int screenShortSide;
    private String filteredName;
    private KeyboardPresenter presenter;
    private KeyboardInfo editingKeyboard;
    /**
     * Next page to request from the presenter; reset to 1 on reload and advanced after every page
     * that arrives.
     */
    private int pageIndex = 1;
    /**
     * deleteKeyboard and deletePosition are handed to the presenter through getCurrentKeyboard and
     * getDeletePosition; selectedKeyboard is the overwrite target picked in the list, or null.
     */
    private KeyboardInfo deleteKeyboard,selectedKeyboard;
    private LoadingDialog loadingDialog;
    private int deletePosition;
    private final Activity activity;
    /**
     * Read by the shared delete dialog's listener, so a single dialog instance can ask once or
     * twice.
     */
    private boolean forceDelete = false;
    private ConfirmDialog deleteDialog;
    /**
     * Snapshot of the share flag (0 save, 1 upload) and the inputs, taken before a conflict dialog
     * opens and used when it is confirmed.
     */
    private int saveMode = 0;
    private String configName, classifyName;

    public SaveKeyboardDialog(@NonNull Activity context, SaveListener listener) {
        super(context, R.style.dl_style_base_dialog);
        this.listener = listener;
        this.activity = context;
    }

    @Override
    public void dismiss() {
        // Uses classifyList, which initViews sets during onCreate, so this relies on the dialog
        // having been shown once.
        super.dismiss();
        classifyList.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        if(activity instanceof Activity && !activity.isFinishing()){
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so a save or upload cannot be sent twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_list_bg) {
            listBackground.setVisibility(View.GONE);
            classifyList.setVisibility(View.GONE);
        } else if (id == R.id.dl_gkeyboard_save_cancel) {
            dismiss();
        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            listBackground.setVisibility(View.VISIBLE);
            classifyList.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_save_upload) {
            // validateInputs returns true when something is missing, so this line aborts the
            // action.
            if (validateInputs()) return;
            // Upload is refused when the keyboard being edited names an author other than the
            // current user.
            if (editingKeyboard != null && editingKeyboard.getAuthorname() != null && !editingKeyboard.getAuthorname().equalsIgnoreCase(KeyboardConstants.userName)) {
                ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_keyboard_not_allow_upload));
                return;
            }
            // Any switch keyboards referenced by the layout must be original keyboards before
            // upload.
            if (editingKeyboard != null && !allSwitchKeyboardsOriginal()) {
                ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_keyboard_bind_original));
                return;
            }
            Map<String, Object> map_1=new HashMap<>(1);
            map_1.put("setting_diykeyboard_result","1");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(),"setting_diykeyboard_result",map_1);
            // Overwriting a shared keyboard always goes through the confirmation dialog, with the
            // upload flag cached as 1.
            if (selectedKeyboard != null && selectedKeyboard.getIs_share() == 1) {
                //选中公共键盘，点了上传
                cacheInput(1);
                showConflictDialog(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name(),selectedKeyboard.getKey_id());
                return;
            }
            cacheInput(0);
            // Without a shared target this adds a new entry, passing -1 as the key id when nothing
            // is selected.
            submitKeyboard(selectedKeyboard==null ? -1:selectedKeyboard.getKey_id(), configNameInput.getText().toString().trim(), classifyText.getText().toString().trim(),1,"add",false);
        } else if (id == R.id.dl_gkeyboard_save_save) {
            if (validateInputs()) return;
            Map<String, Object> map=new HashMap<>(1);
            map.put("setting_diykeyboard_result","2");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(),"setting_diykeyboard_result",map);
            if(selectedKeyboard != null){
                GSLog.info("vkvkvk select author = " + selectedKeyboard.getAuthorname() + " , " + KeyboardConstants.userName);
            }
            if(editingKeyboard != null){
                GSLog.info("vkvkvk editor = " + editingKeyboard.getAuthorname());
            }
            // When the selected keyboard belongs to someone else and the edited keyboard has a
            // different author, overwriting is refused and the selection and name are cleared.
            if(selectedKeyboard != null && KeyboardConstants.userName != null && !KeyboardConstants.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname())){
                if(editingKeyboard != null && editingKeyboard.getAuthorname() != null && !editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname())){
                    ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_keyboard_cover_tips));
                    myConfigAdapter.setSelectedPosition(-1);
                    selectedKeyboard=null;
                    configNameInput.setText("");
                    return;
                }
            }
            // Cached here because the conflict dialog submits later from its own callback, after
            // the inputs may have changed.
            cacheInput(0);
            if(selectedKeyboard != null){
                // && binds tighter than ||, so this reads as (current user wrote the selected
                // keyboard) or (edited keyboard has the same author as the selected one).
                if(  KeyboardConstants.userName != null && KeyboardConstants.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname())   ||
                     editingKeyboard != null && editingKeyboard.getAuthorname()!=null &&  editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname()) ){
                        //覆盖自己的键盘
                        showConflictDialog(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name(),selectedKeyboard.getKey_id());
                        return;
                }
            }
            // Reached with no selection, or with a selection that passes neither ownership test;
            // both are sent as "add".
            submitKeyboard(selectedKeyboard==null ? -1:selectedKeyboard.getKey_id(), configNameInput.getText().toString().trim(), classifyText.getText().toString().trim(),0,"add",false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the loading and delete dialogs and releases the presenter, so no callback reaches
        // this dialog after it leaves the window.
        hideLoadingDialog();
        presenter.onDestroy();
        if(deleteDialog!=null && deleteDialog.isShowing()){
            deleteDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getInstance().show(message);
    }

    private void initViews() {
        // The presenter is created first because showClassifyList and loadClassifyList below
        // depend on it.
        presenter = new KeyboardPresenter(getContext(), this);
        presenter.onCreate();
        classifyText = findViewById(R.id.dl_gkeyboard_save_classify_text);
        configNameInput = findViewById(R.id.dl_gkeyboard_save_configname);
        loadingView = findViewById(R.id.dl_virtual_keyboard_loading);
        classifyList = findViewById(R.id.dl_gkeyboard_save_classify_list);
        listBackground = findViewById(R.id.dl_gkeyboard_list_bg);
        // Long and short screen sides are sent with each save and delete, whatever the current
        // orientation.
        screenLongSide = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        screenShortSide = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        listBackground.setOnClickListener(this);
        configNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text is compared with its trimmed, filtered form; any difference
                // rewrites the field and moves the cursor to the end. Setting the text triggers
                // this watcher again, and the loop stops once the text matches its filtered form.
                String typedName = configNameInput.getText().toString();
                filteredName = InputFilterUtil.filter(typedName.trim());
                if (!typedName.equals(filteredName)) {
                    configNameInput.setText(filteredName);
                    configNameInput.setSelection(filteredName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        classifyAdapter = new ClassifyAdapter(getContext(), this);
        classifyList.setAdapter(classifyAdapter);
        initMyConfigList();
        // Shows the cached categories at once, then asks the presenter for a fresh list.
        showClassifyList(GSCache.getClassifyData());
        presenter.loadClassifyList();
    }

    private void initMyConfigList() {
        myConfigList = findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        myConfigList.setLayoutManager(new LinearLayoutManager(getContext()));
        myConfigAdapter = new KeyboardAdapter();
        myConfigAdapter.setLoadMoreView(new KeyboardLoadMoreView(), 8);
        // Scrolling to the end requests the next page; showKeyboardList decides whether more pages
        // may follow.
        myConfigAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, myConfigList);
        myConfigAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                  // The adapter resolves the click first, and isNoneSelected reports whether
                  // anything is still selected afterwards.
                  myConfigAdapter.setSelectedPosition(position);
                  if(!myConfigAdapter.isNoneSelected()){
                      selectedKeyboard =(KeyboardInfo) ((VKeyboardMulitBean) adapter.getItem(position)).getData();
                      // A selected keyboard fills in its name and category so saving overwrites it
                      // with the same values unless they are edited.
                      configNameInput.setText(selectedKeyboard.getKey_name());
                      classifyText.setText(selectedKeyboard.getCate_name());
                      classifyId=selectedKeyboard.getCate_id();
                  }else{
                      selectedKeyboard=null;
                      // Deselecting clears only the name; the category and classifyId are kept.
                      configNameInput.setText("");
                  }
            }
        });
        myConfigAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // A child view click on a row starts deletion and drops any overwrite selection.
                deleteKeyboard = (KeyboardInfo) ((VKeyboardMulitBean) adapter.getItem(position)).getData();
                selectedKeyboard = null;
                myConfigAdapter.setSelectedPosition(-1);
                deletePosition = position;
                // Rows without an author name use the user name, so the presenter receives an
                // author either way.
                if (deleteKeyboard.getAuthorname() == null) {
                    deleteKeyboard.setAuthorname(deleteKeyboard.getUsername());
                }
                confirmDelete(activity.getString(R.string.dl_gkeyboard_del_tip) + deleteKeyboard.getKey_name(), false);
            }
        });
        myConfigList.setAdapter(myConfigAdapter);
    }

    /**
     * Returns true on invalid input after showing a toast: first an empty name, then an empty
     * category.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(configNameInput.getText())) {
            ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        }
        if (TextUtils.isEmpty(classifyText.getText())) {
            ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_keyboard_classifyname_not_null));
            return true;
        }
        return false;
    }

    /**
     * Parses key_info as a list of KeyConfig; configs with key style 6 carry switch keyboards, and
     * each of their authors must pass Tool.isOriginalKeyBoard. With no key info or an empty list
     * there is nothing to check, so the result is true.
     */
    private boolean allSwitchKeyboardsOriginal() {
        boolean flag = true;
        if (keysInfo == null || TextUtils.isEmpty(keysInfo.getKey_info())) return true;
        List<KeyConfig> configList = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
        }.getType());
        if (configList == null || configList.size() == 0) {
            return true;
        }
        for (KeyConfig config : configList) {
            if (config.getKeyStyle() == 6) {
                for (SwitchKeyboard switchKeyboard : config.getSwitchKeyboards()) {
                    if (!Tool.isOriginalKeyBoard(switchKeyboard.getAuthorname())) {
                        flag = false;
                        // The break only leaves the inner loop; the outer loop continues, but flag
                        // cannot become true again.
                        break;
                    }
                }
            }
        }
        return flag;
    }

    private void loadNextPage() {
        requestPage(false);
    }

    @Override
    public void onOperationSuccess(String message, String command, String type) {
        GSLog.info("vkvkvk type = " + type + " ,upload = 1");

        // Command "1" shows the upload notice for 3500 ms; any other command shows the server
        // message.
        if (TextUtils.isEmpty(command) || !command.equals("1")) {
            showToast(message);
        } else {
            ToastHelper.getInstance().show(activity,activity.getString(R.string.dl_keyboard_upload_tips),3500);
        }
        if (!TextUtils.isEmpty(type) && type.equals("del") && deleteKeyboard != null) {
            // Deleting the keyboard that is currently being edited clears the name and category so
            // they are not reused.
            if (editingKeyboard != null && editingKeyboard.getKey_id() == deleteKeyboard.getKey_id()) {
                configNameInput.setText("");
                classifyText.setText("");
                classifyId = 0;
            }
        }
        // Every successful operation closes the dialog and reports its type, such as "add", "edit"
        // or "del", to the listener.
        dismiss();
        if (listener != null) {
            listener.onSaveResult(type);
        }
    }

    @Override
    public int getDeletePosition() {
        return deletePosition;
    }

    @Override
    public KeyboardInfo getCurrentKeyboard() {
        return deleteKeyboard;
    }

    @Override
    public void stopRefreshing() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (myConfigAdapter != null) {
            // Marks the load-more footer as failed.
            myConfigAdapter.loadMoreFail();
        }
    }

    @Override
    public void clearKeyboardList() {
        // Shows the loading view until stopRefreshing hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    private boolean containsSwitchKeyboard(List<KeyConfig> keysInfo) {
        if (keysInfo == null || keysInfo.size() == 0) return false;
        return Tool.isContainSwitchKeyboard(keysInfo);
    }

    @Override
    public void showKeyboardList(List<KeyboardInfo> keyboardList) {
        // Page 1 replaces the list and appends later pages. A later page with 8 or more items
        // keeps load-more on, and fewer ends it: after page 1, pageIndex is 2, and a second page
        // of 5 items calls loadMoreEnd.
        if (pageIndex == 1) {
            myConfigAdapter.setEditMode(false);
            myConfigAdapter.setTypedData(KeyboardAdapter.TYPE_KEYBOARD, keyboardList);
            myConfigAdapter.disableLoadMoreIfNotFullPage();
        } else {
            myConfigAdapter.addTypedData(KeyboardAdapter.TYPE_KEYBOARD, keyboardList);
            if (keyboardList != null && keyboardList.size() >= 8) {
                myConfigAdapter.loadMoreComplete();
            } else {
                myConfigAdapter.loadMoreEnd();
            }
        }
        pageIndex++;
    }

    private void requestPage(boolean reload) {
        if (reload) {
            // A reload restarts at page 1 and shows the loading view while it waits.
            pageIndex = 1;
            clearKeyboardList();
        }
        presenter.loadKeyboardList(pageIndex);
    }

    @Override
    public void onClassifySelected(View v) {
        listBackground.setVisibility(View.GONE);
        classifyList.setVisibility(View.GONE);
        // The category object is read from the tapped view's tag; a view with no tag only closes
        // the list.
        ClassifyData data = (ClassifyData) v.getTag();
        if (data != null) {
            classifyId = data.getCate_id();
            classifyText.setText(data.getCate_name());
        }
    }

    public void setGameboard(VirtualKeyboardEditor gameboard) {
        this.gameboard = gameboard;
    }

    @Override
    public void showClassifyList(List<ClassifyData> classifyData) {
        // The local copy is cleared even when the new list is empty, but the adapter is only
        // updated when data is present, so it keeps showing the old entries.
        this.classifyData.clear();
        if (classifyData != null && classifyData.size() > 0) {
            this.classifyData.addAll(classifyData);
            classifyAdapter.setData(classifyData);
        }
    }

    /**
     * Uses the views from onCreate, so it must follow the first show. For custom keyboards it
     * fills the inputs and edits a JSON round-trip copy, leaving the caller's object unchanged.
     * The copy's keyboard type 1 becomes 0 and type 2 becomes 3, and other types are kept. Any
     * earlier overwrite selection is cleared.
     */
    public void editKeyboard(KeyboardInfo keyboardInfo, boolean isCustom, KeysInfo keysInfo) {
        this.editingKeyboard = keyboardInfo;
        this.keysInfo = keysInfo;
        GSLog.info("vkvkvk editKeyboard keyboard type : " + (editingKeyboard == null ? "null" : editingKeyboard.getKeyboard_type()));
        if (isCustom) {
            configNameInput.setText(keyboardInfo == null ? "" : keyboardInfo.getKey_name());
            classifyText.setText(keyboardInfo == null ? "" : keyboardInfo.getCate_name());
            classifyId = keyboardInfo == null ? 0 : keyboardInfo.getCate_id();
            if (keyboardInfo != null) {
                // work on a copy so the caller's keyboard is left untouched
                String jsonStr = JsonUtils.toJson(keyboardInfo);
                editingKeyboard = JsonUtils.fromJsonOrNull(jsonStr, KeyboardInfo.class);
                GSLog.info("vkvkvk editkeyboard type : " + editingKeyboard.getKeyboard_type());
                if (1 == keyboardInfo.getKeyboard_type()) {
                    editingKeyboard.setKeyboard_type(0);
                } else if (2 == keyboardInfo.getKeyboard_type()) {
                    editingKeyboard.setKeyboard_type(3);
                }
            }

        } else {
            // For non-custom keyboards the inputs keep whatever was already typed.
            configNameInput.setText(configNameInput.getText().toString());
            classifyText.setText(classifyText.getText().toString());
        }
        myConfigAdapter.setSelectedPosition(-1);
        selectedKeyboard=null;
    }

    public void showDialog(boolean showToast) {
        // show() runs onCreate on the first call, which creates the presenter that requestPage
        // uses next.
        super.show();
        requestPage(true);
        if (firstShow) {
            firstShow = false;
            List<ClassifyData> classify = GSCache.getClassifyData();
            // On first show, categories are requested again only when the cache is empty; on later
            // shows, only when nothing was loaded.
            if (classify == null || classify.size() == 0) {
                presenter.loadClassifyList();
            } else {
                showClassifyList(GSCache.getClassifyData());
            }
        } else {
            if (classifyData.size() == 0) {
                presenter.loadClassifyList();
            }
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // Sizes the window to 78% of the display, e.g. 2400 x 1080 px gives 1872 x 842.
            params.width = (int) ((getContext().getResources().getDisplayMetrics().widthPixels) * 0.78);
            params.height = (int) ((getContext().getResources().getDisplayMetrics().heightPixels) * 0.78);
            this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            this.getWindow().setAttributes(params);
        }
        if (showToast) {
            ToastHelper.getInstance().show(getContext(),"请先保存本键盘，\n否则会导致修改后的键盘不生效");
        }
    }

    public interface SaveListener {
        void onSaveResult(String type);
    }

    /**
     * A single delete dialog is created once and reused. On confirm, a shared keyboard not yet
     * force-confirmed asks again with forceDelete true, and only the second confirm sends "del" to
     * the presenter. Any other keyboard is deleted after one confirm.
     */
    public void confirmDelete(String msg, boolean forceDelte) {
        this.forceDelete = forceDelte;
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (!forceDelete && deleteKeyboard.getIs_share() == 1) {
                        confirmDelete(getContext().getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        presenter.uploadKeyboard(deleteKeyboard, "del", screenLongSide, screenShortSide);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteDialog.showConfirm(msg);
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog is created lazily and is only shown while the host activity is not
        // finishing.
        if(activity instanceof Activity && !activity.isFinishing()){
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void showConflictDialog(String msg, int key_id) {
        // A new dialog per conflict; on confirm it uses the cached name, category and save mode,
        // not the live inputs.
        ConfirmDialog conflictDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                boolean includeSwitchKeycode;
                if (keysInfo == null || TextUtils.isEmpty(keysInfo.getKey_info())) {
                    includeSwitchKeycode =false;
                }else {
                    List<KeyConfig> keyConfigList = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
                    }.getType());
                    includeSwitchKeycode = containsSwitchKeyboard(keyConfigList);
                    // A layout whose switch keyboards include the target key id cannot overwrite
                    // that keyboard, so only a toast is shown.
                    if(includeSwitchKeycode && Tool.isContainKeyId(key_id,Tool.getSwitchkeyboardList(keyConfigList))){
                        showToast("该键盘无法覆盖");
                        return;
                    }
                }
                // Confirmed overwrites are sent as "edit" with the chosen key id and the
                // switch-keyboard flag.
                submitKeyboard(key_id, configName, classifyName,saveMode,"edit",includeSwitchKeycode);
            }

            @Override
            public void onCancel() {

            }
        });
        conflictDialog.showConfirm(msg);
    }

    private void cacheInput(int isShare) {
        configName = configNameInput.getText().toString().trim();
        classifyName = classifyText.getText().toString().trim();
        saveMode = isShare;
    }

    private void submitKeyboard(int key_id, String configName, String classifyName, int saveMode,String type,boolean includeSwitchKeycode) {
        // setGameboard must have been called; without a gameboard this throws instead of saving.
        if (gameboard == null) {
            throw new IllegalArgumentException("Illegal BaseCustomGameboard is null");
        } else if (gameboard.hasFewKeys()) {
            ToastHelper.getInstance().show(getContext(),getContext().getString(R.string.dl_gkeyboard_save_atleast_one));
        } else {
            KeyboardInfo keyboardInfo;
            if (editingKeyboard == null) {
                // A new keyboard names the current user as its author; an edited one keeps its
                // original author, real name and keyboard type.
                keyboardInfo = new KeyboardInfo(configName, classifyId, classifyName, KeyboardConstants.userName, KeyboardConstants.userName,KeyboardConstants.realName);
            } else {
                keyboardInfo = new KeyboardInfo(configName, classifyId, classifyName, KeyboardConstants.userName, editingKeyboard.getAuthorname(),editingKeyboard.getRealname());
                keyboardInfo.setKeyboard_type(editingKeyboard.getKeyboard_type());
            }
            // Keys are taken from the gameboard for the chosen keyboard type, so the type mapping
            // from editKeyboard decides which key set is saved.
            KeysInfo keysInfo = gameboard.getKeysInfoByType(keyboardInfo.getKeyboard_type());
            GSLog.info("vkvkvk keyboardType : " + keyboardInfo.getKeyboard_type());

            presenter.saveKeyboard(keyboardInfo, keysInfo, key_id, saveMode,type, screenLongSide, screenShortSide, includeSwitchKeycode);
        }
    }
}
