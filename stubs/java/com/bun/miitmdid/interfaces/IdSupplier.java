// Stand-in for the MSA OAID SDK (com.bun.miitmdid, the vendor oaid_sdk AAR, not on a public registry).
// It is a stand-in: it reads no device id; only the members OaidHelper calls exist.
package com.bun.miitmdid.interfaces;

/**
 * Supplies the device ids.
 */
public interface IdSupplier {
    String getOAID();
}
