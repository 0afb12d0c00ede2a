/*
 * Reports app analytics events through static helpers. Most methods build a key-value map of event
 * properties and pass it to App.AnalysysTrack under a fixed event name. Several also wrap an
 * LayEventModel, sometimes with a gift, recharge or room model, in an LayData and pass it to
 * App.onLay. Room context comes from the ImKit singleton's current room, from a VoiceContract.View
 * for the open room, or from "Lay*" keys kept in SPUtils. The voice-room stay reports read those
 * keys and then call SPUtils.clearLayRoomDetail, and onLayRoomList flips a first-visit flag in
 * SPUtils. The class itself holds no mutable state.
 */
package com.lanvivia.voicemodel.utils;

import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.LayAudioRoomModel;
import com.lanvivia.voicemodel.model.LayChargeMoneyModel;
import com.lanvivia.voicemodel.model.LayData;
import com.lanvivia.voicemodel.model.LayEventModel;
import com.lanvivia.voicemodel.model.LayGiftModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.ui.activity.room.activity.BaseVoiceActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no fields apart from the log tag, so callers can use
 * the methods from anywhere without setup.
 */
public class OnLayUtils {
    private static final String TAG = "OnLayUtils";

    //公共参数
    public static void addRoomCommonPara(String roomNumber, Map<String, Object> data) {
        // Writes into the caller's map, so the map passed in must be mutable; the three room
        // fields are always stored as strings.
        data.put("productcode", roomNumber);
        data.put("roomlist_id", String.valueOf(ImKit.getInstance().getRoomId()));
        //roomType 1:语音房 2:直播房
        data.put("roomlist_mode", String.valueOf(ImKit.getInstance().getRoomInfo().getRoomType() != 2 ? 1 : 2));
    }

    public static void giftEvent(Map<String, Object> map, int number) {
        // Uses the opposite default from addRoomCommonPara: only type 1 yields "1", so a type of 0
        // or 3 is reported as "2".
        map.put("roomlist_mode", ImKit.getInstance().getRoomInfo().getRoomType() == 1 ? "1" : "2");
        map.put("roomlist_id", String.valueOf(ImKit.getInstance().getRoomId()));
        // The fan level and purchase count are stored as returned, not converted to strings as the
        // room fields are.
        map.put("fanslevel", ImKit.getInstance().getGroupLevel());
        map.put("buy_nums", number);
    }

    /**
     * Only an audience member (not the owner) in a room of type 2 triggers a report; a null view
     * or any other combination does nothing.
     */
    public static void uploadAudienceLiveDetail(VoiceContract.View roomView) {
        if (null != roomView) {
            boolean isRoleBroadcaster = roomView.isOwner();
            int currentRoomType = roomView.getRoomType();
            //如果是观众直播播放回调，上报直播时长（2: 直播房）
            if (!isRoleBroadcaster && currentRoomType == 2) {
                int duration;
                long playingDuration = SocialBridge.getInstance().getAudienceLiveDuration();
                // Converts the audience play duration to whole seconds by integer division, so
                // 2500 becomes 2 and 800 becomes 0.
                playingDuration = playingDuration / 1000;
                // A zero result is raised to 1, so very short viewing (for example 800 ms) is
                // still reported as 1 second rather than 0.
                if (playingDuration != 0) {
                    duration = (int) playingDuration;
                } else {
                    duration = 1;
                }
                // Passes 2 explicitly so the room type guard at the top of onLayRoomDetailLive
                // lets the report through.
                onLayRoomDetailLive(roomView.getProductCode(), roomView.getRoomId(), duration, 2);
            }
        }
    }

    /**
     * 广播上报
     *
     * @param actionBroadcastUserId
     * @param giftId
     * @param label
     */
    public static void uploadBroadcast(String actionBroadcastUserId, String giftId, String label) {
        // Initial capacity 4 holds the three properties without a resize.
        Map<String, Object> map = new HashMap<>(4);
        map.put("userid", actionBroadcastUserId);//广播人的用户id
        map.put("roompresent_id", giftId);//礼物id
        map.put("activitytype", label);//广播模块的标签
        LogUtil.d(TAG, "uploadBroadcast " + map.toString());
        App.AnalysysTrack("community_broadcast", map);
    }

