/*
 * View callbacks for mounts: a list of mounts to show, and a success signal after a change.
 */
package com.lornelia.cloud.app.wear.picframe.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.MountBean;

import java.util.List;

public interface MountContract {

    interface MountView extends BaseView{


        void showMounts(List<MountBean> mountBeans);

        void success();
    }

}
