/*
 * Runs the settings screen as a list whose rows are bound by position: row 0 toggles automatic
 * server selection, row 1 shows the server-selection mode, row 2 opens hang-up-time selection and
 * row 3 toggles the root flag. The presenter is driven through setUserPhone, setAutoSelect and
 * setRootFlag. It reports back through the SettingView callbacks. setRooted only stores a flag, so
 * it should come before updateRootVisibility, which reads that flag to show or hide the root hint
 * layout and then reloads the list items. The inner adapter keeps its own persisted root flag,
 * separate from the activity's.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.view.SettingView;
import com.lornelia.cloud.presenter.SettingPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.fennevia.view.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *设置页面
 */
public class SettingActivity extends BActivity<SettingView, SettingPresenter>
        implements AdapterView.OnItemClickListener, SettingView {

    @BindView(R.id.settingAct_listView)
    ListView mListView;

    @BindView(R.id.root_hint_layout)
    LinearLayout mRootLayout;

    @BindView(R.id.settingAct_howToRoot)
    TextView mHowToRoot;

    private SettingAdapter adapter;
    /**
     * Activity-level root state, changed only through setRooted; it decides both the hint layout's
     * visibility and whether "Root" entries are filtered out in loadItems.
     */
    private Boolean rooted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The adapter constructor reads the persisted root flag; list items are filled only by
        // loadItems, which runs from updateRootVisibility.
        adapter = new SettingAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mHowToRoot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mHowToRoot.getPaint().setAntiAlias(true);   //抗锯齿
        // Reads the saved phone number, or an empty string if none was stored.
        presenter.setUserPhone(SpUtils.get(this, "UserPhoneNum", ""));

    }

    /**
     * 控制该布局的隐藏或显示
     */
    @Override
    public void updateRootVisibility() {
        // VERSION_CODES.O is API 26, so the hint appears only on older devices that are also
        // flagged as rooted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && rooted) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.setVisibility(View.GONE);
        }

        // Guards calls that arrive before onCreate has created the adapter.
        if (adapter != null) {
            adapter.loadItems();
        }
    }

    @OnClick(R.id.settingAct_howToRoot)
    public void howToRoot() {
        // Repeated taps reported by FastClickUtil are ignored, so only one page is opened.
        if (!FastClickUtil.isFastClick()) {
            WebViewActivity.start(this, null, "http://www.cloudgame.example/forum-115-1.html");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选择服务器
        if (position == 1) {
            if (!UserPrefs.isAutoSelectIdc()) {
                startActivity(new Intent(getContext(), TestServerListActivity.class));
            }
        } else if (position == 2) {
            // The phone number is read again from storage here rather than from the presenter.
            String userPhone = SpUtils.get(getContext(), "UserPhoneNum", "");
            SelectHungUpTimeActivity.start((Activity) getContext(), userPhone);
        }
    }

    @Override
    public void refreshAdapter() {
        // Rebinding re-reads UserPrefs and the adapter's root flag, so checkboxes and the
        // auto/manual text reflect any change the presenter made.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRooted(boolean yes) {
        this.rooted = yes;
    }

    /**
     * Binds the setting_name strings to rows. Row behaviour depends on position, so which entries
     * are present decides what each index means.
     */
    class SettingAdapter extends BaseListAdapter<String> {

        /**
         * Mirrors the value stored under the root key in SPController; kept in step by
         * saveRootFlag.
         */
        private boolean rooted;
        /**
         * Created lazily on the first click of the auto-select checkbox, then reused.
         */
        private HintDialog hintDialog;

        public SettingAdapter(Context context) {
            super(context, R.layout.view_setting_item);
            rooted = readRootFlag();
        }

        public void loadItems(){
            // When the SDK is O or newer, or the activity is not flagged as rooted, entries
            // containing "Root" are dropped. For example, ["A","B","Root x","C"] becomes
            // ["A","B","C"]. Otherwise the full array is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !SettingActivity.this.rooted) {
                // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
                // remove would throw UnsupportedOperationException.
                List<String> list = new ArrayList<>(Arrays.asList(SettingActivity.this.getResources().getStringArray(R.array.setting_name)));
                // An empty array leaves the current items unchanged.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).contains("Root")) {
                            list.remove(i);
                        }
                    }
                    setItems(list);
                }
            }else {
                setItems(Arrays.asList(SettingActivity.this.getResources().getStringArray(R.array.setting_name)));
            }
        }

        private boolean readRootFlag(){
            // Defaults to false when nothing has been stored yet.
            return SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
        }

        private void saveRootFlag(boolean yes){
            // Memory and storage are updated together, so later binds and later launches see the
            // same value.
            this.rooted = yes;
            SPController.getInstance().setBooleanValue("key_whether_the_device_is_root", yes);
        }

        @Override
        public void bindItem(BaseListAdapter.ViewHolder holder, String item, int position) {
            holder.getTextView(R.id.settingAct_item_name).setText(item);

            ImageView open = holder.getImageView(R.id.settingAct_item_open);
            TextView description = holder.getTextView(R.id.settingAct_item_description);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.settingAct_item_checkBox);
            TextView rightDes = holder.getTextView(R.id.settingAct_item_rightDescription);
            View view = holder.getView(R.id.settingAct_item_divider);

            // Rows are recycled, so every view is reset to the default look before the
            // position-specific branches override it.
            view.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);
            description.setVisibility(View.GONE);
            rightDes.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

            // Every row except the last gets a 1-pixel divider; the last keeps whatever height its
            // layout gives it.
            if (position != getItems().size() - 1) {
                params.height = 1;
                view.setLayoutParams(params);
            }

            if (position == 0) {
                description.setVisibility(View.VISIBLE);
                description.setText(getResString(R.string.autoSelectIdc_des));

                open.setVisibility(View.GONE);
                rightDes.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                // The checkbox shows the stored preference; clicking it does not change that
                // preference directly.
                checkBox.setChecked(UserPrefs.isAutoSelectIdc());

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        ((CheckBox)view).setChecked(UserPrefs.isAutoSelectIdc());
                        if(hintDialog == null){
                            hintDialog = new HintDialog(SettingActivity.this);
                            hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                                @Override
                                public void onResult(int which) {
                                    // The right button confirms, and the presenter receives the
                                    // opposite of the current stored value.
                                    if (which == HintDialog.BUTTON_RIGHT){
                                        presenter.setAutoSelect(!UserPrefs.isAutoSelectIdc());
                                    }
                                }
                            });
                        }

                        // The prompt matches the action: if auto-select is on, the dialog asks
                        // about turning it off, and vice versa.
                        String content = UserPrefs.isAutoSelectIdc() ?
                                getResString(R.string.set_unAutoSelectIdc) : getResString(R.string.set_autoSelectIdc);
                        hintDialog.setContentText(content);
                        hintDialog.show();
                    }
                });
            } else if (position == 1) {
                rightDes.setVisibility(View.VISIBLE);

                if (UserPrefs.isAutoSelectIdc()) {
                    rightDes.setText(getResString(R.string.auto));
                    open.setVisibility(View.GONE);
                } else {
                    rightDes.setText(getResString(R.string.unAuto));
                    open.setVisibility(View.VISIBLE);
                }
            } else if (position == 3) {
                description.setVisibility(View.VISIBLE);
                description.setText(getResString(R.string.hint_rootDescript));

                open.setVisibility(View.GONE);
                rightDes.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(rooted);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Turning root on needs confirmation through a danger warning, while
                        // turning it off happens at once.
                        if(!rooted){
                            ((CheckBox)view).setChecked(rooted);
                            HintDialog hintDialog = new HintDialog(SettingActivity.this);
                            hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                                @Override
                                public void onResult(int which) {
                                    if (which == HintDialog.BUTTON_RIGHT){
                                        ((CheckBox)view).setChecked(!rooted);
                                        // The flag is saved before the presenter call because that
                                        // call reads the updated field. For example, rooted false
                                        // becomes true, and the presenter gets true.
                                        saveRootFlag(!rooted);
                                        presenter.setRootFlag(rooted);
                                    }
                                }
                            });
                            hintDialog.setContentText(getResString(R.string.hint_root_danger));
                            hintDialog.show();
                        }else {
                            saveRootFlag(!rooted);
                            presenter.setRootFlag(rooted);
                        }
                    }
                });
            }


        }
    }


}
