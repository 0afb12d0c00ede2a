/*
 * Loads the crystal and yundou balances, places payment orders and polls the payment status of an
 * order, reporting each outcome to the view. payOrder sends the order and, on success, hands the
 * returned OrderModel to payOrderListener with its pay type filled in. loopPayOrder checks the
 * status once per call, using a loopCount supplied by the caller, and answers with one
 * payOrderResult code. The codes used here are 0, 1, 2 and 3, chosen as traced on the branches
 * below.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.CrystalContract;
import com.lanvivia.voicemodel.exception.ServiceException;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PayOrderModel;
import com.lanvivia.voicemodel.model.PayOrderResultModel;
import com.lanvivia.voicemodel.model.YundouModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class CrystalPresenter extends RxPresenter<CrystalContract.View> implements CrystalContract.Presenter {

    @Override
    public void getCrystal() {
        subscribeAction(api.getCrystal(), new CommonSubscriber<RespResult<CrystalModel>>() {
            @Override
            public void onNext(RespResult<CrystalModel> crystalModelRespResult) {
                try {
                    CrystalModel crystalModel = crystalModelRespResult.getIncludeNull();
                    // A null crystal payload shows the fetch-error toast instead of updating the
                    // view. Exceptions in this handler are printed and swallowed.
                    if (crystalModel != null) {
                        view.crystalResult(crystalModel);
                    } else {
                        ToastUtil.show(R.string.voice_crystal_fetch_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initYundou() {
        subscribeAction(api.getYundou(), new CommonSubscriber<RespResult<YundouModel>>() {
            @Override
            public void onNext(RespResult<YundouModel> yundouModelRespResult) {
                try {
                    YundouModel yundouModel = yundouModelRespResult.getIncludeNull();
                    // Only the yundou number is passed on. A null payload leaves the view
                    // unchanged and shows no message.
                    if (yundouModel != null) {
                        view.setYundou(yundouModel.getYundou());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loopPayOrder(long order, int loopCount) {
        // This subscription is added to disposables.
        addSubscription(api.loopPayOrder(String.valueOf(order)).compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DLApiResponse<PayOrderResultModel>>() {
                    @Override
                    public void onNext(DLApiResponse<PayOrderResultModel> modelDLApiResponse) {
                        // Each call makes exactly one status check. Nothing here schedules the
                        // next one, so any repetition depends on the caller calling again with its
                        // own loopCount.
                        if (modelDLApiResponse == null) return;
                        try {
                            // Status paid yields 1 whatever loopCount is. A missing result or
                            // status throws, and the exception is printed without any view call.
                            if (modelDLApiResponse.getTemp().getStatus().equals("paid")) {
                                //支付成功了
                                view.payOrderResult(1);
                            } else {
                                // A loopCount above 5 ends with 2; otherwise the result is 0. For
                                // example, loopCount 5 gives 0, while 6 gives 2.
                                if (loopCount > 5) {
                                    view.payOrderResult(2);
                                    return;
                                }
                                view.payOrderResult(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void payOrder(PayOrderModel order) {
        try {
            // Subscribed directly, so it is not added to disposables.
            api.payOrder(order).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonSubscriber<DLApiResponse<OrderModel>>() {
                        @Override
                        protected void handleApiException(ServiceException ex) {
                            super.handleApiException(ex);
                        }

                        @Override
                        protected void handleHttpException(HttpException httpException) {
                            // Only HTTP 400 is handled here. Its error body is parsed as a
                            // DLApiResponse so the server's message can be toasted.
                            // payOrderResult(3) is sent even when reading the body fails with
                            // IOException. Every HTTP error then goes on to the default handling
                            // in super.
                            if (httpException.code() == 400) {
                                try {
                                    ResponseBody responseBody = httpException.response().errorBody();
                                    DLApiResponse res = JsonUtil.fromJson(responseBody.string(), DLApiResponse.class);
                                    LogUtil.e("---->res:" + JsonUtil.toJson(res));
                                    ToastUtil.show(res.getMessage());
                                } catch (IOException ignore) {
                                }
                                view.payOrderResult(3);
                            }
                            super.handleHttpException(httpException);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(DLApiResponse<OrderModel> modelDLApiResponse) {
                            LogUtil.e("---->" + JsonUtil.toJson(modelDLApiResponse));
                            OrderModel model = modelDLApiResponse.getTemp();
                            // Code 100 with a model copies the payment method from the request
                            // onto the model before calling payOrderListener. Code 100 with a null
                            // model makes no view call.
                            if (modelDLApiResponse.getCode() == 100) {
                                if (model != null) {
                                    model.setPayType(order.getPayment_method());
                                    view.payOrderListener(model);
                                }
                            } else if (modelDLApiResponse.getCode() == 400) {
                                ToastUtil.show(modelDLApiResponse.getMessage());
                                view.payOrderResult(3);
                            } else {
                                ToastUtil.show(R.string.voice_server_error);
                                view.payOrderResult(3);
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while setting up the request is printed, and the view gets no
            // result.
            e.printStackTrace();
        }
    }
}
