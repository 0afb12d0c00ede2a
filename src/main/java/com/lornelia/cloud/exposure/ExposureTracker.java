/*
 * Turns batches of on-screen item exposures into analytics events. listenForExposures installs one
 * ExposureListener on the StatisticsManager singleton. Its onExposure callback receives a position
 * code plus up to four section strings, each a JSON array of entries shaped as item JSON, a label
 * and a mode joined by "||". For each position, every section is parsed with Gson into the
 * matching bean type and forwarded entry by entry to trackRoomExposure, which sends an
 * "item_exposure" event through AnalysysAgent with a trigger number fixed by the position. Nothing
 * is reported until listenForExposures has run, and a parse failure inside a position is printed
 * and ends that position's work for the call.
 */
package com.lornelia.cloud.exposure;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.bean.HomeSectionBean;
import com.lornelia.cloud.bean.MaybeLikeProductBean;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.bean.SearchRecommendBean;
import com.lornelia.cloud.bean.SearchResultBean;
import com.lornelia.cloud.bean.ServiceRecommendItemBean;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.utils.MapUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * All members are static, so the class is used without creating instances.
 */
public class ExposureTracker {
    private static final String TAG = "mrj";


    /**
     * Decodes a section string, which must be a JSON array of strings, into a List<String>. The
     * anonymous TypeToken subclass keeps the generic element type that erasure would otherwise
     * drop, so Gson builds a list of strings rather than raw objects. Malformed JSON makes Gson
     * throw, and the callers' try blocks catch it.
     */
    private static List<String> parseList(String json) {
        return GsonHelper.getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Registers the callback with the StatisticsManager singleton. Call it before exposures should
     * be recorded, since no other method here installs the listener.
     */
    public static void listenForExposures() {
        StatisticsManager.getInstance().setExposureListener(new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // Single items are not reported here; only the collected sections in onExposure are.
            }

            // position selects how the four sections are read. Codes without a case, such as 4,
            // negatives or anything above 9, fall through the switch and report nothing. An empty
            // section is skipped. A null section makes isEmpty throw inside the try, where it is
            // caught like any parse error.
            @Override
            public void onExposure(int position, String firstSection, String secondSection, String thirdSection, String fourthSection) {
                switch (position) {
                    case 0:
                        // One try covers all four sections. An exception in an earlier section,
                        // such as bad JSON, an entry with fewer than three parts after splitting,
                        // or a null nested field, therefore skips every later section of this
                        // call.
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewholder_banner = parseList(firstSection);
                                for (String item : viewholder_banner) {
                                    // The regex [|][|] matches a literal "||". An entry such as
                                    // {json}||L||M yields split[0] = {json}, split[1] = L and
                                    // split[2] = M. An entry with fewer than two separators makes
                                    // split[2] throw ArrayIndexOutOfBoundsException.
                                    String[] split = item.split("[|][|]");
                                    BannerBean bannerBean = GsonHelper.getGson().fromJson(split[0], BannerBean.class);
                                    // Arguments follow trackRoomExposure's order. The label goes
                                    // to item_id, the banner name to title and the mode to
                                    // service_mode. The jump link goes to title_type, then come
                                    // trigger number 71, the fixed "非房间" as roomlist_id, and the
                                    // jump link again as productcode.
                                    trackRoomExposure(split[1], bannerBean.getBanner_name(), split[2], bannerBean.getJump_link(), "71", "非房间", bannerBean.getJump_link());
                                }

                            }
                            if (!secondSection.isEmpty()) {
                                List<String> viewholder_area2 = parseList(secondSection);
                                for (String item : viewholder_area2) {
                                    String[] split = item.split("[|][|]");
                                    ProductCodeBeanNew.ProductBean productBean = GsonHelper.getGson().fromJson(split[0], ProductCodeBeanNew.ProductBean.class);
                                    trackRoomExposure(split[1], productBean.getGame_name(), split[2], productBean.getProduct_code(), "71", "非房间", productBean.getProduct_code());
                                }
                            }
                            if (!thirdSection.isEmpty()) {
                                List<String> viewHolder_ = parseList(thirdSection);
                                for (String item : viewHolder_) {
                                    String[] split = item.split("[|][|]");
                                    HomeGameBean homeGameBean = GsonHelper.getGson().fromJson(split[0], HomeGameBean.class);
                                    // The same JSON is first read as HomeGameBean, and the branch
                                    // depends on which fields came back null. If both product_name
                                    // and realname are null, the entry is re-read as
                                    // HomeModuleBean. If only product_name is null, it is a room
                                    // entry keyed by room_id. Otherwise it is a game entry keyed
                                    // by product_code.
                                    if (homeGameBean.getProduct_name() == null && homeGameBean.getRealname() == null) {
                                        HomeModuleBean homeModuleBean = GsonHelper.getGson().fromJson(split[0], HomeModuleBean.class);

                                        // The desc of the module's first product fills item_id,
                                        // title, service_mode and title_type alike. An empty
                                        // product list throws here and ends the section.
                                        trackRoomExposure(homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), "71", "非房间", "非游戏");


                                    } else if (homeGameBean.getProduct_name() == null) {

                                        // room_id is turned into text with String.valueOf and sent
                                        // as both title_type and roomlist_id, with "非游戏" as
                                        // productcode.
                                        trackRoomExposure(split[1], homeGameBean.getRealname(), split[2], String.valueOf(homeGameBean.getRoom_id()), "71", String.valueOf(homeGameBean.getRoom_id()), "非游戏");
                                    } else {
                                        trackRoomExposure(split[1], homeGameBean.getProduct_name(), split[2], homeGameBean.getProduct_code(), "71", "非房间", homeGameBean.getProduct_code());
                                    }

                                }

                            }
                            if (!fourthSection.isEmpty()) {
                                List<String> viewHolder_area_game007 = parseList(fourthSection);
                                // Only index 0 of the list is read. An empty array throws
                                // IndexOutOfBoundsException, which the catch below handles.
                                String[] split = viewHolder_area_game007.get(0).split("[|][|]");
                                // Only the first entry is parsed; it is not tracked
                                AdInfo adInfo = GsonHelper.getGson().fromJson(split[0], AdInfo.class);

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;
                    // Position 1 sends trigger number 76 and handles sections in the order first,
                    // third, second. Its fourth section is never read.
                    case 1:
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> bannerBeanList = parseList(firstSection);
                                // Only the first entry is read. Its JSON part is itself an array
                                // of BannerBean, and every banner in it is tracked with that one
                                // entry's label and mode.
                                String bannerBeanString = bannerBeanList.get(0);
                                String[] split = bannerBeanString.split("[|][|]");
                                List<BannerBean> bannerBeans = GsonHelper.getGson().fromJson(split[0], new TypeToken<List<BannerBean>>() {
                                }.getType());
                                for (int i = 0; i < bannerBeans.size(); i++) {
                                    trackRoomExposure(split[1], bannerBeans.get(i).getBanner_name(), split[2], bannerBeans.get(i).getJump_link(), "76", "非房间", bannerBeans.get(i).getJump_link());
                                }
                            }
                            if (!thirdSection.isEmpty()) {
                                List<String> categoryGameBeanList = parseList(thirdSection);
                                for (String item : categoryGameBeanList) {
                                    String[] split = item.split("[|][|]");
                                    HomeGameBean recommendationBean = GsonHelper.getGson().fromJson(split[0], HomeGameBean.class);
                                    trackRoomExposure(split[1], recommendationBean.getProduct_name(), split[2], recommendationBean.getProduct_code(), "76", "非房间", recommendationBean.getProduct_code());

                                }
                            }
                            if (!secondSection.isEmpty()) {
                                List<String> categoryGameBeanList = parseList(secondSection);
                                for (String item : categoryGameBeanList) {
                                    String[] split = item.split("[|][|]");
                                    // The label in split[1] chooses the bean type. "游戏库-分类" and
                                    // "游戏库-排行榜" are matched exactly, and any other label is read
                                    // as HomeSectionBean. equals is case- and
                                    // whitespace-sensitive, so a label that differs by any
                                    // character lands in the last branch.
                                    if (split[1].equals("游戏库-分类")) {
                                        //游戏库区域
                                        CategoryGameBean.ListBean categoryGameBean = GsonHelper.getGson().fromJson(split[0], CategoryGameBean.ListBean.class);
                                        // In both labelled branches split[2] fills item_id as well
                                        // as service_mode, while the last branch keeps split[1] as
                                        // item_id.
                                        trackRoomExposure(split[2], categoryGameBean.getGame_name(), split[2], categoryGameBean.getProduct_code(), "76", "非房间", categoryGameBean.getProduct_code());
                                    } else if (split[1].equals("游戏库-排行榜")) {
                                        // Ranking entries are keyed by jump_link, which is sent as
                                        // both title_type and productcode.
                                        GameRankBeanNew.GameInfo categoryRank = GsonHelper.getGson().fromJson(split[0], GameRankBeanNew.GameInfo.class);
                                        trackRoomExposure(split[2], categoryRank.getGame_name(), split[2], categoryRank.getJump_link(), "76", "非房间", categoryRank.getJump_link());
                                    } else {
                                        HomeSectionBean categoryGameBean = GsonHelper.getGson().fromJson(split[0], HomeSectionBean.class);
                                        // getGame() is dereferenced without a check; a null game
                                        // throws NullPointerException and ends this section.
                                        trackRoomExposure(split[1], categoryGameBean.getGame().getProduct_name(), split[2], categoryGameBean.getGame().getProduct_code(), "76", "非房间", categoryGameBean.getGame().getProduct_code());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Position 2 sends trigger number 74 and reads room-oriented models in the
                    // order first, third, second, fourth. Unlike the product positions, it puts
                    // the banner URL or room id in roomlist_id and "非游戏" in productcode.
                    case 2:
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewHolder_banner_area = parseList(firstSection);
                                // As in position 1, only the first entry is read, and its JSON
                                // part is a list of BannerModel whose items share that entry's
                                // label and mode.
                                String bannerString3 = viewHolder_banner_area.get(0);
                                String[] split = bannerString3.split("[|][|]");
                                List<BannerModel> bannerBeans = GsonHelper.getGson().fromJson(split[0], new TypeToken<List<BannerModel>>() {
                                }.getType());
                                for (int i = 0; i < bannerBeans.size(); i++) {
                                    trackRoomExposure(split[1], bannerBeans.get(i).getName(), split[2], bannerBeans.get(i).getUrl(), "74", bannerBeans.get(i).getUrl(), "非游戏");
                                }

                            }
                            if (!thirdSection.isEmpty()) {
                                List<String> viewholder_attentionbean_area = parseList(thirdSection);
                                for (String item : viewholder_attentionbean_area) {
                                    String[] split = item.split("[|][|]");
                                    HomeAttentionModel.HomeAttention changeAttentionBean = GsonHelper.getGson().fromJson(split[0], HomeAttentionModel.HomeAttention.class);
                                    // getUser() is dereferenced without a check, so an attention
                                    // entry without a user throws and skips the remaining
                                    // sections.
                                    trackRoomExposure(split[1], changeAttentionBean.getUser().getRealName(), split[2], String.valueOf(changeAttentionBean.getRoom_id()), "74", String.valueOf(changeAttentionBean.getRoom_id()), "非游戏");

                                }
                            }
                            if (!secondSection.isEmpty()) {
                                List<String> viewholder_popular_area = parseList(secondSection);
                                for (String item : viewholder_popular_area) {
                                    String[] split = item.split("[|][|]");
                                    RecommendRoomModel.RoomInfo yourRecommendationBean = GsonHelper.getGson().fromJson(split[0], RecommendRoomModel.RoomInfo.class);
                                    trackRoomExposure(split[1], yourRecommendationBean.getRoom_name(), split[2], String.valueOf(yourRecommendationBean.getId()), "74", String.valueOf(yourRecommendationBean.getId()), "非游戏");

                                }
                            }
                            // Only the first entry of the fourth section is tracked, read with the
                            // same RoomInfo type as the second section and keyed by its id.
                            if (!fourthSection.isEmpty()) {
                                List<String> viewHolder_youyouliaotian_area = parseList(fourthSection);
                                String youyouliaotianString = viewHolder_youyouliaotian_area.get(0);
                                String[] split = youyouliaotianString.split("[|][|]");
                                RecommendRoomModel.RoomInfo homeYouyouliaotianModel = GsonHelper.getGson().fromJson(split[0], RecommendRoomModel.RoomInfo.class);
                                trackRoomExposure(split[1], homeYouyouliaotianModel.getRoom_name(), split[2], String.valueOf(homeYouyouliaotianModel.getId()), "74", String.valueOf(homeYouyouliaotianModel.getId()), "非游戏");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Positions 3, 5, 6, 7 and 9 all send trigger number 999. Position 3 reads
                    // three sections of product-style beans, each keyed by product_code, with
                    // "非房间" as roomlist_id.
                    case 3:
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewholder_search_area1 = parseList(firstSection);
                                for (String item : viewholder_search_area1) {
                                    String[] split = item.split("[|][|]");
                                    SearchRecommendBean searchRecommendBean = GsonHelper.getGson().fromJson(split[0], SearchRecommendBean.class);
                                    trackRoomExposure(split[1], searchRecommendBean.getSearch_name(), split[2], searchRecommendBean.getProduct_code(), "999", "非房间", searchRecommendBean.getProduct_code());
                                }
                            }
                            if (!secondSection.isEmpty()) {
                                List<String> viewholder_result_area2 = parseList(secondSection);
                                for (String item : viewholder_result_area2) {
                                    String[] split = item.split("[|][|]");
                                    SearchResultBean searchResultBean2 = GsonHelper.getGson().fromJson(split[0], SearchResultBean.class);
                                    trackRoomExposure(split[1], searchResultBean2.getProduct_info_name(), split[2], searchResultBean2.getProduct_code(), "999", "非房间", searchResultBean2.getProduct_code());
                                }
                            }
                            if (!thirdSection.isEmpty()) {
                                List<String> viewholder_maybe_area3 = parseList(thirdSection);
                                for (String item : viewholder_maybe_area3) {
                                    String[] split = item.split("[|][|]");
                                    MaybeLikeProductBean.ProductBean maybeLikeProductBean = GsonHelper.getGson().fromJson(split[0], MaybeLikeProductBean.ProductBean.class);
                                    trackRoomExposure(split[1], maybeLikeProductBean.getProduct_name(), split[2], maybeLikeProductBean.getProduct_code(), "999", "非房间", maybeLikeProductBean.getProduct_code());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Position 5 reuses the HomeAttention type from position 2 but sends trigger
                    // 999. The same item JSON therefore yields a different trigger number
                    // depending on the position it is reported under.
                    case 5: {
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewholder_youyouliaotian_list = parseList(firstSection);
                                for (String item : viewholder_youyouliaotian_list) {
                                    String[] split = item.split("[|][|]");
                                    HomeAttentionModel.HomeAttention homeAttentionModel = GsonHelper.getGson().fromJson(split[0], HomeAttentionModel.HomeAttention.class);
                                    trackRoomExposure(split[1], homeAttentionModel.getUser().getRealName(), split[2], String.valueOf(homeAttentionModel.getRoom_id()), "999", String.valueOf(homeAttentionModel.getRoom_id()), "非游戏");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Position 6 tracks service recommendation items as products: "非房间" goes to
                    // roomlist_id, and product_code goes to both title_type and productcode.
                    case 6: {
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewholder_service_list = parseList(firstSection);
                                for (String item : viewholder_service_list) {
                                    String[] split = item.split("[|][|]");
                                    ServiceRecommendItemBean serviceRecommendItemBean = GsonHelper.getGson().fromJson(split[0], ServiceRecommendItemBean.class);
                                    trackRoomExposure(split[1], serviceRecommendItemBean.getProduct_name(), split[2], serviceRecommendItemBean.getProduct_code(), "999", "非房间", serviceRecommendItemBean.getProduct_code());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 7: {
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewholder_follow_list = parseList(firstSection);
                                for (String item : viewholder_follow_list) {
                                    String[] split = item.split("[|][|]");
                                    FollowModel.DataBean dataBean = GsonHelper.getGson().fromJson(split[0], FollowModel.DataBean.class);
                                    // The room id comes from the follow entry's user and is passed
                                    // unchanged to title_type and roomlist_id, without
                                    // String.valueOf.
                                    trackRoomExposure(split[1], dataBean.getUser().getRealname(), split[2], dataBean.getUser().getRoomId(), "999", dataBean.getUser().getRoomId(), "非游戏");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 8: {
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> viewHolder_area_game008 = parseList(firstSection);
                                // Position 8 reads only the first entry as AdInfo and sends
                                // trigger 73.
                                String viewHolder_area_game008String = viewHolder_area_game008.get(0);
                                String[] split = viewHolder_area_game008String.split("[|][|]");
                                AdInfo adInfo = GsonHelper.getGson().fromJson(split[0], AdInfo.class);
                                // The ad id goes to title_type, while roomlist_id and productcode
                                // receive only the fixed literals.
                                trackRoomExposure(split[1], adInfo.getTitle(), split[2], adInfo.getAdId(), "73", "非房间", "非游戏");
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;
                    }
                    // Position 9 reads ServiceRecommendedBean, reports game_name as title, and
                    // keys the entry by product_code the same way as position 6.
                    case 9: {
                        try {
                            if (!firstSection.isEmpty()) {
                                List<String> serviceReconnedList = parseList(firstSection);
                                for (String item : serviceReconnedList) {
                                    String[] split = item.split("[|][|]");
                                    ServiceRecommendedBean serviceReconnedModel2 = GsonHelper.getGson().fromJson(split[0], ServiceRecommendedBean.class);
                                    trackRoomExposure(split[1], serviceReconnedModel2.getGame_name(), split[2], serviceReconnedModel2.getProduct_code(), "999", "非房间", serviceReconnedModel2.getProduct_code());

                                    String service_reconn = split[1] + split[2] + serviceReconnedModel2.getGame_name();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });

    }

    /**
     * Sends the same "item_exposure" event as trackRoomExposure but with five properties, leaving
     * out roomlist_id and productcode.
     */
    private static void trackExposure(String itemId, String title, String serviceMode, String titleType, String triggerNumber) {
        // The key names match those in trackRoomExposure, so both methods fill the same properties
        // of the one event name.
        Map params = MapUtils.instance()
                .putObj("item_id", itemId)
                .putObj("title", title)
                .putObj("service_mode", serviceMode)
                .putObj("title_type", titleType)
                .putObj("trigger_number", triggerNumber)
                .build();
        AnalysysAgent.track(AppInfo.getContext(), "item_exposure", params);
    }

    /**
     * Every exposure reported by onExposure arrives here. The seven arguments map one to one onto
     * property keys, so callers must keep the order item_id, title, service_mode, title_type,
     * trigger_number, roomlist_id, productcode.
     */
    private static void trackRoomExposure(String itemId, String title, String serviceMode, String titleType, String triggerNumber, String roomlist_id, String productcode) {
        Map params = MapUtils.instance()
                .putObj("item_id", itemId)
                .putObj("title", title)
                .putObj("service_mode", serviceMode)
                .putObj("title_type", titleType)
                .putObj("trigger_number", triggerNumber)
                .putObj("roomlist_id", roomlist_id)
                .putObj("productcode", productcode)
                .build();
        AnalysysAgent.track(AppInfo.getContext(), "item_exposure", params);
    }
    /**
     * Tests the lowest bit instead of using %. In two's complement this also works for negatives:
     * -3 & 1 is 1, which is odd, and -4 & 1 is 0, which is even.
     */
    public static boolean isEven(int number) {
        return (number & 1) == 0;
    }


}
