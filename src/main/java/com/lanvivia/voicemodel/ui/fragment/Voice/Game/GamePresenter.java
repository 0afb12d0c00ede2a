/*
 * Turns the four requests of the game tab into API calls. Each method passes an api observable and
 * a CommonSubscriber to subscribeAction, and onNext hands result.getIncludeNull() to the matching
 * GameView callback. Delivery is skipped while view is null, so a response that arrives with no
 * attached view is dropped. The presenter keeps no paging state of its own; page, size and tag
 * come from the caller.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Game;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.HotGameModel;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.List;

public class GamePresenter extends RxPresenter<VoiceTab2Contract.GameView> {
    /**
     * Fetches the rooms of one tag, page by page; the fragment passes getHotGameList results on to
     * handleRoomList.
     */
    public void loadHotGameRooms(int tagId, int page, int pageSize) {
        subscribeAction(api.getHotGameRoom(tagId, page, pageSize), new CommonSubscriber<RespResult<EntertainModel>>() {
            @Override
            public void onNext(final RespResult<EntertainModel> result) {
                if (view != null) view.getHotGameList(result.getIncludeNull());
            }
        });
    }

    public void loadBanner(int game_type) {
        // The first and third banner arguments are fixed at 4 and 0. Only game_type varies, and
        // the fragment passes 8 or 1 depending on App.ENV.
        subscribeAction(api.banner(4, game_type, 0), new CommonSubscriber<RespResult<List<BannerModel>>>() {
            @Override
            public void onNext(RespResult<List<BannerModel>> result) {
                if (view != null) view.getBanner(result.getIncludeNull());
            }
        });
    }

    public void loadGameTabs() {
        subscribeAction(api.getTabGame(), new CommonSubscriber<RespResult<List<TabTagModel>>>() {
            @Override
            public void onNext(final RespResult<List<TabTagModel>> result) {
                if (view != null) view.getTabGame(result.getIncludeNull());
            }
        });
    }

    public void loadHotGames(int page, int pageSize) {
        subscribeAction(api.getHotGame(page, pageSize), new CommonSubscriber<RespResult<HotGameModel>>() {
            @Override
            public void onNext(final RespResult<HotGameModel> result) {
                if (view != null) view.getHotGame(result.getIncludeNull());
            }
        });
    }
}
