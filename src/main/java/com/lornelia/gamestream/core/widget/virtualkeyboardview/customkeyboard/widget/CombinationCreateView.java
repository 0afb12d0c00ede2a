/*
 * Provides a bottom sheet for building a key combination of two or three keys, shown in three
 * read-only edit boxes. show() stores any preset keys and slides the sheet in. When the animation
 * ends, those keys are fed one by one through setKey(), which fills the focused box and moves
 * focus to the next. The buttons validate the boxes, join them with "@", and report the result, or
 * exit and clear events, through CombinationCallback with numeric page action codes. focusedIndex,
 * editingIndex, pendingKeys and pageTitle are shared between show(), the click and focus handlers,
 * and the animation listener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

public class CombinationCreateView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private TextView exitButton;
    private TextView clearButton;
    private TextView saveCreateButton;
    private TextView saveCombinationButton;
    private EditText key1Edit;
    private EditText key2Edit;
    private EditText key3Edit;
    private FrameLayout keysLayout;
    private CombinationCallback callback;

    /**
     * Holds which box (1 to 3) the next setKey() writes to. It is kept in step with real focus by
     * onFocusChange() and reset to 1 by clearInputs().
     */
    private int focusedIndex = 1;
    private int keyboardType;
    /**
     * Passed to the callback as groupId when saving. It stays -1 unless show() supplied another
     * value.
     */
    private int editingIndex = -1;
    /**
     * Holds the "@"-joined keys given to show(). They are applied only after the slide-in
     * animation ends, not at once.
     */
    private String pendingKeys;
    /**
     * Holds the title sent with every onPageAction(). It is set only when show() receives page
     * type 1 or 2.
     */
    private String pageTitle;

    public CombinationCreateView(@NonNull Context context) {
        this(context, null);
    }

    public CombinationCreateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CombinationCreateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dl_combination_view, this);
        exitButton = view.findViewById(R.id.tv_combination_exit);
        clearButton = view.findViewById(R.id.tv_one_click_clear);
        saveCreateButton = view.findViewById(R.id.tv_save_create);
        saveCombinationButton = view.findViewById(R.id.tv_save_combination);
        key1Edit = view.findViewById(R.id.edt_combintion_key1);
        key2Edit = view.findViewById(R.id.edt_combintion_key2);
        key3Edit = view.findViewById(R.id.edt_combintion_key3);
        keysLayout = view.findViewById(R.id.flt_combination_layout);
        // With TYPE_NULL, the boxes take no typed text from an input method, so their content
        // comes from setKey() and clearInputs().
        key1Edit.setInputType(InputType.TYPE_NULL);
        key2Edit.setInputType(InputType.TYPE_NULL);
        key3Edit.setInputType(InputType.TYPE_NULL);
        exitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveCreateButton.setOnClickListener(this);
        saveCombinationButton.setOnClickListener(this);
        key1Edit.setOnFocusChangeListener(this);
        key2Edit.setOnFocusChangeListener(this);
        key3Edit.setOnFocusChangeListener(this);
        initAnimations();
    }

    private void initAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_in_bottom);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no preset keys, focus goes to the first box. Otherwise each "@" part is
                // passed to setKey(), which advances the boxes in turn. For example, "Ctrl@C"
                // fills box 1 and box 2, and focus ends on box 3.
                if(TextUtils.isEmpty(pendingKeys)){
                    key1Edit.requestFocus();
                } else {
                    String[] pendingKeysArray = pendingKeys.split("@");
                    if(pendingKeysArray == null || pendingKeysArray.length <= 0) {
                        return;
                    }
                    for(String key : pendingKeysArray) {
                        setKey(key);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_out_bottom);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only when the slide-out ends, so the animation stays visible
                // while it runs.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * For a page type other than 1 or 2, the title from the previous call is kept.
     */
    public void show(String keys, int editingIndex, int pageType) {
        pendingKeys = keys;
        this.editingIndex = editingIndex;
        if(pageType == 1) {
            pageTitle = getResources().getString(R.string.dl_keyboard_edit_page_entry);
        } else if (pageType == 2) {
            pageTitle = getResources().getString(R.string.dl_keyboard_combination_edit_page_entry);
        }
        setVisibility(VISIBLE);
        startAnimation(slideInAnimation);
    }

    public void hide() {
        // Cancelling the running animation first stops a slide-in that is still playing from
        // competing with the slide-out.
        if(getAnimation() != null) {
            getAnimation().cancel();
        }
        startAnimation(slideOutAnimation);
    }

    @Override
    public void onClick(View v) {
        if(v == exitButton) {
            clearInputs();
            if(callback != null) {
                callback.exit();
                // Page action codes used here are 3 for exit, 4 for clear, 2 for save-and-create
                // and 1 for save-and-exit.
                callback.onPageAction(3, pageTitle);
            }
        } else if(v == clearButton) {
            clearInputs();
            if(callback != null) {
                callback.onPageAction(4, pageTitle);
            }
        } else if(v == saveCreateButton) {
            if(callback != null && validateKeyCount(getCombinationKeysSize())) {
                callback.onCombinationSaved(getCombinationKeys(), getCombinationKeysSize(), getKeyMode(), editingIndex);
                // Resetting to -1 makes the next save from this still-open sheet report no edited
                // group.
                editingIndex = -1;
                callback.onPageAction(2, pageTitle);
                clearInputs();
            }
        } else if(v == saveCombinationButton) {
            // Save-and-exit leaves editingIndex as it is; only save-and-create resets it.
            if(callback != null) {
                if(validateKeyCount(getCombinationKeysSize())) {
                    callback.onCombinationSaved(getCombinationKeys(), getCombinationKeysSize(), getKeyMode(), editingIndex);
                    clearInputs();
                    callback.exit();
                    callback.onPageAction(1, pageTitle);
                }
            }
        }
    }

    /**
     * Rejects fewer than two keys and any case-insensitive duplicate, showing a toast in each
     * case. The split parts come from getCombinationKeys(), which skips empty boxes, so their
     * count follows keyCount. For example, "A@a" with keyCount 2 is refused as a repeat.
     */
    private boolean validateKeyCount(int keyCount) {
        if(keyCount < 2) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_least));
            return false;
        }
        String keys = getCombinationKeys();
        String[] splits = keys.split("@");
        if(keyCount == 2) {
            if(splits[0].equalsIgnoreCase(splits[1])) {
                ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat));
                return false;
            }
        } else if(keyCount == 3){
            if(splits[0].equalsIgnoreCase(splits[1]) || splits[0].equalsIgnoreCase(splits[2]) || splits[1].equalsIgnoreCase(splits[2])) {
                ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat));
                return false;
            }
        }
        return true;
    }

    private void clearInputs() {
        clearEditText(key1Edit);
        clearEditText(key2Edit);
        clearEditText(key3Edit);
        key1Edit.requestFocus();
        focusedIndex = 1;
    }

    /**
     * Joins the non-empty boxes in box order, with "@" only between present values, and trims each
     * one. For example, an empty box 1, "Ctrl" in box 2 and "C" in box 3 give "Ctrl@C".
     */
    private String getCombinationKeys() {
        String keys = "";
        if(!TextUtils.isEmpty(key1Edit.getText())) {
            keys = key1Edit.getText().toString().trim();
        }
        if(!TextUtils.isEmpty(key2Edit.getText())) {
            keys =  (TextUtils.isEmpty(keys) ? "" : keys + "@") + key2Edit.getText().toString().trim();
        }
        if(!TextUtils.isEmpty(key3Edit.getText())) {
            keys  = (TextUtils.isEmpty(keys) ? "" : keys + "@") + key3Edit.getText().toString().trim();
        }
        return keys;
    }

    /**
     * Counts boxes whose text is not empty. Validation and the callback both use this count.
     */
    private int getCombinationKeysSize() {
        int count = 0;
        if(!TextUtils.isEmpty(key1Edit.getText().toString())) {
            count++;
        }
        if(!TextUtils.isEmpty(key2Edit.getText().toString())) {
            count++;
        }
        if(!TextUtils.isEmpty(key3Edit.getText().toString())) {
            count++;
        }
        return count;
    }

    private void clearEditText(EditText editText) {
        if(editText == null) {
            return;
        }
        editText.setText("");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if(v == key1Edit) {
                focusedIndex = 1;
            } else if(v == key2Edit) {
                focusedIndex = 2;
            } else if(v == key3Edit) {
                focusedIndex = 3;
            }
        }
    }

    public void setCombinatinCallback(CombinationCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes to the focused box and moves focus forward. Once box 3 is reached, further keys
     * overwrite box 3.
     */
    public void setKey(String keyMessage) {
        if(focusedIndex == 1) {
            key1Edit.setText(keyMessage);
            key2Edit.requestFocus();
            focusedIndex = 2;
        } else if(focusedIndex == 2) {
            key2Edit.setText(keyMessage);
            key3Edit.requestFocus();
            focusedIndex = 3;
        } else if(focusedIndex == 3) {
            key3Edit.setText(keyMessage);
        }
    }

    /**
     * Keyboard types 2 and 3 map to key mode 5, and every other type maps to 1.
     */
    private int getKeyMode() {
        return keyboardType == 2 || keyboardType == 3 ? 5 : 1;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keysLayout.getLayoutParams();
        // Keyboard types 2 and 3 push the key boxes down to a 68dp top margin. Other types use
        // 42dp.
        params.topMargin = keyboardType == 2 || keyboardType == 3 ? CommonUtils.dip2px(getContext(), 68) : CommonUtils.dip2px(getContext(), 42);
        keysLayout.setLayoutParams(params);
    }

    /**
     * onCombinationSaved receives the "@"-joined keys, their count, the key mode, and editingIndex
     * as groupId.
     */
    public interface CombinationCallback {
        void exit();
        void onCombinationSaved(String keys, int keyCount, int keyMode, int groupId);
        void onPageAction(int pageAction, String pageTitle);
    }
}
