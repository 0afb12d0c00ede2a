/*
 * Shows a guide page as a fragment where tapping the iv_offical_keyboard_finish image asks the
 * host, through OnNextListener, to go on. A positive width from newInstance becomes the width of
 * the selected-keyboard row, whose params are cast to RelativeLayout.LayoutParams. The root is
 * inflated once per fragment instance, reused on later onCreateView calls, and consumes touches
 * that reach it.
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
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

public class OfficalKeyboardGuideZswkFragment extends Fragment {
    private View rootView;
    private OnNextListener listener;

    public static OfficalKeyboardGuideZswkFragment newInstance(int width) {
        OfficalKeyboardGuideZswkFragment fragment = new OfficalKeyboardGuideZswkFragment();
        Bundle args = new Bundle();
        args.putInt("key_width", width);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs initViews; later calls return the same view after
        // removing it from its former parent, since a view may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_offical_keyboard_zswk, container, false);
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
        ImageView ivOfficalKeyboardFinish = v.findViewById(R.id.iv_offical_keyboard_finish);
        LinearLayout linLaySelectedKeyboard = v.findViewById(R.id.ll_selected_keyboard);

        ivOfficalKeyboardFinish.setOnClickListener(new OnNoDoubleClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                // The listener is read at tap time, so it may be set after initViews has run.
                if (listener != null){
                    listener.onNext();
                }
            }
        });
        // Width 0, including a missing argument, keeps the row's layout width.
        if (width >0 ){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linLaySelectedKeyboard.getLayoutParams();
            layoutParams.width = width;
            linLaySelectedKeyboard.setLayoutParams(layoutParams);
        }
        // Consuming every touch at the root keeps taps from reaching views under this page.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public interface OnNextListener {
        void onNext();
    }

}
