/*
 * Concrete subscriber that ignores each emitted item and keeps only the inherited completion and
 * error handling.
 */
package com.lanvivia.voicemodel.component;

public class CommonObserver<T> extends CommonSubscriber<T> {
    @Override
    public void onNext(T t) {
        //空实现
    }
}
