// Stand-in for QQ Connect (com.tencent.tauth:qqopensdk, not served): told how a QQ call went.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
