/*
 * Binds a list of ScoreReason categories, each row showing the category name and a nested
 * three-column grid of its reasons. A tap on a checkbox in a grid flips that reason's checked flag
 * on the model, then the position goes to the outer OnReasonClickListener. Rows are recycled, so
 * the spacing decoration and the touch listener, which would otherwise pile up on a reused grid,
 * are tracked through view tags.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.listener.ItemClickListener;

import java.util.List;

/**
 * Adapter for the score reason categories, each showing its own grid of reasons.
 */
public class ScoreReasonAdapter extends BaseRecyclerAdapter<ScoreReason, BaseRecyclerViewHolder> {

    private OnReasonClickListener reasonClickListener;
    private final Context        context;

    public ScoreReasonAdapter(Context context) {
        super(R.layout.item_taste_problem);
        this.context = context;
    }

    @Override protected void convert(BaseRecyclerViewHolder helper, ScoreReason scoreReason) {
        helper.setText(R.id.tv_problem_classify, scoreReason.getCate_name());
        RecyclerView recyclerView = helper.getView(R.id.rv_reason);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Decorations accumulate on a reused grid, so the tag keyed by the title id marks that
        // spacing was already added.
        if (recyclerView.getTag(R.id.tv_problem_classify) == null) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.px20)));
            recyclerView.setTag(R.id.tv_problem_classify, Boolean.TRUE);
        }
        // A new ReasonAdapter is built over the category's reasons on every bind.
        ReasonAdapter reasonAdapter = new ReasonAdapter(scoreReason.getCate_content());
        recyclerView.setAdapter(reasonAdapter);
        // The listener added for the previous row is removed first; without this a recycled grid
        // would fire every listener it ever received.
        Object oldListener = recyclerView.getTag(R.id.rv_reason);
        if (oldListener instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
        }
        ItemClickListener itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

                // Only taps on a CheckBox toggle the model, but the outer listener hears every
                // tap, with the position inside this category's grid rather than the category.
                if (view instanceof CheckBox) {
                    ScoreReason.Reason reason = (ScoreReason.Reason) adapter.getItem(position);
                    reason.setChecked(!reason.isChecked());
                }
                if (reasonClickListener != null) {
                    reasonClickListener.onClicked(position);
                }
            }
        };
        recyclerView.addOnItemTouchListener(itemClickListener);
        recyclerView.setTag(R.id.rv_reason, itemClickListener);

    }

    public void setOnReasonClickListener(OnReasonClickListener reasonClickListener) {
        this.reasonClickListener = reasonClickListener;
    }

    public static class ReasonAdapter extends BaseRecyclerAdapter<ScoreReason.Reason, BaseRecyclerViewHolder> {

        public ReasonAdapter(@Nullable  List<ScoreReason.Reason> data) {
            super(R.layout.item_bad_taste_reason, data);
        }

        @Override protected void convert(BaseRecyclerViewHolder helper, ScoreReason.Reason reason) {
            helper.setText(R.id.tv_bad_taste_reason, reason.getContent());
        }
    }

    /**
     * Adds space to the left of each item not in the first column of a three-column grid, e.g.
     * positions 1, 2, 4 and 5 but not 0 and 3.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos % 3 != 0) {
                outRect.left = space;
            }
        }
    }

    public interface OnReasonClickListener {
        void onClicked(int pos);
    }
}
