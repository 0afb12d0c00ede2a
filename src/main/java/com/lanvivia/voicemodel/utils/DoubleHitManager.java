/*
 * Runs a timed combo for sending one gift to the users in a list of seats. showView starts a
 * session, each tap on the countdown circle counts one hit, and the total goes to the
 * DoubleHitCallBack when the countdown runs out. With a balance under 2 it skips the panel and
 * sends a single hit once its effect has played. Callers get the singleton from INSTANCE(), then
 * call attach, setViewGroup, setCallBack and setLocationSeat before showView. Session state lives
 * in the singleton's fields, clean() resets it, and the singleton is discarded when the attached
 * lifecycle owner is destroyed.
 */
package com.lanvivia.voicemodel.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.DoubleHitCallBack;
import com.lanvivia.voicemodel.widget.CircleProgressbar;
import com.lanvivia.voicemodel.widget.DecelerateScaleInterpolator;
import com.lanvivia.voicemodel.widget.DoubleHitEffectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  功能描述：双倍 连击
 *
 */
@SuppressLint("RestrictedApi")
public class DoubleHitManager implements GenericLifecycleObserver{
    /**
     * Single shared instance; remove() sets it to null so the next INSTANCE() call builds a fresh
     * one.
     */
    private static DoubleHitManager manager;

    /**
     * Container supplied by setViewGroup; the panel and the effect layer are added to it and
     * removed from it.
     */
    private RelativeLayout viewGroup;
    private LinearLayout llGroup,llRoot,mLlRoot;

    private Context mContext;

    private ImageView xImg1,xImg2,xImg3,xImg4;

    private CircleProgressbar circle;

    /**
     * Seat positions of the targets for the current hit, rebuilt by setView from locationSeat in
     * micList order.
     */
    private  List<int[]> listHit = new ArrayList<>();

    /**
     * Seat position of the sender, passed with each hit to the effect view; replaced from
     * locationSeat when uid has a seat there.
     */
    private int[] myId = new int[2];

    /**
     *  麦位id
     */
    private Map<String,int[]> locationSeat = new HashMap<>();

    /**
     * Balance left for hits: set from showView's balance and lowered by one per counted hit, and a
     * tap is refused once it reaches 0.
     */
    private int cont = 0;

    /**
     * Hits counted in the current session; this count goes to the callback and, multiplied by
     * micSize, is the number shown.
     */
    private int frequency = 0;

    /**
     *  是否到达最大点击
     */
    private boolean maxFrequency = false;

    /**
     *  限时时长
     */
    private int maxDuration = 175000;

    /**
     *  选中的用户已下麦
     */
    private boolean isHitsEnd = false;

    /**
     *  余额不足以连击，仅发送一次
     */
    private boolean isCombo = false;

    /**
     * Sender id, read from App.getUid() in setLocationSeat and looked up in locationSeat to get
     * myId.
     */
    private String uid;

    private DoubleHitCallBack listener;

    private View mShowView;

    /**
     * Full-size layer that plays each hit's effect; createView creates it when needed and runSet
     * empties it 1700 ms after the last hit.
     */
    private DoubleHitEffectView animLayout;

    private List<String> micList;

    /**
     * Target count captured in showView; each hit displays frequency * micSize.
     */
    private int micSize;

    private DoubleHitManager(){

    }

    /**
     * Both handlers use the looper of the thread that constructs the singleton, so INSTANCE() must
     * first run on a looper thread such as the main thread.
     */
    Handler anim = new Handler();
    /**
     * Runs 1700 ms after the latest hit, because setView reschedules it each time. It clears the
     * played effects and, in single-send mode, sends the one hit and ends the session.
     */
    Runnable runSet = new Runnable() {
        @Override
        public void run() {
            anim.removeCallbacks(runSet);

            if(animLayout!=null) animLayout.removeAllViews();

            if(isCombo) putHitGift();

        }
    };

    Handler maxHandler = new Handler();
    /**
     * Fires maxDuration (175 s) after a panel session starts. Once maxFrequency is set, startAnim
     * stops restarting the countdown, so the current 3 s countdown runs out and sends the combo.
     */
    Runnable maxRun = new Runnable() {
        @Override
        public void run() {
            maxHandler.removeCallbacks(maxRun);

            maxFrequency = true;
        }
    };

    public static DoubleHitManager INSTANCE(){
        if(manager == null) manager = new DoubleHitManager();
        return manager;
    }

    /**
     * Ends a session: detaches the panel and the effect layer, resets every counter and flag, and
     * cancels the 175 s limit. runSet is left scheduled; the countdown listener removes it before
     * calling this.
     */
    private void clean(){

        viewGroup.removeView(mShowView);
        viewGroup.removeView(animLayout);

        mShowView = null;
        animLayout = null;
        cont = 0;
        frequency = 0;
        isHitsEnd = false;
        maxFrequency = false;
        isCombo = false;

        maxHandler.removeCallbacks(maxRun);

    }

