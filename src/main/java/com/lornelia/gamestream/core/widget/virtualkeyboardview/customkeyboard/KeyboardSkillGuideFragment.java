/*
 * Shows a one-screen skill-circle guide. initViews builds a sample KeyConfig, hands it to a
 * CustomKeyViewNew and toggles its skill circle so the effect is on display. A tap anywhere on the
 * root layout calls the dismiss listener, if one is set, and stores false under
 * key_skill_circle_guide. The view is inflated once and reused.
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
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

/**
 * desc  : 技能圈指引
 */
public class KeyboardSkillGuideFragment extends Fragment {
    private View rootView;

    private CustomKeyViewNew customKeyView;

    private GuideDismissListener dismissListener;

    private void initViews() {
        // The listener sits on the whole root layout, so any tap on the guide ends it; the flag is
        // written even when no listener is set.
        rootView.findViewById(R.id.llt_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissListener != null)
                    dismissListener.dismiss();
                SPController.getInstance().setBooleanValue("key_skill_circle_guide", false);
            }
        });
        customKeyView = rootView.findViewById(R.id.customKey);
        // A display-only key: all its fields are filled before setKeyConfig, and the skill circle
        // is toggled once, after the config is in place.
        KeyConfig keyConfig = new KeyConfig();
        keyConfig.setKeyName("");
        keyConfig.setKeyShape(2);
        keyConfig.setKeyStyle(0);
        keyConfig.setComboIndex(1);
        keyConfig.setKeyMode(1);
        customKeyView.setKeyConfig(keyConfig);
        customKeyView.toggleSkillCircle();
    }

    public static KeyboardSkillGuideFragment newInstance() {
        return new KeyboardSkillGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_skill_guide, container, false);
            initViews();
        } else {
            // A cached view may still belong to an earlier container; it is removed there first,
            // since a view can have only one parent.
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
}
