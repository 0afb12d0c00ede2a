/*
 * Settings screen whose list rows come from the setting_name string array, with each row drawn by
 * the inner adapter according to its position. Row 0 toggles automatic node selection after a
 * confirmation dialog, and row 1 shows the auto or manual state and opens the server list only
 * when automatic selection is off. Row 2 opens the hang-up time picker with the stored phone
 * number, and row 3 toggles a stored root flag. Rows 0 and 3 act through their checkboxes, and the
 * other rows act through onItemClick. refreshList redraws every row, rereading UserSession for
 * rows 0 and 1, so row meaning is tied to the order of the array.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.SettingPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.fennevia.view.adapter.BaseListAdapter;

import java.util.Arrays;

public class SetttingActivity extends BActivity<HomeContract.SettingView, SettingPresenter> implements
        AdapterView.OnItemClickListener, HomeContract.SettingView {

    @BindView(R.id.settingAct_listView)
    ListView mListView;
    @BindView(R.id.settingAct_howToRoot)
    TextView mHowToRoot;

    private SettingItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The adapter constructor reads the stored root flag and the row labels, so the list has
        // its data as soon as it is attached below.
        adapter = new SettingItemAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        mHowToRoot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //给文字添加下划线
        mHowToRoot.getPaint().setAntiAlias(true);

        // The phone number is read from shared preferences under UserPhoneNum and defaults to an
        // empty string when it was never stored.
        String phone = (String) SpUtils.get(this, "UserPhoneNum", "");
        presenter.setPhoneNumber(phone);
    }

    @OnClick({R.id.settingAct_howToRoot})
    public void howToRoot() {
        // FastClickUtil drops rapid repeat taps so the web page is not opened twice.
        if (!FastClickUtil.isFastClick()) {
            WebViewActivity.launch(this, null, "http://www.cloudgame.example/forum-115-1.html");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the adapter rows, and taps on rows 0 and 3 fall through here with no
        // action because their checkboxes carry their own listeners.
        if (position == 1) {
            // With automatic selection on, row 1 hides its arrow and a tap does nothing.
            if (!UserSession.isAutoSelectIdc()) {
                startActivity(new Intent(getContext(),TestServerListActivity.class));
            }
        }else if (position == 2){
            // The phone number is read again at tap time from the same preferences key rather than
            // kept from onCreate.
            String phone = (String) SpUtils.get(getContext(), "UserPhoneNum", "");
            SelectHungUpTimeActivity.launchForSelectHUTActvity((Activity) getContext(), phone);
        }
    }

    @Override
    public void refreshList() {
        // Rebinding every row makes convert reread UserSession, so row 0's checkbox and row 1's
        // text follow the current automatic selection state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one label per row, and convert sets up each row's views according to its position
     * rather than the label text.
     */
    class SettingItemAdapter extends BaseListAdapter<String> {

        /**
         * Created on the first click of row 0 and reused afterwards, so its result listener is
         * registered only once.
         */
        private HintDialog hintDialog;
        /**
         * Caches the stored root flag so binding does not read preferences each time;
         * setRootEnabled keeps the field and the stored value in step.
         */
        private boolean rootEnabled;

        public SettingItemAdapter(Context context) {
            super(context, R.layout.view_setting_item);
            rootEnabled = isRootEnabled();
            setItems(Arrays.asList(SetttingActivity.this.getResources().getStringArray(R.array.setting_name)));
        }

        private boolean isRootEnabled() {
           return SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
        }

        private void setRootEnabled(boolean enable) {
            rootEnabled = enable;
            SPController.getInstance().setBooleanValue("key_whether_the_device_is_root", enable);
        }

        /**
         * Row views are recycled, so every visibility is reset to the default first and only then
         * overridden per position; without the reset, a checkbox from row 0 could show on another
         * row.
         */
        @Override
        public void convert(BaseListAdapter.ViewHolder contentHolder, String bean, final int position) {
            // 布局控件
            final TextView itemName = contentHolder.getTextView(R.id.settingAct_item_name);
            ImageView open = contentHolder.getImageView(R.id.settingAct_item_open);
            final TextView description = contentHolder.getTextView(R.id.settingAct_item_description);
            final CheckBox mCheckBox = (CheckBox) contentHolder.getCheckableView(R.id.settingAct_item_checkBox);
            final TextView rightDescription = contentHolder.getTextView(R.id.settingAct_item_rightDescription);
            View divider = contentHolder.getView(R.id.settingAct_item_divider);
            divider.setVisibility(View.VISIBLE);//默认分割线显示
            mCheckBox.setVisibility(View.GONE);//默认checkBox不显示
            open.setVisibility(View.VISIBLE);//箭头默认显示
            description.setVisibility(View.GONE);//默认描述不显示
            rightDescription.setVisibility(View.GONE);//默认右边是textView不显示

            ViewGroup.LayoutParams dividerLp = divider.getLayoutParams();
            // A view that has not been laid out yet may have no layout params, so a full-width, 1
            // px fallback is used.
            if (null == dividerLp) dividerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Every row except the last gets a 1 px divider, and the last keeps its layout height.
            // For example, if the array held four labels, positions 0 to 2 would get 1 px, and
            // position 3 hides its divider anyway.
            if (position != getData().size() - 1) {//不是最后一项的时候设置
                dividerLp.height = 1;
                divider.setLayoutParams(dividerLp);
            }

            itemName.setText(bean);//设置条目名称
            if (position == 0) {
                description.setVisibility(View.VISIBLE);
                description.setText(getString(R.string.autoSelectIdc_des));
                open.setVisibility(View.GONE);//条目0没有右向的箭头
                rightDescription.setVisibility(View.GONE);//右边没有文本
                mCheckBox.setVisibility(View.VISIBLE);//复选框打开显示
                // The box shows the stored automatic selection state, not a local copy.
                mCheckBox.setChecked(UserSession.isAutoSelectIdc());
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a CheckBox toggles it first, so it is reset to the stored state
                        // at once; it changes only when a later bind reads a new UserSession
                        // value.
                        mCheckBox.setChecked(UserSession.isAutoSelectIdc());
                        if (hintDialog == null) {
                            hintDialog = new HintDialog(SetttingActivity.this);
                            hintDialog.setListener(new HintDialog.HintDialogListener() {
                                @Override
                                public void onResult(int result) {
                                    if (result == 2) {//如果点击确定修改，否则保持原来的状态(checkBox)不变
                                        presenter.setAutoSelectIdc(!UserSession.isAutoSelectIdc());//保存修改后的选中状态
                                    }
                                }
                            });
                        }
                        // The message is chosen again on each click because the dialog is reused:
                        // when automatic selection is on, it offers to turn it off, and when it is
                        // off, it offers to turn it on.
                        String msg = UserSession.isAutoSelectIdc() ? getString(R.string.set_unAutoSelectIdc) : getString(R.string.set_autoSelectIdc);
                        hintDialog.setMessage(msg);                                         //刷新弹框上的内容信息
                        hintDialog.show();
                    }
                });
            } else if (position == 1) {//条目1有右边的文字和箭头
                rightDescription.setVisibility(View.VISIBLE);
                // Under automatic selection, row 1 shows only text with no arrow, matching
                // onItemClick ignoring the tap.
                if (UserSession.isAutoSelectIdc()) {//自动节点
                    rightDescription.setText(getString(R.string.auto));
                    open.setVisibility(View.GONE);
                } else {//不是自动节点
                    rightDescription.setText(getString(R.string.unAuto));
                    open.setVisibility(View.VISIBLE);
                }
            } else if (position == 3) {
                description.setVisibility(View.VISIBLE);
                description.setText(getString(R.string.hint_rootDescript));
                open.setVisibility(View.GONE);
                rightDescription.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                mCheckBox.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(rootEnabled);
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View clickedView) {
                        // Enabling is the guarded case, so the box is reset to unchecked and a new
                        // dialog is built for each attempt.
                        if (!rootEnabled) {
                            mCheckBox.setChecked(rootEnabled);
                            HintDialog dialog = new HintDialog(SetttingActivity.this);
                            dialog.setListener(new HintDialog.HintDialogListener() {
                                @Override
                                public void onResult(int result) {
                                    if(result == 2){
                                        ((CheckBox)clickedView).setChecked(!rootEnabled);
                                        // setRootEnabled flips the field and the stored flag
                                        // before the presenter is called, so saveRootState
                                        // receives the new value.
                                        setRootEnabled(!rootEnabled);
                                        presenter.saveRootState(rootEnabled);
                                    }
                                }
                            });
                            dialog.setMessage(getString(R.string.hint_root_danger));
                            dialog.show();
                        } else {
                            // The CheckBox has already toggled itself to unchecked, so only the
                            // stored flag and the presenter need updating.
                            setRootEnabled(!rootEnabled);
                            presenter.saveRootState(rootEnabled);
                        }
                    }
                });
            }
        }
    }
}
