/*
 * Plays double-hit models one after another. Each model runs for frequency rounds, and each round
 * calls showHits with one seat position per user plus the owner's seat, then schedules the next
 * round on the handler. For models with a frequency above 6, rounds 4 through frequency-3 step
 * after 500 ms and the others after 1700 ms; for example, a frequency of 8 gives 500 ms after
 * rounds 4 and 5. After the last round, showNext clears the views and polls the next queued model.
 * addHit starts a model at once when idle and otherwise queues it.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.utils.DoubleHitManager;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HitsGiftView extends DoubleHitEffectView {

  public HitsGiftView(@NonNull Context context) {
    super(context);
  }

  private LinkedList<DoubleHitModel> pendingModels;
  private boolean isPlaying = false;
  private List<String> users;
  private String imgUrl;
  private int frequency;
  private String ownId;
  private int userCount = 0;
  private List<int[]> seats = new ArrayList<>();
  private int[] ownerSeat;
  private int round = 1;
  Handler handler = new Handler();
  Runnable stepRunnable = new Runnable() {
    @Override
    public void run() {
      // Drops any duplicate pending post so only one step is scheduled at a time.
      handler.removeCallbacks(stepRunnable);
      showStep();
    }
  };


  private void showNext() {
    round = 1;
    isPlaying = false;
    removeAllViews();
    DoubleHitModel model;
    synchronized (this) {
      model = pendingModels.poll();
    }
    if (model != null) {
      loadModel(model);
      showStep();
    } else {
      hitDrawable = null;
      pendingModels.clear();
    }
  }

  private void loadModel(DoubleHitModel model) {
    isPlaying = true;
    users = model.getUsers();
    imgUrl = model.getImgUrl();
    frequency = model.getFrequency();
    ownId = model.getOwnId();
    userCount = users.size();
  }

  private void showStep() {
    // Also covers a frequency of 0 or less, which skips straight to the next model.
    if (round > frequency) {
      showNext();
      return;
    }
    seats.clear();
    Map<String, int[]> map = DoubleHitManager.INSTANCE().getLocationSeat();
    if (map == null) {
      map = new HashMap<>();
    }
    for (int i = 0; i < userCount; i++) {
      String user = users.get(i);
      if (map.get(user) != null) {
        seats.add(map.get(user));
      } else {
        // A user with no known seat is placed at the getMyId position, shifted down by 80 dp.
        int[] myIdArr = {DoubleHitManager.INSTANCE().getMyId()[0], DoubleHitManager.INSTANCE().getMyId()[1] + ScreenUtil.dp2px(80)};
        seats.add(myIdArr);
      }
    }
    if (null != map.get(ownId)) {
      ownerSeat = map.get(ownId);
    } else {
      ownerSeat = DoubleHitManager.INSTANCE().getMyId();
    }
    showHits(imgUrl, round, seats, ownerSeat);
    if (!(frequency > 6 && round > 3 && frequency - 3 >= round)) {
      handler.postDelayed(stepRunnable, 1700);
    } else {
      handler.postDelayed(stepRunnable, 500);
    }
    round++;
  }

  public void addHit(DoubleHitModel model) {
    ensureQueue();
    if (isPlaying) {
      enqueueModel(model);
    } else {
      loadModel(model);
      showStep();
    }
  }

  private void ensureQueue() {
    if (pendingModels == null) {
      pendingModels = new LinkedList<>();
    }
  }

  private void enqueueModel(DoubleHitModel model) {
    synchronized (this) {
      pendingModels.add(model);
    }
  }
}
