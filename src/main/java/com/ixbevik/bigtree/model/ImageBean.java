package com.ixbevik.bigtree.model;

/**
 * Plain holder for one image of an ImageBucket.
 */
public class ImageBean {
}
