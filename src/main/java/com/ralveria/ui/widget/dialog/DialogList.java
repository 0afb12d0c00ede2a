/*
 * Builds a list dialog. setDataList sets the title and creates one ItemListDialog row per data
 * element, binds it with its index, the element and a setting change type, and adds it to a
 * LinearLayout. Each row takes the item listener that is set at the moment it is created, so
 * setItemClickListener has to be called before setDataList. The dismiss button reports onCancel,
 * the single button reports onConfirm, and a Back key-down reports onNegative to the
 * DialogActionCallback.
 */
package com.ralveria.ui.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralveria.ui.AppResources;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MAbsoluteLayout;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.widget.ItemListDialog;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogList extends MAbsoluteLayout {
    private View rootView;
    private String logTag = "xlh*DialogList";

    private LinearLayout itemsLayout;
    private MTextView titleText;
    private ImageButton dismissButton;
    private Button oneButton;
    private DialogActionCallback callback;
    private ListItemCallback itemClickListener;
    /**
     * Holds the last list given to setDataList. updateItems walks it by index and expects items to
     * hold a row for each element.
     */
    private List<?> dataList;
    /**
     * Rows created by setDataList, in data order, kept so that updateItems can reach them.
     */
    private List<ItemListDialog> items;

    public DialogList(Context context) {
        super(context);
        initViews();
    }

    public DialogList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(AppResources.Layout.view_dialog_list, this, true);
        itemsLayout = (LinearLayout) findViewById(AppResources.Id.view_dialog_list_layout_items);
        titleText = (MTextView) findViewById(AppResources.Id.view_dialog_list_text_discirt);
        dismissButton = (ImageButton) findViewById(AppResources.Id.view_dialog_list_button_dismiss);
        dismissButton.setOnClickListener(clickListener);
        oneButton = (Button) findViewById(AppResources.Id.view_dialog_list_button_one);
        oneButton.setOnClickListener(clickListener);
        items = new ArrayList<>();
    }

    public DialogList setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public DialogList setItemClickListener(ListItemCallback l) {
        this.itemClickListener = l;
        return this;
    }

    /**
     * A null or empty list only sets the title, and the log then reports size 0. For a list of 3,
     * rows are bound with indexes 0, 1 and 2 and added to the layout in that order.
     */
    public void setDataList(String title, List<?> dataList, AppConstants.SettingChangeType type) {
        Logger.log(logTag, "setDataList title="+title+"/type="+type+"/size="+(dataList != null ? dataList.size() : 0));
        titleText.setText(title);
        this.dataList = dataList;
        if (this.dataList != null && this.dataList.size() > 0) {
            for (int i=0;i<dataList.size();i++) {
                ItemListDialog item = new ItemListDialog(getContext());
                item.bind(i, dataList.get(i), type);
                // The listener is read at this moment, so a listener set later does not reach rows
                // that are already built.
                item.setItemClickListener(itemClickListener);
                itemsLayout.addView(item);
                items.add(item);
            }
        }
    }

    /**
     * Asks every row to run measureUrlDelay, pairing items.get(i) with data index i. setDataList
     * must have run with a non-null list first.
     */
    private void updateItems() {
        for (int i=0;i<dataList.size();i++) {
            items.get(i).measureUrlDelay();
        }
    }

    /**
     * Only a Back key-down is acted on, and it reports onNegative. False is returned for all
     * events.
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
        @Override
        public void onClick(View v) {
            Logger.log(logTag, "onClick id="+v.getId());
            if (v.getId() == AppResources.Id.view_dialog_list_button_dismiss) {
                if (callback != null) {
                    callback.onCancel();
                }
            } else if (v.getId() == AppResources.Id.view_dialog_list_button_one) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }
    };
}
