/*
 * Keeps one process-wide list of Activity objects so other code can look them up by position or
 * finish them all, by simple class name or by class. The list changes only through add and remove,
 * which screens call themselves, or through the live list that getAll returns.
 */
package com.fennevia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListUtil {

    private List<Activity> mActivityList;
    private static ActivityListUtil mInstance;

    private ActivityListUtil(){
        mActivityList=new ArrayList<Activity>();
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ActivityListUtil init() {
        if (mInstance == null) {
            mInstance = new ActivityListUtil();
        }
        return mInstance;
    }

    /**
     * Duplicates are ignored, so adding the same Activity twice keeps one entry.
     */
    public void add(Activity activity){
        if (!isExist(activity)){
            mActivityList.add(activity);
        }
    }

    public void remove(Activity activity){
        if (isExist(activity)){
            mActivityList.remove(activity);
        }
    }

    public boolean isExist(Activity activity){
        return mActivityList.contains(activity);
    }

    /**
     * Positions out of range, including negatives, return null instead of throwing.
     */
    public Activity getActivity(int position){
        if (position>=0 && position<mActivityList.size()){
            return mActivityList.get(position);
        }else{
            return null;
        }
    }

    public List<Activity> getAll(){
        return mActivityList;
    }

    /**
     * Finishes every non-null entry but leaves it in the list; entries are removed only by remove.
     */
    public void exit(){
        for (Activity act:mActivityList){
            if (act!=null){
                act.finish();
            }
        }
    }
    
    public void closeActivity(String activityName){

        for (Activity activity : mActivityList) {
            // A null entry ends the whole scan, so matching activities after it are not finished.
            if (activity == null) {
                return;
            }
            // Matching is by simple name, so classes with that name in different packages all
            // finish.
            if (activity.getClass().getSimpleName().equals(activityName)) {
                activity.finish();
            }
        }
    }
    
    public void closeActivity(Class<?> clz){

        if(mActivityList==null||mActivityList.size()==0){

            return ;
        }
        for (Activity activity : mActivityList) {
            // Uses exact class equality, so subclasses of clz are not finished.
            if (activity != null && activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
  
}