    /**
     * 弹幕数据上报
     *
     * @param roomNumber 房间号
     * @param bulletMessage
     */
    public static void uploadBulletScreen(String bulletMessage, String roomNumber) {
        // Note the argument order: the message comes first and the room number second. Room fields
        // come from addRoomCommonPara and the current ImKit room.
        Map<String, Object> data = new HashMap<>(4);
        addRoomCommonPara(roomNumber, data);
        data.put("alter_string", bulletMessage);
        App.AnalysysTrack("bullet_screen", data);
    }

    /**
     * 抽奖
     *
     * @param roomCode  房间号
     * @param chestName 宝箱名称
     * @param count     宝箱数量
     */
    public static void uploadLuckDraw(String roomCode, String chestName, int count) {
        // Maps the chest name to an index and then to a code, and sends the code as con_chest on
        // the chest_open event.
        Map<String, Object> data = new HashMap<>(6);
        addRoomCommonPara(roomCode, data);
        int chestEnum;
        // A switch on a String throws NullPointerException when chestName is null; any
        // unrecognised name maps to -1.
        switch (chestName) {
            case "青铜宝箱":
                chestEnum = 0;
                break;
            case "白银宝箱":
                chestEnum = 1;
                break;
            case "荣耀黄金":
                chestEnum = 2;
                break;
            case "荣耀紫金":
                chestEnum = 3;
                break;
            default:
                chestEnum = -1;
                break;
        }
        // Starting at 7 means an unknown name (index -1) falls through the default branch and
        // reports the same code as 青铜宝箱.
        int enumNumber = 7;
        switch (chestEnum) {
            case 0:
                enumNumber = 7;
                break;
            case 1:
                enumNumber = 9;
                break;
            case 2:
                enumNumber = 11;
                break;
            case 3:
                enumNumber = 13;
                break;
            default:
                break;
        }
        // A multi-open bumps the code by one: 白银宝箱 with count 3 gives 9 then 10, while a count of
        // 1, 0 or a negative count keeps 9.
        if (count > 1) {
            ++enumNumber;
        }
        data.put("con_chest", "" + enumNumber);
        App.AnalysysTrack("chest_open", data);
    }

    /**
     * 开宝箱 埋点说明
     *
     * @param roomCode   房间号
     * @param actionType 宝箱等级 0 黑铁 1 黄铜 2 黄金 3 铂金 4 钻石 5 至尊，其他按黑铁
     * @param chestModel 宝箱数据 reward为空则不上报
     */
    public static void uploadChestOpen(String roomCode, int actionType, ChestModel chestModel) {
        // chestModel must not be null. The room fields are added before the reward check, but when
        // the reward is null the map is dropped without tracking.
        Map<String, Object> data = new HashMap<>(6);
        addRoomCommonPara(roomCode, data);
        ChestModel.ChestReward reward = chestModel.getReward();
        if (reward == null) {
            return;
        }
        String awardStr = reward.getType();
        String awardName;
        // A null reward type would throw NullPointerException in this String switch; an
        // unrecognised type leaves the award name empty.
        switch (awardStr) {
            case "points":
                awardName = "积分";
                break;
            case "yundou":
                awardName = "云豆";
                break;
            case "gifts":
                awardName = reward.getGiftName();
                break;
            default:
                awardName = "";
                break;
        }
        String chestName;
        // Any level outside 0 to 5 falls back to 黑铁宝箱, the same as level 0.
        switch (actionType) {
            case 0:
                chestName = "黑铁宝箱";
                break;
            case 1:
                chestName = "黄铜宝箱";
                break;
            case 2:
                chestName = "黄金宝箱";
                break;
            case 3:
                chestName = "铂金宝箱";
                break;
            case 4:
                chestName = "钻石宝箱";
                break;
            case 5:
                chestName = "至尊宝箱";
                break;
            default:
                chestName = "黑铁宝箱";
                break;
        }
        // Joins the id, amount with award name, and chest name: id 12 with num 50 of type "points"
        // at level 2 gives "12-50积分-黄金宝箱".
        data.put("coupon_name", chestModel.getId() + "-" + reward.getNum() + awardName + "-" + chestName);
        // Shares the chest_open event name with uploadLuckDraw; the two are told apart by
        // coupon_name versus con_chest.
        App.AnalysysTrack("chest_open", data);
    }

