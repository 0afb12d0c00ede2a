/*
 * Handles the outcome of a service repair task for a ServiceConnector, sharing that connector's
 * loading dialog. Both outcomes first dismiss the dialog. On failure the two stored strings go to
 * the connector's fix-error prompt. On success a confirmation records the repair time and
 * reconnects with the stored rental flag.
 */
package com.lornelia.cloud.launch;

import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.task.FixServiceTask;

class FixServiceCallback implements FixServiceTask.OnFixServiceListener {

    final ServiceConnector connector;
    final LoadingDialog loadingDialog;
    final boolean rentAccount;
    /**
     * first and second are passed unchanged, in that order, as the service id and service type
     * that showFixError expects.
     */
    final String first;
    final String second;

    FixServiceCallback(ServiceConnector connector, LoadingDialog dialog, boolean rentAccount, String first, String second) {
        this.connector = connector;
        this.loadingDialog = dialog;
        this.rentAccount = rentAccount;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFixServiceFailed() {
        loadingDialog.dismiss();
        connector.showFixError(first, second);
    }

    @Override
    public void onFixServiceSuccess() {
        loadingDialog.dismiss();
        DialogUtils.showHintWithCancel(connector.activity,
                ResourceUtils.getStringRes(R.string.tip_fix_service_finish),
                ResourceUtils.getStringRes(R.string.use),
                () -> {
                    SPController.getInstance().setStringValue("key_last_fixed_service_time",
                            String.valueOf(System.currentTimeMillis()));
                    // timeSlotIn is read from the connector when the user confirms, not when this
                    // callback was built.
                    connector.startConnect(null, rentAccount, connector.timeSlotIn, false);
                });
    }
}
