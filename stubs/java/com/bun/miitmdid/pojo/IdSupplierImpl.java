// Stand-in for the MSA OAID SDK (com.bun.miitmdid, the vendor oaid_sdk AAR, not on a public registry).
// It is a stand-in: it reads no device id; only the members OaidHelper calls exist.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * An empty supplier: the OAID is "".
 */
public class IdSupplierImpl implements IdSupplier {

    public IdSupplierImpl() {
    }

    @Override
    public String getOAID() {
        return "";
    }
}