    /**
     * Adds the effect layer only when absent, so repeated showView calls reuse it until clean()
     * drops it.
     */
    private void createView(){
        if(animLayout == null){
            animLayout = new DoubleHitEffectView(mContext);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(animLayout,params);
        }
    }

    /**
     * Reports frequency hits, the fixed value 2, every seat in micList and the sender's uid to the
     * listener. When no listener is set it shows a failure toast instead. The session ends in both
     * cases.
     */
    private void putHitGift(){
        if(listener!=null){
            listener.callback(frequency,2,micList,uid);
        }else{
            ToastUtil.show("发送失败");
        }
        clean();
    }

    /**
     * Called on ON_DESTROY: ends the session, drops the listener and discards the singleton, so a
     * later INSTANCE() has to be attached again.
     */
    private void remove(){

        clean();

        if(listener!=null) listener = null;

        if(manager!=null) manager = null;
    }

    /**
     * Counts a hit only if every selected user still has a seat in locationSeat. Otherwise it
     * counts nothing: with the panel it sets isHitsEnd, which blocks later clicks, and sets progress
     * to 10; in single-send mode (isCombo) it ends the session.
     */
    private void setView(String giftId){

        listHit.clear();

        // Collects seats in micList order; a user missing from locationSeat is left out, which
        // makes the two sizes differ.
        for (int i = 0 ; i < micSize ; i++){
            String id = micList.get(i);
            if( locationSeat.get(id) != null)  listHit.add(locationSeat.get(id));

        }

        if(micList.size() != listHit.size()){
            isHitsEnd = true;
            ToastUtil.show(mContext.getString(R.string.user_has_down_end));
            if(isCombo) clean();
            else circle.setProgress(10);
            return;
        }

        if( locationSeat.get(uid) != null) myId = locationSeat.get(uid);

        // Each counted hit uses one unit of balance; frequency counts hits, not hits times
        // targets.
        cont--;

        frequency++;

        animLayout.showHits(giftId,frequency,listHit,myId);

        // Rescheduling pushes runSet back, so effects stay on screen until 1700 ms after the last
        // tap.
        anim.removeCallbacks(runSet);
        anim.postDelayed(runSet,1700);

    }

