/*
 * Binds ImageActivity's image and save views by ID and routes their clicks through debouncing
 * listeners to close and save. Each view serves both as a field and as a click target. So it is
 * looked up once with findRequiredView, then cast with castView, which fails with a message naming
 * the field if the view has the wrong type. unbind clears both fields and both listeners, and
 * throws if called twice.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    private View viewImg;
    private View viewSave;

    @UiThread
    public ImageActivity_ViewBinding(ImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageActivity_ViewBinding(final ImageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'imgView' and method 'close'");
        target.imgView = Utils.castView(view, R.id.iv_img, "field 'imgView'", PhotoView.class);
        viewImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgView = null;
        target.tvSave = null;

        // Listeners are removed before the references are dropped, so the views no longer keep the
        // activity reachable through the anonymous listeners.
        viewImg.setOnClickListener(null);
        viewImg = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
