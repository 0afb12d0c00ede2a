/*
 * Shows one comment with its replies. start() writes the comment as JSON into the launching
 * Intent, and initData parses it back, fills the header, then asks the presenter for fresh detail.
 * Every server reply arrives in showCommentDetail, which replaces commentBean and the reply
 * adapter's data together and draws the like state, reply time and stars. A successful like, reply
 * or delete ends in another loadCommentDetail, so the screen is redrawn from the server, not
 * edited locally. Replying, liking the main comment and a successful delete also set result code
 * 20001.
 */
package com.lornelia.cloud.app.serviceinfo.commentdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CommentsListBean;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.launch.ChildClickListener;
import com.lornelia.cloud.app.serviceinfo.details.CommentReplyAdapter;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lanvivia.voicemodel.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity extends BaseAcitivity<CommentDetailPresenter> implements CommentDetailContract.View {
    /**
     * Intent extra keys that start() writes and initData reads; the comment travels as a JSON
     * string.
     */
    private final static String EXTRA_COMMENT_LIST_BEAN = "COMMENT_LIST_BEAN";
    private final static String EXTRA_COMMENT_PRODUCT_CODE = "COMMENT_PRODUCT_CODE";
    /**
     * Id of the shown comment, read from the bean in initData; replies use it as pid, and every
     * detail reload uses it.
     */
    private int commentId;
    private String productCode;
    /**
     * Holds the comment last shown; each detail response replaces it.
     */
    private CommentsListBean commentBean;


    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.tv_comment_reply)
    TextView tvCommentReply;
    @BindView(R.id.tv_comment_like)
    TextView tvCommentLike;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.ll_comments_submit)
    LinearLayout llCommentsSubmit;
    @BindView(R.id.iv_star_1)
    ImageView ivStar1;
    @BindView(R.id.iv_star_2)
    ImageView ivStar2;
    @BindView(R.id.iv_star_3)
    ImageView ivStar3;
    @BindView(R.id.iv_star_4)
    ImageView ivStar4;
    @BindView(R.id.iv_star_5)
    ImageView ivStar5;
    private CommentReplyAdapter childAdapter;

    /**
     * Created with the Activity from the application context; initData gives them their size
     * before showCommentDetail uses them.
     */
    private final Drawable grayLikeDrawable = ContextCompat.getDrawable(DalongApplication.getInstance().getApplicationContext(), R.mipmap.ic_comment_detail_like);
    private final Drawable redLikeDrawable = ContextCompat.getDrawable(DalongApplication.getInstance().getApplicationContext(), R.mipmap.ic_comment_like_red);
    private void initReplyList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvComment.setLayoutManager(linearLayoutManager);
        childAdapter = new CommentReplyAdapter();
        childAdapter.setClickListenerNonNull(new ChildClickListener() {
            @Override
            public void onChildClick(View view, int position, int viewType) {
                // 101 is the like action of a reply; any other action deletes the reply
                if(viewType ==101){
                    // The position is read against commentBean's current children, which
                    // showCommentDetail replaces in the same step as the adapter data, so the
                    // position maps to the clicked reply.
                    presenter.giveOrCancelLike(commentBean.getChildren().get(position).getId());
                }else {
                    presenter.deleteComment(commentBean.getChildren().get(position).getId());
                }
            }
        });
        childAdapter.bindToRecyclerView(rvComment);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_reply,R.id.iv_back, R.id.tv_comment_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reply:
                // An empty reply only shows a prompt toast; no request is sent and no result code
                // is set.
                if (StringUtils.isEmpty(etReply.getText().toString())) {

                    ToastUtils.showMessage("请输入您的评论");
                    return;
                }
                // 20001 is set before the request returns, so the caller gets it whether or not
                // the submission succeeds.
                setResult(20001);
                // Star level "0" and pid set to this comment's id make the submission a reply to
                // it.
                presenter.submitComment(productCode,etReply.getText().toString(),"0",commentId);
                etReply.setText("");
                hideKeyBoard();
                break;
            case R.id.tv_comment_like:
                setResult(20001);
                // Only the main comment is liked here; the redraw waits for onLikeChanged.
                presenter.giveOrCancelLike(commentId);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // setCompoundDrawables draws with the drawable's own bounds, so both icons get a 12dp
        // square here.
        redLikeDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity,12.0F), DisplayUtil.dpToPx(activity,12.0F));
        grayLikeDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity,12.0F), DisplayUtil.dpToPx(activity,12.0F));
        productCode = getIntent().getStringExtra(EXTRA_COMMENT_PRODUCT_CODE);
        // Parsed back from the JSON that start() wrote; with no bean the method returns, commentId
        // stays 0, and the header, reply list and detail request are all skipped.
        commentBean = GsonHelper.getGson().fromJson(getIntent().getStringExtra(EXTRA_COMMENT_LIST_BEAN), CommentsListBean.class);
        if (commentBean == null) {
            return;
        }
        commentId = commentBean.getId();
        tvUserName.setText(commentBean.getRealname());
        tvContent.setText(commentBean.getContent());
        GlideImageLoader.loadObjectWithPlaceholder(activity, commentBean.getAvatar(), ivAvatar, R.mipmap.icon_default_02);

        // The header is filled from the passed bean first; the like icon, reply time and stars
        // stay unset until showCommentDetail runs.
        tvUseTime.setText("游戏时长："+commentBean.getUsed_length() + "小时");
        tvCommentReply.setText(String.valueOf(commentBean.getChildren().size()));
        tvCommentLike.setText(String.valueOf(commentBean.getLike_num()));
        // The reply list is set up before the detail request, so the response has an adapter to
        // fill.
        initReplyList();
        presenter.loadCommentDetail(commentId);
    }

    @Override
    public void onDeleteSuccess(boolean deleteSuccess) {
        ToastUtils.showMessage("删除成功");
        // Deletes start only from reply clicks here, so reloading this comment's detail drops the
        // removed reply from the list.
        setResult(20001);
        presenter.loadCommentDetail(commentId);
    }

    @Override
    public void onLikeChanged(boolean likeSuccess) {
        // The presenter passes only true and toasts its own failures, so a reload follows only a
        // successful like.
        if(likeSuccess){
            presenter.loadCommentDetail(commentId);
        }
    }

    public static void start(Activity activity, CommentsListBean commentsListBean, String productCode) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_LIST_BEAN, GsonHelper.getGson().toJson(commentsListBean));
        intent.putExtra(EXTRA_COMMENT_PRODUCT_CODE, productCode);
        // Started for a result with request code 1, so the caller can receive the 20001 code set
        // by this screen.
        activity.startActivityForResult(intent,1);
    }

    @Override
    public void showCommentDetail(CommentsListBean bean, String msg) {
        // A null bean means the load failed; the message is toasted and the screen keeps its
        // current content.
        if (bean == null) {
            ToastUtils.showMessage(msg);
            return;
        }
        commentBean = bean;
        // Adapter data and commentBean change together, so reply click positions keep pointing at
        // the right child.
        childAdapter.setNewData(bean.getChildren());
        tvCommentReply.setText(String.valueOf(bean.getChildren().size()));
        tvUseTime.setText("游戏时长："+bean.getUsed_length() + "小时");
        tvCommentLike.setText(String.valueOf(bean.getLike_num()));
        // The red icon appears when is_like is true, the gray one otherwise.
        tvCommentLike.setCompoundDrawables(bean.is_like()?redLikeDrawable:grayLikeDrawable,null,null,null);
        tvReplyTime.setText(TimeUtils.getCommentTime(bean.getCreated_at()));
        // Star n is lit when star_level >= n, and the chosen icon also serves as placeholder; for
        // star_level 3, stars 1 to 3 show the chosen icon and 4 to 5 the gray one.
        GlideImageLoader.loadObjectWithPlaceholder(activity, bean.getStar_level() >= 1 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray, ivStar1, bean.getStar_level() >= 1 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray);
        GlideImageLoader.loadObjectWithPlaceholder(activity, bean.getStar_level() >= 2 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray, ivStar2, bean.getStar_level() >= 2 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray);
        GlideImageLoader.loadObjectWithPlaceholder(activity, bean.getStar_level() >= 3 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray, ivStar3, bean.getStar_level() >= 3 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray);
        GlideImageLoader.loadObjectWithPlaceholder(activity, bean.getStar_level() >= 4 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray, ivStar4, bean.getStar_level() >= 4 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray);
        GlideImageLoader.loadObjectWithPlaceholder(activity, bean.getStar_level() >= 5 ? R.mipmap.ic_comments_star_choose : R.mipmap.ic_comments_star_gray, ivStar5, bean.getStar_level() < 5 ? R.mipmap.ic_comments_star_gray : R.mipmap.ic_comments_star_choose);
    }
}
