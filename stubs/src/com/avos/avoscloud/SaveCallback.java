// Stand-in for the backend SDK (com.avos.avoscloud): called on the main thread once a save ends.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
