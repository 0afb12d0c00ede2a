/*
 * Plays a queue of animation URLs one after another in a single SVGA view laid over a
 * RelativeLayout. enqueue() adds a URL and, if no view exists yet, creates it and starts next().
 * Each finished animation calls next() again, which skips URLs not ending in .zz or .svga and
 * removes the view once the queue is empty. attach() has to run before the first enqueue(), since
 * the view needs its context and parent.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.util.LinkedList;

public class MountManager {

    private static MountManager manager;

    private FixSvgaImageView svgImg;
    private RelativeLayout viewGroup;
    private Context mContext;

    private String url;
    private LinkedList<String> queues;

    public static MountManager INSTANCE() {
        if (manager == null) {
            manager = new MountManager();
        }
        return manager;
    }

    /**
     * Adds under the instance lock.
     */
    private void addToQueue(String url) {
        synchronized (this) {
            queues.add(url);
        }
    }

    private void initLink() {
        if (queues == null) {
            queues = new LinkedList<>();
        }
    }

    /**
     * A null or empty poll result means the queue is drained; the recursive call for other
     * suffixes moves past unsupported URLs without showing them.
     */
    private void next() {

        url = queues.poll();
        if (TextUtils.isEmpty(url)) {
            remove();
        } else if (url.endsWith(".zz") || url.endsWith(".svga")) {
            SvgaKit.getInstance().loadAnimation(url, svgImg, new SVGACallback() {
                @Override
                public void onFinished() {
                    MountManager.this.next();
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });
        } else {
            next();
        }
    }

    /**
     * Nulling svgImg marks the manager idle, so the next enqueue() starts playback again.
     */
    private void remove() {
        queues.clear();
        viewGroup.removeView(svgImg);
        svgImg = null;
    }

    /**
     * Height is fixed at 700dp in place of the initial WRAP_CONTENT; one loop and clearing after
     * stop leave the view blank between items.
     */
    private void showView() {
        if (svgImg == null) {
            svgImg = new FixSvgaImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil.dp2px(700);
            svgImg.setLayoutParams(params);
            svgImg.setLoops(1);
            svgImg.setClearsAfterStop(true);
            viewGroup.addView(svgImg);
        }
    }

    /**
     * The view argument is cast to Context, so it has to be a Context such as an activity.
     */
    public MountManager attach(VoiceContract.View view, RelativeLayout gp) {
        mContext = (Context) view;
        viewGroup = gp;
        return manager;
    }

    /**
     * Drops the shared instance, and with it the activity and layout attach() handed it; the next
     * INSTANCE() builds a fresh manager.
     */
    public void release() {
        manager = null;
    }

    public void enqueue(String url) {
        initLink();
        addToQueue(url);
        // Checked before showView() creates the view: a non-null view means an animation is
        // already running and will reach this URL through onFinished.
        boolean idle = svgImg == null;
        showView();
        if (idle) {
            next();
        }
    }
}
