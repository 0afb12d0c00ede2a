/*
 * Builds a dialog that shows detail-item images in a horizontal RecyclerView, with one
 * ImageAdapter row per item and a divider decoration between rows. A PagerHelper is attached, and
 * its page changes are only logged. setDataList installs a new adapter for each non-null list. The
 * dismiss button reports onCancel and a Back key-down reports onNegative to the
 * DialogActionCallback.
 */
package com.ralveria.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.ralveria.ui.AppResources;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MAbsoluteLayout;
import com.ralveria.ui.data.ApiModels;
import com.ralveria.ui.widget.adapter.ImageAdapter;
import com.ralveria.ui.widget.adapter.PagerHelper;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

import java.util.List;

public class DialogPage extends MAbsoluteLayout {
    private View rootView;
    private String logTag = "xlh*DialogList";

    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the horizontal DividerItemDecoration that initRecycler adds to the recycler.
     */
    private DividerItemDecoration snapHelper;
    private PagerHelper pagerHelper = new PagerHelper();
    private ImageButton dismissButton;
    private DialogActionCallback callback;
    private ListItemCallback itemClickListener;
    private List<ApiModels.DetailResponse.DetailItem> photos;

    public DialogPage(Context context) {
        super(context);
        initViews();
    }

    public DialogPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(AppResources.Layout.view_dialog_page, this, true);
        dismissButton = (ImageButton) findViewById(AppResources.Id.view_dialog_page_button_dismiss);
        dismissButton.setOnClickListener(clickListener);
        initRecycler();
    }

    /**
     * The helper is attached before the layout manager and the decoration are set, and its init is
     * called only after both, so setup runs in that order on every construction.
     */
    private void initRecycler() {
        recycler = (RecyclerView) findViewById(AppResources.Id.view_dialog_page_recycler);
        pagerHelper.attach(recycler);
        pagerHelper.setPageChangeListener(new PagerHelper.PageChangeListener() {
            @Override public void onPageChange(int pos) {
                Logger.log(logTag, "onPageChange index=" + pos);
            }
        });
        // Horizontal and not reversed, so item 0 sits at the start edge and later photos follow
        // along the x axis.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        snapHelper = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(snapHelper);
        pagerHelper.init();
    }

    public DialogPage setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogPage setItemClickListener(ListItemCallback l) {
        this.itemClickListener = l;
        return this;
    }

    /**
     * The title only goes to the log. A null list leaves the current adapter and photos in place.
     * Any other list, even an empty one, replaces the adapter with a new one over that list.
     */
    public void setDataList(String title, List<?> photos) {
        Logger.log(logTag, "setDataList title=" + title + "/size=" + (photos != null ? photos.size() : 0));
        if (photos != null) {
            // The cast is unchecked, so the list must hold DetailItem entries, which ImageAdapter
            // reads by position when it binds.
            this.photos = (List<ApiModels.DetailResponse.DetailItem>) photos;
            ImageAdapter adapter = new ImageAdapter(getContext(), this.photos);
            recycler.setAdapter(adapter);
        }
    }

    /**
     * Acts only on a Back key-down, which reports onNegative, and returns false for every event.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    if (callback != null) {
                        callback.onNegative();
                    }
                } break;
            }
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            Logger.log(logTag, "onClick id=" + v.getId());
            if (v.getId() == AppResources.Id.view_dialog_page_button_dismiss) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    };
}
