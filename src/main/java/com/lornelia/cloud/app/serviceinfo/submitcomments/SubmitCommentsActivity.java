/*
 * Lets the user write a comment and a star rating for the product whose code arrives in the
 * intent. A text watcher keeps the character counter and submit button in step with the input.
 * Clicking submit sets a result code and hands the text, star count and product fields to the
 * presenter, which closes the screen when the server accepts the comment.
 */
package com.lornelia.cloud.app.serviceinfo.submitcomments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.view.CommentsStarLayout;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;

public class SubmitCommentsActivity extends BaseAcitivity<SubmitCommentsPresenter> implements CommentsContract.CommentsView {
    /**
     * This id comes from com.kf5.sdk.R, while every other field uses the app's own R.
     */
    @BindView(com.kf5.sdk.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_star)
    CommentsStarLayout clStar;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_comments_submit)
    LinearLayout llCommentsSubmit;
    private View rootView;
    private int productId;
    private String productCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through
        // SubmitCommentsActivity_ViewBinding, which looks the views up under the window's decor
        // view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // getStringExtra returns null when the extra is missing, and that null is passed to the
        // presenter unchanged.
        productCode = getIntent().getStringExtra("product_code");
    }

    @Override
    protected void initEvent() {
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and button follow the length: empty text gives "0/200", a disabled
                // button and the dim background, while 37 characters gives "37/200" and an enabled
                // button. Above 200 characters neither branch runs, so both keep their last state.
                String string = editable.toString();
                if (StringUtils.isEmpty(string)) {//如果为空
                    tvCommentNumber.setText("0/200");
                    tvSubmit.setClickable(false);
                    tvSubmit.setBackgroundResource(R.drawable.shape_4dff5052_r16_8);
                } else if (string.length() <= 200) {
                    tvSubmit.setClickable(true);
                    tvSubmit.setBackgroundResource(R.drawable.shape_fa3437_r16_8);
                    tvCommentNumber.setText(string.length() + "/200");
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_submit:
                // The result code is set before the request is sent, so it is already in place
                // whether or not the submission later succeeds.
                setResult(20001);
                // Star count comes from the layout as a String, matching the starNumber parameter.
                presenter.submitComments(productCode, etComment.getText().toString(), clStar.getStarNumber(), productId);

                break;
            default:
                break;
        }
    }


}
