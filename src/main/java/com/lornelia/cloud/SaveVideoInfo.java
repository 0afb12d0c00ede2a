/*
 * Stores the list of played videos in the "PlayedVideos" SharedPreferences file as flat string
 * keys: a count under videoNum, and for each index i the keys videoPath+i, videoDuration+i and
 * videoCurrentPosition+i. saveVideoList writes the count and then each entry, and getVideoList
 * reads back exactly that many indices. savePlayVideoItem writes one entry at a given index
 * without changing the count. The remaining pair stores and reads any single string key in the
 * same file.
 */
package com.lornelia.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveVideoInfo {
	//配置文件名
	public final static String PREFS_NAME = "PlayedVideos";
	
	public final static String VIDEO_NUM = "videoNum";																	// 播放过的视频数目
	public final static String VIDEO_PATH = "videoPath";
	public final static String VIDEO_DURATION = "videoDuration";
	public final static String VIDEO_CURRENT_POSITION = "videoCurrentPosition";
	

	//将字符串key及其值保存到预制文件xml中
	public static void saveStringInfo(String key, String value, Context context) {
		SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0 );// 获得实例对象
		SharedPreferences.Editor editor = setting.edit();// 获得编辑对象
		editor.putString(key, value);// 将值保存到Editor中
		editor.commit();// 提交数据
	}
	
	//利用key取出保存在预制文件xml中的保存值
	public static String getStringValue(String key, Context context) {
		SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0 );// 获得实例对象
		// A missing key yields "" rather than null.
		return setting.getString(key, "");// 未取出值则返回""
	}
	
	//添加一条影片信息
	public static void savePlayVideoItem(Map<String, String> map, int pos, Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0 );// 获得实例对象
		SharedPreferences.Editor editor = setting.edit();// 获得编辑对象
		// The map is read with literal keys that match the constant names, so callers may use
		// either.
		editor.putString(VIDEO_PATH+pos, map.get("videoPath"));															// 视频url
		editor.putString(VIDEO_DURATION+pos, map.get("videoDuration"));														// 视频时长
		editor.putString(VIDEO_CURRENT_POSITION+pos, map.get("videoCurrentPosition"));										// 视频当前位置
		editor.commit();// 提交数据 
	}
	
	
	//将list中的各影片信息保存到预制文件xml中
	public static void saveVideoList(List<Map<String, String>> list, Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0 );// 获得实例对象
		SharedPreferences.Editor editor = setting.edit();// 获得编辑对象 
		// Entries beyond the new size, left from a longer earlier list, stay in the file but are
		// never read, because getVideoList stops at the count.
		editor.putString(VIDEO_NUM, ""+list.size());// 将值保存到Editor中
		editor.commit();// 提交数据
		for(int i=0; i<list.size(); i++){
			Map<String,String> map = list.get(i);
			editor.putString(VIDEO_PATH+i, map.get(VIDEO_PATH));															// 视频url
			editor.putString(VIDEO_CURRENT_POSITION+i, map.get(VIDEO_CURRENT_POSITION));										// 视频当前播放位置
			editor.putString(VIDEO_DURATION+i, map.get(VIDEO_DURATION));														// 视频时长
			editor.commit();// 提交数据
		}
	}
	
	
	//获取视频列表，并保存到list中
	public static List<Map<String, String>> getVideoList(Context context){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0 );// 获得实例对象
		// The count is stored as a string; when it is absent the default "0" gives an empty list,
		// and a non-numeric value makes parseInt throw.
		int numStr = Integer.parseInt(setting.getString(VIDEO_NUM, "0"));
		for(int i=0; i<numStr; i++){
			Map<String,String> map = new HashMap<String, String>();															// 每条视频信息的描述符map
			map.put(VIDEO_PATH, setting.getString(VIDEO_PATH+i, ""));														// 视频url
			map.put(VIDEO_CURRENT_POSITION, setting.getString(VIDEO_CURRENT_POSITION+i, ""));								// 视频当前播放位置
			map.put(VIDEO_DURATION, setting.getString(VIDEO_DURATION+i, ""));												// 视频时长
			list.add(map);
		}
		return list;
	}
}
