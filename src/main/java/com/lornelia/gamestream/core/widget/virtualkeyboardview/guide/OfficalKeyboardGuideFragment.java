/*
 * Shows a guide page as a fragment whose tv_i_know text view, when clicked, tells the host through
 * OnNextListener to go on. A positive width from newInstance sets the width of the
 * selected-keyboard row, whose params are cast to LinearLayout.LayoutParams. The inflated root is
 * cached across onCreateView calls and swallows touches that reach it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class OfficalKeyboardGuideFragment extends Fragment {
    private View rootView;
    private OnNextListener listener;

    public static OfficalKeyboardGuideFragment newInstance(int width) {
        OfficalKeyboardGuideFragment fragment = new OfficalKeyboardGuideFragment();
        Bundle args = new Bundle();
        args.putInt("key_width", width);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views once; on later calls the cached root is unhooked from its
        // old parent before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_offical_keyboard, container, false);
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
        // A missing key_width reads as 0, which leaves the row at its layout width.
        int width = getArguments().getInt("key_width");
        LinearLayout linLaySelectedKeyboard = v.findViewById(R.id.ll_selected_keyboard);
        TextView tvIKnow = v.findViewById(R.id.tv_i_know);

        if (width > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linLaySelectedKeyboard.getLayoutParams();
            layoutParams.width = width;
            linLaySelectedKeyboard.setLayoutParams(layoutParams);
        }
        // Plain click listener: every click calls onNext when a listener is set.
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
        // Returning true stops touches at the root so views behind the page get none.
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
