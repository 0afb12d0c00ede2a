/*
 * Walks the user through five keyboard-editing pages in order. Pages 1–3 are layouts advanced by
 * their own buttons, page 4 is a KeyboardAliasGuide that moves on through its NextListener, and
 * page 5's button ends the guide. Leaving page 1 posts VkeyboardEditState 1 and leaving page 2
 * posts 0 on the default EventBus, so other code can follow the guide's progress. newInstance
 * packs a tag into the arguments, and onClick reads it on the last page to decide whether the
 * first-edit preference is cleared. The view is inflated once and cached.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.VkeyboardEditState;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener;

/**
 * desc  : 虚拟键盘编辑引导
 */
public class KeyboardEditGuideFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    private ViewGroup step1Layout;
    private ViewGroup step2Layout;
    private ViewGroup step3Layout;
    private ViewGroup step5Layout;
    private KeyboardAliasGuide aliasGuide;

    private GuideDismissListener dismissListener;

    /**
     * editArgTag is compared with "editGuide" when the last page closes; the rocker flag is stored
     * under key_is_rocker_keyboard.
     */
    public static KeyboardEditGuideFragment newInstance(String editArgTag, boolean isRockerKeyboard) {
        Bundle args = new Bundle();
        args.putString("editArgTag", editArgTag);
        args.putBoolean("key_is_rocker_keyboard", isRockerKeyboard);
        KeyboardEditGuideFragment fragment = new KeyboardEditGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch hides the current page and shows the next one, so the pages are reached only
        // in the order 1, 2, 3, 4, 5.
        if (viewId == R.id.dl_gkeyboard_edit_step_1) {
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.VISIBLE);
            // Posted after the pages are swapped; the state goes to 1 when page 1 is left and back
            // to 0 when page 2 is left.
            EventBus.getDefault().post(new VkeyboardEditState(1));
        }else if (viewId == R.id.dl_gkeyboard_edit_step_2){
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new VkeyboardEditState(0));
        }else if (viewId  == R.id.dl_gkeyboard_edit_step_3){
            step3Layout.setVisibility(View.GONE);
            // Page 4 has no button routed here; the NextListener set in initViews hides it and
            // shows page 5.
            aliasGuide.setVisibility(View.VISIBLE);
        }else if (viewId == R.id.dl_gkeyboard_edit_step_5) {
            // Only a guide opened with the "editGuide" tag stores false under
            // key_is_first_edit_gkeyboard; any other tag closes without touching the preference.
            if ("editGuide".equals(getArguments().getString("editArgTag"))) {
                // 记录进来的引导
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
            }
            step5Layout.setVisibility(View.GONE);
            if (dismissListener != null)
                dismissListener.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views only the first time; a cached view is detached from its old
        // parent before being returned, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_edit_introduce, container, false);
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

    private void initViews(View view) {
        step1Layout = view.findViewById(R.id.dl_gkeyboard_edit_introduce_1);
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout = view.findViewById(R.id.dl_gkeyboard_edit_introduce_2);
        step3Layout = view.findViewById(R.id.dl_gkeyboard_edit_introduce_3);
        aliasGuide = view.findViewById(R.id.dl_gkeyboard_edit_introduce_4);
        step5Layout = view.findViewById(R.id.dl_gkeyboard_edit_introduce_5);

        // The alias guide is set to its step 1 with the child fragment manager while it is still
        // hidden, so it is ready when page 3's button reveals it.
        aliasGuide.showStep(1,getChildFragmentManager());
        aliasGuide.setListener(new KeyboardAliasGuide.NextListener() {
            @Override
            public void onNext() {
                aliasGuide.setVisibility(View.GONE);
                step5Layout.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.dl_gkeyboard_edit_step_1).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_2).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_3).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_5).setOnClickListener(this);

        // Returning true consumes every touch that reaches the root, so taps that miss the step
        // buttons do not fall through to views behind the guide.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
