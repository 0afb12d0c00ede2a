// Stand-in for the MSA OAID SDK (AAR handed out by MSA, not served): told whether ids are supported (older package).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
