/*
 * Opens the custom keyboard editor in the given activity. It makes the activity full screen,
 * creates or resets the single editor, and sets it up with either the supplied keyboard or an
 * empty one of the requested type. It then shows and reloads the editor. The exit listener logs
 * the chosen action and finishes the activity, then drops the editor so the next call builds a new
 * one.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.games.analysis.DLAnalysisAgent;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one VirtualKeyboardEditor until an exit action finishes its activity; its activity,
 * anchorView and fm come from the call that created it.
 */
public class VirtualKeyboardImpl implements IVirtualKeyboardSupport {

    private VirtualKeyboardEditor mCustomGameboard;

    @Override
    public void showCustomGameboard(
            final Activity activity, ViewGroup anchorView,
            FragmentManager fm,   KeyboardInfo keyboardInfo,
            KeysInfo keysInfo, int actionModel,
            String resId, int maxWidth, int maxHeight
    ) {
        KeyCodeUtil.setFullScreen(activity);
        if (mCustomGameboard == null) {
            mCustomGameboard = new VirtualKeyboardEditor(activity, anchorView, fm);
            // Content size and game id are global and set only when the editor is created, so
            // later calls on the same editor leave them as given. resId still reaches onStringEvent on every
            // call.
            ConstantData.DL_CONTENT_WIDTH = maxWidth;
            ConstantData.DL_CONTENT_HEIGHT = maxHeight;
            KeyboardConstants.gameId = resId;
            mCustomGameboard.initKeyboard();
        } else {
            // A reused editor is reset instead of initialised.
            mCustomGameboard.resetKeyboard();
        }
        // setupKeyboard gets 6 with the supplied keyboard and its own type, ignoring actionModel.
        // With no keyboard it gets 5, with actionModel as the type and keysInfo ignored.
        if (keyboardInfo != null) {
            mCustomGameboard.setupKeyboard(6, keyboardInfo, keysInfo,keyboardInfo.getKeyboard_type());
        } else {
            mCustomGameboard.setupKeyboard(5, null, null, actionModel);
        }
        mCustomGameboard.setContainerVisibility(View.VISIBLE);
        mCustomGameboard.onStringEvent(resId);
        // The listener is replaced on every call, so it finishes the activity passed to the latest
        // call, even when the editor was built for an earlier one.
        mCustomGameboard.setExitListener(new VirtualKeyboardEditor.ExitListener() {
            @Override
            public void onExitAction(String action) {
                // Actions are matched without regard to case and log setting_diykeyboard_result as
                // 2 for save, 1 for upload and 0 for exit. Any other action logs nothing but still
                // finishes the activity.
                if (action.equalsIgnoreCase("save")) {
                    Map<String, Object> eventMap = new HashMap<>(1);
                    eventMap.put("setting_diykeyboard_result", "2");
                    DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", eventMap);
                } else if (action.equalsIgnoreCase("upload")) {
                    Map<String, Object> eventMap = new HashMap<>(1);
                    eventMap.put("setting_diykeyboard_result", "1");
                    DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", eventMap);
                } else if (action.equalsIgnoreCase("exit")) {
                    Map<String, Object> eventMap = new HashMap<>(1);
                    eventMap.put("setting_diykeyboard_result", "0");
                    DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", eventMap);
                }
                activity.finish();
                // Clearing the field makes the next call create and initialise a new editor, which
                // sets the global size and game id again.
                mCustomGameboard = null;
            }
        });
        mCustomGameboard.reloadKeyboard();
    }

}
