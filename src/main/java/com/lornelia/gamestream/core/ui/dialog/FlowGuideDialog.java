package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * Opened when the stream server sends the free-flow guide message: tells the user that the stream
 * runs on mobile data, naming the card type when one is known, with one button that closes it.
 * The caller passes the session's cid and ctype along with the card type; only the card type
 * changes what is shown.
 */
public class FlowGuideDialog extends PromptDialog {

    public FlowGuideDialog(@NonNull Context context) {
        super(context);
        setTitleText(context.getString(R.string.dl_flow_guide_title));
        setConfirmText(context.getString(R.string.dl_i_known));
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
            }
        });
    }

    public void show(String cid, String cType, String cardType) {
        setContentText(TextUtils.isEmpty(cardType)
                ? getContext().getString(R.string.dl_flow_guide_content)
                : getContext().getString(R.string.dl_flow_guide_content_card, cardType));
        show();
    }
}
