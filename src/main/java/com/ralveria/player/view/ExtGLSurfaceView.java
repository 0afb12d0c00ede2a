/*
 * Hosts an OpenGL ES 2.0 surface drawn by a YuvRenderer built around this view; the version is set
 * before setRenderer, as GLSurfaceView requires.
 */
package com.ralveria.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ExtGLSurfaceView extends GLSurfaceView {  
	private YuvRenderer mRenderer;
	
	public ExtGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setEGLContextClientVersion(2);
		mRenderer = new YuvRenderer(this);
		this.setRenderer(mRenderer);  
	}
	
	public YuvRenderer getRenderer() {
		return mRenderer;
	}


}
