/*
 * Shows the teaching images full screen in a ViewFlipper, one stretched ImageView per URL, and
 * reports the chosen page through an OnPageSelectListener. The constructor inflates the layout and
 * fills the flipper, so every page exists before the view is attached. Touches on the flipper
 * first pass a pinch check, then go to a GestureDetector whose listener turns horizontal flings
 * into page changes. A single tap and an inward pinch both report the current index, and the owner
 * decides what to do with it.
 */
package com.lornelia.gamestream.core.widget.gameteaching;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;

import java.util.List;

public class FullScreenTeach extends FrameLayout implements View.OnTouchListener {

    private final Context context;
    private ViewFlipper flipper;
    private final List<String> imageUrls;
    private final GestureDetector gestureDetector;
    /**
     * Finger spacing recorded at the first two-finger move of a gesture. Zero means there is no
     * baseline yet, and every ACTION_DOWN resets it. Each pinch is therefore measured against its
     * own start rather than against the previous move.
     */
    private float previousDistance;
    private final OnPageSelectListener pageListener;

    public FullScreenTeach(Context context, List<String> imageUrls, OnPageSelectListener pageListener) {
        super(context);
        this.context =context;
        this.imageUrls = imageUrls;
        this.pageListener = pageListener;
        gestureDetector = new GestureDetector(new FullScreenGestureListener());
        initViews();
        loadImages();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_gameteach_full_screen,this,true);
        flipper =findViewById(R.id.viewflipper);
        flipper.setOnTouchListener(this);
    }

    private void loadImages() {
        int size =imageUrls.size();
        for (int i=0;i<size;i++){
            ImageView imageView = new ImageView(getContext());
            DLImageLoader.getInstance().displayImage(imageView,imageUrls.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            flipper.addView(imageView);
        }
    }


    /**
     * Loads a fade-out and fade-in pair so that flings animate. setCurrentView clears them again,
     * so a programmatic jump is instant.
     */
    private void setAnimations(){
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_out));
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_gameteach_gradually_in));
        flipper.setFlipInterval(3000);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            previousDistance = 0;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount()==2) {
            float dx = motionEvent.getX(0) - motionEvent.getX(1);
            float dy = motionEvent.getY(0) - motionEvent.getY(1);
            float currentDistance = (float) Math.sqrt(dx * dx + dy * dy);
            // The first two-finger move only stores the baseline and lets the detector see the
            // event, so a pinch cannot fire before it has a starting distance.
            if (previousDistance == 0) {
                previousDistance = currentDistance;
                return gestureDetector.onTouchEvent(motionEvent);
            }
            float delta = currentDistance - previousDistance;
            // Closes only when the fingers pinch inwards by more than 10 px.
            // Baseline 200 px and current 205 px gives delta 5, so the view stays open.
            if (delta < -10) {
                pageListener.onPageSelected(getIndex());
                return true;
            }
        }
        return  gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Clears the animations before jumping, so the view opens already showing the given page
     * without a fade.
     */
    public void setCurrentView(int index) {
        resetAnimations();
        flipper.setDisplayedChild(index);
    }

    private void showNextPage() {
        flipper.showNext();
    }

    private void resetAnimations() {
        flipper.setOutAnimation(null);
        flipper.setInAnimation(null);
    }

    private void showPreviousPage() {
        flipper.showPrevious();
    }

    public int getIndex() {
        return flipper.getDisplayedChild();
    }
    private class FullScreenGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A tap reports the current page. Returning false leaves the tap unconsumed.
            pageListener.onPageSelected(getIndex());
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling needs more than 100 px of horizontal travel and a speed above 100 px per
            // second. A leftward swipe (start x larger than end x) shows the previous page and a
            // rightward one shows the next. For example, 400 to 250 px is leftward, so it shows
            // the previous page.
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

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true on down lets GestureDetector go on to report taps and flings for the
            // rest of the gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }
    }

}
