/*
 * Video player view that sends an asynchronous play log each time playback starts. setUp stores
 * the URL and title, and setVideoPosition stores a position code. startVideo puts these and the
 * member's phone number into a single-entry list, serialises it to JSON and sends it with a
 * signature over that payload.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.VideoLog;
import com.lornelia.cloud.mode.ApiUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.MapUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <br> ClassName:   VideoView
 * <br> Description: 视频播放控制view
 *
 */

public class VideoView extends JZVideoPlayerStandard {
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PAUSE = 2;
    /**
     * Sent as a string in each log; it stays TYPE_PLAY until setVideoPosition changes it.
     */
    private int videoPosition = TYPE_PLAY; // 视频位置
    private List<VideoLog> videoLogs;
    private String videoUrl;
    private String videoTitle;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView.setVisibility(GONE);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only this constructor hides the title, stretches the thumbnail and sets the 335:190
        // ratio. The context-only constructor keeps the player's defaults.
        this.widthRatio = 335;
        this.heightRatio = 190;
        videoLogs = new ArrayList<>(1);
    }

    public VideoView(Context context) {
        super(context);
        videoLogs = new ArrayList<>(1);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        videoLogs.clear();

        // Stays null for any user type other than "member"; members send their stored phone
        // number, or "" when none is saved.
        String account = null;
        if ("member".equals(UserPrefs.getUserType())){
            account = SpUtils.getString(getContext(),"UserPhoneNum","");
        }

        VideoLog videoLog = new VideoLog(account,videoTitle,videoPosition+"",videoUrl);
        videoLogs.add(videoLog);

        Map<String,String> params = new HashMap<>(2);
        params.put("data",new Gson().toJson(videoLogs));
        // The auth value is computed before it is added, so it signs a query string that holds
        // only the data entry.
        params.put("auth", CryptoUtil.encrypt(MapUtil.toQueryString(params)));
        ApiUtil.getApi().logVideoClicked(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {

                    }
                });

    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        this.videoUrl = url;
        // Callers must pass the title as the first extra argument; with no extra argument, or one
        // that is not a String, this line throws.
        this.videoTitle = (String) objects[0];
    }

    public void setVideoPosition(int videoPosition){
        this.videoPosition = videoPosition;
    }
}
