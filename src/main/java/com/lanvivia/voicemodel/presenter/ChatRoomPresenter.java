/*
 * Drives a chat room screen by sending network requests through the inherited api and
 * subscribeAction, and turning each response into a call on the attached view or a toast. Most
 * handlers treat response code 100 as success. On other codes they show or log the server message,
 * and a few handlers ignore the code entirely. joinGroup sends a second request only after the
 * first one succeeds. prepareUserCardInfo merges four parallel requests into one UserCardModel.
 * The class declares no fields of its own, so every method works only from its arguments, the api
 * and the view.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.AdminModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.NoTalkModel;
import com.lanvivia.voicemodel.model.PlayGameModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomPresenter extends RxPresenter<ChatRoomContract.View> implements ChatRoomContract.Presenter {

    @Override
    public void getGroupNotice(String groupCode) {
        // Code 100 hands the getIncludeNull payload to the view with no null check. Any other code
        // only shows the server's message as a toast.
        subscribeAction(api.getGroupNotice(groupCode), new CommonSubscriber<RespResult<GroupNoticeModel>>() {
            @Override
            public void onNext(RespResult<GroupNoticeModel> groupNoticeModelRespResult) {
                if (groupNoticeModelRespResult.getCode() == 100) {
                    view.getNoticeResult(groupNoticeModelRespResult.getIncludeNull());
                } else {
                    ToastUtil.show(groupNoticeModelRespResult.getMessage());
                }
            }
        });

    }


    @Override
    public void getNoTalkList(String groupId) {
        subscribeAction(api.getNoTalk(groupId), new CommonSubscriber<RespResult<ArrayList<ForbiddenModel>>>() {
            @Override
            public void onNext(RespResult<ArrayList<ForbiddenModel>> arrayListRespResult) {
                // Only code 100 updates the forbidden list. A failure is written to the logger and
                // is not shown to the user, unlike in getGroupNotice.
                if (arrayListRespResult.getCode() == 100) {
                    view.setForbiddenList(arrayListRespResult.get());
                } else {
                    com.orhanobut.logger.Logger.e(arrayListRespResult.getMessage());
                }
            }
        });
    }

    @Override
    public void initAdim() {
        subscribeAction(api.initAdmin(), new CommonSubscriber<RespResult<AdminModel>>() {
            @Override
            public void onNext(RespResult<AdminModel> adminModelRespResult) {
                // The response code is not checked here. Any non-null admin payload reaches the
                // view, and a null one leaves the view untouched.
                AdminModel adminModel = adminModelRespResult.getIncludeNull();
                if (adminModel != null) {
                    view.setAdmin(adminModel);
                }
            }
        });
    }

    @Override
    public void joinGroup(String groupCode) {

        // The group code is sent as the single field of a request map, under the key groupCode.
        Map<String, String> map = new HashMap<>();
        map.put("groupCode", groupCode);
        subscribeAction(api.joinGameGroup(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                // Progress stops on every delivered response, before the code is checked, so the
                // spinner ends whether or not the join succeeded.
                view.stopProgress();
                if (objectRespResult.getCode() == 100) {
                    view.joinGroupSuccess();
                    // The view is told of success before this second join request is sent. Its
                    // result is not inspected, so a failure here does not undo joinGroupSuccess.
                    subscribeAction(api.joinGroup(groupCode), new CommonSubscriber<RespResult<Object>>() {
                        @Override
                        public void onNext(RespResult<Object> objectRespResult) {

                        }
                    });
                } else {
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });
    }

    @Override
    public void prepareUserCardInfo(String user_id) {

        // Observable.zip runs four requests, each with the same scheduler and result transformers,
        // and the combiner runs once all four have emitted. If any one request fails, zip fails as
        // a whole and showUserCardDialog is not called. user_id must be a decimal integer string
        // because the card list request parses it: "42" becomes 42, and a non-numeric id throws
        // before any request is made.
        CommonSubscriber subscription = io.reactivex.Observable.zip(api.getUserInfo(user_id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()),
                ApiClient.getInstance().getGateWayApi().getUserCardInfo(2, user_id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()),
                api.getCardList(Integer.parseInt(user_id)).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()),
                api.getGiftWallInfo(user_id).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()), (userInfoModelRespResult, cardModelRespResult, gangUpCardModelRespResult, userWallModelRespResult) -> {
                    PlayGameModel playGameModel = cardModelRespResult.getTemp();
                    UserInfoModel userInfoModel = userInfoModelRespResult.getTemp();
                    // The product name from the play card response is copied onto the user info
                    // only when that card payload is present. Otherwise the user info keeps its
                    // own value.
                    if (playGameModel != null)
                        userInfoModel.setProduct_info_name(playGameModel.getProduct_info_name());
                    return new UserCardModel(userInfoModel, gangUpCardModelRespResult.getTemp(), userWallModelRespResult.getTemp());
                })
                .subscribeWith(new CommonSubscriber<UserCardModel>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserCardModel cardModel) {
                        // The null check skips the dialog when no view is attached at the moment
                        // the merged result arrives.
                        if (view != null) view.showUserCardDialog(cardModel);
                    }
                });
        // The zipped stream is subscribed with subscribeWith rather than through subscribeAction,
        // so it is registered here by hand.
        addSubscription(subscription);
    }

    @Override
    public void setNoTalk(String user_id, int times, String reason, String content) {
        // Only user_id, times and reason go into the request. content stays local and is passed
        // back to the view, together with reason and times, once the server returns 100.
        subscribeAction(api.setNotalk(new NoTalkModel(user_id, times, reason)), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    view.setNoTalkResult(reason, content, times);
                } else {
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });
    }

    @Override
    public void uploadImg(String path) {
        // The outer try covers building the file part and starting the request. An exception there
        // shows the retry-image toast, and no upload result reaches the view.
        try {
            File file = new File(path);
            com.orhanobut.logger.Logger.d("---->文件上传" + file.length());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            subscribeAction(api.uploadFile(part), new CommonSubscriber<RespResult<JsonElement>>() {
                @Override
                public void onNext(RespResult<JsonElement> jsonElementRespResult) {
                    // Progress stops before any branch, so every outcome below also ends the
                    // spinner.
                    view.stopProgress();
                    try {
                        if (jsonElementRespResult.getCode() == 100) {
                            LogUtil.e("---->onNext():" + jsonElementRespResult.getIncludeNull());
                            // The payload must be a JSON string. getAsString throws for other
                            // shapes, which lands in the catch below and reports null with the
                            // send-image error toast.
                            String url = jsonElementRespResult.get().getAsString();
                            view.uploadResult(url);
                        } else {
                            // A non-100 code reports null so the view still gets one uploadResult
                            // for this response, then the server message is shown.
                            view.uploadResult(null);
                            ToastUtil.show(jsonElementRespResult.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.uploadResult(null);
                        ToastUtil.show(R.string.voice_send_image_error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.voice_text_retry_select_image);
        }
    }

    /**
     * Follows the same flow as joinGroup against the fans chat endpoint, but sends no follow-up
     * request after joinGroupSuccess.
     */
    public void joinFansGroup(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("groupCode", code);
        subscribeAction(api.joinFansChat(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                view.stopProgress();
                if (objectRespResult.getCode() == 100) {
                    view.joinGroupSuccess();
                } else {
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });
    }

    public void loadCurrentUserInfo() {
        // Fetches the user for App.getUid and hands the result to getGameSignResult only on code
        // 100. Other codes are dropped silently.
        subscribeAction(api.getUserInfo(App.getUid()), new CommonSubscriber<RespResult<UserInfoModel>>() {
            @Override
            public void onNext(RespResult<UserInfoModel> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    UserInfoModel model = objectRespResult.getIncludeNull();
                    view.getGameSignResult(model);
                }
            }
        });
    }

    public void favoriteCustomEmo(String emo, String url) {
        // The emo argument is sent as image_id and url is sent as sign. On code 100 the view's
        // updateEmo is called; otherwise the message is both logged and toasted.
        Map<String, String> map = new HashMap<>();
        map.put("image_id", emo);
        map.put("sign", url);
        subscribeAction(api.favoriteCustomEmo(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    view.updateEmo();
                } else {
                    com.orhanobut.logger.Logger.e(objectRespResult.getMessage());
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });

    }

    public void getGangUpCards(int userId) {
        subscribeAction(api.getCardList(userId), new CommonSubscriber<RespResult<List<GangUpCardModel>>>() {
            @Override
            public void onNext(RespResult<List<GangUpCardModel>> listRespResult) {
                // Both code 100 and an attached view are required. Any failure is silent.
                if (listRespResult.getCode() == 100 && view != null) view.getGangUpCard(listRespResult.getIncludeNull());
            }
        });
    }

    public void checkUserManager(String groupCode) {
        subscribeAction(api.getUserManager(groupCode), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100 && view != null) {
                    try {
                        // The payload is turned back into text with toString and parsed as a JSON
                        // object. optBoolean yields false when isManager is absent. A parse
                        // failure is only printed, so isUserManager is not called.
                        JSONObject object = new JSONObject(objectRespResult.getIncludeNull().toString());
                        boolean isManager = object.optBoolean("isManager");
                        view.isUserManager(isManager);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
