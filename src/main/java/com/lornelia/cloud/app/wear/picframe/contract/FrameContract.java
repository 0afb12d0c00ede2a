/*
 * Contract for head-frame screens: the presenter loads the frame list and the current head frame
 * and saves a choice; the view receives the list, the frame and a success signal.
 */
package com.lornelia.cloud.app.wear.picframe.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.WearPicFrameBean;

import java.util.List;

public interface FrameContract{
    interface FrameView extends BaseView{
        void showFrameList(List<WearPicFrameBean.PicFrame> second);
        void showHeadFrame(String headFrame);
        void success();
    }
    interface FramePresenter{
        void loadPicFrameList();
        void getPicFrame();
        void saveFrame(String fId);
    }
}