    /**
     *  动画开启
     */
    private void startAnim(){

        // Scale state 1 holds during the 500 ms bounce from 1.2 to 1; the end listener sets it
        // back to 0.
        circle.setScaleState(1);

        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator xScale = ObjectAnimator.ofFloat(circle, "scaleX", 1.2f, 1f);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(circle, "scaleY", 1.2f, 1f);
        animSet.setDuration(500);
        animSet.play(xScale).with(yScale);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                circle.setScaleState(0);
            }
        });
        animSet.start();

        // Each hit restarts the 3 s countdown until the 175 s limit passes; after that, taps still
        // count but the countdown keeps running down.
        if(!maxFrequency) circle.restart();

        mLlRoot.setVisibility(View.VISIBLE);
        xImg1.setVisibility(View.GONE);
        xImg2.setVisibility(View.GONE);
        xImg3.setVisibility(View.GONE);
        xImg4.setVisibility(View.GONE);

        // Shows frequency * micSize with one digit image per place, at most four. For frequency 7
        // and 3 targets the text is "21", so xImg1 shows digit 2, xImg2 shows digit 1, and xImg3
        // and xImg4 stay hidden. A count of five digits or more shows only its first four.
        String frequencyTxt = String.valueOf(frequency * micSize);
        int len = frequencyTxt.length();

        for(int i = 0; i < len; i++){
            if(i == 0){
                int icon = Integer.parseInt(frequencyTxt.substring(0, 1));
                xImg1.setImageResource(GiftAnimManager.giftNums[icon]);
                xImg1.setVisibility( View.VISIBLE);
                continue;
            }
            if(i == 1){
                int icon = Integer.parseInt( frequencyTxt.substring(1, 2));
                xImg2.setImageResource(GiftAnimManager.giftNums[icon]);
                xImg2.setVisibility( View.VISIBLE);
                continue;
            }
            if(i == 2){
                int icon = Integer.parseInt( frequencyTxt.substring(2, 3));

                xImg3.setImageResource(GiftAnimManager.giftNums[icon]);
                xImg3.setVisibility(View.VISIBLE);
                continue;
            }
            if(i == 3){
                int icon = Integer.parseInt( frequencyTxt.substring(3, 4));
                xImg4.setImageResource(GiftAnimManager.giftNums[icon]);
                xImg4.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The count pops from half size to 1.2 times its size over 500 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator setSx = ObjectAnimator.ofFloat(mLlRoot, "scaleX", 0.5f, 1.2f);
        ObjectAnimator setSy = ObjectAnimator.ofFloat(mLlRoot, "scaleY", 0.5f, 1.2f);
        set.setDuration(500);
        set.play(setSx).with(setSy);
        set.setInterpolator(new DecelerateScaleInterpolator(0.6F));
        set.start();

    }

    /**
     * Stores the context used to inflate the panel and, when the context is a LifecycleOwner,
     * registers for its events so that destruction runs remove(). Returns the static instance,
     * which is this object when it came from INSTANCE().
     */
    public DoubleHitManager attach(Context context){

        mContext = context;

        if(context instanceof LifecycleOwner){
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        return manager;
    }

    /**
     * Returns the live map, not a copy; changes made through it affect the next setView check.
     */
    public Map<String, int[]> getLocationSeat() {
        return locationSeat;
    }

    public int[] getMyId() {
        return myId;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Unregisters before remove() so this instance gets no further events.
        if(event == Lifecycle.Event.ON_DESTROY){
            source.getLifecycle().removeObserver(this);
            remove();
        }
    }

    public void setCallBack(DoubleHitCallBack listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's map by reference, so setView sees seat changes the caller makes later;
     * uid is refreshed here too.
     */
    public void setLocationSeat(Map<String, int[]> locationSeat, int[] myId) {

        this.locationSeat = locationSeat;

        this.myId = myId;

        this.uid = App.getUid();
    }

    public DoubleHitManager setViewGroup( RelativeLayout viewGroup ) {
        this.viewGroup = viewGroup;
        return manager;
    }

    /**
     * Starts a session for the users in list with the given balance. A balance under 2 selects
     * single-send mode: no panel, just one hit whose effect ends in putHitGift. Otherwise it arms
     * the 175 s limit and builds the panel once; when a panel is already shown it returns right
     * away, before counting a hit.
     */
    public void showView(List<String> list , String giftId , int balance) {

        micList = list;
        this.cont = balance;

        // isCombo is set only here and cleared only by clean(), so it stays true for the rest of a
        // session.
        if(cont < 2) isCombo = true;

        micSize = list.size();

        maxFrequency = false;

        if(!isCombo){

            maxHandler.postDelayed(maxRun, maxDuration);

            if(mShowView != null) return;
            mShowView = LayoutInflater.from(mContext).inflate(R.layout.view_double_hit,null,false);

            circle = mShowView.findViewById(R.id.circle);
            llGroup = mShowView.findViewById(R.id.ll_group);
            llRoot = mShowView.findViewById(R.id.ll_hit_root);
            mLlRoot = mShowView.findViewById(R.id.ll_root);

            xImg1 = mShowView.findViewById(R.id.x_img1);
            xImg2 = mShowView.findViewById(R.id.x_img2);
            xImg3 = mShowView.findViewById(R.id.x_img3);
            xImg4 = mShowView.findViewById(R.id.x_img4);


            mLlRoot.setVisibility(View.GONE);

            circle.setEnabled(true);

            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams)llRoot.getLayoutParams();
            lineParams.height = ScreenUtil.dp2px(210);
            llRoot.setLayoutParams(lineParams);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(mShowView,params);

            // The empty listener makes the group consume clicks, so they don't reach views under
            // the panel.
            llGroup.setOnClickListener(v -> {

            });

            // Each countdown lasts 3000 ms; startAnim restarts it on each hit before the limit.
            circle.setTimeMillis(3000);
            // When the countdown reaches 0, the session is sent, or only closed when no hit was
            // counted. Cancelling runSet first keeps it from running after clean().
            circle.setCountdownProgressListener(1, (enabled, timeLeft) -> {
                if(timeLeft <= 0 ){
                    anim.removeCallbacks(runSet);
                    circle.setEnabled(false);

                    if(frequency > 0) putHitGift();
                    else clean();

                }
            });

            circle.start();

            circle.setOnClickListener(v -> {

                // Refuses a tap when the balance is spent; the countdown still runs out and sends
                // the hits counted so far.
                if(cont <= 0){
                    ToastUtil.show(mContext.getString( R.string.crystal_Insufficient));
                    return;
                }

                // After a target leaves their seat, taps are ignored until the countdown ends.
                if(!isHitsEnd){
                    setView(giftId);
                    startAnim();
                }

            });

        }

        // The first hit is counted right away in both modes, before any tap.
        createView();

        setView(giftId);

       // startAnim needs the panel, so it runs only in panel mode and only when the first hit was
       // counted.
       if(!isCombo && !isHitsEnd && mShowView != null) startAnim();


    }
}
