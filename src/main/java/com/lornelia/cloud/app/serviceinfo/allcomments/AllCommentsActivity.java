/*
 * Screen listing all comments for one product, with its score, rating spread and a link to write a
 * comment. initData reads the product code and display values from the intent, starts the list and
 * star-info requests, and sets up the adapter. The presenter answers through the view methods:
 * showComments replaces the list and then requests the user's own comment, which showNewComment
 * puts at the front. After a submit or a delete succeeds, the screen sets result 20001 for its
 * caller and reloads the list.
 */
package com.lornelia.cloud.app.serviceinfo.allcomments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.commentdetail.CommentDetailActivity;
import com.lornelia.cloud.app.serviceinfo.submitcomments.SubmitCommentsActivity;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.bean.StarInfoBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.app.serviceinfo.details.AllCommentsAdapter;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.view.AllCommentsProgressLayout;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCommentsActivity extends BaseAcitivity<AllCommentsPresenter> implements CommentsContract.View {

    @BindView(com.kf5.sdk.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_human_number)
    TextView tvHumanNumber;
    @BindView(R.id.cp_five)
    AllCommentsProgressLayout cpFive;
    @BindView(R.id.cp_four)
    AllCommentsProgressLayout cpFour;
    @BindView(R.id.cp_three)
    AllCommentsProgressLayout cpThree;
    @BindView(R.id.cp_two)
    AllCommentsProgressLayout cpTwo;
    @BindView(R.id.cp_one)
    AllCommentsProgressLayout cpOne;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_comments_all)
    LinearLayout llCommentsAll;
    //评论列表集合
    private List<CommentsListBean> comments;
    /**
     * From the "product_code" extra; passed to every presenter request and to the submit and
     * detail screens.
     */
    private String productCode;
    private AllCommentsAdapter commentsAdapter;


    @Override
    public void showComments(List<CommentsListBean> commentsListBeans) {
        // Asks for the user's own comment; its answer reaches showNewComment, which inserts into
        // the list assigned just below.
        presenter.requestMyComment(productCode);
        if (commentsListBeans == null) {
            // A null result becomes an empty list, so the adapter and later inserts always have a
            // list to work with.
            comments = new ArrayList<>();
        } else {
            comments = commentsListBeans;
        }
        commentsAdapter.setNewData(comments);

    }

    /**
     * Forwards to the presenter; the outcome comes back through showDeleteResult.
     */
    public void deleteComment(int id) {
        presenter.deleteComment(id);
    }

    /**
     * Forwards the comment id to the presenter.
     */
    public void likeComment(int id) {
        presenter.likeComment(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; 20001 from any launched screen is
        // passed on to this screen's caller and triggers a reload.
        if (resultCode == 20001) {
            setResult(20001);
            presenter.requestComments(productCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({(R.id.back), (R.id.tv_comment)})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_comment:
                // Opened with request code 1; its result is handled in onActivityResult above.
                startActivityForResult(new Intent(this, SubmitCommentsActivity.class)
                        .putExtra("product_code",productCode), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_all;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        // Intent extras used here: "blur_bitmap" for the background, "product_code",
        // "initial_score" for the score text and "product_name" for the title.
        Bitmap bitmap = getIntent().getParcelableExtra("blur_bitmap");
        productCode = getIntent().getStringExtra("product_code");
        String initial_score = getIntent().getStringExtra("initial_score");
        presenter.requestComments(productCode);
        presenter.requestStarInfo(productCode);

        tvTitle.setText(getIntent().getStringExtra("product_name"));
        tvScore.setText(initial_score);
        llCommentsAll.setBackground(new BitmapDrawable(getResources(), bitmap));

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(mContext);
        rvComment.setLayoutManager(commentLayoutManager);
        // The adapter also gets the product code, so its items can act on the right product.
        commentsAdapter = new AllCommentsAdapter();
        commentsAdapter.setProductCode(productCode);
        commentsAdapter.bindToRecyclerView(rvComment);

        commentsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                // position indexes the same list given to the adapter in showNewComment, so both
                // must keep the same order.
                CommentDetailActivity.start(AllCommentsActivity.this.mContext, comments.get(position), productCode);
            }
        });



    }

    @Override
    public void showDeleteResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showMessage("删除成功");
            // Tells the caller that the comments changed before reloading the list.
            setResult(20001);
            presenter.requestComments(productCode);
        }
    }

    @Override
    public void showSubmitResult(boolean isSuccess) {
        if (isSuccess) {
            // Same result code and reload as a delete, but with no toast.
            setResult(20001);
            presenter.requestComments(productCode);
        }
    }

    @Override
    public void showStarInfo(StarInfoBean starInfoBean) {
        // A total of zero would divide by zero below, so nothing is updated and the bars keep
        // their previous state.
        if (starInfoBean == null || starInfoBean.getAll() == 0) {
            return;
        } else {
            tvHumanNumber.setText(starInfoBean.getAll() + "人评分");
            // Integer division truncates each share; for example 3 one-star votes out of 7 gives
            // 300 / 7 = 42, so the five bars can add up to less than 100.
            cpOne.setPercent(starInfoBean.getOne() * 100 / starInfoBean.getAll());
            cpTwo.setPercent(starInfoBean.getTwo() * 100 / starInfoBean.getAll());
            cpThree.setPercent(starInfoBean.getThree() * 100 / starInfoBean.getAll());
            cpFour.setPercent(starInfoBean.getFour() * 100 / starInfoBean.getAll());
            cpFive.setPercent(starInfoBean.getFive() * 100 / starInfoBean.getAll());
        }
    }

    @Override
    public void showNewComment(CommentsListBean commentsListBean) {
        // Only a comment with a non-zero id and a non-empty username counts as the user's own; it
        // goes to index 0, so the click lookup by position stays in step with the adapter.
        if (commentsListBean != null && commentsListBean.getId() != 0 && !StringUtils.isEmpty(commentsListBean.getUsername())) {
            comments.add(0, commentsListBean);
        }
        // The adapter gets the whole list again even when nothing was added.
        commentsAdapter.setNewData(comments);
    }


}
