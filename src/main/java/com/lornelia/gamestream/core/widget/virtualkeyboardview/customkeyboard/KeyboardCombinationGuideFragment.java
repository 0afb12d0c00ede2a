/*
 * Shows a two-page combination-key guide. onCreateView inflates the layout once and calls
 * initViews, which shows the first page and sends both buttons to onClick. The next-step button
 * swaps the first page for the second. The final button hides the second page, calls the dismiss
 * listener if one is set, and stores false under key_combination_guide. The inflated view stays in
 * rootView, so the page being shown survives a recreated fragment view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener;

/**
 * desc  : 组合键引导
 */
public class KeyboardCombinationGuideFragment extends Fragment implements View.OnClickListener {
    /**
     * The cached inflated view, non-null after the first onCreateView; later calls return it
     * instead of inflating again, so the visible page is kept.
     */
    private View rootView;

    private ViewGroup guide1Layout;
    private ViewGroup guide2Layout;

    private GuideDismissListener dismissListener;

    private void initViews() {
        guide1Layout = rootView.findViewById(R.id.layout_guide1);
        guide2Layout = rootView.findViewById(R.id.layout_guide2);

        rootView.findViewById(R.id.tv_guide11_next_step).setOnClickListener(this);
        rootView.findViewById(R.id.tv_i_know).setOnClickListener(this);

        guide1Layout.setVisibility(View.VISIBLE);
    }

    public static KeyboardCombinationGuideFragment newInstance() {
        return new KeyboardCombinationGuideFragment();
    }

    /**
     * May be called before or after the view exists, because onClick reads the field only at click
     * time; with null, the last button just hides its page.
     */
    public void setDismissListener(GuideDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_guide11_next_step) {
            guide1Layout.setVisibility(View.GONE);
            guide2Layout.setVisibility(View.VISIBLE);
        }else if (viewId == R.id.tv_i_know){
            guide2Layout.setVisibility(View.GONE);
            if (dismissListener != null)
                dismissListener.dismiss();
            // Written after the listener call, so the flag is stored whether or not a listener was
            // set.
            SPController.getInstance().setBooleanValue("key_combination_guide",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_combination_guide, container, false);
            initViews();
        } else {
            // A reused view can still be attached to the container of an earlier view, and Android
            // allows a view only one parent, so it is detached before being returned for
            // re-adding.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }

        return rootView;
    }
}
