/*
 * Cloud record of class "Commodity". Each getter and setter pair reads or writes one field whose
 * key matches its name. Prices, the three agent tiers and inventory are all kept as strings, so
 * any parsing or arithmetic is left to callers. The images field is a list of files.
 */
package com.ixbevik.bigtree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

import java.util.LinkedList;
import java.util.List;

@AVClassName("Commodity")
public class Commodity extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
    public Commodity() {
        super();
    }

    public Commodity(Parcel source) {
        super(source);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    /**
     * Each of the three agent price tiers is a separate string key; nothing here checks that they
     * are ordered or numeric.
     */
    public String getAgentPrice1() {
        return getString("agentPrice1");
    }

    public void setAgentPrice1(String agentPrice1) {
        put("agentPrice1", agentPrice1);
    }

    public String getAgentPrice2() {
        return getString("agentPrice2");
    }

    public void setAgentPrice2(String agentPrice2) {
        put("agentPrice2", agentPrice2);
    }

    public String getAgentPrice3() {
        return getString("agentPrice3");
    }

    public void setAgentPrice3(String agentPrice3) {
        put("agentPrice3", agentPrice3);
    }

    public String getPurchasePrice() {
        return getString("purchasePrice");
    }

    public void setPurchasePrice(String purchasePrice) {
        put("purchasePrice", purchasePrice);
    }

    public String getSalePrice() {
        return getString("salePrice");
    }

    public void setSalePrice(String salePrice) {
        put("salePrice", salePrice);
    }

    public String getRemark() {
        return getString("remark");
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public String getDescription() {
        return getString("description");
    }

    public void setDescription(String description) {
        put("description", description);
    }

    /**
     * Inventory is a string, so a count like 12 is stored as "12" and must be parsed before use.
     */
    public String getTotalInventory() {
        return getString("totalInventory");
    }

    public void setTotalInventory(String totalInventory) {
        put("totalInventory", totalInventory);
    }

    public String getModel() {
        return getString("model");
    }

    public void setModel(String model) {
        put("model", model);
    }

    /**
     * This never returns null. If the key is unset, it returns a new empty LinkedList that is not
     * attached to the record, so adding to it changes nothing stored. Call setImages to save.
     */
    public List<AVFile> getImages() {
        List<AVFile> images = getList("images");
        return null == images ? new LinkedList<AVFile>() : images;
    }

    public void setImages(List<AVFile> images) {
        put("images", images);
    }
}
