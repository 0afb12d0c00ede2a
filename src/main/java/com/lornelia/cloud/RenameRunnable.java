/*
 * Sends the rename chosen in RenameClickListener on a worker thread. VIP types rename by package
 * id, and the custom type renames by account id and package id. The result string is posted to the
 * activity's handler as message 58.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class RenameRunnable implements Runnable {
    final RenameClickListener listener;
    private final String strType;
    private final String strPagName;

    RenameRunnable(RenameClickListener l, String s, String p) {
        listener = l;
        strType = s;
        strPagName = p;
    }

    @Override
    public void run() {
        // The result starts empty, so an unrecognised strType still posts message 58, carrying an
        // empty string.
        String strResult = "";
        if (strType.equals("packageVip") || strType.equals("packageVipUpdate")) {
            strResult = CloudUtils.renameVipPackage(listener.activity.vipAccount.getPackageId(), strPagName);
        } else if (strType.equals("packageCustom")) {
            strResult = CloudUtils.renameCustomPackage(
                    listener.activity.vdiAccount.getAccountId(),
                    listener.activity.vdiAccount.getPackageId(), strPagName);
        }
        if (listener.activity.handler != null) {
            Message msg = listener.activity.handler.obtainMessage();

            msg.what = 58;
            msg.obj = strResult;
            listener.activity.handler.sendMessage(msg);
        }

    }
}
