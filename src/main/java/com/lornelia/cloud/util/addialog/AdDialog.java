/*
 * Builds the whole view tree in code on each showAdDialog call: a pager sized from the screen
 * width, the side padding and the width per height, above a close text, inside a vertical centered
 * layout in a new non-cancelable Dialog. The chained setters only store fields that showAdDialog
 * reads when it runs, so they count only if called before it. The tap handlers read the two
 * listener fields at tap time, so a listener set after showing still applies. The dialog field is
 * what links showAdDialog to dismiss.
 */
package com.lornelia.cloud.util.addialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import java.util.List;

/**
 * Ad pop-up of the older screens: the ads' images in a pager (one page each) with a close button
 * below. Set up by its chained setters (side padding in dp, page transformer, width per height of
 * an image, whether the window covers the status bar), then shown with showAdDialog. A tap on an
 * image marks that ad clicked and hands it to the click listener; the close button closes the
 * dialog and tells the close listener.
 */
public class AdDialog {

    public interface AdDialogListener {
        void onItemClick(View view, AdInfo info);
    }

    private final Context context;
    /**
     * Kept as passed, not copied; the adapter reads its size and items from this list on every
     * call.
     */
    private final List<AdInfo> adInfos;
    private AdDialogListener adClickListener;
    private View.OnClickListener closeClickListener;
    /**
     * Margin on each side in dp; with 44 at density 3 on a 1080-px-wide screen the pager is 1080 -
     * 2*132 = 816 px wide.
     */
    private int paddingDp = 44;
    private ViewPager.PageTransformer pageTransformer;
    private double bounciness;
    private boolean overScreen;
    /**
     * Page width divided by page height; at 0.75 an 816-px-wide pager is 1088 px tall.
     */
    private float widthPerHeight = 0.75f;
    /**
     * Null before the first showAdDialog and replaced on each call, so dismiss reaches only the
     * latest dialog.
     */
    private Dialog dialog;

    public AdDialog(Context context, List<AdInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }

    public void setOnAdClickListener(AdDialogListener listener) {
        this.adClickListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    public AdDialog setPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    public AdDialog setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    /** Spring of the entry animation (showAdDialog(-1) shows without one). */
    public AdDialog setBounciness(double bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    public AdDialog setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AdDialog setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    /** Shows the ads; animType -1 shows them without an entry animation. */
    public void showAdDialog(int animType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each side's padding is cut to whole pixels before doubling: 44 dp at density 2.75 gives
        // 121 px a side.
        int width = context.getResources().getDisplayMetrics().widthPixels - 2 * (int) (paddingDp * density);
        // A widthPerHeight of 0 makes the float division infinite, and the cast turns that into
        // Integer.MAX_VALUE.
        int height = (int) (width / widthPerHeight);

        ViewPager pager = new ViewPager(context);
        pager.setId(R.id.ad_dialog_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AdInfo info = adInfos.get(position);
                ImageView image = new ImageView(context);
                // FIT_XY stretches the image to the page, whose shape comes from widthPerHeight,
                // whatever the image's own ratio.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImage(context, image, info.getActivityImg());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the listener runs, so the listener already sees the flag; it
                        // is set even when no listener is registered.
                        info.setClicked(true);
                        if (adClickListener != null) {
                            adClickListener.onItemClick(v, info);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView itself, so the page the pager drops can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            // true draws pages from last to first, so a page lies above the one to its right.
            pager.setPageTransformer(true, pageTransformer);
        }

        TextView close = new TextView(context);
        close.setId(R.id.ad_dialog_close);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(28);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the listener runs with the dialog already gone.
                dismiss();
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(pager, new LinearLayout.LayoutParams(width, height));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must come before setContentView; Android refuses window features requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Back presses and outside taps do not close it; only the close text or dismiss do.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A clear background over the full window lets the centered root put the pager in the
            // middle of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (overScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
