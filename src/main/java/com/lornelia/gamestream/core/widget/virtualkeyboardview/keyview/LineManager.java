/*
 * Tracks the line views added to a container, assigning each an increasing identify number and
 * counting horizontal and vertical lines by their direction (0 horizontal, 1 vertical). After
 * every add, remove or clear it posts the same keyViews list as a sticky EventBus event, so
 * subscribers registering later still receive the current list. As the KeyViewListener of each
 * view it creates, it receives remove and select callbacks from those views. It keeps one
 * pending-selection identify so that unselectPending can uncheck that view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LineConfig;

import java.util.ArrayList;
import java.util.List;

public class LineManager implements KeyView.KeyViewListener {

    private Context context;
    private int width, height;
    private ViewGroup container;
    private List<KeyView> keyViews;

    public LineManager(Context context, int width, int height, ViewGroup container) {
        this.context = context;
        this.height = height;
        this.width = width;
        this.container = container;
        keyViews = new ArrayList<>();
    }

    public void addLine(LineConfig lineConfig) {
        // Takes the previous counter value before the increment, so the pending selection is the
        // previously added line: the first add sets -1 and gives the view 0, and the second sets 0
        // and gives 1.
        selectedIdentify = identifyCounter;
        KeyView lineView = new KeyView(context, width, height, lineConfig, container, this);
        lineView.setIdentify(++identifyCounter);
        container.addView(lineView);
        keyViews.add(lineView);

        // Only directions 0 and 1 are counted, so a config with any other direction is added and
        // listed but changes neither count.
        if (lineConfig.getLineDirection() == 1) {
            verticalCount++;
        } else if (lineConfig.getLineDirection() == 0) {
            horizontalCount++;
        }
        EventBus.getDefault().postSticky(keyViews);
    }

    public int getHorizontalCount() {
        return horizontalCount;
    }

    public int getVerticalCount() {
        return verticalCount;
    }

    public void clear() {
        if (keyViews != null && keyViews.size() >= 0) {
            keyViews.clear();
            EventBus.getDefault().postSticky(keyViews);
            horizontalCount = 0;
            verticalCount = 0;
        }
    }

    @Override
    public void removeKeyView(int identify) {
        // Stops at the first view whose identify matches and decrements the count for its
        // direction before removing it. An identify with no match changes nothing and posts
        // nothing.
        if (keyViews != null && keyViews.size() > 0) {
            for (int i = 0; i < keyViews.size(); i++) {
                if (keyViews.get(i) != null && identify == keyViews.get(i).getIdentify()) {
                    if (keyViews.get(i).getLineConfig().getLineDirection() == 0) {
                        horizontalCount--;
                    } else if (keyViews.get(i).getLineConfig().getLineDirection() == 1) {
                        verticalCount--;
                    }
                    keyViews.remove(i);
                    EventBus.getDefault().postSticky(keyViews);
                    break;
                }
            }
        }
    }

    private int verticalCount = 0;
    private int horizontalCount = 0;

    // direction: 0 horizontal, 1 vertical
    public void addDefaultLine(int direction) {
        // Any direction other than 0 or 1 leaves keyView null, so nothing is added or posted,
        // although selectedIdentify is still updated.
        selectedIdentify = identifyCounter;
        KeyView keyView = null;
        if (direction == 0) {
            keyView = new KeyView(context, width, height, 0, height - 300, 0, width, container, this);
            keyView.setIdentify(++identifyCounter);
            container.addView(keyView);
            horizontalCount++;
        } else if (direction == 1) {
            keyView = new KeyView(context, width, height, 100, 0, 1, height, container, this);
            keyView.setIdentify(++identifyCounter);
            container.addView(keyView);
            verticalCount++;
        }

        if (keyView != null) {
            keyViews.add(keyView);
            EventBus.getDefault().postSticky(keyViews);
        }

    }

    /**
     * Starts at -1, so pre-increment hands out identifies 0, 1, 2 and so on. The value -100 in
     * selectedIdentify means no view is pending.
     */
    private int identifyCounter = -1;
    private int selectedIdentify = -100;

    /**
     * Unchecks the view recorded by the last add or select call and clears the mark. When that
     * identify is no longer in the list, the mark stays set.
     */
    public void unselectPending() {
        if (selectedIdentify == -100)
            return;
        if (keyViews != null && keyViews.size() > 0) {
            for (int i = 0; i < keyViews.size(); i++) {
                if (keyViews.get(i) != null && selectedIdentify == keyViews.get(i).getIdentify()) {
                    keyViews.get(i).uncheck();
                    selectedIdentify = -100;
                }
            }
        }
    }

    @Override
    public void setSelectedIdentify(int identify) {
        if (keyViews != null && keyViews.size() > 0){
            // Records the chosen view and unchecks every other checked view, keeping at most one
            // checked. When the list is empty, nothing is recorded.
            selectedIdentify = identify;
            for (int i = 0; i < keyViews.size(); i++) {

                if (keyViews.get(i) != null && keyViews.get(i).getIdentify() != identify) {
                    if(keyViews.get(i).isChecked())
                        keyViews.get(i).uncheck();
                }
            }
        }
    }

    /**
     * Only views created after this call get the new size; existing views keep the size they were
     * built with.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
