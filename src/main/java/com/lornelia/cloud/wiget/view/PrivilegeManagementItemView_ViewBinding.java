/*
 * Finds the four child views of a PrivilegeManagementItemView by resource id inside a source view
 * and stores them in the target's fields, then clears those fields again on unbind. The
 * required-lookup helpers throw if an id is missing or a view has the wrong type. unbind works
 * once; a second call throws.
 */
package com.lornelia.cloud.wiget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class PrivilegeManagementItemView_ViewBinding implements Unbinder {
    private PrivilegeManagementItemView target;

    @UiThread
    public PrivilegeManagementItemView_ViewBinding(PrivilegeManagementItemView target) {
        // Uses the item view itself as the root to search for its children.
        this(target, target);
    }

    @UiThread
    public PrivilegeManagementItemView_ViewBinding(PrivilegeManagementItemView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.privilege_management_item_title, "field 'mTitle'", TextView.class);
        target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.privilege_management_item_introduce, "field 'mIntroduce'", TextView.class);
        target.mOpenStatus = Utils.findRequiredViewAsType(source, R.id.privilege_management_item_open_status, "field 'mOpenStatus'", TextView.class);
        // The divider is stored as a plain View, so it is looked up without a type check.
        target.mLine = Utils.findRequiredView(source, R.id.privilege_management_item_divider, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeManagementItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a second unbind fails at the null check
        // above.
        this.target = null;

        target.mTitle = null;
        target.mIntroduce = null;
        target.mOpenStatus = null;
        target.mLine = null;
    }
}
