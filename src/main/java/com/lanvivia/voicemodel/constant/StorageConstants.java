package com.lanvivia.voicemodel.constant;

import android.os.Environment;

import java.io.File;

/**
 * 存储静态常量
 *
 */
public interface StorageConstants {

    /**
     * 相机的保存路径
     */
    public final static String cameraSavePath = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator +"sampleco"+ File.separator;

}
