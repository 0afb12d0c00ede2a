/*
 * Declares one nested callback interface for each screen that a custom keyboard presenter drives:
 * the editor, the category list, the user's keyboards, the search results, the save dialog and the
 * main fragment. Most of them pair showLoading and hideLoading with setData, which takes a whole
 * result list, plus toast or failure hooks. The lists of KeyboardConfigNew also get
 * refreshSelected, which updates a single entry without reloading the list.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyTransparency;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.MenuHideShow;

import java.util.List;

/**
 * The views that the custom keyboard presenters drive.
 */
public interface Constract {

    /**
     * The custom keyboard editor (BaseCustomGameboard).
     */
    interface IBaseCustomGameboard {
        void showToast(String message);

        void dismissSaveDlg(String tips, String type);

        void showSaveTipDlg(String msg, int oldId);

        void showDelTipDlg(String tip, boolean bool);

        void setKeyTransparency(KeyTransparency keyTransparency);

        void setMenuHideShow(MenuHideShow menuHideShow);
    }

    /**
     * The category list.
     */
    interface IConfigListFtView {
        /**
         * The name is spelled as declared, so implementers must override showLoding.
         */
        void showLoding();

        void hideLoading();

        void showToast(String msg);

        /**
         * Takes the full category list in one call rather than page by page.
         */
        void setData(List<ClassifyData> data);
    }

    /**
     * The user's own keyboards.
     */
    interface IConfigMineFtView {
        void showLoading();

        void hideLoading();

        void loadMoreFail();

        /**
         * Receives the whole list in one call. refreshSelected below redraws only the given entry.
         */
        void setData(List<KeyboardConfigNew> data);

        void refreshSelected(KeyboardConfigNew keyboard);
    }

    /**
     * Search results of the custom keyboards.
     */
    interface ICustomKeyboardFtView {
        void showLoading();

        void hideLoading();

        void loadMoreFail();

        void setData(List<KeyboardConfigNew> data);

        void refreshSelected(KeyboardConfigNew keyboard);
    }

    /**
     * The save-scheme dialog.
     */
    interface ISaveConfigDlgView {
        void showLoading();

        void hideLoading();

        void loadMoreFail();

        void showToast(String msg);

        /**
         * The save dialog gets the categories and the user's existing keyboards through separate
         * calls, so either can arrive first.
         */
        void setClassifyData(List<ClassifyData> data);

        void setMyConfigData(List<KeyboardConfigNew> keyboardConfigs);
    }

    /**
     * The keyboard main fragment.
     */
    interface IVirtualKeyboardMainFtView {
        void showToast(String msg);

        void likeSuccess();

        void collectSuccess();

        void skipToMyKeyboards(boolean refresh);

        /**
         * object is untyped, so the implementer must cast it according to type.
         */
        void doSelectedTask(int type, int position, Object object);
    }
}
