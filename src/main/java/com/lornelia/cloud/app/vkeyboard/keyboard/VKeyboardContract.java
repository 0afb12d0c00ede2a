/*
 * Defines what the keyboard list screen and its presenter expect of each other. The presenter
 * loads pages, acts on a chosen keyboard and opens the background picker. It reports back through
 * the view's show methods and openEditor.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.List;

public interface VKeyboardContract {

    interface KeyboardListView extends BaseView<Presenter> {

        /**
         * 展示键盘列表
         *
         * @param keyboardInfos
         */
        void showKeyboards(List<KeyboardInfo> keyboardInfos);

        void showLoadMoreError();

        /**
         * 展示选中的背景图片
         *
         * @param name
         */
        void showBgTip(String name);

        /**
         * 打开键盘编辑器
         *
         * @param keyboardInfo
         * @param keysInfo
         */
        void openEditor(KeyboardInfo keyboardInfo, KeysInfo keysInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * VKeyboardActivity passes isRefresh as true exactly when pageIndex is 1, the case where
         * showKeyboards replaces the list instead of appending to it.
         */
        void loadKeyboards(int pageIndex, boolean isRefresh);

        void deleteKeyboard(KeyboardInfo keyboardInfo);

        boolean isViewAttached();

        void openBgSelector();
    }

}
