/*
 * Provides an abstract fragment base that inflates a layout chosen by the subclass, then runs the
 * subclass's view lookup and then its view setup once the view exists. Visibility hints that
 * arrive before the fragment has an activity are stored in two fields and replayed through
 * setUserVisibleCompat after onActivityCreated. Hints that arrive later are forwarded at once. A
 * helper maps common network and JSON exceptions to string resources.
 */
package com.lornelia.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseLazyloadFragment extends Fragment {

	/**
	 * Set when a hint arrives with no activity, and cleared when it is replayed, so a stored hint
	 * is delivered only once.
	 */
	private boolean mNeedPendingUserVisibleHint;
	/**
	 * Only the latest hint received before attachment is kept, because each early call overwrites
	 * it.
	 */
	private boolean mLastUserVisibleHint;
	protected abstract int getContentView();
	protected abstract void findViews(View view);
	protected abstract void initViews(View view);
	/**
	 * Receives every visibility hint once an activity exists, whether it was forwarded at once or
	 * replayed after attachment.
	 */
	void setUserVisibleCompat(boolean isVisibleToUser) {

	}
	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(getContentView(), container, false);
	}
	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findViews runs before initViews, so setup code can rely on the views already being
		// looked up.
		findViews(view);
		initViews(view);
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getActivity() == null) {
			mNeedPendingUserVisibleHint = true;
			mLastUserVisibleHint = isVisibleToUser;
			return;
		}
		setUserVisibleCompat(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mNeedPendingUserVisibleHint) {
			mNeedPendingUserVisibleHint = false;
			setUserVisibleCompat(mLastUserVisibleHint);
		}
	}

	public void checkException(Throwable throwable) {

		// Unknown-host and connect failures share the network-error text, and both Gson exception
		// types share the parsing text.
		if (throwable instanceof UnknownHostException) {
			String msg = getString(R.string.dl_exception_msg_net_error);
		}else if (throwable instanceof JsonSyntaxException || throwable instanceof JsonParseException) {
			String msg = getString(R.string.dl_exception_msg_data_parsing_error);
		} else if (throwable instanceof SocketTimeoutException) {
			String msg = getString(R.string.dl_exception_msg_time_out);
		} else if (throwable instanceof ConnectException) {
			String msg = getString(R.string.dl_exception_msg_net_error);
		} else {
			String msg = getString(R.string.dl_exception_msg_unknow_error);
			// In develop mode the throwable's own message replaces the generic text, but only when
			// it is non-null.
			if (AppInfo.isDevelopMode()) {
				if (throwable != null && throwable.getMessage()!= null) {
					msg = throwable.getMessage();
				}
			}
		}
	}
}
