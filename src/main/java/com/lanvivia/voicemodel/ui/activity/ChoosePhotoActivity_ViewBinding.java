/*
 * Fills ChoosePhotoActivity's view fields from a source view and wires three taps: the picture and
 * the has-photo text both call choosePhoto, and the upload text calls upload. The one-argument
 * constructor searches the whole window from its decor view, so the activity's content must
 * already be set. unbind nulls the fields, removes the three listeners and throws if called twice.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Binds the cover screen's views (its @BindView fields) and its taps (@OnClick): the picture and "has photo" pick
 * another picture, upload sends it. unbind clears them and may run only once.
 */
public class ChoosePhotoActivity_ViewBinding implements Unbinder {
  private ChoosePhotoActivity target;

  /**
   * The three clickable views are kept only so unbind can take their listeners off.
   */
  private View viewChoose;

  private View viewHasPhoto;

  private View viewUpload;

  @UiThread
  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePhotoActivity_ViewBinding(final ChoosePhotoActivity target, View source) {
    this.target = target;

    // A single listener instance serves both choose views, so a tap on either one runs the same
    // choosePhoto call.
    DebouncingOnClickListener choose = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhoto();
      }
    };
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Looked up untyped and then cast, so one search yields both the field and the view to wire. A
    // missing id or a wrong class throws.
    viewChoose = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'iv_choose_photo' and method 'choosePhoto'");
    target.iv_choose_photo = Utils.castView(viewChoose, R.id.iv_choose_photo, "field 'iv_choose_photo'", ImageView.class);
    viewChoose.setOnClickListener(choose);
    viewHasPhoto = Utils.findRequiredView(source, R.id.tv_has_photo, "field 'tv_has_photo' and method 'choosePhoto'");
    target.tv_has_photo = Utils.castView(viewHasPhoto, R.id.tv_has_photo, "field 'tv_has_photo'", TextView.class);
    viewHasPhoto.setOnClickListener(choose);
    viewUpload = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'upload'");
    target.tv_upload = Utils.castView(viewUpload, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    viewUpload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // Bound as a field only, with no click handler attached here.
    target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChoosePhotoActivity target = this.target;
    // Stops a second unbind before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_choose_photo = null;
    target.tv_has_photo = null;
    target.tv_upload = null;
    target.tv_right_click = null;

    // Dropping the listeners releases the activity captured by the handlers.
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewHasPhoto.setOnClickListener(null);
    viewHasPhoto = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
