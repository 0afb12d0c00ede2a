/*
 * Wires the game account add screen by looking up views under a root view and writing them into
 * the activity's fields: account and password inputs, the game picker, three region pickers, a
 * keyboard label, a password toggle, the region container and the save button. Five of these views
 * get click listeners that call the matching activity method, and each of those five is kept here
 * so unbind can detach it. unbind may run only once; it nulls the activity fields first and then
 * removes the listeners.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class GameAccountAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses a null here to detect a repeated call.
   */
  private GameAccountAddActivity target;

  private View viewGame;

  private View viewRegionFirst;

  private View viewRegionSecond;

  private View viewRegionThird;

  private View viewSave;

  @UiThread
  public GameAccountAddActivity_ViewBinding(GameAccountAddActivity target) {
    // Because the decor view is the root, setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAccountAddActivity_ViewBinding(final GameAccountAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.account_add_id_account, "field 'mEdtAccount'", EditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.account_add_id_pwd, "field 'mEdtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.account_add_id_game, "field 'mTvGame' and method 'gameClicked'");
    target.mTvGame = Utils.castView(view, R.id.account_add_id_game, "field 'mTvGame'", TextView.class);
    viewGame = view;
    // The debouncing listener ignores a tap that arrives before it re-enables after the previous
    // click, which shields gameClicked from rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameClicked();
      }
    });
    // The three region pickers follow the same pattern, and each keeps its view for unbind and
    // calls its own handler.
    view = Utils.findRequiredView(source, R.id.account_add_id_region_first, "field 'mTvRegionFirst' and method 'regionFirstClicked'");
    target.mTvRegionFirst = Utils.castView(view, R.id.account_add_id_region_first, "field 'mTvRegionFirst'", TextView.class);
    viewRegionFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regionFirstClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_add_id_region_second, "field 'mTvRegionSecond' and method 'regionSecondClicked'");
    target.mTvRegionSecond = Utils.castView(view, R.id.account_add_id_region_second, "field 'mTvRegionSecond'", TextView.class);
    viewRegionSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regionSecondClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_add_id_region_third, "field 'mTvRegionThird' and method 'regionThirdClicked'");
    target.mTvRegionThird = Utils.castView(view, R.id.account_add_id_region_third, "field 'mTvRegionThird'", TextView.class);
    viewRegionThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regionThirdClicked();
      }
    });
    target.mTvKeyboard = Utils.findRequiredViewAsType(source, R.id.account_add_id_vkeyboard, "field 'mTvKeyboard'", TextView.class);
    target.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.account_add_id_pwd_toggle, "field 'mPwdToggle'", ToggleButton.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.mRegionLayout = Utils.findRequiredView(source, R.id.account_add_id_region_layout, "field 'mRegionLayout'");
    // Save is only a click target, so no field is written and the view is kept solely so its
    // listener can be cleared.
    view = Utils.findRequiredView(source, R.id.account_add_id_save, "method 'saveClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAccountAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAccount = null;
    target.mEdtPwd = null;
    target.mTvGame = null;
    target.mTvRegionFirst = null;
    target.mTvRegionSecond = null;
    target.mTvRegionThird = null;
    target.mTvKeyboard = null;
    target.mPwdToggle = null;
    target.mRegionLayout = null;

    // The anonymous listeners capture the activity, so setting them to null drops the views' last
    // references back to it.
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewRegionFirst.setOnClickListener(null);
    viewRegionFirst = null;
    viewRegionSecond.setOnClickListener(null);
    viewRegionSecond = null;
    viewRegionThird.setOnClickListener(null);
    viewRegionThird = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
