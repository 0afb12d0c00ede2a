// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the icon view of a share board entry.
package com.umeng.socialize.shareboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SocializeImageView extends ImageView {
    public SocializeImageView(Context context) {
        super(context);
    }

    public SocializeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocializeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
