/*
 * Lets the user edit a group title and submit it to the server for one group code, then returns
 * the accepted title to the caller. A caller launches it through start, which puts the current
 * title and the group code into the intent. initData reads both, prefills the field or shows a
 * hint, and attaches a text watcher that recolours the confirm button and refreshes the character
 * count. rightClick rejects an empty title and otherwise sends it with groupCode. On response code
 * 100 it hands the title back under EXTRA_RESULT with RESULT_OK and finishes; any other code shows
 * the server's message.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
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
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * 群聊称号设置页面
 */
public class GroupTitleSettingActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_RESULT = "result";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.et_notice)
    EditText et_notice;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Read from EXTRA_CODE in initData and passed unchanged to the request; it is null if the
     * launching intent carried no code.
     */
    private String groupCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_title_setting;
    }


    @OnClick(R.id.iv_back)
    public void back() {
        SystemUtil.hideSoft(this, et_notice);
        finish();
    }

    private void initTitleViews() {
        tv_right_click.setText("\u786e\u8ba4");
        // The button starts grey here even when a title was prefilled; only the text watcher
        // switches it to blue, after the text changes.
        tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        tv_title.setText(R.string.text_group_title);
    }

    @OnClick(R.id.tv_right_click)
    public void rightClick() {
        final GroupNoticeModel notice = new GroupNoticeModel();
        notice.setTitle(et_notice.getText().toString());
        // The colour does not disable the button, so this check is what stops empty submissions; a
        // title of only spaces passes because isEmpty looks at length alone.
        if (TextUtils.isEmpty(notice.getTitle())) {
            ToastUtil.show(getString(R.string.text_commit_empty_group_title));
            return;
        }
        ApiClient.getInstance().getBaseApi(0).groupTitleSetting(groupCode, notice)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
                    @Override
                    public void onNext(DLApiResponse<Object> objectDLApiResponse) {
                        // The title returned to the caller is the locally typed text, not anything
                        // read from the response body.
                        if (objectDLApiResponse.getCode() == 100) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_RESULT, notice.getTitle());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else
                            ToastUtil.show(objectDLApiResponse.getMessage());
                    }
                });
    }

    /**
     * The caller receives the result in onActivityResult under its own requestCode, with the new
     * title in EXTRA_RESULT.
     */
    public static void start(Activity activity, String title, String code, int requestCode) {
        Intent intent = new Intent(activity, GroupTitleSettingActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CODE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    private void updateCountText() {
        // Formats the current character count into the string resource, for example 3 for "abc";
        // it is called once in initData and on every text change.
        tv_count.setText(App.get().getString(R.string.text_group_title_count, et_notice.getText().length()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        groupCode = getIntent().getStringExtra(EXTRA_CODE);
        // A missing or empty title shows the hint instead. setText runs before the watcher is
        // attached, so it does not fire the watcher, and the count is refreshed explicitly right
        // after.
        if (TextUtils.isEmpty(title)) {
            et_notice.setHint(getString(R.string.text_group_title_hint));
        } else {
            et_notice.setText(title);
        }
        //设置字数统计
        updateCountText();
        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches refresh the count; they differ only in the button colour, grey for
                // empty and blue otherwise.
                if (TextUtils.isEmpty(et_notice.getText().toString())) {
                    tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
                    //此时内容为空
                    updateCountText();
                } else {
                    tv_right_click.setTextColor(getResources().getColor(R.color.cl_3781ff));
                    updateCountText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initTitleViews();
    }
}
