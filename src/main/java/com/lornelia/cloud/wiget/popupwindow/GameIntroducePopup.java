package com.lornelia.cloud.wiget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * The full introduction of a game, dropped down under the "introduction" label of its detail
 * page; a tap outside closes it.
 */
public class GameIntroducePopup extends PopupWindow {

    public GameIntroducePopup(Context context, String introduce) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_game_introduce, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.tv_game_introduce_content)).setText(introduce);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
