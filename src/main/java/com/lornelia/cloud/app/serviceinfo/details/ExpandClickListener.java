/*
 * Click listener that, when its view is tapped, hands the three text views and layout params
 * captured at construction, plus the tapped view, to the adapter's collapseDescription method. It
 * holds no state beyond those references and does no work itself.
 */
package com.lornelia.cloud.app.serviceinfo.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ExpandClickListener implements View.OnClickListener {
    private final ServiceDetailAdapter helper;
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    private final RelativeLayout.LayoutParams layoutParams;

    public ExpandClickListener(ServiceDetailAdapter helper, TextView firstText, TextView secondText, TextView thirdText, RelativeLayout.LayoutParams layoutParams) {
        this.helper = helper;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onClick(View v) {
        helper.collapseDescription(firstText, secondText, thirdText, layoutParams, v);
    }
}
