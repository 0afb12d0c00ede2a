/*
 * Binds CommentDetailActivity's views and clicks. The constructor finds each view by id under a
 * root view and stores it in the Activity's field. The like, back and reply views get a debounced
 * listener that forwards to onViewClicked. unbind undoes this by nulling the fields and removing
 * those three listeners, and it may run only once per binding.
 */
package com.lornelia.cloud.app.serviceinfo.commentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses the null to detect a second call.
     */
    private CommentDetailActivity target;
    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View viewBack;
    private View viewReply;
    private View viewCommentLike;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        // With no root given, the window's decor view is searched, so every id in the Activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout and the fields must agree.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
        target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
        // The like view is both a field and a click target, so it is looked up once and cast
        // separately; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_comment_like, "field 'tvCommentLike' and method 'onViewClicked'");
        target.tvCommentLike = Utils.castView(view, R.id.tv_comment_like, "field 'tvCommentLike'", TextView.class);
        viewCommentLike = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        target.llCommentsSubmit = Utils.findRequiredViewAsType(source, R.id.ll_comments_submit, "field 'llCommentsSubmit'", LinearLayout.class);
        target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star_1, "field 'ivStar1'", ImageView.class);
        target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star_2, "field 'ivStar2'", ImageView.class);
        target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star_3, "field 'ivStar3'", ImageView.class);
        target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star_4, "field 'ivStar4'", ImageView.class);
        target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star_5, "field 'ivStar5'", ImageView.class);
        // Back and reply have no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onViewClicked'");
        viewReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        // A second unbind throws rather than repeating; target is cleared first so the guard trips
        // next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvUseTime = null;
        target.tvContent = null;
        target.tvReplyTime = null;
        target.tvCommentReply = null;
        target.tvCommentLike = null;
        target.llBottom = null;
        target.rvComment = null;
        target.etReply = null;
        target.llCommentsSubmit = null;
        target.ivStar1 = null;
        target.ivStar2 = null;
        target.ivStar3 = null;
        target.ivStar4 = null;
        target.ivStar5 = null;

        // Removing the listeners stops the views holding the Activity through these callbacks,
        // which capture target.
        viewCommentLike.setOnClickListener(null);
        viewCommentLike = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewReply.setOnClickListener(null);
        viewReply = null;
    }
}
