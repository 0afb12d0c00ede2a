/*
 * Forwards the outcome of the cloud-machine fix task to the service-info screen: on success or
 * failure it first dismisses the loading dialog it was given, then asks the presenter to show the
 * finished or the error state.
 */
package com.lornelia.cloud.app.serviceinfo;

import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.task.FixServiceTask;

/**
 * 修复云机的回调监听
 *
 */

class FixServiceListener implements FixServiceTask.OnFixServiceListener {
	final ServiceInfoPresenter presenter;
	final LoadingDialog dialog;

	FixServiceListener(ServiceInfoPresenter presenter, LoadingDialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	@Override
	public void onFixServiceSuccess() {
		dialog.dismiss();
		presenter.showFixFinish();
	}

	@Override
	public void onFixServiceFailed() {
		dialog.dismiss();
		presenter.showFixError();
	}
}
