package com.lornelia.base.loading;

import android.content.Context;
import android.view.View;

/**
 * VaryViewHelperController works only through inflate, getContext, showLayout and restoreView.
 */
public interface IVaryViewHelper
{
	/**
	 * 返回被切换视图的View.
	 * 
	 * @return
	 */
	public View getView();
	
	public View getCurrentLayout();

	/**
	 * 恢复之前的视图.
	 */
	public void restoreView();

	/**
	 * 弹出自定页面. 该方法使新视图改变成{@link #inflate(int)}方法指定的视图</br> <strong> 请注意了：
	 * 该视图必须是VaryViewHelper对应的容器中, VaryViewHelper对应的容器有可能是ListView,
	 * FrameLayout ,RadioGroup</br> 并且不能是include, merge 标签</strong>
	 * 
	 * @param view
	 */
	public void showLayout(View view);

	/**
	 * 从本地xml文件中找到对应id的View.
	 * 
	 * @param layoutId
	 * @return
	 */
	public View inflate(int layoutId);

	/**
	 * 返回View对应的上下文.
	 * 
	 * @return
	 */
	public Context getContext();
}
