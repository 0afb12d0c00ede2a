/*
 * Shows a keyboard guide page as a fragment; tapping the iv_word_keyboard image tells the host to
 * continue through OnNextListener. A positive width from newInstance sets that image's width and
 * places the tip image near its right edge, while zero leaves the layout defaults. The root view
 * is inflated once, cached, and detached from any old parent before it is returned again, and it
 * consumes every touch that reaches it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

public class ControlWordKeyboardGuideZswkFragment extends Fragment {
    private View rootView;
    private OnNextListener listener;

    public static ControlWordKeyboardGuideZswkFragment newInstance(int width) {
        ControlWordKeyboardGuideZswkFragment fragment = new ControlWordKeyboardGuideZswkFragment();
        Bundle args = new Bundle();
        args.putInt("key_width", width);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached view on later calls; removing it from its previous parent lets the new
        // container add it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_control_text_keyboard_zswk, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void setListener(OnNextListener listener) {
        this.listener = listener;
    }

    private void initViews(View v) {
        int width = getArguments().getInt("key_width");
        ImageView tipImage = v.findViewById(R.id.iv_word_keyboard);
        ImageView iv_keyboard_tip = v.findViewById(R.id.iv_keyboard_tip);

        // The tip's left margin is width minus dip2px(75) and its top margin is dip2px(10); for
        // width 600 with dip2px(75) giving 225, the tip sits 375 px from the left, over the
        // image's right part.
        if (width > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
            layoutParams.width = width;
            tipImage.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iv_keyboard_tip.getLayoutParams();
            rlp.setMargins(width - CommonUtils.dip2px(getContext(), 75), CommonUtils.dip2px(getContext(), 10), 0, 0);
            iv_keyboard_tip.setLayoutParams(rlp);
        }
        tipImage.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
        // Consumes touches on the root so the page blocks interaction with views below it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public interface OnNextListener {
        void onNext();
    }
}
