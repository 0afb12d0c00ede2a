/*
 * Turns the delay test's state callbacks into an RxJava Observable of state codes. Subscribing
 * registers a listener on AutoTestNetDelayManager's instance, and that listener forwards each
 * state through onNext. When DONE arrives with no usable regions on the first attempt, two cache
 * entries are removed and a fresh listener is registered with retry 1, because the manager drops
 * its listener after DONE; the next DONE is then forwarded even if its list is empty.
 */
package com.lornelia.cloud.app.testserver.latency;

import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.util.AppCache;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class DelayTestObservable {

    /**
     *  延时测试完后若没有可用线路，清除缓存后再监听一次测试结果
     */
    private static void emitResults(ObservableEmitter<Integer> observer,int retry) {
        AutoTestNetDelayManager.getInstance()
                .setListener(new DelayTestManager.StateListener() {
                    @Override
                    public void onStateChanged(final int state, int progress, TestServerInfoNew.IdcListBean idcsItemIdcs, List<UseableIdc> determineIpList) {
                        if (state == DelayTestManager.STATE_DONE){
                            if ((null == determineIpList || determineIpList.size() == 0) && retry == 0){
                                AppCache.removeCache("UserIpList_Key");
                                AppCache.removeCache("UsableIdc_Key");
                                emitResults(observer,1);
                                return;
                            }
                            observer.onNext(DelayTestManager.STATE_DONE);
                        }else{
                            observer.onNext(state);
                        }

                    }
                });
    }

    public static Observable<Integer> observeDelayTest() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observer) throws Exception {
                // Each subscription registers anew, replacing any listener already set on the
                // manager.
                emitResults(observer,0);
            }
        });
    }

}
