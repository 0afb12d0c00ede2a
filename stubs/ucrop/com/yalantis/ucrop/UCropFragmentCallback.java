// Stand-in for uCrop (com.yalantis:ucrop, not served): what the activity hosting a UCropFragment is told.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
