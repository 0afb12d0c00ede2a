package com.fennevia.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lornelia.cloud.util.GenericUtil;

/**
 * Base of the older MVP fragments. onCreate creates the presenter named by the second type
 * argument and attaches the fragment as its view; onDestroy releases it. Subclasses inflate and
 * bind their own views in onCreateView.
 */
public abstract class BaseFragment<V extends IBaseView, P extends BasePresenter<V>> extends Fragment implements IBaseView {
    protected P mPresenter;
    /** Same object as mPresenter; fragments use either name. */
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = GenericUtil.newInstance(this, 1);
        presenter = mPresenter;
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    /** Converts dp to pixels on this fragment's screen. */
    public int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void showToast(String toast) {
        if (getContext() != null) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
