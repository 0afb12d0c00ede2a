/*
 * Defines the contract between the archive-management screen and its presenter. The presenter
 * loads or deletes archives described by a request object. It reports back through the view,
 * either with a list of games or with a delete success flag.
 */
package com.lornelia.cloud.app.archivemanagement;

import com.lornelia.cloud.app.archivemanagement.bean.requestbean.ArchiveManagementRequest;
import com.lornelia.cloud.app.archivemanagement.bean.responsebean.Game;
import com.lornelia.cloud.mvp.view.BaseView;

import java.util.List;

public interface ArchiveManagementContract {

    interface ArchiveManagementView extends BaseView {

        void showDeleteResult(boolean success);

        void showGames(List<Game> data);
    }

    interface Presenter  {

        void loadArchives(ArchiveManagementRequest request);

        void deleteArchives(ArchiveManagementRequest request);
    }

}
