/*
 * Routes results posted to this handler by message code: each case reads msg.obj as text and
 * passes it to one activity method. Codes 25, 42, 43, 28, 29, 39, 38, 41, 55 and 24 are the codes
 * the activity's worker runnables post, and handling runs on this handler's thread. For code 6,
 * activity.strLoginFrom also decides how a login response is handled.
 */
package com.lornelia.cloud;

import android.os.Handler;
import android.os.Message;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;

class YunComputerActivity$1 extends Handler {
    final YunComputerActivity activity;

    YunComputerActivity$1(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Unlike the trimmed cases below, this passes msg.obj's text untrimmed; msg.obj must be
		// non-null here and in every case that calls toString.
		case 64:
			String result = msg.obj.toString();
			activity.handlerGetValue( result);
			break;
		case 6:
			String strLoginResult = (String) msg.obj;
			Logger.log("BY", "YunComputerActivity-->strLoginResult = "
					+ strLoginResult);
			// strLoginFrom must be non-null, since equals is called on it; "onResume" and
			// "getTestAccountInfo" pick special paths, and any other value goes to
			// handlerLoginResult.
			if (activity.strLoginFrom.equals("onResume")) {
				// an empty response on resume leaves the screen untouched
				if(strLoginResult==null||strLoginResult.equals("")){
					break;
				}
				// A response containing CO103 clears the stored session before that same response
				// is processed.
				if(strLoginResult.contains("CO103")){
					CloudUtils.clearSession(activity.mContext);
				}
				CloudUtils.processLoginResponse(strLoginResult,
						activity.mContext);
			} else if (activity.strLoginFrom.equals("getTestAccountInfo")) {
				activity.handlerTestAccountInfo((String) msg.obj,
						activity.TEST_ACTION);
			} else {
				activity.handlerLoginResult(strLoginResult);
			}
			// All three paths reach this point unless the empty-response break fired. For example,
			// a non-empty onResume response runs processLoginResponse, then setData, then
			// initTestUI.
			activity. setData();
			activity.initTestUI();
			break;
		case 25:
			String strActive = (String) msg.obj;
			activity.handlerActive( strActive);
			break;
		case 28:
			// This reuses the result variable declared in case 64, which Java allows because a
			// switch body is one scope.
			result = msg.obj.toString().trim();
			activity.handlerConcurrentNum(result);
			break;
		case 29:
			result = msg.obj.toString().trim();
			activity.handlerClickOutUser(result);
			break;
		case 24:
			result = msg.obj.toString().trim();
			activity.handlerLoginout(result);
			break;
		case 41:
			result = msg.obj.toString().trim();
			activity.handlerVdiBoot(result);
			break;
		case 42:
			result = msg.obj.toString().trim();
			activity.handlerIsInTemporary(result);
			break;
		case 43:
			result = msg.obj.toString().trim();
			activity.handlerLoginTemporary(result);
			break;
		case 58:
			result = msg.obj.toString().trim();
			activity.handlerRename(result);
			break;
		case 49:
			result = msg.obj.toString().trim();
			activity.handlerPagUpdate(result);
			break;
		case 39:
			result = msg.obj.toString().trim();
			activity.handlerVdiUserState(result);
			break;
		case 38:
			result = msg.obj.toString().trim();
			activity.handlerRestartSystem(result);
			break;
		case 55:
			result = msg.obj.toString().trim();
			activity.handlerExchangeServer(result);
			break;

		default:
			break;
		}
	}
}
