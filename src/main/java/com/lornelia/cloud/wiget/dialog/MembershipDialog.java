package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

/**
 * The membership offer ({@link MemberReminderDialog}): joining opens the membership page, closing
 * it goes on without membership.
 */
public class MembershipDialog extends MemberReminderDialog {

    public interface Listener {
        /** Closed: go on without membership. */
        void onConfirm();

        void onJoin();
    }

    public MembershipDialog(Context context) {
        super(context);
    }

    public void setListener(final Listener listener) {
        setListener(new MemberReminderListener() {
            @Override
            public void onBecomeMember() {
                listener.onJoin();
            }

            @Override
            public void onClose() {
                listener.onConfirm();
            }
        });
    }
}
