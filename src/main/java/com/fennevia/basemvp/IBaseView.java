/*
 * Contract for a screen, giving presenters a Context and toast output.
 */
package com.fennevia.basemvp;

import android.content.Context;

public interface IBaseView {
	
	Context getContext();
	
	void showToast(String toast);
	

}
