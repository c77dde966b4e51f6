/*
 * Cloud record of class "Order". Its scalar fields, including amount, carriage, discount and the
 * delivery date, are stored as strings without parsing or validation. It points to one Commodity
 * and one Consignee. The typed getters for those pointers rely on the subclass registration done
 * at application start.
 */
package com.ixbevik.bigtree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Order")
public class Order extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
    public Order() {
        super();
    }

    public Order(Parcel source) {
        super(source);
    }

    /**
     * The date is a plain string, so its format is whatever the writer supplied.
     */
    public String getLastDeliveryDate() {
        return getString("lastDeliveryDate");
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        put("lastDeliveryDate", lastDeliveryDate);
    }

    public String getRemark() {
        return getString("remark");
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public String getMakerPhone() {
        return getString("makerPhone");
    }

    public void setMakerPhone(String makerPhone) {
        put("makerPhone", makerPhone);
    }

    /**
     * This returns null when the pointer is unset. Unless the query included "commodity", the
     * object may carry only its id, without its fields.
     */
    public Commodity getCommodity() {
        return (Commodity)getAVObject("commodity");
    }

    public void setCommodity(Commodity commodity) {
        put("commodity", commodity);
    }

    public String getModel() {
        return getString("model");
    }

    public void setModel(String model) {
        put("model", model);
    }

    public String getNumber() {
        return getString("number");
    }

    public void setNumber(String number) {
        put("number", number);
    }

    /**
     * Amount, carriage, preferential and discount are separate strings, and no total is derived
     * from them here.
     */
    public String getAmount() {
        return getString("amount");
    }

    public void setAmount(String amount) {
        put("amount", amount);
    }

    public String getCarriage() {
        return getString("carriage");
    }

    public void setCarriage(String carriage) {
        put("carriage", carriage);
    }

    public String getPreferential() {
        return getString("preferential");
    }

    public void setPreferential(String preferential) {
        put("preferential", preferential);
    }

    public String getDiscount() {
        return getString("discount");
    }

    public void setDiscount(String discount) {
        put("discount", discount);
    }

    /**
     * This is the same pointer behaviour as getCommodity: null if unset, possibly only an id if
     * not included in the query.
     */
    public Consignee getConsignee() {
        return (Consignee)getAVObject("consignee");
    }

    public void setConsignee(Consignee consignee) {
        put("consignee", consignee);
    }

    public String getMakerName() {
        return getString("makerName");
    }

    public void setMakerName(String makerName) {
        put("makerName", makerName);
    }

    /**
     * Any string is accepted, and no set of allowed status values is enforced here.
     */
    public String getStatus() {
        return getString("status");
    }

    public void setStatus(String status) {
        put("status", status);
    }
}
