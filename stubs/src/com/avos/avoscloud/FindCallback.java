// Stand-in for the backend SDK (com.avos.avoscloud): called on the main thread with a query's rows.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
