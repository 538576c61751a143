/* Part of the CK channel SDK stand-in: a paid order. */
package com.ck.sdk;

public class PayResult {
    private String mProductID;

    public PayResult(String productID) {
        mProductID = productID;
    }

    public String getProductID() {
        return mProductID;
    }
}
