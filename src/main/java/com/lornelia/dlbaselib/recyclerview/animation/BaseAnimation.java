package com.lornelia.dlbaselib.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

/** The animators an adapter runs on a row as it first appears. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
