/*
 * Lets the user view and rename a fan group name through a two-stage server check. The presenter
 * first loads the current name, and getFanGroupName decides whether the field becomes editable.
 * Each edit is stripped of disallowed characters and, if it differs from the loaded name, sent to
 * validateName. A pass there returns as onNameVerified, which sends the field's text to
 * verifyName, and onNameVerifyResult then sets nameValid and the button. The button opens a
 * confirm dialog only while nameValid is true, and a successful update locks the field again.
 */
package com.lanvivia.voicemodel.ui.activity.fanGroup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.widget.dialog.FanNameDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FanGroupNameActivity extends BaseActivity<FanGroupNamePresenter> implements FanGroupNameContract.FanGroupNameView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_fan_name)
    EditText et_FanName;//粉丝群名称
    @BindView(R.id.btn_add_name)
    Button btn_addName;
    @BindView(R.id.tv_name_rule)
    TextView tv_nameRule;

    /**
     * Set true only by a code-100 reply in onNameVerifyResult and reset on every text change, so
     * onUpdate submits only text that passed both checks since its last edit.
     */
    private boolean nameValid = false;
    /**
     * Name loaded from the server; text equal to it is never sent for checking, so nameValid stays
     * false and onUpdate shows the same-name toast.
     */
    private String originalName = "";//原始粉丝群名称
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_group_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_title.setText(R.string.voice_fan_group_name);
        iv_back.setOnClickListener(v -> finish());
        presenter.loadFanGroupName();
        // The field stays unfocusable until getFanGroupName knows whether the name may be changed.
        et_FanName.setFocusable(false);
        et_FanName.setFocusableInTouchMode(false);
        et_FanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentString = et_FanName.getText().toString();
                // For example "ab c!" becomes "abc"; setText fires this watcher again, but that
                // pass finds nothing to strip, so it stops after one extra round, and the cursor
                // moves to index 3.
                String contentNoChar = filterInvalidChars(contentString);
                if (!contentString.equals(contentNoChar)) {
                    et_FanName.setText(contentNoChar);
                    et_FanName.setSelection(contentNoChar.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameValid = false;
                if (!StringUtil.isEmpty(s.toString()) && !originalName.equals(s.toString())) {
                    // Submission stays disabled while the server check runs; only
                    // onNameVerifyResult enables it again.
                    btn_addName.setEnabled(false);
                    presenter.validateName(s.toString());
                }
            }
        });
    }

    /**
     * 过滤除了中文，字母，数字之外的其他字符
     */
    private String filterInvalidChars(String contentString) throws PatternSyntaxException {
        // Keeps ASCII letters, digits and CJK ideographs in the range U+4E00 to U+9FA5, so spaces
        // and punctuation are removed.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(contentString);
        return matcher.replaceAll("").trim();
    }

    /**
     * 判断是否包含中文字符
     */
    private boolean containsChinese(String str) {
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    public void onNameVerified() {
        // Reads the field's current text, so the second check runs on whatever the field holds
        // when the first reply arrives.
        String groupName = et_FanName.getText().toString();
        presenter.verifyName(groupName);
    }

    @Override
    public void onNameVerifyResult(int code, String msg) {
        if (code == 100) {
            //可以使用
            showNameAvailable();
            nameValid = true;
            btn_addName.setEnabled(true);
        } else {
            showNameError(msg);
            nameValid = false;
            btn_addName.setEnabled(false);
        }
    }

    @Override
    public void getFanGroupName(String json) {
        try {
            // The literal "[]" is treated as no existing group, which leaves the field editable
            // with no loaded name.
            if (!"[]".equals(json)) {
                JSONObject jsonObject = new JSONObject(json).getJSONObject("fansGroup");
                int isModify = jsonObject.optInt("isModify");
                // originalName is assigned before setText so the watcher sees the loaded name as
                // unchanged and starts no check.
                originalName = jsonObject.optString("groupName");
                et_FanName.setText(originalName);
                et_FanName.setSelection(et_FanName.getText().length());
                // isModify 0 keeps the field unfocusable and greys out a disabled button, so the
                // name can only be viewed.
                if (isModify == 0) {
                    btn_addName.setEnabled(false);
                    btn_addName.setBackgroundResource(R.drawable.solid_c4c4c4_r22);
                } else {
                    et_FanName.setFocusable(true);
                    et_FanName.setFocusableInTouchMode(true);
                }
            } else {
                et_FanName.setFocusable(true);
                et_FanName.setFocusableInTouchMode(true);
            }
        } catch (JSONException e) {
            // On a parse failure the field stays unfocusable, as initData left it.
            e.printStackTrace();
        }
    }
    @OnClick(R.id.btn_add_name)
    public void onUpdate(){
        String groupName = et_FanName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.show(R.string.voice_text_empty_fan_group_name);
            return;
        }
        if (!nameValid) {
            ToastUtil.show(R.string.voice_text_same_fan_group_name);
            return;
        }

        // The update is sent only when the dialog's confirm callback runs.
        new FanNameDialog(this, () -> presenter.updateGroupName(groupName)).show();
    }

    @Override
    public void onNameUpdated(String msg) {
        // After a successful update, editing is locked the same way as for isModify 0.
        btn_addName.setEnabled(false);
        et_FanName.setFocusable(false);
        et_FanName.setFocusableInTouchMode(false);
        btn_addName.setBackgroundResource(R.drawable.solid_c4c4c4_r22);
    }

    @Override
    public void onNameInvalid() {
        showNameError(getString(R.string.voice_text_input_fan_group_name));
        // Clearing the text fires the watcher with empty input, which starts no new check.
        et_FanName.setText("");
        btn_addName.setEnabled(false);
    }

    private void showNameAvailable() {
        tv_nameRule.setText(R.string.voice_text_used);
        tv_nameRule.setTextColor(getResources().getColor(R.color.cl_30ce89));
    }

    private void showNameError(String msg) {
        tv_nameRule.setText(msg);
        tv_nameRule.setTextColor(getResources().getColor(R.color.cl_ff5050));
    }
}