    /**
     * 上报进入游戏
     */
    public static void uploadEnterGameEvent(int roomId, int roomMode) {
        // Unlike the room helpers above, both ids come from parameters rather than ImKit, and both
        // are sent as strings.
        Map<String, Object> data = new HashMap<>(2);
        data.put("roomlist_id", String.valueOf(roomId));
        data.put("roomlist_mode", String.valueOf(roomMode));
        App.AnalysysTrack("service_used", data);
    }

    /**
     * 充值活动提示上报
     *
     * @param triggerNumber 触发条数
     */
    public static void uploadRechargeActivityEvent(int triggerNumber) {
        // trigger_number is sent as an int here, whereas onLayChatPrivate sends the same key as a
        // string.
        App.AnalysysTrack("community_recharge_tips", MapUtils.instance()
                .putObj("trigger_number", triggerNumber)
                .build());
    }

    public static void livePageview(String title) {
        // TextUtils.isEmpty is true for both null and "", so a missing title sends nothing.
        if (!TextUtils.isEmpty(title)) {
            App.AnalysysTrack("live_pageview", MapUtils.instance()
                    .putObj("community_live", true)
                    .putObj("title", title)
                    .build());
        }
    }

    public static void onLayAnchorRecommend(int position) {
        App.AnalysysTrack("anchor_recommend", MapUtils.instance()
                .putObj("anchor_recommend_position", String.valueOf(position))
                .build());
    }

    /**
     * item_slow 埋点说明
     *
     * @param suffix 上报内容
     */
    public static void onLayCensusLiveData(String suffix) {
        App.AnalysysTrack("item_slow", MapUtils.instance()
                .putObj("alter_string", suffix)
                .build());
    }

    /**
     * 头像进入房间 埋点说明
     *
     * @param productCode
     * @param uid           Uid
     * @param roomListId
     * @param sharedUid
     */
    public static void onLayCommunityFans(String productCode, String uid, String roomListId, String sharedUid) {
        // The user id is sent under the "uname" key and the sharing user's id under
        // "shared_uname".
        App.AnalysysTrack("communityfans", MapUtils.instance()
                .putObj("productcode", productCode)
                .putObj("uname", uid)
                .putObj("roomlist_id", roomListId)
                .putObj("shared_uname", sharedUid)
                .build());
    }

    /**
     * 直播间 埋点说明
     *
     * @param title
     */
    public static void onLayPageView(String title) {
        // The title goes only to the analytics map. The LayData passed to onLay carries just the
        // event name, with empty second and third constructor arguments.
        App.AnalysysTrack("$pageview", MapUtils.instance()
                .putObj("$title", title)
                .build());

        LayEventModel model = new LayEventModel("$pageview", "", "");
        LayData data = new LayData(model);
        App.onLay(data);
    }

    /**
     * 认证埋点说明
     *
     * @param action 1 认证须知 ； 2 刷新 ； 3 开始识别 ； 4 识别成功 ； 5 认证失败；
     */
    public static void onLayCertification(int action) {
        // The action code is sent as its decimal string, such as "4".
        App.AnalysysTrack("certification", MapUtils.instance()
                .putObj("certification_action", String.valueOf(action))
                .build());
    }

    /**
     * 充值界面 埋点说明
     *
     * @param type  1 微信 ； 2 支付宝 ； 3 云豆
     * @param price 价格 云豆或元
     */
    public static void onLayCommunityExchange(int type, int price) {
        // The payment type is sent as a string and the price as an int.
        App.AnalysysTrack("communityExchange", MapUtils.instance()
                .putObj("communityrecharge_type", String.valueOf(type))
                .putObj("communityrecharge_money", price)
                .build());
    }

