/*
 * Connects GangUpCardActivity's annotated fields to the views of its layout and routes taps on
 * four clickable views to its OnClick method. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it on the target. The clickable views are
 * also kept in fields here so that unbind can detach their listeners. unbind must run at most
 * once, and it clears the references in both directions.
 */
package com.lanvivia.voicemodel.ui.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GangUpCardActivity_ViewBinding implements Unbinder {
    private GangUpCardActivity target;

    /**
     * These four fields hold the clickable views because unbind needs them to remove the click
     * listeners after the target's fields are cleared.
     */
    private View viewRightClick;

    private View viewSelectCard;

    private View viewDeleteCard;

    private View viewCompleteCard;

    /**
     * Uses the window's decor view as the root, so every id is looked up across the whole activity
     * window.
     */
    @UiThread
    public GangUpCardActivity_ViewBinding(GangUpCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GangUpCardActivity_ViewBinding(final GangUpCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
        // the wrong type. The quoted descriptions name the field and method in that error message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'OnClick'");
        target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
        viewRightClick = view;
        // ButterKnife's debouncing listener ignores further taps on any such view until the main
        // thread re-enables clicks on its next post. A quick double tap on save or delete
        // therefore does not reach OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_card, "field 'mRlSelectCard' and method 'OnClick'");
        target.mRlSelectCard = Utils.castView(view, R.id.rl_select_card, "field 'mRlSelectCard'", RelativeLayout.class);
        viewSelectCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.mTvGameTag = Utils.findRequiredViewAsType(source, R.id.tv_game_tag, "field 'mTvGameTag'", TextView.class);
        target.mEtGameDes = Utils.findRequiredViewAsType(source, R.id.et_game_des, "field 'mEtGameDes'", EditText.class);
        target.mTvInputRule = Utils.findRequiredViewAsType(source, R.id.tv_input_rule, "field 'mTvInputRule'", TextView.class);
        target.mEtRemarksDes = Utils.findRequiredViewAsType(source, R.id.et_remarks_des, "field 'mEtRemarksDes'", EditText.class);
        target.mTvInputRule2 = Utils.findRequiredViewAsType(source, R.id.tv_input_rule2, "field 'mTvInputRule2'", TextView.class);
        target.mllEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mllEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_card, "field 'mTvDelete' and method 'OnClick'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete_card, "field 'mTvDelete'", TextView.class);
        viewDeleteCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_card, "field 'mTvComplete' and method 'OnClick'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete_card, "field 'mTvComplete'", TextView.class);
        viewCompleteCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws.
        GangUpCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views. Removing the
        // listeners below drops the views' references back to the activity.
        target.iv_back = null;
        target.tv_right_click = null;
        target.tv_title = null;
        target.mRlSelectCard = null;
        target.mTvGameTag = null;
        target.mEtGameDes = null;
        target.mTvInputRule = null;
        target.mEtRemarksDes = null;
        target.mTvInputRule2 = null;
        target.mllEdit = null;
        target.mTvDelete = null;
        target.mTvComplete = null;

        viewRightClick.setOnClickListener(null);
        viewRightClick = null;
        viewSelectCard.setOnClickListener(null);
        viewSelectCard = null;
        viewDeleteCard.setOnClickListener(null);
        viewDeleteCard = null;
        viewCompleteCard.setOnClickListener(null);
        viewCompleteCard = null;
    }
}
