/*
 * Transparency dialog for virtual keyboard keys. Moving the seek bar maps its progress inversely
 * to a transparency value, where 0 gives 128, and two oval previews are redrawn on every change.
 * FunctionSettingDialog passes in the stored value through setCurTrans(value, true) to position
 * the bar. When the dialog stops, the current value is written to the shared Constant field,
 * posted on the EventBus as a KeyTransparency event, and saved under "key_trans_num".
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyTransparency;

import java.util.HashMap;
import java.util.Map;

/**透明度设置页面
 */

public class TransDialog extends BaseVirtualFuncDialog {
    private SeekBar mProgressBar;
    /**
     * Holds the value that is drawn in the previews and saved in onStop. It is set by the seek bar
     * listener or by a loaded value.
     */
    private int curTransparency = 0;
    private TextView mShowEffect1,mShowEffect2;
    private Context mContext;

    public TransDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(mContext,R.layout.dl_dialog_setting_trans);
        init();
    }

    private void init() {
        setTitle(mContext.getString(R.string.dl_keyboard_trans_setting_trans));
        mShowEffect1 = (TextView) findViewById(R.id.dl_keyboard_transdlg_show_effect1);
        mShowEffect2 = (TextView) findViewById(R.id.dl_keyboard_transdlg_show_effect2);
        mProgressBar = (SeekBar) findViewById(R.id.dl_keyboard_transdlg_seekbar);
        // The thumb image is decoded and rescaled to a px180 square, so it is drawn at that size
        // rather than at its resource size.
        Drawable progressThumb = getNewDrawable(getContext(),R.mipmap.dl_keyboard_trans_bar_btn,
                getContext().getResources().getDimensionPixelOffset(R.dimen.px180),
                getContext().getResources().getDimensionPixelOffset(R.dimen.px180));
        mProgressBar.setThumb(progressThumb);
        mProgressBar.setThumbOffset(0);
        mProgressBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress p becomes |(int)(p*1.28) - 128|. For example, 0 gives 128, and
                        // 99 gives 126.72, truncated to 126, which gives 2. Progress 100 is mapped
                        // straight to 0.
                        if (progress == 100) {
                            curTransparency = 0;
                        } else {
                            curTransparency = (int) (progress * 1.28);
                            curTransparency = Math.abs(curTransparency - 128);
                        }
                        // false only redraws the previews. true would call setProgress again from
                        // inside this listener.
                        setCurTrans(curTransparency,false);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        //设置按钮
        Map<String,Object> params = new HashMap<>(1);
        // init runs from onCreate, so this event is logged once per dialog instance, on its first
        // show.
        params.put("virturl_keyboard_function_action","1");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(),"virturl_keyboard_function",params);
    }
    /**
     * When isLoadTransDlg is true, trans is a stored transparency. It is converted to a progress,
     * applied to the bar, and kept in curTransparency. When it is false, the previews are drawn
     * from curTransparency as it already stands.
     */
    public void setCurTrans(int trans,boolean isLoadTransDlg) {
        if (isLoadTransDlg) {
            int loadedTrans = trans;
            // Inverse of the listener's mapping. For example, a stored 128 gives progress 0, and a
            // stored 0 gives progress 100.
            trans = (int) ((128 - trans) / 1.28);
            // When the position changes, setProgress fires onProgressChanged, which recomputes
            // curTransparency from the truncated progress. For example, 100 becomes progress 21,
            // then 102, so the loaded value is put back afterwards.
            mProgressBar.setProgress(trans);
            curTransparency = loadedTrans;
        }

        // Both previews use the same transparency. They differ only in fill colour and in the last
        // argument, and new drawables are built on every call.
        Drawable cyanOvalBg = DrawableBgUtil.getOvalDrawableBg(curTransparency,"#000000","#22877b","#8000ffd8",2);
        mShowEffect1.setBackground(cyanOvalBg);

        //底层圆
        Drawable greyOvalBg = DrawableBgUtil.getOvalDrawableBg(curTransparency,"#000000","#22877b","#66898989",5);
        mShowEffect2.setBackground(greyOvalBg);
    }

    private int getColor(String color) {
        return Color.parseColor(color);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs when the dialog is dismissed, including through the cancel control, so every
        // close publishes and saves the value.
        Constant.DL_KEYBOARD_KEY_TRANS = curTransparency;
        EventBus.getDefault().post(new KeyTransparency(curTransparency));
        SPController.getInstance().setIntValue("key_trans_num",curTransparency);
    }

    /**
     * 缩放Bitmap
     * @param context
     * @param restId
     * @param dstWidth
     * @param dstHeignt
     * @return
     */
    public BitmapDrawable getNewDrawable(Context context, int restId, int dstWidth, int dstHeignt){
        //重设按钮大小
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                restId);
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap,dstWidth,dstHeignt,true);

        // BitmapDrawable(Bitmap) is given no Resources. When the bitmap has no density, the
        // display metrics are set below as its target density.
        BitmapDrawable drawable = new BitmapDrawable(scaleBitmap);
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return drawable;
    }
}
