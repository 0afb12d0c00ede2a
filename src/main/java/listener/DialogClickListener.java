package listener;

import android.view.View;

/** Clicks on the two buttons of a confirm/cancel dialog (see com.lornelia.cloud.dialog.AlertDialog). */
public interface DialogClickListener {
    void onConfirmClick(View v);

    void onCancelClick(View v);
}
