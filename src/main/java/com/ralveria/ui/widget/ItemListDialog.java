/*
 * Shows one list entry in an inflated row: its title, a delay in milliseconds, a colored status
 * and an action button. bind stores the row's position, the entry and a SettingChangeType, and the
 * type picks both the button label and what the button does. Clicking the row reports TYPE_LAYOUT
 * to the ListItemCallback. The button either reports TYPE_CHANGE or, for TYPE_TEST, times the
 * entry's address in a task queued with HttpManager. updateHandler then writes the result into the
 * speed text.
 */
package com.ralveria.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralveria.ui.R;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MAbsoluteLayout;
import com.ralveria.ui.baseUi.MRelativeLayout;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.data.ApiModels.ListResponse.ListItem;
import com.ralveria.ui.data.AppConstants.SettingChangeType;
import com.ralveria.ui.data.HttpManager;
import com.ralveria.ui.util.AppUtils;
import com.ralveria.ui.util.NetworkUtils;
import com.ralveria.ui.widget.dialog.callback.ListItemCallback;

/**
 * 自定义列表页DialogView
 */
public class ItemListDialog extends MRelativeLayout {
    private String logTag = "dev*" + ItemListDialog.class.getSimpleName();
    private Context context;

    private View contentView;
    private MAbsoluteLayout rootLayout;
    private MTextView areaText;
    private MTextView speedText;
    private MTextView stateText;
    private Button actionButton;

    /**
     * Replaced by bind only when the passed item is a ListItem; otherwise the previous entry stays
     * and is used by clicks and by delay measurement.
     */
    private ListItem selectedItem;
    private int position;
    /**
     * Set on every bind, even when the item is not a ListItem, and read by the button listener to
     * choose its action.
     */
    private SettingChangeType dialogType;

    private ListItemCallback itemClickListener;
    private View.OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug(logTag, "onClick");
            if (itemClickListener != null) {
                // Row clicks always report TYPE_LAYOUT, whatever type the row was bound with.
                itemClickListener.onItemAction(position, selectedItem, SettingChangeType.TYPE_LAYOUT);
            }
        }
    };
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug(logTag, "mOnClickButtonListener id=" + v.getId() + "/mType=" + dialogType);
            switch (v.getId()) {
                case R.id.item_dialog_list_button:
                    // Any type other than TYPE_CHANGE or TYPE_TEST leaves the button without
                    // effect.
                    if (dialogType ==SettingChangeType.TYPE_CHANGE) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemAction(position, selectedItem, dialogType);
                        }
                    } else if (dialogType == SettingChangeType.TYPE_TEST) {
                        measureUrlDelay();
                    }
                    break;
            }
        }
    };
    /**
     * Created without an explicit Looper, so it belongs to the thread that constructs the view,
     * and the speed text is written on that thread rather than inside the queued task.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries the delay already formatted as text, such as "120ms".
            String delayTime = (String) msg.obj;
            speedText.setText(delayTime);
        }
    };
    public ItemListDialog(Context context) {
        super(context);
        initViews(context);
    }

    public ItemListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemListDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_list, this, true);
        rootLayout = (MAbsoluteLayout) this.findViewById(R.id.item_dialog_list_root);
        rootLayout.setOnClickListener(rootClickListener);
        areaText = (MTextView) findViewById(R.id.item_dialog_list_area);
        speedText = (MTextView) findViewById(R.id.item_dialog_list_speed);
        stateText = (MTextView) findViewById(R.id.item_dialog_list_state);
        actionButton = (Button) findViewById(R.id.item_dialog_list_button);
        actionButton.setOnClickListener(buttonClickListener);
    }

    /**
     * 绑定数据
     */
    public void bind(int position, Object item, SettingChangeType type) {
        this.position = position;
        this.dialogType = type;
        // A null or non-ListItem item updates only position and type, leaving the texts from the
        // previous bind on screen.
        if (item != null && item instanceof ListItem) {
            selectedItem = (ListItem) item;
            areaText.setText(selectedItem.title);
            speedText.setText(selectedItem.count + "ms");
            // The entry's position field selects the status: 0 flowing in green, 1 normal in
            // orange, 2 busy in red; any other value keeps the previous status text and color.
            if (selectedItem.position == 0) {
                stateText.setText(R.string.item_list_dialog_state_flow);
                stateText.setTextColor(getResources().getColor(R.color.green));
            } else if (selectedItem.position == 1) {
                stateText.setText(R.string.item_list_dialog_state_normal);
                stateText.setTextColor(getResources().getColor(R.color.orange_light));
            } else if (selectedItem.position == 2) {
                stateText.setText(R.string.item_list_dialog_state_busy);
                stateText.setTextColor(getResources().getColor(R.color.red));
            }
        }
        // Other types keep whatever label the button already has.
        if (dialogType == SettingChangeType.TYPE_CHANGE) {
            setButtonText("更换");
        } else if (dialogType == SettingChangeType.TYPE_TEST) {
            setButtonText("测速");
        }
    }

    /**
     * 对所选条目的地址进行测速
     */
    public void measureUrlDelay() {
        HttpManager.getInstance().addToTask(new Runnable() {
            @Override
            public void run() {
                // Derives an address from the entry's URL, builds the probe URL from it and times
                // the request; the result goes out as a message instead of touching the view from
                // this task.
                String coordinateUrl = AppUtils.getIpFromUrl(selectedItem.url);
                long urlDelayTime = NetworkUtils.getUrlDelayTime(AppUtils.getDelayUrl(coordinateUrl));
                Message msg = new Message();
                msg.obj = urlDelayTime + "ms";
                updateHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(String text) {
        actionButton.setText(text);
    }

    /**
     * 设置速度文字
     */
    public void setSpeedText(int position, String text) {
        // The position argument is not used; null or empty text leaves the current speed
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            speedText.setText(text);
        }
    }

    public void setItemClickListener(ListItemCallback itemClickListener) {
        Logger.debug(logTag, "setItemClickListener");
        this.itemClickListener = itemClickListener;
    }
}