    /**
     * 充值 埋点说明
     *
     * @param rechargeId 充值id
     * @param type  1 微信 ； 2 支付宝 ； 3 云豆
     * @param price 价格 云豆或元
     * @param source 入口来源
     */
    public static void onLayCommunityRecharge(int rechargeId, int type, int price, int source) {
        // The entry source is sent only to analytics, while rechargeId reaches only the
        // LayChargeMoneyModel built below.
        App.AnalysysTrack("communityRecharge", MapUtils.instance()
                .putObj("communityrecharge_type", String.valueOf(type))
                .putObj("communityrecharge_money", price)
                .putObj("communityrecharge_source", String.valueOf(source))
                .build());

        String payWay, currencyType;
        // Type 1 maps to "wechat", type 2 to "alipay", and every other type to "yundou". The
        // currency is "yundou" only for type 3, so a type of 0 gives payWay "yundou" with currency
        // "CNY".
        payWay = type == 1 ? "wechat" : type == 2 ? "alipay" : "yundou";
        currencyType = type == 3 ? "yundou" : "CNY";


        LayEventModel model = new LayEventModel("communityRecharge", "", "");
        LayData data = new LayData(model);
        data.setChargeMoney(new LayChargeMoneyModel(rechargeId,payWay,currencyType,price));
        App.onLay(data);
    }

    /**
     * banner点击 埋点说明
     *
     * @param position 位置
     * @param title
     * @param resource
     */
    public static void onLayCommunityBanner(int position, String title, int resource) {
        App.AnalysysTrack("community_Banner", MapUtils.instance()
                .putObj("community_banner_position", String.valueOf(position))
                .putObj("community_banner_title", title)
                .putObj("community_banner_resouce", String.valueOf(resource))
                .build());

        // Position, title and resource go only to analytics; the LayData carries just the event
        // name.
        LayEventModel model = new LayEventModel("community_Banner", "", "");
        LayData data = new LayData(model);
        App.onLay(data);
    }

    /**
     * 房间列表间 埋点说明
     *
     * @param gameProductCode 游戏产品码
     * @param roomId          游戏id
     * @param roomCode        房间唯一标识
     * @param productCode
     * @param roomType        进入字段标识
     * @param isParty         房间模式
     */
    public static void onLayRoomList(String gameProductCode, int roomId, int roomCode, String productCode, int roomType, int isParty) {
        //是否第一次房间列表
        boolean isFirstBroadClick = (Boolean) SPUtils.get("isFirstBroadUser", true);
        // The first-visit flag defaults to true when unset, so the first call on a device reports
        // is_roomlist_new true. room_sub_type is always "0" in this report.
        Map<String, Object> map = MapUtils.instance()
                .putObj("productcode", gameProductCode)//游戏产品码
                .putObj("roomlist_id", "" + roomCode)//房间唯一标识
                .putObj("roomlist_mode", String.valueOf(isParty))//房间模式
                .putObj("roomlist_typeb", String.valueOf(roomType))//进入字段标识
                .putObj("room_sub_type", String.valueOf(0))//当前房间的标签
                .putObj("is_roomlist_new", isFirstBroadClick)//是否是新用户
                .build();
        // The flag is cleared only after it has been read into the map, so the first report keeps
        // true and every later call reports false.
        if (isFirstBroadClick) {
            SPUtils.put("isFirstBroadUser", false);
        }
        App.AnalysysTrack("RoomList", map);
        // The roomId parameter becomes the model's game id and roomCode its room id, while
        // roomType is carried as the event's third argument.
        LayAudioRoomModel model = new LayAudioRoomModel();
        model.setGameId(roomId);
        model.setRoomId(roomCode);
        LayEventModel eventModel = new LayEventModel("build_room", "", "" + roomType);
        LayData data = new LayData(model, eventModel);
        App.onLay(data);
    }

    /**
     * 房间列表聊天 埋点说明
     *
     * @param roomMode 房间模式
     */
    public static void onLayRoomList(int roomMode) {
        // Uses the same tab_chat_roomdetail event as onLayChatCodeClick, but with an empty product
        // code and ismember fixed to false.
        App.AnalysysTrack("tab_chat_roomdetail", MapUtils.instance()
                .putObj("roomlist_mode", "" + roomMode)
                .putObj("productcode", "")
                .putObj("ismember", false)
                .build());
    }

    /**
     * 进入直播房间 埋点说明
     *
     * @param productCode   产品码
     * @param gameId   游戏id
     * @param roomId    房间ID
     */
    public static void onLayTabProductCodeClick(String productCode, int gameId, int roomId) {
        // The room id is reported under the tab_productcode_positionb key.
        App.AnalysysTrack("tab_productCode", MapUtils.instance()
                .putObj("tab_productcode_positionb", String.valueOf(roomId))//作为房间号使用
                .putObj("productcode", productCode)
                .build());
        // The model gets only the game id; the room id reaches onLay as the event's third argument
        // instead.
        LayAudioRoomModel model = new LayAudioRoomModel();
        model.setGameId(gameId);
        LayEventModel eventModel = new LayEventModel("build_room", "", "" + roomId);
        LayData data = new LayData(model, eventModel);
        App.onLay(data);

    }

