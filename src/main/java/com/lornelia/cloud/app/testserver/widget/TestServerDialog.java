/*
 * Shows the stages of a speed test in one reusable dialog. The constructor inflates and resets it
 * to the testing state with a progress bar. showSelecting swaps the percentage text for a spinning
 * image, and showSelected replaces the progress area with the chosen server and a two-button row.
 * Any button click dismisses the dialog and then forwards to the ActionListener.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalong.matisse.util.DimenIds;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ActionThrottle;

/**
 * 测速选择服务器的弹出框
 */
public class TestServerDialog extends AlertDialog
        implements View.OnClickListener {
    private View contentView;                   // 整个dialog容器
    private TextView hintView;                  // 文字框
    private ProgressBar progressBar;            // 进度条
    private TextView finishView;                // 文字框
    private TextView titleView;                 // 标题文字
    private TextView progressTextView;          // 进度文字
    private ImageView loadingImage;             // 加载图片
    private TextView selectedServerView;        // 当前选中服务器文字
    /**
     * Holds the left and right buttons, hidden until showSelected.
     */
    private ViewGroup twoButtonLayout;
    /**
     * Holds the progress bar and percentage, hidden by showSelected.
     */
    private ViewGroup progressLayout;
    private Animation loadingAnimation;         // 加载动画
    private ActionListener listener;

    public TestServerDialog(Context context) {
        super(context, R.style.loading_dialog);
        // Back can close it, but touches outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // Inflated once per dialog instance. resetViews runs only here, so a reused dialog reopens
        // in whatever stage it was last left.
        contentView = getLayoutInflater().inflate(R.layout.dialog_test_server, null);
        titleView = (TextView) contentView.findViewById(R.id.testserver_dlg_title);
        progressLayout = (ViewGroup) contentView.findViewById(R.id.testserver_dlg_progress_layout);
        hintView = (TextView) contentView.findViewById(R.id.testserver_dlg_hint);
        progressBar = (ProgressBar) contentView.findViewById(R.id.testserver_dlg_progress);
        finishView = (TextView) contentView.findViewById(R.id.testserver_dlg_progress_finish);
        progressTextView = (TextView) contentView.findViewById(R.id.testserver_dlg_progress_text);
        loadingImage = (ImageView) contentView.findViewById(R.id.testserver_dlg_loading);
        selectedServerView = (TextView) contentView.findViewById(R.id.testserver_dlg_selected_server);
        Button onebtn = (Button) contentView.findViewById(R.id.testserver_dlg_onebtn);
        twoButtonLayout = (ViewGroup) contentView.findViewById(R.id.testserver_dlg_twobtn);
        Button leftBtn = (Button) contentView.findViewById(R.id.testserver_dlg_leftBtn);
        Button rightBtn = (Button) contentView.findViewById(R.id.testserver_dlg_rightBtn);
        // Puts the dialog in the testing stage: title and hint for testing, progress 0, with the
        // image, finish text, server name and button row hidden.
        resetViews();
        onebtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    private void applyWindowLayout() {
        // Runs after super.show(). Width is the dimension at index 520 of DimenIds.pxDimens,
        // height wraps the content, and the window is centered.
        this.getWindow().setContentView(contentView);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = getPixelSize(520);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(params);
    }

    private void resetViews() {
        progressLayout.setVisibility(View.VISIBLE);
        selectedServerView.setVisibility(View.GONE);
        progressTextView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        twoButtonLayout.setVisibility(View.GONE);
        finishView.setVisibility(View.GONE);
        titleView.setText(getContext().getString(R.string.test_server_select));
        hintView.setText(getContext().getString(R.string.test_server_testing));
        progressBar.setProgress(0);
    }

    /**
     * The animation is loaded on first use and reused on later calls.
     */
    public void showSelecting() {
        progressTextView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        finishView.setVisibility(View.VISIBLE);
        hintView.setText(getContext().getString(R.string.test_server_selecting_good));
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        }
        loadingImage.startAnimation(loadingAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingAnimation != null)
            loadingImage.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rapid repeat clicks are ignored. Each button closes the dialog before its callback, so
        // listeners run with the dialog already dismissed.
        if (ActionThrottle.isRapidClick()) return;
        if (id == R.id.testserver_dlg_onebtn) {
            dismiss();
            if (listener != null)
                listener.onOneButtonClick();
        } else if (id == R.id.testserver_dlg_leftBtn) {
            dismiss();
            if (listener != null)
                listener.onLeftButtonClick();
        } else if (id == R.id.testserver_dlg_rightBtn) {
            dismiss();
            if (listener != null)
                listener.onRightButtonClick();
        }
    }

    @Override
    public void show() {
        try {
            if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
                return;
            }
            super.show();
            applyWindowLayout();
        } catch (Exception e) {
        }
    }

    /**
     * Stops the spinner started by showSelecting and swaps the progress area for the server name
     * and the two buttons.
     */
    public void showSelected(String selectedTitle) {
        titleView.setText(getContext().getString(R.string.test_server_selected));
        progressLayout.setVisibility(View.GONE);
        selectedServerView.setVisibility(View.VISIBLE);
        selectedServerView.setText(selectedTitle);
        twoButtonLayout.setVisibility(View.VISIBLE);
        loadingImage.clearAnimation();
    }

    /**
     * Looks up a dimension id by index in DimenIds.pxDimens and returns its pixel size. An index
     * outside that array throws.
     */
    public int getPixelSize(int id) {
        return getContext().getResources().getDimensionPixelSize(DimenIds.pxDimens[id]);
    }


    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onOneButtonClick();

        void onLeftButtonClick();

        void onRightButtonClick();
    }

    /**
     * For example, 40 sets the bar to 40 and the label to "40%".
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressTextView.setText(progress + "%");
    }
}
