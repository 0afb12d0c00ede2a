/*
 * Fragment base that gives every BaseView callback an empty body, returning 0, null or false, so
 * that presenters can call any view method and subclasses override only the ones they need. Lazy
 * visibility handling comes from BaseLazyLoadFragment. The working additions are snackbar and
 * keyboard helpers, which act on the host activity and do nothing while the fragment is detached.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.mvp.view.BaseView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public abstract class BaseFragment extends BaseLazyLoadFragment implements BaseView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showloading(String msg) {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showNetError(String msg, View.OnClickListener listener) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * A default of 0 for both page and show state; subclasses that page or show state views must
     * override these.
     */
    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public PromptDialog getLoadingDialog() {
        return null;
    }

    @Override
    public void showLoadingDialog(String content) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void showPromptDialog(String content) {

    }

    @Override
    public void hidePromptDialog() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public int getShowState() {
        return 0;
    }

    /**
     * Display a snackbar message on the activity's decor view
     */
    public void showSnackbar(String msg, int style, int duration) {
        // A null or empty message, or a fragment with no host activity, shows nothing instead of
        // failing.
        if (TextUtils.isEmpty(msg) || getActivity() == null) {
            return;
        }
        // The snackbar is attached to the activity's decor view rather than the fragment's own
        // view, so it sits above the whole window.
        DLSnackbar.make(getActivity().getWindow().getDecorView(), msg, duration)
                .setPreDefinedStyle(style)
                .show();
    }

    /**
     * A short message as a snackbar of the given style (1 success, 2 error); gravity -1 keeps the
     * default place.
     */
    public void showShortSnackbar(String msg, int style, int gravity) {
        // The message is always shown for LENGTH_SHORT.
        showSnackbar(msg, style, DLSnackbar.LENGTH_SHORT);
    }

    /** Hides the soft keyboard of the view that has focus in the host activity. */
    public void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
