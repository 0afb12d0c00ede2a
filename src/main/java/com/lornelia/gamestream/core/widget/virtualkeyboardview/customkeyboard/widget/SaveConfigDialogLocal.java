/*
 * Collects a name and category for the custom virtual keyboard layout being edited, then saves it
 * locally or uploads it, and lists the user's saved keyboards in pages so one can be picked to
 * overwrite or deleted. The dialog acts as the view for a KeyboardPresenter: clicks are validated
 * here and turned into presenter save, delete and load calls, and results come back through
 * SaveConfigView callbacks such as onKeyboardPage, onUploadResult and showOverwriteConfirm. Those
 * paths share the selected, clicked and editing keyboards, the page counter and the inputs
 * captured before an overwrite confirmation. Views exist only after onCreate, so editKeyboard must
 * follow it, and setGameboard must be called before any save.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboardLocal;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.presenter.KeyboardPresenter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.ClassifyAdapter;
import adapter.MyConfigAdapter;
import contract.SaveConfigView;
import state.AdState;
import util.Checks;
import util.InputFilter;

public class SaveConfigDialogLocal extends Dialog implements View.OnClickListener,
        ClassifyAdapter.OnClassifyClickListener, SaveConfigView {
    private final Activity activity;
    private ListView classifyList;
    private ClassifyAdapter classifyAdapter;
    private KeyboardPresenter presenter;
    /**
     * Decides in showWithHint whether cached category data may be used (first show only) or
     * whether categories are refetched just when the local copy is empty.
     */
    private boolean firstShow = true;
    private TextView classifyText;
    private EditText configNameEdit;

    /**
     * savedName, savedClassify and saveMode are captured by saveInputState before an overwrite
     * confirmation, so the confirm callback saves what was entered when the save was requested,
     * even if fields change meanwhile.
     */
    private String savedName;
    private String savedClassify;
    private int saveMode;
    /**
     * Layout passed to editKeyboard; its key_info JSON is parsed into KeyConfig lists to look for
     * switch keyboards.
     */
    private KeysInfo keysInfo;
    private BaseCustomGameboardLocal gameboard;
    /**
     * maxSide and minSide are the longer and shorter content dimensions, sent with every save and
     * delete request regardless of orientation.
     */
    private int maxSide;
    private int minSide;
    private View listBackground;
    private LoadingDialog loadingDialog;
    private View loadingView;
    private RecyclerView myConfigList;
    private MyConfigAdapter myConfigAdapter;
    /**
     * Category id sent with saves; set from a picked list item, a picked category or editKeyboard,
     * and reset to 0 whenever the fields are cleared.
     */
    private int cateId;
    private ConfirmDialog deleteDialog;
    private String filteredName;
    /**
     * page is the next page to request: onKeyboardPage increments it after every result and
     * requestPage(true) resets it to 1.
     */
    private final int pageSize = 8;
    private int page = 1;
    /**
     * Tells the shared delete dialog listener whether the current confirmation is the second one
     * for a shared keyboard.
     */
    private boolean deleteAgain = false;
    /**
     * Adapter index of the row whose child view was clicked; onUploadResult removes this row after
     * a delete, and the presenter can read it through getPosition.
     */
    private int position;
    private OnResultListener resultListener;
    private KeyboardInfo editingKeyboard;//小键盘编辑中的自定义键盘
    private KeyboardInfo clickedKeyboard; //点击了的键盘
    /**
     * Plain copy of the last category data; an empty copy makes showWithHint request categories
     * again.
     */
    private final List classifyList2 = new ArrayList<>();
    private KeyboardInfo selectedKeyboard;//选中的键盘
    /**
     * Null or empty lists return false without consulting Tool.
     */
    private boolean containsSwitchKeyboard(List<KeyConfig> keyConfigs) {
        if (keyConfigs != null) {
            if (keyConfigs.size() != 0) {
                return Tool.isContainSwitchKeyboard(keyConfigs);
            }
        }
        return false;
    }

    /**
     * Returns true when input is invalid, so callers proceed on false; the name is checked before
     * the category, and only the first empty field gets a toast.
     */
    private boolean checkInputs() {
        if (TextUtils.isEmpty(configNameEdit.getText())) {
            ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        }
        if (TextUtils.isEmpty(classifyText.getText())) {
            ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_classifyname_not_null));
            return true;
        }
        return false;
    }

    /**
     * Parses keysInfo and, for each key of style 6, checks every switch keyboard's author name
     * with Tool.isOriginalKeyBoard; one failure makes the result false. No keysInfo, empty JSON or
     * no style-6 keys yields true, and the break only leaves the inner loop.
     */
    private boolean isOriginalKeyboards() {

        boolean isOriginal = true;

        if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
            List<KeyConfig> keyConfigList = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
            if (keyConfigList != null && keyConfigList.size() != 0) {
                for (KeyConfig keyConfig : keyConfigList) {
                    if (keyConfig.getKeyStyle() == 6) {
                        for (SwitchKeyboard switchKeyboard : keyConfig.getSwitchKeyboards()) {
                            if (!Tool.isOriginalKeyBoard(switchKeyboard.getAuthorname())) {
                                isOriginal = false;
                                break;
                            }
                        }
                    }
                }
            }
        }


        return isOriginal;
    }

    /**
     * Requests whatever page the counter holds without resetting it or showing the loading view;
     * this is what the load-more callback uses.
     */
    private void loadFirstPage() {
        requestPage(false);
    }

    public interface OnResultListener {
        /**
         * Receives the operation type (add, edit or del) once the request has finished.
         *
         * @param type the operation type
         */
        void onResult(String type);
    }

    /**
     * Only stores references; views and the presenter are created later in onCreate. The activity
     * is used for strings, confirm dialogs and the loading dialog.
     */
    public SaveConfigDialogLocal(@NonNull Activity activity, OnResultListener resultListener) {
        super(activity, R.style.dl_style_base_dialog);
        this.resultListener = resultListener;
        this.activity = activity;
    }

    /**
     * The presenter is created first because later calls in this method and the callbacks it
     * triggers rely on it.
     */
    private void initViews() {
        presenter = new KeyboardPresenter(getContext(), this);
        presenter.onCreate();
        classifyText = (TextView) findViewById(R.id.dl_gkeyboard_save_classify_text);
        configNameEdit = (EditText) findViewById(R.id.dl_gkeyboard_save_configname);
        loadingView = findViewById(R.id.dl_virtual_keyboard_loading);
        classifyList = (ListView) findViewById(R.id.dl_gkeyboard_save_classify_list);
        listBackground = findViewById(R.id.dl_gkeyboard_list_bg);

        maxSide = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        minSide = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);

        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        listBackground.setOnClickListener(this);
        // Filtering happens as the user types, so the field never holds unfiltered text; the
        // setText call re-enters this callback with the filtered text.
        configNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = configNameEdit.getText().toString();
                // The content is trimmed before filtering, so for example typing "ab " leaves "ab"
                // and a leading space is removed at once.
                filteredName = InputFilter.filter(content.trim());
                if (!content.equals(filteredName)) {
                    configNameEdit.setText(filteredName);
                    // Moves the cursor to the end because setText would otherwise reset it.
                    configNameEdit.setSelection(filteredName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The category adapter must exist before setClassifyData, which writes into it; cached
        // categories appear at once and the presenter then refreshes them.
        classifyAdapter = new ClassifyAdapter(getContext(), this);
        classifyList.setAdapter(classifyAdapter);
        initMyConfigList();
        setClassifyData(GSCache.getClassifyData());
        presenter.loadClassifyData();
    }

    private void saveInputState(int saveMode) {
        savedName = configNameEdit.getText().toString().trim();
        savedClassify = classifyText.getText().toString().trim();
        this.saveMode = saveMode;
    }

    /**
     * mode carries the key id of the keyboard to overwrite, or -1 for a new one as passed from
     * onClick. A missing gameboard throws, and a layout with no keys only shows a toast.
     */
    private void saveKeyboard(int mode, String name, String classify, int saveMode, String type, boolean hasSwitch) {
        if (gameboard == null) {
            throw new IllegalArgumentException("Illegal BaseCustomGameboardLocal is null");
        }
        if (gameboard.isKeysEmpty()) {
            ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_gkeyboard_save_atleast_one));
            return;
        }
        KeyboardInfo keyboard;
        // A new keyboard takes the current user as author; an edited one keeps its original author
        // and real name and its possibly remapped keyboard type.
        if (editingKeyboard == null) {
            keyboard = new KeyboardInfo(name, cateId, classify, AdState.userName, AdState.userName, AdState.realName);
        } else {
            keyboard = new KeyboardInfo(name, cateId, classify, AdState.userName, editingKeyboard.getAuthorname(), editingKeyboard.getRealname());
            keyboard.setKeyboard_type(editingKeyboard.getKeyboard_type());
        }
        // This local variable hides the keysInfo field, which stays unchanged; the gameboard
        // exports keys for the chosen keyboard type.
        KeysInfo keysInfo = gameboard.getKeysInfo(keyboard.getKeyboard_type());
        GSLog.info("vkvkvk keyboardType : "+keyboard.getKeyboard_type());
        presenter.saveKeyboard(keyboard, keysInfo, mode, saveMode, type, maxSide, minSide, hasSwitch);
    }

    /**
     * Passing true restarts from page 1 and shows the loading view; passing false continues with
     * the current page counter.
     */
    private void requestPage(boolean clearData) {
        if (clearData) {
            page = 1;
            showLoadingView();
        }
        presenter.loadKeyboardPage(page);
    }

    private void initMyConfigList() {
        myConfigList = (RecyclerView) findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        myConfigList.setLayoutManager(new LinearLayoutManager(getContext()));
        myConfigAdapter = new MyConfigAdapter();
        // The load-more footer is tied to a page size of 8 items.
        myConfigAdapter.setLoadMoreView(new KeyboardLoadMoreView(), pageSize);
        myConfigAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFirstPage();
            }
        }, myConfigList);
        myConfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter reports whether this tap left the list with no selection; when it
                // does, the selection and name are cleared while the category text stays.
                myConfigAdapter.setSelectedPosition(position);
                if (!myConfigAdapter.isSelectionCleared()) {
                    selectedKeyboard = (KeyboardInfo) adapter.getItem(position);
                    configNameEdit.setText(selectedKeyboard.getKey_name());
                    classifyText.setText(selectedKeyboard.getCate_name());
                    // The item's category id is adopted so a later save uses that item's category.
                    cateId = selectedKeyboard.getCate_id();
                } else {
                    selectedKeyboard = null;
                    configNameEdit.setText("");
                }
            }
        });
        myConfigAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child view click marks the row for deletion and drops any selection, so a
                // later save cannot overwrite this row by accident.
                clickedKeyboard = (KeyboardInfo) adapter.getItem(position);
                selectedKeyboard = null;
                myConfigAdapter.setSelectedPosition(-1);
                SaveConfigDialogLocal.this.position = position;
                // A missing author name is filled from the user name, so the keyboard handed to
                // the delete request carries an author.
                if (null == clickedKeyboard.getAuthorname()) {
                    clickedKeyboard.setAuthorname(clickedKeyboard.getUsername());
                }
                showDeleteConfirm(
                        activity.getString(R.string.dl_gkeyboard_del_tip) + clickedKeyboard.getKey_name(), false);
            }
        });
        myConfigList.setAdapter(myConfigAdapter);
    }

    public void setGameboard(BaseCustomGameboardLocal gameboard) {
        this.gameboard = gameboard;

    }

    /**
     * Stores the layout and keyboard being edited. In edit mode the fields are filled and a Gson
     * round-trip copy is kept, so changing its type leaves the caller's object untouched: type 1
     * becomes 0 and type 2 becomes 3, for example an incoming type 2 makes saveKeyboard build and
     * export type 3. Other types are kept as they are.
     */
    public void editKeyboard(KeyboardInfo keyboard, boolean isEdit, KeysInfo keysInfoNew) {
        editingKeyboard = keyboard;
        keysInfo = keysInfoNew;
        GSLog.info("vkvkvk editKeyboard keyboard type : "+(keyboard == null ? "null" : keyboard.getKeyboard_type()));
        if (isEdit) {
            // A null keyboard gives empty fields and category id 0.
            configNameEdit.setText(keyboard == null ? "" : keyboard.getKey_name());
            classifyText.setText(keyboard == null ? "" : keyboard.getCate_name());
            cateId = keyboard == null ? 0 : keyboard.getCate_id();
            if (keyboard != null) {
                editingKeyboard = GsonUtil.fromJson(GsonUtil.toJson(keyboard), KeyboardInfo.class);
                GSLog.info("vkvkvk editkeyboard type : "+editingKeyboard.getKeyboard_type());
                if (1 == keyboard.getKeyboard_type()){
                    editingKeyboard.setKeyboard_type(0);
                } else if (2 == keyboard.getKeyboard_type()) {
                    editingKeyboard.setKeyboard_type(3);
                }
            }

        } else {
            // In non-edit mode the fields are rewritten with their own text and editingKeyboard
            // keeps the given object without copying it.
            configNameEdit.setText(configNameEdit.getText().toString());
            classifyText.setText(classifyText.getText().toString());
        }
        // Any list selection is dropped in both modes, so the next save is treated as new unless a
        // row is picked again.
        myConfigAdapter.setSelectedPosition(-1);
        selectedKeyboard = null;
    }

    /**
     * Shows the dialog, restarts the saved keyboard list from page 1 and ensures categories are
     * present. The window is sized to 78% of the screen, e.g. 1920x1080 pixels gives 1497x842
     * after truncation.
     */
    public void showWithHint(boolean hasHint) {
        super.show();
        requestPage(true);
        if (firstShow) {
            firstShow = false;
            List<ClassifyData> data = GSCache.getClassifyData();
            if (data == null || data.size() == 0){
                presenter.loadClassifyData();
            }else {
                setClassifyData(GSCache.getClassifyData());
            }
        } else {
            if (classifyList2.size()==0){
                presenter.loadClassifyData();
            }
        }
        if (getWindow() != null){
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.width = (int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
            params.height = (int)(getContext().getResources().getDisplayMetrics().heightPixels * 0.78);

            // Padding is removed so the 78% size is the visible size.
            this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            this.getWindow().setAttributes(params);
        }
        if (hasHint) {
            ToastHelper.getInstance().show(getContext(),
                    "\u8bf7\u5148\u4fdd\u5b58\u672c\u952e\u76d8\uff0c\n\u5426\u5219\u4f1a\u5bfc\u81f4\u4fee\u6539\u540e\u7684\u952e\u76d8\u4e0d\u751f\u6548");
        }
    }

    /**
     * One ConfirmDialog is created lazily and reused; deleteAgain is set before each showMessage
     * so its listener knows the step. A shared keyboard (is_share 1) needs two confirmations, the
     * first reopening the dialog with the second tip, while others are deleted on the first
     * confirm.
     */
    public void showDeleteConfirm(String text, boolean again) {
        deleteAgain = again;
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (!deleteAgain && clickedKeyboard.getIs_share() == 1) {
                        showDeleteConfirm(getContext().getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        presenter.deleteKeyboard(clickedKeyboard, "del", maxSide, minSide);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        deleteDialog.showMessage(text);
    }

    /**
     * Also hides the category dropdown so it starts closed the next time the dialog is shown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        classifyList.setVisibility(View.GONE);
    }

    /**
     * The content view must be set before initViews, which looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        initViews();
    }

    /**
     * Skips showing when the activity is finishing; a single LoadingDialog is created on first use
     * and reused.
     */
    @Override
    public void showLoading() {
        if (activity instanceof Activity) {
            Activity a = activity;
            if (a.isFinishing()) return;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    /**
     * Lets the adapter show its failed state so the user can trigger the load again.
     */
    @Override
    public void onLoadMoreFail() {
        if (myConfigAdapter != null) {
            myConfigAdapter.loadMoreFail();
        }
    }

    /**
     * Builds a fresh dialog each time. On confirm, if the current layout has switch keyboards and
     * the target key id is among them, a toast is shown and nothing is saved; otherwise the
     * captured inputs are saved over keyId with type "edit".
     */
    @Override
    public void showOverwriteConfirm(String tip, int keyId) {
        new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                boolean hasSwitch;
                if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
                    List<KeyConfig> keyConfigList = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
                    }.getType());
                    hasSwitch = containsSwitchKeyboard(keyConfigList);
                    if (hasSwitch) {
                        boolean isContainKeyId = Tool.isContainKeyId(keyId, Tool.getSwitchkeyboardList(keyConfigList));
                        if (isContainKeyId) {
                            showToast("\u8be5\u952e\u76d8\u65e0\u6cd5\u8986\u76d6");
                            return;
                        }
                    }
                } else {
                    hasSwitch = false;
                }
                saveKeyboard(keyId, savedName, savedClassify, saveMode, "edit", hasSwitch);
            }

            @Override
            public void onCancel() {

            }
        }).showMessage(tip);
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * The local copy is always cleared, but the adapter only receives non-empty data, so an empty
     * result keeps the old list on screen while showWithHint will refetch.
     */
    @Override
    public void setClassifyData(List<ClassifyData> data) {
        classifyList2.clear();
        if (data != null && data.size() > 0) {
            classifyList2.addAll(data);
            classifyAdapter.setData(data);
        }
    }

    /**
     * An upload flag of "1" shows the upload tip for 3500 ms instead of the message. A delete
     * clears the fields when the removed keyboard is the one being edited (same key id) or when
     * its name matches the name field, then removes the row; any other result closes the dialog.
     * The listener is told the type in every case.
     */
    @Override
    public void onUploadResult(String msg, String upload, String getType) {
        GSLog.info("vkvkvk type = "+getType+" ,upload = 1");
        if (!TextUtils.isEmpty(upload) && upload.equals("1")){
            ToastHelper.getInstance().showWithDuration(activity, activity.getString(R.string.dl_keyboard_upload_tips), 3500);
        }else {
            showToast(msg);
        }
        if (!TextUtils.isEmpty(getType)) {
            if (getType.equals("del")) {
                if (clickedKeyboard != null && editingKeyboard != null && editingKeyboard.getKey_id() == clickedKeyboard.getKey_id()) {
                    configNameEdit.setText("");
                    classifyText.setText("");
                    cateId = 0;
                }
            }
        }
        if ("del".equals(getType)) {
            if (myConfigAdapter.getData().get(position).getKey_name().equals(configNameEdit.getText().toString())) {
                configNameEdit.setText("");
                classifyText.setText("");
                cateId = 0;
                selectedKeyboard = null;
            }
            myConfigAdapter.notifyItemRemoved(position);
            myConfigAdapter.getData().remove(position);
            // With fewer than a full page left, load-more is turned off if the list no longer
            // fills a page.
            if (myConfigAdapter.getData().size() < pageSize && page > 1) {
                myConfigAdapter.disableLoadMoreIfNotFullPage();
            }
            // An emptied list is reset to no data so the adapter can show its empty state.
            if (myConfigAdapter.getData().size() == 0) {
                myConfigAdapter.setNewData(null);
            }
        } else {
            dismiss();
        }
        if (resultListener != null) {
            resultListener.onResult(getType);
        }
    }

    /**
     * The clicked view carries its ClassifyData as a tag; a null tag only closes the dropdown and
     * leaves the category as it was.
     */
    @Override
    public void onClassifySelected(View v) {
        listBackground.setVisibility(View.GONE);
        classifyList.setVisibility(View.GONE);
        ClassifyData data = (ClassifyData) v.getTag();
        if (data != null) {
            cateId = data.getCate_id();
            classifyText.setText(data.getCate_name());
        }
    }

    /**
     * Mirrors showLoading: nothing happens while the activity is finishing or when no loading
     * dialog is showing.
     */
    @Override
    public void hideLoadingDialog() {
        if (activity instanceof Activity) {
            Activity a = activity;
            if (a.isFinishing()) return;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Lets the presenter read the keyboard chosen for deletion.
     */
    @Override
    public KeyboardInfo getPendingKeyboard() {
        return clickedKeyboard;
    }

    /**
     * Page 1 replaces the data, resets the selection flag and disables load-more for a short first
     * page; later pages are appended, and a full page keeps load-more open. E.g. page 2 returning
     * 5 items (fewer than 8) ends loading, and page still advances to 3.
     */
    @Override
    public void onKeyboardPage(List<KeyboardInfo> keyboards) {
        if (page == 1) {
            myConfigAdapter.setSelectionCleared(false);
            myConfigAdapter.setNewData(keyboards);
            myConfigAdapter.disableLoadMoreIfNotFullPage();
        } else {
            myConfigAdapter.addData(keyboards);
            if (keyboards != null && keyboards.size() >= pageSize) {
                myConfigAdapter.loadMoreComplete();
            } else {
                myConfigAdapter.loadMoreEnd();
            }
        }
        page++;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored to avoid duplicate save, upload or delete requests.
        if (Checks.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_save_cancel) {
            dismiss();
        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            listBackground.setVisibility(View.VISIBLE);
            classifyList.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_save_save) {
            if (!checkInputs()) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("setting_diykeyboard_result", "2");
                // The analytics value is "2" for a local save and "1" for an upload.
                DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", map);
                if (selectedKeyboard != null){
                    GSLog.info("vkvkvk select author = "+selectedKeyboard.getAuthorname()+" , "+ AdState.userName);
                }
                if (editingKeyboard != null){
                    GSLog.info("vkvkvk editor = "+ editingKeyboard.getAuthorname());
                }
                // A keyboard selected from another author may only be overwritten when the edited
                // keyboard shares that author; otherwise the selection and name are cleared and
                // the save stops.
                if (selectedKeyboard != null && AdState.userName!= null && !AdState.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname())) {
                    if (editingKeyboard != null && editingKeyboard.getAuthorname()!= null && !editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname())) {
                        ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_cover_tips));
                        myConfigAdapter.setSelectedPosition(-1);
                        selectedKeyboard = null;
                        configNameEdit.setText("");
                        return;
                    }
                }

                // Inputs are captured before branching because showOverwriteConfirm saves them
                // later from its callback.
                saveInputState(0);

                // Overwriting needs confirmation when the current user or the edited keyboard's
                // author matches the selected keyboard's author, compared ignoring case, e.g. user
                // "a" and author "A"; otherwise the save goes out as "add" with the selected key
                // id or -1.
                if (selectedKeyboard != null && ((AdState.userName!= null && AdState.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname()))
                            || ( editingKeyboard != null && editingKeyboard.getAuthorname()!= null && editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname()) ))) {
                    showOverwriteConfirm(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name(), selectedKeyboard.getKey_id());
                } else {
                    saveKeyboard(selectedKeyboard == null ? -1 : selectedKeyboard.getKey_id(), configNameEdit.getText().toString().trim(), classifyText.getText().toString().trim(), 0, "add", false);
                }
            }
        } else if (id == R.id.dl_gkeyboard_save_upload) {
            if (!checkInputs()) {

                // Upload is refused for a keyboard edited from another author, and for one whose
                // switch keyboards are not all original, as checked against keysInfo set by
                // editKeyboard.
                if (editingKeyboard != null && editingKeyboard.getAuthorname() != null &&
                        !editingKeyboard.getAuthorname().equalsIgnoreCase(AdState.userName)){
                    ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_not_allow_upload));
                    return;
                }
                if (editingKeyboard != null){
                    if (!isOriginalKeyboards()){
                        ToastHelper.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_bind_original));
                        return;
                    }
                }
                Map<String, Object> map = new HashMap<>(1);
                map.put("setting_diykeyboard_result", "1");
                DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", map);
                // A selected keyboard that is already shared needs overwrite confirmation with
                // mode 1; otherwise the upload is sent directly as "add" with mode 1.
                if (selectedKeyboard != null && selectedKeyboard.getIs_share() == 1) {
                    saveInputState(1);
                    showOverwriteConfirm(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name(), selectedKeyboard.getKey_id());
                } else {
                    saveInputState(0);
                    saveKeyboard(selectedKeyboard == null ? -1 : selectedKeyboard.getKey_id(), configNameEdit.getText().toString().trim(), classifyText.getText().toString().trim(), 1, "add", false);
                }
            }
        } else if (id == R.id.dl_gkeyboard_list_bg) {
            listBackground.setVisibility(View.GONE);
            classifyList.setVisibility(View.GONE);
        }
    }


    /**
     * Releases the presenter created in initViews and closes dialogs that would otherwise outlive
     * this window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLoadingDialog();
        presenter.onDestroy();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }


}
