/*
 * Entry screen for changing the bound phone, with one path that uses an SMS code and one that does
 * not. Each onResume asks the presenter for the replacement record, and showRecord closes the
 * no-code path when the record's status is 2. The no-code path is also refused while the stored
 * cancellation status is 1; otherwise it opens ComplaintActivity. The SMS path opens
 * BindPhoneNumActivity with the stored phone number.
 */
package com.lornelia.cloud.app.bindphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.bindphone.contract.ReplacePhoneContract;
import com.lornelia.cloud.app.bindphone.presenter.ReplacePhonePresenterImpl;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.SpUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class ReplacePhoneActivity extends BaseAcitivity<ReplacePhonePresenterImpl> implements ReplacePhoneContract.ReplacePhoneView {

    /**
     * Starts true and is only ever set to false, by a record with status 2; a null record or one
     * without info leaves it unchanged.
     */
    private boolean canApply = true;


    @Override
    public void showRecord(ReplacePhoneRecord recordBean) {
        if (recordBean == null || recordBean.getInfo() == null) return;
        int status = recordBean.getInfo().getStatus();
        int id = recordBean.getInfo().getId();
        int agent_status = recordBean.getInfo().getStatus();
        if (agent_status == 2) {
            canApply = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_phone;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so the gate reflects the latest record after the user returns
        // from the screens this one opens.
        presenter.initRequest();
    }

    @OnClick({R.id.fl_verification_code, R.id.fl_no_verification_code})
    public void onViewClicked(View view) {
        // 手机验证码申诉
        switch (view.getId()) {
            case R.id.fl_no_verification_code:
                if (!canApply) {
                    ToastUtil.show("您之前已提交过该申请，30天内不支持再次提交申请~");
                    return;
                }
                int is_fssq = SpUtils.getValue("cancellation_status", 0);
                if (is_fssq == 1) {
                    ToastUtil.show("该账户正在注销审核阶段，暂不支持换绑操作~");
                    return;
                }
                ComplaintActivity.start(this);
                break;
            case R.id.fl_verification_code:
                // An empty stored value reaches BindPhoneNumActivity as an empty extra, which puts
                // that screen in bind-new mode.
                String phone = SpUtils.getValue("UserPhone", "");
                Intent intent = new Intent(this, BindPhoneNumActivity.class);
                intent.putExtra(BindPhoneNumActivity.PHONE_NUMBER_EXTRA, phone);
                startActivity(intent);
                break;
        }
    }
}
