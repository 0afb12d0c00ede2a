/*
 * Embedded teaching gallery made of a background image, a ViewFlipper of pages each with a
 * spinner, left and right buttons, a dot counter, and return and pull controls. setImages must run
 * before use: it builds the pages, sizes the counter and creates the FullScreenTeach overlay, and
 * it does so only on its first call. Buttons and flings both go through showPreviousPage and
 * showNextPage, which refresh the dots. An outward pinch or a tap lays the overlay over this
 * layout at the current page. The shared pageListener removes the overlay and jumps here to the
 * page chosen there.
 */
package com.lornelia.gamestream.core.widget.gameteaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * 游戏教学
 */
public class GameTeach extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private ImageView background;
    private ViewFlipper flipper;
    private ImageCounter counter;
    private final List<String> imageUrls = new ArrayList<>();
    private final Context context;
    private ImageView leftButton;
    private ImageView rightButton;
    private RelativeLayout returnLayout;
    private ImageView pullButton;
    /**
     * Optional. It is told only when the return area is tapped, not when the pull button hides the
     * view.
     */
    private GameTeachListener listener;
    private final GestureDetector gestureDetector;
    private float previousDistance;
    private final OnPageSelectListener pageListener;
    private FullScreenTeach fullScreenView;
    /**
     * Set after the first setImages. Later calls skip building pages, so the flipper pages,
     * counter dots and overlay are not duplicated.
     */
    boolean loaded;

    public GameTeach(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        findViews();
        bindListeners();
        gestureDetector = new GestureDetector(new GameTeachGestureListener());
        // Shared with the overlay. It detaches the overlay and drops the animations so the jump
        // back is instant. It then moves to the page picked there and brings the dots in line.
        pageListener = new OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                GameTeach.this.removeView(fullScreenView);
                GameTeach.this.resetAnimations();
                flipper.setDisplayedChild(position);
                GameTeach.this.updateCounter();
            }
        };
    }

    /**
     * ViewFlipper wraps around, so from the first page this goes to the last. The counter is
     * refreshed after every flip.
     */
    private void showPreviousPage() {
        flipper.showPrevious();
        updateCounter();
    }

    private void resetAnimations() {
        flipper.setOutAnimation(null);
        flipper.setInAnimation(null);
    }

    public int getIndex() {
        return flipper.getDisplayedChild();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left) {
            setAnimations();
            showPreviousPage();
            TrackUtil.trackClickGameTeachAction("5");
        } else if (i == R.id.right) {
            setAnimations();
            showNextPage();
            TrackUtil.trackClickGameTeachAction("4");
        } else if (i == R.id.returnRL || i == R.id.pull) {
            if (i == R.id.returnRL) {
                if (listener != null) {
                    listener.onReturn();
                }
                TrackUtil.trackClickGameTeachAction("3");
            }
            this.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            previousDistance = 0;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() == 2) {
            float dx = motionEvent.getX(0) - motionEvent.getX(1);
            float dy = motionEvent.getY(0) - motionEvent.getY(1);
            float currentDistance = (float) Math.sqrt(dx * dx + dy * dy);
            // The first two-finger move stores the baseline only; the comparison starts on the
            // next move.
            if (previousDistance == 0) {
                previousDistance = currentDistance;
                return gestureDetector.onTouchEvent(motionEvent);
            }
            float delta = currentDistance - previousDistance;
            // An outward pinch of at least 10 px opens the overlay. For example, a baseline of 200
            // px and a current spacing of 212 px give a delta of 12, so it opens. Removing first
            // keeps addView from throwing because the overlay already has a parent, and re-adding
            // puts the overlay on top.
            if (delta >= 10) {
                if (fullScreenView != null) {
                    removeView(fullScreenView);
                }
                addView(fullScreenView);
                fullScreenView.setCurrentView(flipper.getDisplayedChild());
                return true;
            }
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public void setCounter(ImageCounter counter) {
        this.counter = counter;
        // At most nine dots are made, even for longer galleries; updateCounter maps page indices
        // onto them.
        if (getPageCount() > 9) {
            this.counter.setCount(9);
        } else {
            this.counter.setCount(getPageCount());
        }
    }

    public void setOnGameTeachListener(GameTeachListener listener) {
        this.listener = listener;
    }

    private void updateCounter() {
        // With nine or fewer pages, each page has its own dot. With more, pages 0 to 7 use their
        // own dot, every later page except the last shares dot 7, and the last page gets dot 8.
        // For 12 pages, index 5 gives dot 5, index 10 gives dot 7 and index 11 gives dot 8.
        if (getPageCount() > 9 && getIndex() > 7 && getIndex() != getPageCount() - 1) {
            counter.select(7);
        } else {
            if (getPageCount() > 9 && getIndex() == getPageCount() - 1) {
                counter.select(8);
            } else {
                counter.select(getIndex());
            }
        }
    }

    /**
     * Fade animations are set only before user-driven flips. resetAnimations clears them for the
     * instant jump back from the overlay.
     */
    private void setAnimations() {
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_out));
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_in));
        flipper.setFlipInterval(3000);
    }

    private void bindListeners() {
        flipper.setOnTouchListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        pullButton.setOnClickListener(this);
    }

    private void findViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_gameteach, this, true);
        background = findViewById(R.id.iv_game_teach_bg);
        flipper = findViewById(R.id.viewflipper);
        counter = findViewById(R.id.imgsCounter);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        returnLayout = findViewById(R.id.returnRL);
        pullButton = findViewById(R.id.pull);
    }


    private class GameTeachGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A tap opens the overlay at the current page, removing it first so that it is never
            // added twice.
            if (fullScreenView != null) {
                GameTeach.this.removeView(fullScreenView);
            }
            addView(fullScreenView);
            fullScreenView.setCurrentView(flipper.getDisplayedChild());
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // These are the same thresholds as the overlay: over 100 px and over 100 px/s
            // horizontally. A leftward fling goes to the previous page and a rightward one to the
            // next.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
                setAnimations();
                showPreviousPage();
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100) {
                setAnimations();
                showNextPage();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }
    }

    private void showNextPage() {
        flipper.showNext();
        updateCounter();
    }

    public void setImages(List<String> urls) {
        // The background is set on every call, even when the pages are already built.
        DLImageLoader.getInstance().displayImage(background, R.mipmap.dl_menu_bg_picture);
        if (!loaded) {
            imageUrls.clear();
            imageUrls.addAll(urls);
            // Each page is a FrameLayout holding the image and a 64 px centred spinner. The loader
            // callback fades the spinner out on success. On failure it sets a timeout or error
            // message and cross-fades from the spinner.
            for (int i = 0; i < urls.size(); i++) {
                final FrameLayout root = new FrameLayout(getContext());
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                final TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.dl_game_teach_loading));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setVisibility(View.GONE);
                root.addView(imageView);
                final ProgressBar progressBar = new ProgressBar(getContext());
                Drawable progress = getContext().getResources().getDrawable(R.drawable.dl_progress_bar_game_teach);
                progressBar.setIndeterminateDrawable(progress);
                progressBar.setLayoutParams(new FrameLayout.LayoutParams(64, 64));
                progressBar.setInterpolator(new LinearInterpolator());
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) progressBar.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER;
                root.addView(progressBar);

                DLImageLoader.getInstance().displayImage(imageView, urls.get(i), new IDLImageCallback() {
                    @Override
                    public void onSuccess() {
                        ViewUtils.fadeOut(progressBar);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        int msgId;
                        // A TimeoutException as the failure's cause picks the timeout text; any
                        // other failure gets the generic error text.
                        if (t.getCause() instanceof TimeoutException) {
                            msgId = R.string.dl_gallery_load_timeout;
                        } else {
                            msgId = R.string.dl_gallery_load_error;
                        }
                        textView.setText(msgId);
                        ViewUtils.crossFade(progressBar, textView);
                    }

                    @Override
                    public void onSuccess(String imgUrl, Bitmap loadedImage) {
                        ViewUtils.fadeOut(progressBar);
                    }
                });
                flipper.addView(root);
            }
            // The counter is sized only after all pages are in the flipper, because setCounter
            // reads the page count from the flipper's children.
            setCounter(counter);
            // The overlay gets the same URL list and the shared pageListener, so its indices match
            // this flipper's pages.
            fullScreenView = new FullScreenTeach(getContext(), urls, pageListener);
            loaded = true;
        }
        // The arrows show only when there is more than one page. This is judged from this call's
        // list, even when the pages were built from an earlier one.
        boolean ifNeedShowLeft_Right = urls.size() > 1;
        leftButton.setVisibility(ifNeedShowLeft_Right ? VISIBLE : GONE);
        rightButton.setVisibility(ifNeedShowLeft_Right ? VISIBLE : GONE);
        this.setVisibility(VISIBLE);

    }

    public int getPageCount() {
        return flipper.getChildCount();
    }

    public interface GameTeachListener {
        void onReturn();
    }
}
