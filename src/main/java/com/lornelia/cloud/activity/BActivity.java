package com.lornelia.cloud.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.fennevia.basemvp.BasePresenter;
import com.fennevia.basemvp.IBaseView;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.launch.StreamLauncher;
import com.lornelia.cloud.util.BannerClickHandler;
import com.lornelia.cloud.util.GenericUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the older MVP screens. onCreate creates the presenter named by the second type argument
 * and attaches the screen as its view; setContentView binds the ButterKnife views; onDestroy
 * releases the presenter and unbinds. The presenter may be written against a view the screen's
 * view extends (a presenter of another version than its screen).
 */
public abstract class BActivity<V extends IBaseView, P extends BasePresenter<? super V>> extends AppCompatActivity implements IBaseView {
    protected P presenter;
    /** Same object as presenter; screens use either name. */
    protected P mPresenter;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        presenter = GenericUtil.newInstance(this, 1);
        mPresenter = presenter;
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /** Shows a message from the presenter; screens with a snackbar style override it. */
    public void showMessage(String msg) {
        showToast(msg);
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    /** Shows the bulletin of a banner (click type 4) as the announcement dialog. */
    public void showBulletin(BannerInfo.Bulletin bulletin) {
        if (bulletin != null) {
            BannerClickHandler.showBulletinDialog(this, bulletin);
        }
    }

    /** Starts streaming on the meal's machine (a meal the server granted), as the user type and token the older login keeps. */
    public void openMeal(Context context, Connect.Meal meal) {
        StreamLauncher.connectMeal(this, meal, true, null, UserSession.getUserType(),
                SpUtils.getString(this, "UserToken", ""));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