    /**
     * 进入语音房间 埋点说明
     *
     * @param productCode 产品码
     * @param roomId      房间id
     * @param position    位置，房间列表位置
     * @param subType     房间类型：2 视频直播 1 语音直播
     */
    public static void onLayTabRoomDetail(String productCode, int roomId, int position, int subType) {
        // room_sub_type is read from the ImKit singleton rather than passed in, while the subType
        // parameter fills roomlist_mode.
        App.AnalysysTrack("tab_RoomDetail", MapUtils.instance()
                .putObj("productcode", productCode)
                .putObj("roomlist_id", "" + roomId)//房间标识
                .putObj("room_sub_type", String.valueOf(ImKit.getInstance().getTrackRoomSubType()))//当前房间标签
                .putObj("tab_roomdetail_positionb", String.valueOf(position))//房间列表位置
                .putObj("roomlist_mode", String.valueOf(subType))//房间类型：2 视频直播 1 语音直播
                .build());

        // The list position is passed as the event's third argument, as a string.
        LayEventModel model = new LayEventModel("tab_RoomDetail", "", "" + position);
        LayData data = new LayData(model);
        App.onLay(data);
    }

    /**
     * 进入房间 埋点说明，房间信息取自房间页面
     *
     * @param roomView 房间页面，为空则不上报
     * @param position 位置
     */
    public static void onLayTabRoomDetail(VoiceContract.View roomView, int position) {
        if (roomView == null) {
            return;
        }
        // Every room field here is read from the view, so this overload reports whichever room
        // that view shows rather than the ImKit state.
        App.AnalysysTrack("tab_RoomDetail", MapUtils.instance()
                .putObj("productcode", roomView.getProductCode())
                .putObj("roomlist_id", "" + roomView.getRoomId())
                .putObj("tab_roomdetail_positionb", String.valueOf(position))
                .putObj("room_sub_type", String.valueOf(roomView.getTrackRoomSubType()))
                .putObj("roomlist_mode", String.valueOf(roomView.getRoomType()))
                .build());

        LayEventModel model = new LayEventModel("tab_RoomDetail", "", "" + position);
        LayData data = new LayData(model);
        App.onLay(data);
    }

    /**
     * 点击聊天 埋点说明
     *
     * @param productCode       产品码
     * @param gameId            游戏id
     * @param position          位置
     * @param isFavorite        是否有收藏，即是否会员
     * @param roomType          房间类型：2 视频直播 1 语音直播
     * @param triggerNumber     触发条数
     * @param title             标题
     */
    public static void onLayChatCodeClick(String productCode, int gameId, int position, boolean isFavorite, String roomType, String triggerNumber, String title) {
        // roomType and triggerNumber arrive as strings and are forwarded unchanged.
        App.AnalysysTrack("tab_chat_roomdetail", MapUtils.instance()
                .putObj("chat_roomdetail_position", String.valueOf(position))
                .putObj("productcode", productCode)
                .putObj("ismember", isFavorite)
                .putObj("roomlist_mode", roomType)
                .putObj("trigger_number", triggerNumber)
                .putObj("title", title)
                .build());

        LayAudioRoomModel model = new LayAudioRoomModel();
        model.setGameId(gameId);
        // The list position, not a room id, goes in the event's third argument.
        LayEventModel eventModel = new LayEventModel("build_room", "", "" + position);
        LayData data = new LayData(model, eventModel);
        App.onLay(data);
    }

    /**
     * 聊天停留时长 埋点说明
     *
     * @param duration    停留时长
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param productCode 产品码
     * @param isMember    是否会员
     * @param title       标题
     */
    public static void onLayChatCodeClick(float duration, String startTime, String endTime, String productCode, boolean isMember, String title) {
        // The duration is sent as the float it arrives as, and the start and end strings are sent
        // as formatted by the caller.
        App.AnalysysTrack("chat_roomdetail", MapUtils.instance()
                .putObj("duration_time", duration)
                .putObj("start_time", startTime)
                .putObj("end_time", endTime)
                .putObj("ismember", isMember)
                .putObj("productcode", productCode)
                .putObj("title", title)
                .build());
    }

