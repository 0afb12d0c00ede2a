/*
 * Shows a dropdown guide menu with mall, server, share and game-save entries, and reports a tap to
 * the caller as one of the ITEM_ constants. show must be called before any tap, because it stores
 * the listener that onClick uses. show also refreshes visibility from stored values and dims the
 * window, and dismiss restores the window alpha.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;
public class ServiceSettingGuidePopup extends BasePopup implements View.OnClickListener {
    private final TextView mallView;
    private final TextView shareView;
    private final TextView gameSaveView;

    private ItemClickListener listener;
    private final Context context;
    /**
     * These codes are passed to ItemClickListener.onItemClick. They identify the entry, not its
     * on-screen order.
     */
    public static final int ITEM_MALL = 0;
    public static final int ITEM_SERVER = 1;
    public static final int ITEM_SHARE = 2;
    public static final int ITEM_GAME_SAVE = 3;

    public ServiceSettingGuidePopup(Context context) {
        super(context, R.layout.pop_service_setting_guide);
        this.context = context;
        mallView = findViewById(R.id.tv_expand_mall);
        TextView serverView = findViewById(R.id.tv_server);
        shareView = findViewById(R.id.tv_share);
        gameSaveView = findViewById(R.id.tv_game_save);
        shareView.setOnClickListener(this);
        gameSaveView.setOnClickListener(this);
        mallView.setOnClickListener(this);
        serverView.setOnClickListener(this);
    }

    /**
     * Visibility is recomputed on every show, so changes to STARTMODE or IS_ARCHIVE between shows
     * take effect.
     */
    public void show(View view, ItemClickListener listener) {
        this.listener = listener;
        if (SpUtils.getValue("STARTMODE", 0) == -1) {
            mallView.setVisibility(View.GONE);
        } else {
            mallView.setVisibility(View.VISIBLE);
        }
        int archiveFlag = SpUtils.getValue("IS_ARCHIVE", 0);
        if(archiveFlag==0)
        {
            gameSaveView.setVisibility(View.GONE);
        }else
        {
            gameSaveView.setVisibility(View.VISIBLE);
        }
        setWindowAlpha(0.4f);
        // The negative y offset pulls the popup 10dp up, so it overlaps the anchor's bottom edge.
        showAsDropDown(view, 0, -DisplayUtil.dp2px(context, 10));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        // The final else catches the server view, the only other view given this listener, so it
        // maps to ITEM_SERVER.
        if (v.equals(mallView)) {
            listener.onItemClick(ITEM_MALL);
            dismiss();
        } else if (v.equals(shareView)) {
            listener.onItemClick(ITEM_SHARE);
            dismiss();
        } else if (v.equals(gameSaveView)) {
            listener.onItemClick(ITEM_GAME_SAVE);
            dismiss();
        } else {
            listener.onItemClick(ITEM_SERVER);
            dismiss();
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
