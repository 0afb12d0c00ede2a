/*
 * Shows a swipeable guide of four intro images with a row of dot indicators that follows the
 * current page. Pages and dots are built once in onCreate; GuidePageChangeListener records the
 * selected page in nSelectPosition, which both the last page's click handler and the back key
 * read. While the firstLauncher400 preference is empty, back is held until the last page is
 * reached, and onDestroy stores a value there to mark the guide as seen.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.adapter.IntroPagerAdapter;
import com.lornelia.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HelpActivity
 * @Description: 显示使用指引
 */
public class HelpActivity extends BaseActivity {
	private ViewPager vpView;
	private ViewGroup viewGroup;
	
	private ImageView imageView;
	private ImageView[] imageViews;
	
	private IntroPagerAdapter mAdapter;
	
	/**
	 * Stays -1 until onPageSelected reports a page.
	 */
	int nSelectPosition = -1;
	List<View> mListViews = new ArrayList<View>();
	
	int[] imgs = {
			R.drawable.introduce_page_1 ,R.drawable.introduce_page_2,
			R.drawable.introduce_page_3 ,R.drawable.introduce_page_4
			};
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		vpView = (ViewPager)findViewById(R.id.helpscreen_id_viewpager);
		viewGroup = (ViewGroup)findViewById(R.id.helpscreen_id_viewgroup);
		
		int nSize = imgs.length;
		for(int i=0; i<nSize; i++){
			View view = getLayoutInflater().inflate(R.layout.item_pagerlayout, null);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes each image at half width and height, a quarter of the pixels, to save
			// memory.
			opt.inSampleSize = 2;
			view.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), imgs[i], opt)));
			mListViews.add(view);
		}
		//显示进度的imageViews 数组
		imageViews = new ImageView[imgs.length];
		
		//创建显示进度的imagrView 设置布局参数，然后构建数组，显示第一个选中
		for(int i=0; i<nSize; i++){
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageResource(R.drawable.introduce_page_whitepoint_selected);
			} else {
				imageViews[i].setImageResource(R.drawable.introduce_page_whitepoint);
			}
			
			viewGroup.addView(imageViews[i]);
		}
		
		// Tapping the last page closes the guide only once it is the recorded selected page.
		mListViews.get(mListViews.size() - 1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(nSelectPosition == mListViews.size() -1){
					finish();
				}
			}
		});
		
		mAdapter = new IntroPagerAdapter(mListViews);
		vpView.setAdapter(mAdapter);
		vpView.setOnPageChangeListener(new GuidePageChangeListener());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the guide on the last page or when the guide has been seen before;
			// otherwise returning true swallows the key.
			if(nSelectPosition == mListViews.size() -1 || !AppPreferences.getPref(AppPreferences.firstLauncher400, HelpActivity.this).equals("")){
				finish();
			} else {
				// 首次使用且未看到最后一页时屏蔽返回键
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageViews = null;
		System.gc();
		// Stores a non-empty value, which the back-key test reads on later visits.
		AppPreferences.savePref(AppPreferences.firstLauncher400,AppPreferences.firstLauncher400, HelpActivity.this);
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener { 
		private int pos = 0;
		private int maxPos = imgs.length-1;
		private int currentPageScrollStatus;
		@Override 
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
			// Finishes when the last page is shown, the state is 1 (dragging) and the offset is 0,
			// that is, when the user drags past the end.
			if(pos==maxPos && currentPageScrollStatus ==1 && positionOffset==0){
				finish();
			}
		} 
		public void setCurrentPos(int pos) { 
			this.pos = pos; 
		} 
		@Override  
		public void onPageScrollStateChanged(int state) { 
			currentPageScrollStatus =state;
		} 
		@SuppressLint("NewApi") 
		@Override 
		//获取当前页面，并且设置对应的点高亮显示
		public void onPageSelected(int position) { 
			setCurrentPos(position);
			nSelectPosition = position;
			
			//显示一个点选中的，其余显示为普通白点
			for (int i = 0; i < imageViews.length; i++) { 
				imageViews[position] .setImageResource(R.drawable.introduce_page_whitepoint_selected);
				if (position != i) { 
					imageViews[i] .setImageResource(R.drawable.introduce_page_whitepoint);
				} 
			} 
		} 
	}
}
