/* Part of the CK channel SDK stand-in: what the game asks to buy. */
package com.ck.sdk;

public class PayParams {
    private String mProductId;
    private String mProductName;
    private String mProductDesc;
    private int mBuyNum;
    private int mPrice;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public void setBuyNum(int buyNum) {
        mBuyNum = buyNum;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    @Override
    public String toString() {
        return mProductId + " " + mProductName + " " + mProductDesc + " x" + mBuyNum + " " + mPrice;
    }
}
