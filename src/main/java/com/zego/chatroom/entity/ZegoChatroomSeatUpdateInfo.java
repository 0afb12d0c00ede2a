/*
 * Carries one seat state snapshot: the full seat list, the user who made the change and the
 * business operations in it. It converts to and from a compact JSON object with the keys s, u and
 * o. Build one with infoWithOperationGroup before sending, and read one with infoFromJsonString on
 * receipt; jsonString produces the text. Seats, the user and the operations each parse through
 * their own from-JSON methods. Operations that parse to null are dropped, and the user is null
 * when absent or without an id.
 */
package com.zego.chatroom.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zego.chatroom.manager.log.ZLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦位状态同步的内容：全部麦位、本次改动的发起者和本次的业务操作。
 * 以 JSON 字符串保存在房间的可靠消息里。
 */
public class ZegoChatroomSeatUpdateInfo {

    private static final String TAG = ZegoChatroomSeatUpdateInfo.class.getSimpleName();
    /** Single-letter keys keep the state message short, like the seat and operation keys. */
    private static final String SEATS_KEY = "s";
    private static final String FROM_USER_KEY = "u";
    private static final String OPERATIONS_KEY = "o";

    /**
     * Both lists start empty, and the factories only add to them, so a parsed info with no s or o
     * key still has empty lists rather than null.
     */
    public List<ZegoChatroomSeat> mSeats = new ArrayList<>();
    public ZegoChatroomUser mFromUser;
    public List<ZegoChatroomSeatBusinessOperation> mBusinessOperations = new ArrayList<>();

    /**
     * Private, so instances come only from the two factories.
     */
    private ZegoChatroomSeatUpdateInfo() {
    }

    public static ZegoChatroomSeatUpdateInfo infoWithOperationGroup(List<ZegoChatroomSeatBusinessOperation> operations,
                                                                    ZegoChatroomUser fromUser,
                                                                    List<ZegoChatroomSeat> seats) {
        // Copies the given lists into this info's own lists (the elements are shared), so later
        // changes to the caller's lists do not alter it; a null list gives an empty one.
        ZegoChatroomSeatUpdateInfo info = new ZegoChatroomSeatUpdateInfo();
        if (operations != null) {
            info.mBusinessOperations.addAll(operations);
        }
        info.mFromUser = fromUser;
        if (seats != null) {
            info.mSeats.addAll(seats);
        }
        return info;
    }

    /**
     * @return 解析出的信息；内容为空或不是合法 JSON 时为 null
     */
    @Nullable
    public static ZegoChatroomSeatUpdateInfo infoFromJsonString(String json) {
        // Null or empty text gives null without logging anything.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text throws JSONException here; it is logged and the method returns null.
            JSONObject object = new JSONObject(json);
            ZegoChatroomSeatUpdateInfo info = new ZegoChatroomSeatUpdateInfo();
            // optJSONArray gives null when the key is missing or is not an array, so a missing s
            // simply leaves mSeats empty.
            JSONArray seats = object.optJSONArray(SEATS_KEY);
            if (seats != null) {
                for (int i = 0; i < seats.length(); i++) {
                    // Each entry goes to seatFromJsonObject even when it is not an object
                    // (optJSONObject then yields null), and the result is added as returned.
                    info.mSeats.add(ZegoChatroomSeat.seatFromJsonObject(seats.optJSONObject(i)));
                }
            }
            // userFromJsonObject returns null for a missing u or for one without a userID, so
            // mFromUser may be null here.
            info.mFromUser = ZegoChatroomUser.userFromJsonObject(object.optJSONObject(FROM_USER_KEY));
            JSONArray operations = object.optJSONArray(OPERATIONS_KEY);
            if (operations != null) {
                for (int i = 0; i < operations.length(); i++) {
                    ZegoChatroomSeatBusinessOperation operation =
                            ZegoChatroomSeatBusinessOperation.operationFromJsonObject(operations.optJSONObject(i));
                    // Entries that do not parse are skipped, so mBusinessOperations can end up
                    // shorter than the JSON array.
                    if (operation != null) {
                        info.mBusinessOperations.add(operation);
                    }
                }
            }
            return info;
        } catch (JSONException e) {
            ZLog.e(TAG, "infoFromJsonString " + e.getMessage());
        }
        return null;
    }

    /**
     * @return JSON 字符串；出错时为空串
     */
    public String jsonString() {
        try {
            JSONObject object = new JSONObject();
            JSONArray seats = new JSONArray();
            for (ZegoChatroomSeat seat : mSeats) {
                seats.put(seat.jsonObject());
            }
            object.put(SEATS_KEY, seats);
            // org.json removes a key when its value is null, so a null mFromUser leaves u out
            // entirely, which infoFromJsonString reads back as a null user.
            object.put(FROM_USER_KEY, mFromUser == null ? null : mFromUser.jsonObject());
            JSONArray operations = new JSONArray();
            for (ZegoChatroomSeatBusinessOperation operation : mBusinessOperations) {
                JSONObject operationJson = operation.jsonObject();
                // Operations whose jsonObject() is null are left out of the array instead of being
                // written as null.
                if (operationJson != null) {
                    operations.put(operationJson);
                }
            }
            object.put(OPERATIONS_KEY, operations);
            return object.toString();
        } catch (JSONException e) {
            ZLog.e(TAG, "jsonString " + e.getMessage());
        }
        return "";
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatUpdateInfo{" +
                "mSeats=" + mSeats +
                ", mFromUser=" + mFromUser +
                ", mBusinessOperations=" + mBusinessOperations +
                '}';
    }
}
