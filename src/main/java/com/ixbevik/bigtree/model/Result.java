package com.ixbevik.bigtree.model;

/**
 * The shape of every API answer: a success flag and the data it carries.
 */
public class Result<T> {
    /**
     * Public fields, so Gson fills them by name; data stays null when absent.
     */
    public boolean success;
    public T data;
}
