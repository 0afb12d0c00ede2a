// Stand-in for LDNetDiagnoService (NetEase, GitHub source only, not served): told the diagnosis log as it grows and when it is done.
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