    /**
     * 私聊 埋点说明
     *
     * @param triggerNumber 触发条数
     */
    public static void onLayChatPrivate(int triggerNumber) {
        // trigger_number is sent as a string here.
        App.AnalysysTrack("tab_chat_private", MapUtils.instance()
                .putObj("trigger_number", "" + triggerNumber)
                .build());
    }

    /**
     * 开播房间停留时长 埋点说明
     *
     * @param productCode 产品码
     * @param roomId      房间id
     * @param liveTime    直播时长，按秒为单位
     * @param roomType    房间类型：2 视频直播 1 语音直播，只上报视频直播
     */
    public static void onLayRoomDetailLive(String productCode, int roomId, int liveTime, int roomType) {
        // Only video-live rooms (type 2) report; any other type returns before SPUtils is touched.
        if (roomType != 2) {
            return;
        }
        Map<String, Object> data = MapUtils.instance()
                .putObj("productcode", productCode)
                .putObj("roomlist_id", String.valueOf(roomId))
                .putObj("roomlist_mode", "2")
                .putObj("duration_time", liveTime)
                .build();
        LogUtil.d(TAG, "上报直播房时长 %d", liveTime);
        // SPUtils.clearLayRoomDetail runs before tracking, even though this report is built only
        // from its parameters.
        SPUtils.clearLayRoomDetail();
        App.AnalysysTrack("RoomDetail", data);
    }

    /**
     * 上报房间详情回调
     *
     * @param beginTime
     * @param productCode
     * @param roomId
     * @param roomType    2 视频直播 1 语音直播
     */
    public static void onLayRoomDetailUp(long beginTime, String productCode, int roomId, int roomType) {
        long endTime = System.currentTimeMillis();
        // The span from beginTime to now is taken as an int from TimeUtils.getTimeToTimeForMinute.
        // The same value is handed to BaseVoiceActivity.addRoomDetailUpTime and put in the map.
        int durationTime = TimeUtils.getTimeToTimeForMinute(beginTime, endTime);
        BaseVoiceActivity.addRoomDetailUpTime(durationTime);
        // Here the room type goes under room_sub_type, not roomlist_mode.
        Map<String, Object> data = MapUtils.instance()
                .putObj("productcode", productCode)
                .putObj("roomlist_id", "" + roomId)
                .putObj("roomdetail_up_time", durationTime)
                .putObj("start_time", TimeUtils.getDateToString(beginTime))
                .putObj("room_sub_type", String.valueOf(roomType))
                .putObj("end_time", TimeUtils.getDateToString(endTime))
                .build();
        App.AnalysysTrack("RoomDetail_Up", data);
    }

