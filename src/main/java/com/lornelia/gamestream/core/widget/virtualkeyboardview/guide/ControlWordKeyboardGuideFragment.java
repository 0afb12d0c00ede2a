/*
 * Shows one keyboard guide page as a fragment whose tip image, when tapped, asks the host to move
 * on through OnNextListener. The host passes a width through newInstance; a positive width resizes
 * the tip image and shifts the next-step row toward its right edge, while zero or no argument
 * keeps the layout's sizes. The inflated root view is cached so later onCreateView calls reuse it,
 * and it swallows every touch that reaches it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

public class ControlWordKeyboardGuideFragment extends Fragment {
    private View rootView;
    private OnNextListener listener;

    /**
     * Stores width under key_width in the arguments Bundle, which the framework keeps when it
     * re-creates the fragment.
     */
    public static ControlWordKeyboardGuideFragment newInstance(int width) {
        ControlWordKeyboardGuideFragment fragment = new ControlWordKeyboardGuideFragment();
        Bundle args = new Bundle();
        args.putInt("key_width", width);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs only on the first inflation; afterwards the cached view is detached from
        // its old parent, because a view that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_control_text_keyboard, container, false);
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
        ImageView tipImage = v.findViewById(R.id.img_guide_text_keyboard);
        LinearLayout linLayNext = v.findViewById(R.id.ll_next_step);

        tipImage.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
        // Returning true consumes touches that reach the root, so they don't pass through to the
        // views behind the guide.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Bundle.getInt yields 0 for a missing key, which skips the resizing. The row's left
        // margin is width minus dip2px(50) and its top margin is dip2px(110); with width 600 and
        // dip2px(50) giving 150, the row starts 450 px from the left.
        if (width > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
            layoutParams.width = width;
            tipImage.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) linLayNext.getLayoutParams();
            rlp.setMargins(width - CommonUtils.dip2px(getContext(), 50), CommonUtils.dip2px(getContext(), 110), 0, 0);
            linLayNext.setLayoutParams(rlp);
        }
    }

    public interface OnNextListener {
        void onNext();
    }
}
