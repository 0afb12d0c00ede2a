/*
 * Bottom dialog that shows a fixed list of room modes in a non-cyclic wheel and, on confirm,
 * passes the chosen label to a caller-supplied callback. The constructor sets the layout,
 * bindViews wires the wheel to an adapter over roomModes, and setupWindow pins the window to the
 * bottom at full width. The confirm click reads the wheel's current index, maps it back through
 * the same array, and then dismisses.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.utils.LogUtil;

public class ModifyRoomModeDialog extends CommonDimDialog {
    private static final String TAG = "ModifyRoomModeDialog";

    @BindView(R.id.wheel_view)
    WheelView mWheelView;

    /**
     * The order of this array defines the wheel positions. Index 0 is also the fallback that
     * indexOf returns for an unknown label.
     */
    private final String[] roomModes = new String[]{
            "好友房",
            "普通房"
    };

    /**
     * May be null; the confirm click then only dismisses.
     */
    private final DataCallback<String> callback;

    public ModifyRoomModeDialog(@NonNull Context context, DataCallback<String> callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_modify_room_mode);
    }

    @OnClick(R.id.tv_confirm)
    public void click(View view) {
        // The wheel index is looked up in roomModes directly, so with the second row selected the
        // callback receives roomModes[1].
        if (callback != null) callback.callback(roomModes[mWheelView.getCurrentItem()]);
        // Dismisses whether or not a callback was given.
        dismiss();
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit at the screen bottom
        // like a sheet.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        WheelAdapter<String> adapter = new WheelAdapter<String>() {
            @Override
            public int indexOf(String mode) {
                for (int i = 0; i < roomModes.length; i++) {
                    // TextUtils.equals accepts null, so a null mode just fails every comparison.
                    if (TextUtils.equals(roomModes[i], mode)) return i;
                }
                // A mode that matches no entry, including null, maps to 0, the first label.
                return 0;
            }

            @Override
            public int getItemsCount() {
                return roomModes.length;
            }

            @Override
            public String getItem(int index) {
                return roomModes[index];
            }
        };
        mWheelView.setAdapter(adapter);
        // Non-cyclic: the wheel stops at both ends instead of wrapping from the last label to the
        // first.
        mWheelView.setCyclic(false);
        mWheelView.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The selection listener only logs the index; the confirm handler reads the
                // current item itself.
                LogUtil.d(TAG, "钻中 = %d", index);
            }
        });
    }
}
