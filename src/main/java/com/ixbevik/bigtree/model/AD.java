/*
 * Cloud record of class "AD" holding one image file under the key "image". CREATOR and the Parcel
 * constructor let it be passed between components in a Bundle.
 */
package com.ixbevik.bigtree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("AD")
public class AD extends AVObject {

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    public AD() {
        super();
    }

    public AD(Parcel source) {
        super(source);
    }

    public AVFile getImage() {
        return getAVFile("image");
    }

    /**
     * Writes the same "image" key that getImage reads, despite the plural name.
     */
    public void setImages(AVFile image) {
        put("image", image);
    }
}
