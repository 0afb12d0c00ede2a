/*
 * Service base that creates a presenter in onCreate, attaches itself as the presenter's view on
 * every onStartCommand, and listens on the RxBus for room-exit messages. onBind returns null, so
 * the service cannot be bound and is driven only by start commands. onDestroy detaches the
 * presenter and disposes the bus subscription, and the ServiceView and BaseView methods are empty
 * defaults.
 */
package com.lanvivia.voicemodel.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.utils.InstanceUtil;
import com.lanvivia.voicemodel.utils.RxBus;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**服务基类，按泛型参数T创建presenter
 */
public class BaseService<T extends BasePresenter> extends Service implements VoiceContract.ServiceView{

    protected T presenter;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter is created before initEvent, so it exists before any bus message can call
        // close().
        presenter = (T) InstanceUtil.getInstance(this,0);
        initEvent();
    }


    @Override
    public void stopProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void voiceed() {

    }



    @Override
    public void stateLoading() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void stateShowContent() {

    }

    @Override
    public void showNoNetView() {

    }

    @Override
    public boolean isNoNetState() {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    public void initRequest() {

    }

    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void handleError(String code, String message) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (presenter!=null){
            // The attach runs on each start command rather than in onCreate, so the presenter has
            // no view until the service is first started.
            presenter.attachView(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void initEvent(){
        // A CustomMessage of type ROOM_EXIT arriving on the bus calls close(), which subclasses
        // override. The subscription lives until onDestroy.
        disposable = RxBus.getDefault().toDefaultObservable(Message.class,
                new Consumer<Message>() {
                    @Override
                    public void accept(Message msg) throws Exception {
                        MessageContent content = msg.getContent();
                        if (content instanceof CustomMessage && ((CustomMessage) content).getType() == CustomMessage.ROOM_EXIT) {
                            //关闭
                            close();
                        }
                    }
                });
    }

    /**
     * Handle to the bus subscription made in initEvent; onDestroy disposes it after detaching the
     * presenter.
     */
    private Disposable disposable;
    protected static VoiceContract.View sharedView;
    @Override public void onDestroy() {
        if (null != presenter){
            presenter.detachView();
        }
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void finishAct() {

    }

}