    /**
     * 语音房间停留时长 埋点说明
     */
    public static void onLayRoomDetailVoice(VoiceContract.View roomView) {
        // Nothing is reported unless App.LayIsHasDate is set. The stay window comes from the
        // LayStartTime and LayEndTime keys, each defaulting to the current time when absent.
        if (App.LayIsHasDate) {
            // Each SPUtils.get evaluates its own System.currentTimeMillis default, and the (Long)
            // casts need the stored values to be Long, or a ClassCastException is thrown.
            int duration = TimeUtils.getTimeToTimeForMinute((Long) SPUtils.get("LayStartTime", System.currentTimeMillis()), (Long) SPUtils.get("LayEndTime", System.currentTimeMillis()));
            LogUtil.d(TAG, "语音房上报时长 = %d", duration);
            // roomView is dereferenced for the sub type and mode, so it must not be null. The
            // message and up counters are read from App's static fields.
            Map<String, Object> data = MapUtils.instance()
                    .putObj("productcode", SPUtils.get("LayProductCode", ""))
                    .putObj("roomlist_id", String.valueOf(SPUtils.get("LayRoomListId", 0)))
                    .putObj("roomlist_function_text_success", App.LayMessageCount)
                    .putObj("duration_time", duration)
                    .putObj("start_time", TimeUtils.getDateToString((Long) SPUtils.get("LayStartTime", System.currentTimeMillis())))
                    .putObj("end_time", TimeUtils.getDateToString((Long) SPUtils.get("LayEndTime", System.currentTimeMillis())))
                    .putObj("roomdetail_up", App.LayUpCount)
                    .putObj("room_sub_type", String.valueOf(roomView.getTrackRoomSubType()))
                    .putObj("roomdetail_up_time", SPUtils.get("LayRoomDetailUpTime", 0))
                    .putObj("roomlist_mode", String.valueOf(roomView.getRoomType()))
                    .build();
            // SPUtils.clearLayRoomDetail is called only after the map has copied every stored
            // value it needs.
            SPUtils.clearLayRoomDetail();
            App.AnalysysTrack("RoomDetail", data);
            // The same map is serialised to JSON and parsed back into a LayAudioRoomModel, so the
            // model is filled from the map's values rather than field by field.
            String roomJson = JsonUtil.toJson(data);
            LogUtil.e("ase==" + roomJson);
            LayAudioRoomModel model = JsonUtil.fromJson(roomJson, LayAudioRoomModel.class);
            // The (int) casts from Object need the stored values to be Integer.
            model.setGameId((int) SPUtils.get("LayGameId", 0));
            model.setOwnerId((int) SPUtils.get("LayOwnerId", 0));
            LayEventModel event = new LayEventModel("RoomDetail", "", "");
            LayData layData = new LayData(model, event);
            App.onLay(layData);
        }
    }

    /**
     * 语音房上报时长 埋点说明
     */
    public static void onLayRoomDetailVoice() {
        // This variant needs no view: roomlist_mode is fixed to "1" and room_sub_type is left out.
        // Otherwise it reads, clears and reports exactly as the overload above.
        if (App.LayIsHasDate) {
            int duration = TimeUtils.getTimeToTimeForMinute((Long) SPUtils.get("LayStartTime", System.currentTimeMillis()), (Long) SPUtils.get("LayEndTime", System.currentTimeMillis()));
            LogUtil.d(TAG, "语音房上报时长 = %d", duration);
            Map<String, Object> data = MapUtils.instance()
                    .putObj("productcode", SPUtils.get("LayProductCode", ""))
                    .putObj("roomlist_id", String.valueOf(SPUtils.get("LayRoomListId", 0)))
                    .putObj("roomlist_function_text_success", App.LayMessageCount)
                    .putObj("duration_time", duration)
                    .putObj("start_time", TimeUtils.getDateToString((Long) SPUtils.get("LayStartTime", System.currentTimeMillis())))
                    .putObj("end_time", TimeUtils.getDateToString((Long) SPUtils.get("LayEndTime", System.currentTimeMillis())))
                    .putObj("roomdetail_up", App.LayUpCount)
                    .putObj("roomdetail_up_time", SPUtils.get("LayRoomDetailUpTime", 0))
                    .putObj("roomlist_mode", String.valueOf(1))
                    .build();
            SPUtils.clearLayRoomDetail();
            App.AnalysysTrack("RoomDetail", data);
            String roomJson = JsonUtil.toJson(data);
            LogUtil.e("ase==" + roomJson);
            LayAudioRoomModel model = JsonUtil.fromJson(roomJson, LayAudioRoomModel.class);
            model.setGameId((int) SPUtils.get("LayGameId", 0));
            model.setOwnerId((int) SPUtils.get("LayOwnerId", 0));
            LayEventModel event = new LayEventModel("RoomDetail", "", "");
            LayData layData = new LayData(model, event);
            App.onLay(layData);
        }
    }

    /**
     * 打开个人卡片 埋点说明
     *
     * @param openType 打开类型 1 点击头像打开 ； 2 点击 @
     */
    public static void onLayPersonalCard(int openType, String suffix) {
        // The open type is sent under the trigger_number key, as a string, next to the caller's
        // suffix.
        App.AnalysysTrack("tab_personal_card", MapUtils.instance()
                .putObj("trigger_number", "" + openType)
                .putObj("alter_string", suffix)
                .build());
    }

    /**
     * 控制面板事件 埋点说明
     *
     * @param openType 打开类型 1 打开聊天区域软键盘 ；
     */
    public static void onLayControlPanelEvent(int openType) {
        App.AnalysysTrack("control_panel_event", MapUtils.instance()
                .putObj("control_panel_event_position", String.valueOf(openType))
                .build());
    }

