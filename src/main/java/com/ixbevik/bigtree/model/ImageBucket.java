/*
 * Plain holder that groups image entries under a bucket name, with a count.
 */
package com.ixbevik.bigtree.model;

import java.util.List;

public class ImageBucket {
    /**
     * Starts at 0 and is not kept in step with imageList's size.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageBean> imageList;
}
