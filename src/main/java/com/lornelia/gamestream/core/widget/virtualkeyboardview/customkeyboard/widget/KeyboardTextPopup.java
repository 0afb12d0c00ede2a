/*
 * Key hint popup that shows one line of text above an on-screen key: the constructor inflates the
 * layout and finds the text view, setText updates it, and calculatePosition gives the screen point
 * to place it at.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

/**
 *    desc   : 按键提示Popup
 */
public class KeyboardTextPopup extends BasePopup{
    private TextView textView;
    private final Context context;
    private View contentView;

    public KeyboardTextPopup(Context context,int width, int height) {
        super(context, R.layout.dl_pop_keyboard_text, width, height);
        this.context = context;
        initViews();
    }

    public void setText(String text){
        if(textView != null){
            textView.setText(text);
        }
    }

    protected void initViews() {
        contentView=getContentView();
        if(contentView!=null){
            textView=contentView.findViewById(R.id.dl_pop_text);
        }
    }

    /**
     * x is the anchor's left edge; y is the anchor's top minus the popup height and a further 20
     * dp. For example, an anchor at y 500 with 60 px of content, where 10 dp and 20 dp convert to
     * 30 and 60 px, gives 500 - 90 - 60 = 350.
     */
    public int[] calculatePosition(View anchorView) {
        int[] popupLocation = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchorView.getHeight();
        if(contentView!=null){
            contentView.measure(anchorView.getWidth(),anchorHeight);
        }
        // The 10 dp spacing is added only when a content view exists; with no content view the
        // height is 0.
        int popupHeight =contentView==null?0:contentView.getMeasuredHeight()+ CommonUtils.dip2px(context,10);
        popupLocation[0] = anchorLocation[0] == 0 ? 0 : anchorLocation[0] ;
        popupLocation[1] = anchorLocation[1] -  popupHeight - CommonUtils.dip2px(context,20); // 向上偏移
        return popupLocation;
    }

}
