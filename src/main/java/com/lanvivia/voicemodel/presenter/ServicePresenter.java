/*
 * Presenter bound to VoiceContract.ServiceView. Its constructor and reqText have empty bodies, so
 * it sends no requests.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;

public class ServicePresenter extends RxPresenter<VoiceContract.ServiceView> implements VoiceContract.Presenter {

    public ServicePresenter() {
    }

    @Override
    public void reqText(VoiceTalkTextBean info) {
    }

}
