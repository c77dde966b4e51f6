// Stand-in for the backend SDK (com.avos.avoscloud): called on the main thread once an SMS code is
// issued or refused.
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
