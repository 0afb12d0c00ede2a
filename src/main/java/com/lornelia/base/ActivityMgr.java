/*
 * Keeps one process-wide stack of Activity objects that screens push themselves onto, so other
 * code can look up the top screen, drop entries, or close every screen at once. The stack is
 * static and is only created by the first addActivity call; until then every lookup returns null
 * and every removal does nothing. Removal by instance, by class or from the top only takes the
 * entry off the stack, while finishAllActivity and AppExit also call finish() on each screen.
 */
package com.lornelia.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityMgr
{
    private static final String TAG = "ActivityMgr";
    /**
     * Shared by every caller through the static field; null until an Activity is added.
     */
    private static Stack<Activity> activityStack;

    private static final class ActivityHolder {
        private static final ActivityMgr INSTANCE = new ActivityMgr();
    }

    public static ActivityMgr getInstance() {
        return ActivityHolder.INSTANCE;
    }

    private ActivityMgr() {

    }

    public void addActivity(Activity activity)
    {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Null activities are never stored, so the top of the stack is never null through this
        // path.
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    public Activity getCurrentActiviy()
    {
        if (activityStack == null || activityStack.isEmpty()) {
        	return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Drops the top entry without calling finish() on it; getCurrentActiviy then returns the one
     * below.
     */
    public void finshActivity()
    {
        if (activityStack == null || activityStack.isEmpty()) return;
    	 Activity activity = activityStack.lastElement();
         finishActivity(activity);
    }

    public void finishActivity(Class<?> cls) {
    	if (activityStack == null || activityStack.size() == 0) {
    		return;
		}
        // Walks from the bottom, so only the oldest instance of exactly this class is dropped;
        // subclasses do not match.
        for (Activity activity : activityStack) {
            if (activity != null) {
                if (activity.getClass().equals(cls)) {
                	finishActivity(activity);
                	// Stopping right after the removal keeps the loop from calling next() on a
                	// changed stack, which would throw ConcurrentModificationException.
                	break;
                }
            }
        }
        
    }

    /**
     * 仅从栈中移除，不关闭该activity
     */
    private void finishActivity(Activity activity)
    {
        if ((activityStack != null) && (activity != null))
        {
        	activityStack.remove(activity);
        }
    }

    public void finishAllActivity()
    {
    	 if (activityStack == null) return ;
        int size = activityStack.size();

        for (int i = 0; i < size; ++i) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        // Entries are cleared only after every Activity has been asked to finish.
        activityStack.clear();
    }

    public void AppExit()
    {
        try {
            finishAllActivity();

            // Ends the process after the screens are finished.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