    /** 房间主页展示 埋点说明
     * @param openType 打开类型 1 打开主播房间主页 ；
     */
    public static void onLayRoomHomePage(int openType) {
        App.AnalysysTrack("roomHomePage", MapUtils.instance()
                .putObj("roomhomepage_position", String.valueOf(openType))
                .build());
        // The open type is also passed as the event's third argument, so onLay receives it too.
        LayEventModel model = new LayEventModel("roomHomePage", "", "" + openType);
        LayData data = new LayData(model);
        App.onLay(data);
    }

    /**
     * 房间背景上报 埋点说明
     *
     * @param imageSrc
     */
    public static void onLayRoomBackground(String imageSrc) {
        App.AnalysysTrack("roombackground", MapUtils.instance()
                .putObj("image_name", imageSrc)
                .build());
    }

    public static void onLayGangUpClick(String productCode, int callerId) {
        // The caller id is reported under the tab_roomdetail_positionb key.
        App.AnalysysTrack("community_gangup", MapUtils.instance()
                .putObj("tab_roomdetail_positionb", "" + callerId)
                .putObj("productcode", productCode)
                .build());
    }

    /** 开黑弹窗悬浮窗 埋点说明
     * @param openType 打开类型 1 打开开黑弹窗 ；
     */
    public static void onLayGreytestPopup(int openType) {
        App.AnalysysTrack("greytest_popup", MapUtils.instance()
                .putObj("greytest_popup_position", String.valueOf(openType))
                .build());
    }

    public static void OnLaySignClcik(String productCode,int callerId,int position) {
        // Shares the tab_productCode event with onLayTabProductCodeClick, but the position goes
        // under positionb and the caller id under roomlist_id. It makes no onLay call.
        App.AnalysysTrack("tab_productCode", MapUtils.instance()
                .putObj("tab_productcode_positionb", position+"")
                .putObj("roomlist_id", callerId+"")
                .putObj("productcode", productCode)
                .build());

    }

    /**
     * 礼物页面礼物 赠送
     *
     * @param msg 礼物信息
     * @param id  上报给礼物模型的id
     * @param num 赠送数量
     */
    public static void onLayRoomPresents(GiftDomain.GiftInfo msg ,String id,int num   ) {
        // The gift's name, not its id, is reported as roompresent_id.
        Map<String, Object> data = MapUtils.instance()
                .putObj("roompresent_id", msg.getName() )
                .build();
        // Intimacy and money are totals for the whole purchase: heat 10 and crystal 5 with num 3
        // give 30 and 15.
        data.put("presentintimate", msg.getHeat()*num);
        data.put("money", msg.getCrystal()*num);
        // giftEvent adds the current room fields, fan level and buy_nums to the same map before
        // tracking.
        giftEvent(data, num );

        App.AnalysysTrack("roomPresents", data);
        LayEventModel model = new LayEventModel("roomPresents", "", "");
        LayData layData = new LayData(model);
        // The gift model gets the per-unit heat and crystal, not the totals above, and the id
        // string is converted with ParseUtil.toInt.
        layData.setGift(new LayGiftModel(msg.getId(), msg.getName(),msg.getHeat(),msg.getCrystal(), ParseUtil.toInt(id)));
        App.onLay(layData);

    }

    /**
     * Gift values come from the nested Gift object, but the model's id is taken from the pack
     * entry msg rather than from that nested gift.
     */
    public static void onLayRoomPackPresents(PackGiftDomain.GiftInfo msg , String id,int num   ) {
        PackGiftDomain.GiftInfo.Gift gift = msg.getGift();
        Map<String, Object> data = MapUtils.instance()
                .putObj("roompresent_id", gift.getName() )
                .build();
        data.put("presentintimate", gift.getHeat()*num);
        data.put("money", gift.getCrystal()*num);
        giftEvent(data, num );
        App.AnalysysTrack("roomPresents", data);
        LayEventModel model = new LayEventModel("roomPresents", "", "");
        LayData layData = new LayData(model);
        layData.setGift(new LayGiftModel(msg.getId(), gift.getName(),gift.getHeat(),gift.getCrystal(), ParseUtil.toInt(id)));
        App.onLay(layData);

    }


}
