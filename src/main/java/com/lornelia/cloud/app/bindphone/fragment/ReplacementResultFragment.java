/*
 * Shows the final rebinding status text, filling a string resource with the masked phone taken
 * from CancellationProcessFragment, and closes the host activity when the user confirms.
 */
package com.lornelia.cloud.app.bindphone.fragment;

import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationProcessFragment;
import com.lornelia.cloud.core.base.SimpleFragment;
import com.lornelia.cloud.util.ResourceUtils;

/**
 * 换绑结果界面
 */
public class ReplacementResultFragment extends SimpleFragment {
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected void initViewAndData() {
        // getMaskedPhone is static, so the phone is read without a reference to that fragment.
        tvResult.setText(ResourceUtils.getString(R.string.replacement_checking_content, CancellationProcessFragment.getMaskedPhone()));
    }

    @OnClick(R.id.tv_i_know)
    public void onViewClicked() {
        FragmentActivity activity = getActivity();
        // Finishes the whole host activity, not just this fragment.
        activity.finish();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_replace_result;
    }
}
