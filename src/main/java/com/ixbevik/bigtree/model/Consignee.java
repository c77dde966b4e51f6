/*
 * Holds a consignee's name, phone, address, remark, gender and image as fields of a backend
 * object, each accessor reading or writing one named key. Values set through the setters stay in
 * this object until it is saved.
 */
package com.ixbevik.bigtree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

/**
 * Maps this class to the server class "Consignee", a customer that orders are delivered to.
 * Gender is "man" or "female".
 */
@AVClassName("Consignee")
public class Consignee extends AVObject {

    /**
     * Lets Consignee objects be passed through a Parcel.
     */
    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    /**
     * The no-argument constructor lets the backend library build a Consignee when it returns
     * objects of this class.
     */
    public Consignee() {
        super();
    }

    /**
     * CREATOR uses this to rebuild the object from a Parcel.
     */
    public Consignee(Parcel source) {
        super(source);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public String getRemark() {
        return getString("remark");
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public String getGender() {
        return getString("gender");
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    /**
     * The image is a backend file object rather than a URL; its address comes from the AVFile.
     */
    public AVFile getImage() {
        return getAVFile("image");
    }

    public void setImage(AVFile image) {
        put("image", image);
    }
}
