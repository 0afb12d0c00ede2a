/*
 * A generic CoordinatorLayout behavior base that keeps the context from the XML inflation
 * constructor for subclasses to use, while leaving the dependency check to the default Behavior.
 */
package com.lanvivia.voicemodel.widget.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BaseVoiceBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Null when built with the no-argument constructor; only the inflation constructor sets it.
     */
    protected Context context;

    public BaseVoiceBehavior() {

    }

    public BaseVoiceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {

        return super.layoutDependsOn(parent, child, dependency);
    }

}
