/*
 * Implements a five-star rating picker. The layout is inflated and each star view gets this class
 * as its click listener. onClick turns a tapped star into a rating by painting that star and all
 * before it with the selected icon and the rest with the gray one. starNumber holds the current
 * rating from 0 to 5 and starts at 0. The initial look comes from the inflated layout, and
 * getStarNumber hands the rating out as a decimal string.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;

public class CommentsStarLayout extends LinearLayout implements View.OnClickListener {


    private View star1;
    private View star2;
    private View star3;
    private View star4;
    private View star5;
    /**
     * 0 means no rating, and only tapping the first star a second time brings it back to 0.
     */
    private int starNumber = 0;
    private final Context context;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public CommentsStarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_comments_star, this);
        star1 = findViewById(R.id.v_star_1);
        star2 = findViewById(R.id.v_star_2);
        star3 = findViewById(R.id.v_star_3);
        star4 = findViewById(R.id.v_star_4);
        star5 = findViewById(R.id.v_star_5);
        // Both icons are loaded once, and the same Drawable objects are set as the background of
        // several stars.
        selectedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_comments_star_choose);
        unselectedDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_comments_star_gray);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    /**
     * Rating as text, for example "3" after the third star is tapped, or "0" before any tap.
     */
    public String getStarNumber() {
        return String.valueOf(starNumber);
    }

    @Override
    public void onClick(View v) {
        // Switches on resource ids, so each case must match the id of one of the five inflated
        // star views. A click on any other view falls into the empty default.
        switch (v.getId()) {
            case R.id.v_star_1:
                // The first star toggles: tapping it while the rating is 1 clears all five stars
                // and sets 0; otherwise the rating becomes 1.
                if(starNumber == 1){
                    starNumber = 0;
                    star1.setBackground(unselectedDrawable);
                    star2.setBackground(unselectedDrawable);
                    star3.setBackground(unselectedDrawable);
                    star4.setBackground(unselectedDrawable);
                    star5.setBackground(unselectedDrawable);
                }else{
                    starNumber = 1;
                    star1.setBackground(selectedDrawable);
                    star2.setBackground(unselectedDrawable);
                    star3.setBackground(unselectedDrawable);
                    star4.setBackground(unselectedDrawable);
                    star5.setBackground(unselectedDrawable);
                }
                break;
            // Stars 2 to 5 always set their own rating, so tapping the current star again keeps
            // it. For example, tapping star 4 after star 2 lights stars 1 to 4.
            case R.id.v_star_2:
                starNumber = 2;
                star1.setBackground(selectedDrawable);
                star2.setBackground(selectedDrawable);
                star3.setBackground(unselectedDrawable);
                star4.setBackground(unselectedDrawable);
                star5.setBackground(unselectedDrawable);
                break;
            case R.id.v_star_3:
                starNumber = 3;
                star1.setBackground(selectedDrawable);
                star2.setBackground(selectedDrawable);
                star3.setBackground(selectedDrawable);
                star4.setBackground(unselectedDrawable);
                star5.setBackground(unselectedDrawable);
                break;
            case R.id.v_star_4:
                starNumber = 4;
                star1.setBackground(selectedDrawable);
                star2.setBackground(selectedDrawable);
                star3.setBackground(selectedDrawable);
                star4.setBackground(selectedDrawable);
                star5.setBackground(unselectedDrawable);
                break;
            case R.id.v_star_5:
                starNumber = 5;
                star1.setBackground(selectedDrawable);
                star2.setBackground(selectedDrawable);
                star3.setBackground(selectedDrawable);
                star4.setBackground(selectedDrawable);
                star5.setBackground(selectedDrawable);
            default:
                break;
        }
    }
}
