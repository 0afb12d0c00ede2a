/*
 * Steps the user through up to four usage pages. initViews sets the bitmap loader's maximum size,
 * shows page 1 and sends the four buttons to onClick. Page 1's button either moves to page 2 or
 * closes the guide at once, depending on a stored boolean. Pages 2 and 3 each reveal the next page
 * and highlight text in its tips. Page 4's button writes false to the preference that page 1
 * reads, then hides its page and calls the dismiss listener. Both setDismissListener and
 * setGuideExitListener replace that one listener field.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.BitmapLoader;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.TextHighlightUtils;

/**
 * desc  : 使用说明
 */
public class KeyboardUseGuideFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    private ViewGroup step1Layout;
    private ViewGroup step2Layout;
    private ViewGroup step3Layout;
    private ViewGroup step4Layout;
    private TextView tips1Text;
    private TextView tips2Text;
    private TextView tips4Text;

    private GuideDismissListener dismissListener;

    private void initViews(View view) {
        // Sets the loader's maximum size to the content width and height from ConstantData before
        // any page is shown.
        BitmapLoader.getInstence().setMaxSize(ConstantData.DL_CONTENT_WIDTH,ConstantData.DL_CONTENT_HEIGHT);
        step1Layout = view.findViewById(R.id.dl_gkeyboard_course_use_1);
        step2Layout = view.findViewById(R.id.dl_gkeyboard_course_use_2);
        step3Layout = view.findViewById(R.id.dl_gkeyboard_course_use_3);
        step4Layout = view.findViewById(R.id.dl_gkeyboard_course_use_4);
        tips1Text = view.findViewById(R.id.dl_gkeyboard_course_3_tips1);
        tips2Text = view.findViewById(R.id.dl_gkeyboard_course_3_tips2);
        tips4Text = view.findViewById(R.id.dl_gkeybaord_course_4_tips);
        // 初始第一步
        step1Layout.setVisibility(View.VISIBLE);
        // 初始化点击事件
        view.findViewById(R.id.dl_gkeyboard_course_1_iknow).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_2_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_3_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_4_iknow).setOnClickListener(this);

    }

    public static KeyboardUseGuideFragment newInstance() {
        return new KeyboardUseGuideFragment();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dl_gkeyboard_course_1_iknow) {
            // The default is true, so with nothing stored the guide goes on to page 2. Once page 4
            // has stored false, this button closes the guide instead and pages 2–4 are skipped.
            if (SPController.getInstance().getBooleanValue("", true)) {
                // 切换页面
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
            }else {
                step1Layout.setVisibility(View.GONE);
                if (dismissListener != null)
                    dismissListener.dismiss();
            }
        }  else if (viewId == R.id.dl_gkeyboard_course_2_next) {
            // 切换页面
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            // 字体颜色高亮处理
            TextHighlightUtils.highlightText(tips1Text,"","",2,4,9,11);
            TextHighlightUtils.highlightText(tips2Text,"","",2,4,7,9);
        }  else if (viewId == R.id.dl_gkeyboard_course_3_next) {
            // 切换页面
            step3Layout.setVisibility(View.GONE);
            step4Layout.setVisibility(View.VISIBLE);
            // 字体颜色高亮处理
            TextHighlightUtils.highlightText(tips4Text,"","",2,6,11,13);
        } else if (viewId == R.id.dl_gkeyboard_course_4_iknow) {
            // Stored before the listener runs, so a later opening of the guide takes the short
            // path on page 1 even when no listener is set.
            SPController.getInstance().setBooleanValue("", false);
            // 切换页面
            step4Layout.setVisibility(View.GONE);

            if (dismissListener != null)
                dismissListener.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and wired only once; a cached view is detached from its old
        // parent before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_use_introduce, container, false);
            initViews(rootView);
        } else {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void setDismissListener(GuideDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The official keyboards' guide closes through an exit listener; it is told when the guide
     * is dismissed.
     */
    public void setGuideExitListener(final IGuideExitListener exitListener) {
        // A null argument clears any dismiss listener set earlier, so the final buttons then only
        // hide their pages.
        if (exitListener == null) {
            this.dismissListener = null;
            return;
        }
        this.dismissListener = new GuideDismissListener() {
            @Override
            public void onDismiss() {
                exitListener.onGuideExit();
            }
        };
    }
}
