/*
 * Edits a group notice and submits it to the server for the group code passed in the intent. The
 * current notice, if any, is shown as the hint rather than as editable text. A text watcher
 * recolors the confirm label and shows a character count against 200 as the user types. Confirm
 * trims the text, rejects empty input, and posts it through ApiClient. On response code 100 the
 * untrimmed text goes back to the caller and the screen closes; otherwise the server message is
 * shown in a toast.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * 群公告设置
 */
public class NoticeSettingActivity extends BaseActivity {

    @BindView(R.id.et_notice)
    EditText et_notice;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;

    private String groupCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupCode = getIntent().getStringExtra("groupCode");
        String notice = getIntent().getStringExtra("notice");
        // Falls back to a default hint string when no notice extra is given.
        et_notice.setHint(TextUtils.isEmpty(notice) ? getString(R.string.voice_notice_setting_default) : notice);
        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field instead of the callback arguments; for example, 12 typed
                // characters show 12/200 and switch the label to the cl_3781ff color.
                String notice = et_notice.getText().toString();
                if (TextUtils.isEmpty(notice)) {
                    tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
                    tv_count.setText("0/200");
                } else {
                    tv_right_click.setTextColor(getResources().getColor(R.color.cl_3781ff));
                    tv_count.setText(notice.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // initViews sets the grey cl_c4c4c4 confirm color as the starting state, matching what the
        // watcher shows for an empty field.
        initViews();
    }

    private void initViews() {
        tv_right_click.setText(R.string.confirm);
        tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        tv_title.setText(R.string.voice_text_group_notice);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_right_click)
    public void rightClick() {
        GroupNoticeModel groupNoticeModel = new GroupNoticeModel();
        groupNoticeModel.content = et_notice.getText().toString().trim();
        if (TextUtils.isEmpty(groupNoticeModel.content)) {
            ToastUtil.show(R.string.voice_empty_notice);
            return;
        }
        ApiClient.getInstance().getBaseApi(0).setGroupNotice(groupNoticeModel, groupCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(DLApiResponse<Object> res) {
                        // Result code 101, not RESULT_OK, marks success for the caller, which
                        // reads the notice extra.
                        if (res.getCode() == 100) {
                            Intent intent = new Intent();
                            intent.putExtra("notice", et_notice.getText().toString());
                            setResult(101, intent);
                            finish();
                        } else {
                            ToastUtil.show(res.getMessage());
                        }
                    }
                });
    }
}
