/*
 * Shows a full-width popup that puts the given text into its tv_content view; the class adds no
 * show or dismiss logic of its own.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class ServiceDesPopup extends BasePopup {
    public ServiceDesPopup(Context context, String content) {
        super(context, R.layout.pop_service_des);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv = (TextView) findViewById(R.id.tv_content);
        tv.setText(content);
    }

}
