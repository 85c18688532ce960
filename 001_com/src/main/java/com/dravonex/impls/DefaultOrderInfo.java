/*
 * An immutable order record for the SDK. Each shorter constructor fills in defaults and delegates
 * to the seven-argument constructor. The fields start with initializers, but every constructor
 * overwrites all of them except tradeCode, so getTradeCode always returns null. The getters return
 * the stored values unchanged and do no validation.
 */
package com.dravonex.impls;

import com.dravonex.ISDKProxy;

/**
 * {@link ISDKProxy.IOrderInfo}接口的默认实现
 */
public class DefaultOrderInfo implements ISDKProxy.IOrderInfo {

    private String chargeCode = null;
    private String summary = null;
    private String notifyURL = null;
    private int price = 0;
    private int count = 1;
    private String orderNumber = null;
    private String detail = null;
    private String tradeCode = null;

    /**
     * The amount parameter is stored as price. No range check is made, so zero or negative amounts
     * and counts are kept as given.
     */
    public DefaultOrderInfo(String chargeCode, String orderNumber, String summary,
                            String detail, int amount, int count, String notifyURL) {
        this.chargeCode = chargeCode;
        this.summary = summary;
        this.price = amount;
        this.count = count;
        this.orderNumber = orderNumber;
        this.detail = detail;
        this.notifyURL = notifyURL;
    }

    public DefaultOrderInfo(String chargeCode, String summary, int amount) {
        // The order number is the current epoch time in milliseconds as a decimal string. Two
        // orders created in the same millisecond get the same number. Detail and notifyURL are
        // null and count is 1.
        this(chargeCode, System.currentTimeMillis() + "", summary, null, amount, 1, null);
    }

    public DefaultOrderInfo(String chargeCode, String summary, int amount, int count) {
        // Same as above, but with the caller's count.
        this(chargeCode, System.currentTimeMillis() + "", summary, null, amount, count, null);
    }

    public DefaultOrderInfo(String chargeCode, String orderNumber, String summary, int amount, int count) {
        this(chargeCode, orderNumber, summary, null, amount, count, null);
    }

    public DefaultOrderInfo(String chargeCode, String orderNumber, String summary, int amount, int count, String notifyURL) {
        // Only detail is defaulted to null here.
        this(chargeCode, orderNumber, summary, null, amount, count, notifyURL);
    }

    @Override
    public String getOrderNumber() {
        return orderNumber;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getChargeCode() {
        return chargeCode;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getNotifyURL() {
        return notifyURL;
    }

    @Override
    public String getTradeCode() {
        return tradeCode;
    }
}
