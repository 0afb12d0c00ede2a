/*
 * Turns exposure callbacks from the ExposeManager singleton into analytics events.
 * registerExposureListener installs one listener. On each callback the int argument selects a
 * page-specific branch, and each of the four string arguments carries a JSON array of delimited
 * entries. Every entry is decoded into a page-specific bean whose fields go through reportExposure
 * to sendExposureEvent, which fills an EventTracker event with seven keys and sends it. Events are
 * sent inside the callback in entry order, and a failure is caught per branch and printed, so one
 * bad entry ends reporting for the rest of that callback.
 */
package com.lornelia.cloud.app.expose;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.BannerBean;
import com.lornelia.cloud.bean.BannerModel;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.FollowModel;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.bean.HomeAttentionModel;
import com.lornelia.cloud.bean.HomeGameBean;
import com.lornelia.cloud.bean.HomeModuleBean;
import com.lornelia.cloud.bean.HomeSectionBean;
import com.lornelia.cloud.bean.MaybeLikeProductBean;
import com.lornelia.cloud.bean.ProductCodeBeanNew;
import com.lornelia.cloud.bean.RecommendRoomModel;
import com.lornelia.cloud.bean.SearchRecommendBean;
import com.lornelia.cloud.bean.SearchResultBean;
import com.lornelia.cloud.bean.ServiceRecommendItemBean;
import com.lornelia.cloud.bean.ServiceRecommendedBean;
import com.lornelia.cloud.expose.ExposeListener;
import com.lornelia.cloud.expose.ExposeManager;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.EventTracker;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExposeReportCenter {
    private static final String sourceTag = "mrj";

    /**
     * Thin wrapper over parseStringList. Its raw List return lets each branch assign the result to
     * List<String> unchecked, so a slot such as ["a||b||c","d||e||f"] comes back as two entry
     * strings.
     */
    static List parseList(String s) {
        return parseStringList(s);
    }

    /**
     * The argument order matches sendExposureEvent: item id, title, service mode, title type,
     * trigger number, room list id, product code. Every parameter is a String, so swapping two
     * arguments still compiles but files the values under the wrong keys.
     */
    static void reportExposure(String itemId, String title, String serviceMode, String titleType, String triggerNumber, String roomListId, String productCode) {
        sendExposureEvent(itemId, title, serviceMode, titleType, triggerNumber, roomListId, productCode);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<String> element type at runtime, so Gson
     * decodes each array element as a string entry rather than as an untyped value.
     */
    private static List<String> parseStringList(String str) {
        List<String> list = GsonHelper.getGson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }

    /**
     * Installs the listener that does all the parsing and reporting; nothing is sent until the
     * manager calls onExpose.
     */
    public static void registerExposureListener() {
        ExposeManager.getInstance().setExposeListener(new ExposeListener() {
            // t selects the branch, and t1 to t4 are the page's slot strings, each a JSON array of
            // entries. A branch reads only the slots it knows, so case 5 ignores t2 to t4, and
            // values of t with no case, such as 4, send nothing.
            @Override
            public void onExpose(int t, String t1, String t2, String t3, String t4) {
                // each entry is "json||item_id||service_mode"
                switch (t) {
                    // Branch 0 reports each entry of t1, t2 and t3 with trigger number "71".
                    // Banners and products send their jump link or product code as both title type
                    // and product code, with fixed text for the room list id.
                    case 0:
                        // The try also covers the emptiness checks. A null slot string therefore
                        // throws NullPointerException and, like any decode or split failure,
                        // abandons the rest of this branch; events already sent for earlier
                        // entries stay sent.
                        try {
                            //首页
                            if (!t1.isEmpty()) {
                                List<String> stringList = parseList(t1);
                                for (String bannerData : stringList) {
                                    // The pattern [|][|] matches two literal pipe characters,
                                    // because a bare | would mean regex alternation. For example,
                                    // "{..}||a7||m1" splits into the JSON, "a7" and "m1". An entry
                                    // with fewer than three parts throws
                                    // ArrayIndexOutOfBoundsException, and JSON that itself
                                    // contains || would shift the parts.
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    BannerBean bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], BannerBean.class);
                                    reportExposure(bannerParts[1], bannerBean.getBanner_name(), bannerParts[2], bannerBean.getJump_link(), "71", "非房间", bannerBean.getJump_link());
                                }
                            }

                            if (!t2.isEmpty()) {
                                List<String> productInfoList = parseList(t2);
                                for (String productInfo : productInfoList) {
                                    String[] productParts = productInfo.split("[|][|]");
                                    ProductCodeBeanNew.ProductBean productBean = GsonHelper.getGson().fromJson(productParts[0], ProductCodeBeanNew.ProductBean.class);
                                    reportExposure(productParts[1], productBean.getGame_name(), productParts[2], productBean.getProduct_code(), "71", "非房间", productBean.getProduct_code());
                                }
                            }
                            if (!t3.isEmpty()) {
                                List<String> gameInfoList = parseList(t3);
                                for (String gameInfo : gameInfoList) {
                                    String[] gameParts = gameInfo.split("[|][|]");
                                    HomeGameBean homeGameBean = GsonHelper.getGson().fromJson(gameParts[0], HomeGameBean.class);
                                    // Entries are told apart by which names decode as null. If
                                    // both are missing, the JSON is decoded again as a module bean
                                    // and its first product supplies the values. If only
                                    // product_name is missing, it is a person entry keyed by room
                                    // id; otherwise it is a product entry.
                                    if (homeGameBean.getProduct_name() == null && homeGameBean.getRealname() == null) {

                                        HomeModuleBean homeModuleBean = GsonHelper.getGson().fromJson(gameParts[0], HomeModuleBean.class);
                                        reportExposure(homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), homeModuleBean.getProduct().get(0).getDesc(), "71", "非房间", "非游戏");
                                    } else if (homeGameBean.getProduct_name() == null) {
                                        // The room id goes through String.valueOf, so room 12 is
                                        // sent as "12" in both the title type and the room list
                                        // id.
                                        reportExposure(gameParts[1], homeGameBean.getRealname(), gameParts[2], String.valueOf(homeGameBean.getRoom_id()), "71", String.valueOf(homeGameBean.getRoom_id()), "非游戏");
                                    } else {
                                        reportExposure(gameParts[1], homeGameBean.getProduct_name(), gameParts[2], homeGameBean.getProduct_code(), "71", "非房间", homeGameBean.getProduct_code());
                                    }
                                }
                            }
                            if (!t4.isEmpty()) {
                                List<String> adList = parseList(t4);
                                String[] adData = adList.get(0).split("[|][|]");
                                AdInfo adInfo = GsonHelper.getGson().fromJson(adData[0], AdInfo.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 1 uses trigger number "76" and reads t1, then t3, then t2; it does
                    // not read t4.
                    case 1:
                        try {
                            //游戏
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                // Only the first t1 entry is used, and its JSON part is itself an
                                // array of banners. Each banner becomes one event sharing that
                                // entry's item id and service mode, so an entry holding three
                                // banners sends three events.
                                String[] bannerData = bannerDataList.get(0).split("[|][|]");
                                List<BannerBean> bannerBeanList = GsonHelper.getGson().fromJson(bannerData[0], new TypeToken<List<BannerBean>>() {
                                }.getType());
                                for (int i = 0; i < bannerBeanList.size(); i++) {
                                    reportExposure(bannerData[1], bannerBeanList.get(i).getBanner_name(), bannerData[2], bannerBeanList.get(i).getJump_link(), "76", "非房间", bannerBeanList.get(i).getJump_link());
                                }
                            }

                            if (!t3.isEmpty()) {
                                List<String> gameInfoList = parseList(t3);
                                for (String gameInfo : gameInfoList) {
                                    String[] gameParts = gameInfo.split("[|][|]");
                                    HomeGameBean homeGameBean = GsonHelper.getGson().fromJson(gameParts[0], HomeGameBean.class);
                                    reportExposure(gameParts[1], homeGameBean.getProduct_name(), gameParts[2], homeGameBean.getProduct_code(), "76", "非房间", homeGameBean.getProduct_code());
                                }
                            }
                            if (!t2.isEmpty()) {
                                List<String> productInfoList = parseList(t2);
                                for (String productInfo : productInfoList) {
                                    String[] productParts = productInfo.split("[|][|]");
                                    // The second part is compared with two literal labels to
                                    // choose the bean type for the JSON. Any other label decodes a
                                    // section bean, and a null nested game there throws and ends
                                    // the branch.
                                    if (productParts[1].equals("游戏库-分类")) {
                                        CategoryGameBean.ListBean listBean = GsonHelper.getGson().fromJson(productParts[0], CategoryGameBean.ListBean.class);
                                        reportExposure(productParts[2], listBean.getGame_name(), productParts[2], listBean.getProduct_code(), "76", "非房间", listBean.getProduct_code());
                                    } else if (productParts[1].equals("游戏库-排行榜")) {
                                        GameRankBeanNew.GameInfo gameInfo = null;
                                        gameInfo = GsonHelper.getGson().fromJson(productParts[0], GameRankBeanNew.GameInfo.class);
                                        reportExposure(productParts[2], gameInfo.getGame_name(), productParts[2], gameInfo.getJump_link(), "76", "非房间", gameInfo.getJump_link());
                                    } else {
                                        HomeSectionBean homeSectionBean = GsonHelper.getGson().fromJson(productParts[0], HomeSectionBean.class);
                                        reportExposure(productParts[1], homeSectionBean.getGame().getProduct_name(), productParts[2], homeSectionBean.getGame().getProduct_code(), "76", "非房间", homeSectionBean.getGame().getProduct_code());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 2 sends trigger "74" and, in every slot, fills the room list id with
                    // the banner URL or room id, with fixed text for the product code.
                    case 2:
                        try {
                            //推荐
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                // Uses the same first-entry banner-array layout as branch 1,
                                // decoded as BannerModel, with the URL reused for the title type
                                // and the room list id.
                                String[] bannerData = bannerDataList.get(0).split("[|][|]");
                                List<BannerModel> bannerModelsList = GsonHelper.getGson().fromJson(bannerData[0], new TypeToken<List<BannerModel>>() {
                                }.getType());
                                for (int i = 0; i < bannerModelsList.size(); i++) {
                                    reportExposure(bannerData[1], bannerModelsList.get(i).getName(), bannerData[2], bannerModelsList.get(i).getUrl(), "74", bannerModelsList.get(i).getUrl(), "非游戏");
                                }
                            }
                            if (!t3.isEmpty()) {
                                List<String> gameInfoList = parseList(t3);
                                for (String gameInfo : gameInfoList) {
                                    String[] gameParts = gameInfo.split("[|][|]");
                                    HomeAttentionModel.HomeAttention homeAttentionModel = GsonHelper.getGson().fromJson(gameParts[0], HomeAttentionModel.HomeAttention.class);
                                    // A missing user object throws NullPointerException here,
                                    // which skips the remaining t3 entries and all of t2 and t4.
                                    reportExposure(gameParts[1], homeAttentionModel.getUser().getRealName(), gameParts[2], String.valueOf(homeAttentionModel.getRoom_id()), "74", String.valueOf(homeAttentionModel.getRoom_id()), "非游戏");
                                }
                            }
                            if (!t2.isEmpty()) {
                                List<String> productInfoList = parseList(t2);
                                for (String productInfo : productInfoList) {
                                    String[] productParts = productInfo.split("[|][|]");
                                    RecommendRoomModel.RoomInfo roomInfo = GsonHelper.getGson().fromJson(productParts[0], RecommendRoomModel.RoomInfo.class);
                                    reportExposure(productParts[1], roomInfo.getRoom_name(), productParts[2], String.valueOf(roomInfo.getId()), "74", String.valueOf(roomInfo.getId()), "非游戏");
                                }

                            }

                            if (!t4.isEmpty()) {
                                List<String> adList = parseList(t4);
                                // Only the first t4 entry is read; it is decoded with the same
                                // room shape as the t2 entries and reported the same way.
                                String[] adData = adList.get(0).split("[|][|]");
                                RecommendRoomModel.RoomInfo adInfo = GsonHelper.getGson().fromJson(adData[0], RecommendRoomModel.RoomInfo.class);
                                reportExposure(adData[1], adInfo.getRoom_name(), adData[2], String.valueOf(adInfo.getId()), "74", String.valueOf(adInfo.getId()), "非游戏");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 3 reports t1, t2 and t3 entries with trigger "999". Each slot is
                    // decoded into its own bean type, but all of them send the product code as
                    // both title type and product code.
                    case 3:
                        try {
                            //搜索
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                for (String bannerData : bannerDataList) {
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    SearchRecommendBean bean = GsonHelper.getGson().fromJson(bannerParts[0], SearchRecommendBean.class);
                                    reportExposure(bannerParts[1], bean.getSearch_name(), bannerParts[2], bean.getProduct_code(), "999", "非房间", bean.getProduct_code());
                                }
                            }

                            if (!t2.isEmpty()) {
                                List<String> productInfoList = parseList(t2);
                                for (String productInfo : productInfoList) {
                                    String[] productParts = productInfo.split("[|][|]");
                                    SearchResultBean productBean = GsonHelper.getGson().fromJson(productParts[0], SearchResultBean.class);
                                    reportExposure(productParts[1], productBean.getProduct_info_name(), productParts[2], productBean.getProduct_code(), "999", "非房间", productBean.getProduct_code());
                                }
                            }
                            if (!t3.isEmpty()) {
                                List<String> gameInfoList = parseList(t3);
                                for (String gameInfo : gameInfoList) {
                                    String[] gameParts = gameInfo.split("[|][|]");
                                    MaybeLikeProductBean.ProductBean productBean = GsonHelper.getGson().fromJson(gameParts[0], MaybeLikeProductBean.ProductBean.class);
                                    reportExposure(gameParts[1], productBean.getProduct_name(), gameParts[2], productBean.getProduct_code(), "999", "非房间", productBean.getProduct_code());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 5 handles only t1, decoding the same attention shape as branch 2 but
                    // under trigger "999".
                    case 5:
                        try {
                            //关注
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                for (String bannerData : bannerDataList) {
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    HomeAttentionModel.HomeAttention bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], HomeAttentionModel.HomeAttention.class);
                                    reportExposure(bannerParts[1], bannerBean.getUser().getRealName(), bannerParts[2], String.valueOf(bannerBean.getRoom_id()), "999", String.valueOf(bannerBean.getRoom_id()), "非游戏");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;


                    // Branch 6 reports t1 service items by product name and product code under
                    // trigger "999".
                    case 6:
                        try {
                            //服务
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                for (String bannerData : bannerDataList) {
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    ServiceRecommendItemBean bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], ServiceRecommendItemBean.class);
                                    reportExposure(bannerParts[1], bannerBean.getProduct_name(), bannerParts[2], bannerBean.getProduct_code(), "999", "非房间", bannerBean.getProduct_code());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 7 reads follow entries from t1. The user's room id is already a
                    // string and is sent unchanged as both title type and room list id.
                    case 7:
                        try {
                            //关注
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                for (String bannerData : bannerDataList) {
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    FollowModel.DataBean bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], FollowModel.DataBean.class);
                                    reportExposure(bannerParts[1], bannerBean.getUser().getRealname(), bannerParts[2], bannerBean.getUser().getRoomId(), "999", bannerBean.getUser().getRoomId(), "非游戏");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 8 reports only the first t1 entry, as an ad under trigger "73", using
                    // the ad id as the title type; any further entries in the array are ignored.
                    case 8:
                        try {
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                String[] bannerParts = bannerDataList.get(0).split("[|][|]");
                                AdInfo bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], AdInfo.class);
                                reportExposure(bannerParts[1], bannerBean.getTitle(), bannerParts[2], bannerBean.getAdId(), "73", "非房间", "非游戏");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Branch 9 follows branch 6 with a different bean, taking the title from
                    // game_name.
                    case 9:
                        try {
                            //服务
                            if (!t1.isEmpty()) {
                                List<String> bannerDataList = parseList(t1);
                                for (String bannerData : bannerDataList) {
                                    String[] bannerParts = bannerData.split("[|][|]");
                                    ServiceRecommendedBean bannerBean = GsonHelper.getGson().fromJson(bannerParts[0], ServiceRecommendedBean.class);
                                    reportExposure(bannerParts[1], bannerBean.getGame_name(), bannerParts[2], bannerBean.getProduct_code(), "999", "非房间", bannerBean.getProduct_code());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }

            }

        });
    }

    /**
     * Tests the lowest bit, which is 0 for even numbers in two's complement. So 6 (binary 110)
     * gives true and -3 gives false, with no division.
     */
    public static boolean isEven(int num) {
        return (num & 1) == 0;
    }

    /**
     * Same chain as sendExposureEvent but without the room list id and product code, for events
     * that carry only the five basic keys.
     */
    private static void sendBasicEvent(String item_id, String title, String service_mode, String title_type, String trigger_number) {
        EventTracker.getInstance()
                .put("item_id", item_id)
                .put("title", title)
                .put("service_mode", service_mode)
                .put("title_type", title_type)
                .put("trigger_number", trigger_number)
                .send();
    }

    /**
     * Each exposure becomes one fluent EventTracker chain ending in send(). The key strings here
     * name the reported fields, so renaming a parameter changes nothing, but changing a key string
     * changes what the event carries.
     */
    private static void sendExposureEvent(String item_id, String title, String service_mode, String title_type, String trigger_number, String roomlist_id, String productcode) {
        EventTracker.getInstance()
                .put("item_id", item_id)
                .put("title", title)
                .put("service_mode", service_mode)
                .put("title_type", title_type)
                .put("trigger_number", trigger_number)
                .put("roomlist_id", roomlist_id)
                .put("productcode", productcode)
                .send();
    }
}
