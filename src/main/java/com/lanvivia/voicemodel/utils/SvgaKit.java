/*
 * Loads SVGA animations from URLs or app assets into SVGAImageView widgets through the one shared
 * SVGAParser, which the singleton sets up with the application context on first use. Each load
 * method may set the shared parser's frame size, starts an asynchronous decode, and on completion
 * binds the result to the view and starts playback. Depending on the overload, a failure is
 * dropped, logged or passed to a caller callback. Because the frame size lives on the shared
 * parser, a method that does not set it decodes with whatever size the last caller set.
 * installSvgaCache is static and works without the singleton.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.log.SVGALogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class SvgaKit {
    private static final String TAG = "SvgaKit";

    /**
     * Runs init, so the shared parser is set up when the holder class builds INSTANCE on the first
     * getInstance call.
     */
    public SvgaKit() {
        LogUtil.d(TAG, "SvgaKit init");
        init();
    }

    public static SvgaKit getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private void init() {

        // Binds the library's shared parser to the application context; every load method below
        // uses this same parser instance.
        SVGAParser.Companion.shareParser().init(App.get());

        // Turns on the SVGA library's own logging for all parses.
        SVGALogger.INSTANCE.setLogEnabled(true);
    }

    public static void installSvgaCache(Context context){
        LogUtil.d(TAG, " static instanll svga cache");
        try {
            // The cache is an "http" folder in the app cache dir, taken from App rather than from
            // the context argument.
            File sdkCache = new File(App.get().getCacheDir(), "http");
            LogUtil.d(TAG,"svga cache file path = %s",sdkCache.getAbsolutePath());
            // 128*1024*1024 = 134,217,728 bytes (128 MiB) is the size limit for HttpResponseCache,
            // which caches HttpURLConnection responses process-wide once installed.
            HttpResponseCache.install(sdkCache,  128*1024*1024);
            // Runs only if install did not throw; an IOException also skips the SVGA file cache
            // and is only printed.
            SVGACache.INSTANCE.onCreate(context, SVGACache.Type.FILE);
            LogUtil.d(TAG, "cache install success file");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载动画
     */
    public void loadAnimation(String url, SVGAImageView imageView,SVGACallback callback){
        // Plays the URL once, stretched to the view, and gives callback to the view only after
        // playback starts. callback must be non-null, because onFinished is called on it directly
        // when the decode fails or new URL throws, for example on a malformed string. If imageView
        // is null, the result is dropped and callback is never called.
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            // Decodes at 300×300 on the shared parser; this size stays in place for later loads
            // that do not set their own.
            parser.setFrameSize(300,300);
            LogUtil.d(TAG,"svga 地址 = %s, laod witdh = %d", url, 300);
            parser.decodeFromURL(new URL(url) ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setVideoItem(videoItem);
                    // One loop, so the view's finish callback marks the end of a single
                    // play-through.
                    imageView.setLoops(1);
                    imageView.startAnimation();
                    imageView.setCallback(callback);
                }
                @Override
                public void onError() {
                    callback.onFinished();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinished();
        }
    }

    public void loadAssetSvga(String assetName, SVGAImageView imageView){
        // Sets no frame size, so the asset decodes at whatever size the last load set on the
        // shared parser. Errors are only logged, and the attached callback only logs finish and
        // pause.
        try {
            LogUtil.d(TAG,"loadAssetSvga enter  = %s",assetName);
            SVGAParser.Companion.shareParser().decodeFromAssets(assetName ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.stopAnimation();
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                    imageView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            LogUtil.d(TAG,"onFinished "+String.valueOf(imageView));
                        }

                        @Override
                        public void onPause() {
                            LogUtil.d(TAG,"onPause");
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }
                @Override
                public void onError() {
                    LogUtil.d(TAG,"loadAssetSvga error--");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"loadAssetSvga Exception "+e.getMessage());
        }
    }

    public void loadSvga(String url, final SVGAImageView imageView){
        // Loads the URL at 300×300 with no result reported: decode errors and malformed-URL
        // exceptions are dropped, and playback uses the view's own loop and scale settings.
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.setFrameSize(300,300);
            LogUtil.d(TAG,"setFrameSize 300*300");
            parser.decodeFromURL(new URL(url) ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }
                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAssetSvga(String assetName, SVGAImageView imageView, int width, int height){
        try {
            LogUtil.d(TAG,"loadAssetSvga enter  = %s",assetName);
            final SVGAParser parser = SVGAParser.Companion.shareParser();
            // Only when both sizes are non-zero are they converted with ScreenUtil.dp2px and
            // applied. If either is 0, the parser keeps the previous load's size; for example,
            // (120, 0) leaves it unchanged.
            if(width != 0 && height != 0){
                parser.setFrameSize(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
            }
            LogUtil.d(TAG,"loadAssetSvga with width = %d, height = %d ", width, height);
            parser.decodeFromAssets(assetName ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.stopAnimation();
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                    imageView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            LogUtil.d(TAG,"onFinished");
                        }

                        @Override
                        public void onPause() {
                            LogUtil.d(TAG,"onPause");
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }
                @Override
                public void onError() {
                    LogUtil.d(TAG,"loadAssetSvga error--");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"loadAssetSvga Exception "+e.getMessage());
        }
    }

    public void loadSvga(String url, final SVGAImageView imageView, final int width){
        // Square decode size width×width, used as given with no dp conversion, unlike the asset
        // overload above; for example, 200 decodes at 200×200. Failures are silent.
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.setFrameSize(width,width);
            parser.decodeFromURL(new URL(url) ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }
                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * callback runs right after playback starts, not when it ends, and also when the load fails. A
     * null callback is allowed.
     */
    public void loadSvga(String url, final SVGAImageView imageView,final SimpleCallback callback){
        // A malformed URL throws before decoding starts, so the callback is not called; a null
        // imageView also skips it on success.
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.setFrameSize(300,300);
            LogUtil.d(TAG,"setFrameSize 300*300");
            parser.decodeFromURL(new URL(url) ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                    if(callback!=null){
                        callback.callback();
                    }
                }
                @Override
                public void onError() {
                    if(callback!=null){
                        callback.callback();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAssetSvga(String assetName, SVGAImageView imageView,SVGACallback callback){
        // Decodes at 150×150 and attaches the caller's SVGACallback after playback starts. On
        // decode failure the callback gets nothing, only a log line, unlike loadAnimation.
        try {
            LogUtil.d(TAG,"loadAssetSvga enter  = %s",assetName);
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.setFrameSize(150,150);
            parser.decodeFromAssets(assetName ,new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (imageView == null) {
                        return;
                    }
                    imageView.stopAnimation();
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                    imageView.setCallback(callback);
                }
                @Override
                public void onError() {
                    LogUtil.d(TAG,"loadAssetSvga error--");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG,"loadAssetSvga Exception "+e.getMessage());
        }
    }

    /**
     * The JVM initialises this holder, and so builds INSTANCE, only on the first getInstance call,
     * and class initialisation runs once even with concurrent callers.
     */
    private static class SingletonInstance {
        private static final SvgaKit INSTANCE = new SvgaKit();
    }
}
