/*
 * Base fragment that builds its presenter by reflection from the subclass's second type argument
 * in onCreate and passes itself to it through a. It caches the Context from onAttach, so
 * getContext returns null before attach. The finish methods post view updates to the activity's UI
 * thread.
 */
package com.zhihu.matisse.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.j.d_2;
import com.zhihu.matisse.view.bounceview.LoadMoreView;
import com.zhihu.matisse.view.bounceview.RefreshView;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<V extends c_2, P extends a_2<V>> extends Fragment implements c_2 {
	protected RefreshView refreshView;
	protected LoadMoreView loadMoreView;
	public P presenter;
	private Context context;

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        presenter = createPresenter();
        if (null != presenter) {
			presenter.a(this);
		}
	}

	@Override
	public void showToast(String data) {
		Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
	}

	// 通过反射创建泛型参数中声明的 Presenter，失败时返回 null
	@SuppressWarnings("unchecked")
	private P createPresenter() {
		ParameterizedType parameterizedType;
		try {
			// This works only when the concrete class extends BaseFragment directly with real type
			// arguments and P has an accessible no-argument constructor; otherwise the exception
			// is swallowed and no presenter is attached.
			parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
			return ((Class<P>) parameterizedType.getActualTypeArguments()[1]).newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public void finishLoadMore(final Boolean success) {
		// getActivity() must be non-null, so call this only while the fragment is attached.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadMoreView != null) {
					loadMoreView.b(success);
				}
			}
		});
	}

	public void finishRefreshAndLoadMore(final boolean success) {

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadMoreView != null) {
					// Load-more is always finished as successful here; only the refresh view
					// receives the success flag.
					loadMoreView.b(true);
				}
				if (refreshView != null) {
					refreshView.b(success);
				}
			}
		});
	}


	public int getColor2(int resid) {

		return getContext().getResources().getColor(resid);
	}


	public int getDimensionPixelSize2(int resid) {

		// resid is an index into the array d_2.a, not a resource id; the entry found there is what
		// gets resolved.
		return getContext().getResources().getDimensionPixelSize(d_2.a[resid]);
	}


}
