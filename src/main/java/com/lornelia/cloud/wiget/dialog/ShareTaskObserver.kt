/*
 * Receives the reply to the share-task request sent when a share starts, and shows the share_tip_e
 * toast only when the value's isIs_success is true; a null value or false shows nothing.
 */
package com.lornelia.cloud.wiget.dialog

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ShareTaskBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ResourceUtils
import com.lanvivia.voicemodel.utils.ToastUtil

class ShareTaskObserver internal constructor() : CommonSubscriber<ApiResult<ShareTaskBean>>() {
    override fun onNext(t: ApiResult<ShareTaskBean>) {
        if (t.value?.isIs_success == true) {
            ToastUtil.show(ResourceUtils.getStringRes(R.string.share_tip_e))
        }
    }
}
