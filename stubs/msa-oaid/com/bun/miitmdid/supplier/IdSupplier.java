// Stand-in for the MSA OAID SDK (AAR handed out by MSA, not served): the device ids it supplies.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
