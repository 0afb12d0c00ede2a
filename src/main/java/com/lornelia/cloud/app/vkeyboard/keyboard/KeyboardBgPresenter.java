/*
 * Presenter for the virtual keyboard screen that runs KeyboardApi requests, shows a loading dialog
 * while they run, and passes each result to a view it holds by weak reference. start() must be
 * called before any request method, because it creates keyboardApi and all the callbacks. Each
 * Call a request returns is added to calls so that onDestroy can cancel them. Choosing a
 * background opens a KeyboardBgDialog; the pick is shown on the view and stored in AppCache.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.callback.VkeyboardBgCallback;
import com.lornelia.cloud.api.keyboard.KeyboardApi;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class KeyboardBgPresenter implements VKeyboardContract.Presenter {

	private KeyboardApi keyboardApi;

	private LoadingDialog loadingDialog;

	private OnMyKeyboardListListener keyboardListListener;

	private OnGetKeysInfoListener keysInfoListener;

	private KeyboardBgDialog bgDialog;

	private VkeyboardBgCallback bgListCallback;

	private final List<Call> calls = new ArrayList<>();
	/**
	 * Held weakly so the presenter does not keep the view alive; each callback checks
	 * isViewAttached before touching it.
	 */
	private final WeakReference<VKeyboardContract.KeyboardListView> viewRef;

	/**
	 * Registers this presenter with the view as soon as it is built.
	 */
	public KeyboardBgPresenter(VKeyboardContract.KeyboardListView view) {
		viewRef = new WeakReference<>(view);
		view.setPresenter(this);
	}

	/**
	 * Every callback returns early if the view is gone, and otherwise hides the loading dialog
	 * before it reports anything.
	 */
	private void createListeners() {
		bgListCallback = new VkeyboardBgCallback() {
			@Override
			public void onVkeyboardBgData(ApiResponse<List<VkeyboardBgBean>> response) {
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
				// Needs both a success flag and non-null data; any other answer shows the response
				// message as a toast.
				if (response.isSuccess() && response.getData() != null) {
					showBgDialog(response.getData());
				} else {
					viewRef.get().showToast(response.getMsg());
				}
			}

			@Override
			public void onFail(boolean flag, String msg) {
				// A failure only hides the loading dialog; no message reaches the user.
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
			}
		};
		keyboardListListener = new OnMyKeyboardListListener() {
			@Override
			public void onKeyboardListFaile(String errResult) {
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
				viewRef.get().showLoadMoreError();
			}

			@Override
			public void onKeyboardListSuccess(List<KeyboardInfo> keyboardList) {
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
				viewRef.get().showKeyboards(keyboardList);
			}
		};
		keysInfoListener = new OnGetKeysInfoListener() {
			@Override
			public void onFail(boolean flag, String msg, int index) {
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
				// The message is shown only when the flag is true; a false flag fails silently.
				if (flag) {
					viewRef.get().showToast(msg);
				}
			}

			@Override
			public void onSuccess(KeysInfo keysInfo, KeyboardInfo info, int index, String msg) {
				if (!isViewAttached()) {
					return;
				}
				hideLoading();
				// Copies the keyboard type onto the keys info, but the editor is opened even when
				// either object is null.
				if(info!=null&&keysInfo!=null){
					keysInfo.setKeyboard_type(info.getKeyboard_type());
				}
				viewRef.get().openEditor(info,keysInfo);
			}
		};
	}

	/**
	 * Builds one loading dialog from the view's context and reuses it, and skips show() if it is
	 * already visible.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(viewRef.get().getContext());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void openBgSelector() {
		showLoading();
		Call call = keyboardApi.fetchDiyKeyboardBgs(bgListCallback);
		calls.add(call);
	}

	@Override
	public BaseView getView() {
		return viewRef.get();
	}

	@Override
	public void onDestroy() {
		// Cancels every request this presenter started, so their callbacks should not update a
		// view that is being destroyed.
		for (Call call : calls) {
			call.cancel();
		}
		hideLoading();
	}

	@Override
	public void start() {
		keyboardApi = new KeyboardApi();
		createListeners();
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showBgDialog(List<VkeyboardBgBean> data) {
		if (!isViewAttached()) {
			return;
		}
		// Builds the dialog and its selection listener only once; later calls reuse it with a new
		// list.
		if (bgDialog == null) {
			bgDialog = new KeyboardBgDialog(viewRef.get().getContext());
			bgDialog.setOnBgSelectListener(new KeyboardBgDialog.OnBgSelectListener() {
				@Override
				public void onBgSelected(VkeyboardBgBean bgBean) {
					viewRef.get().showBgTip(bgBean.getName());
					AppCache.setVkeyboardBg(bgBean);
				}
			});
		}
		// The default black background is always offered as the first option
		VkeyboardBgBean autoBg = new VkeyboardBgBean(viewRef.get().getContext()
				.getString(R.string.vkeyboard_keyboard_default_blackbg), "", "");
		// A null list becomes an empty one, so the default entry is still offered on its own.
		if (data == null) {
			data = new ArrayList<>();
		}
		// Inserts the default entry at index 0 of the response list itself; a list of three
		// backgrounds becomes four, with the default first.
		data.add(0, autoBg);
		bgDialog.show();
		bgDialog.setBgList(data);
	}

	@Override
	public boolean isViewAttached() {
		return viewRef != null && viewRef.get() != null;
	}

	@Override
	public void loadKeyboards(int type, boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		// Sends the value stored under UserPhoneNum, or an empty string if none is stored; the
		// type goes as text, so 2 is sent as "2".
		Call call = keyboardApi.fetchMyKeyboardList(SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""), "" + type, keyboardListListener);
		calls.add(call);
	}

	@Override
	public void deleteKeyboard(KeyboardInfo keyboardInfo) {
		showLoading();
		// Requests keys info for this keyboard with the value 3; the answer goes to
		// keysInfoListener, which opens the editor on success.
		Call call = keyboardApi.fetchKeysInfo(SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""), keyboardInfo, 3, keysInfoListener);
		calls.add(call);
	}
}
