// Stand-in for the backend SDK (com.avos.avoscloud): called on the main thread once a login ends.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
