// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: who may read and write a
// record. The store returns and updates a record only for the users its ACL allows.
package com.avos.avoscloud;

import org.json.JSONObject;

public class AVACL {
    final JSONObject json = new JSONObject();

    public void setReadAccess(AVUser user, boolean allowed) {
        set(user, "read", allowed);
    }

    public void setWriteAccess(AVUser user, boolean allowed) {
        set(user, "write", allowed);
    }

    private void set(AVUser user, String access, boolean allowed) {
        JSONObject entry = json.optJSONObject(user.getObjectId());
        if (entry == null) {
            entry = new JSONObject();
            LocalStore.put(json, user.getObjectId(), entry);
        }
        LocalStore.put(entry, access, allowed);
    }

    /** A record without ACL is open to all; else the current user needs the access. */
    static boolean allows(JSONObject acl, String access) {
        if (acl == null) {
            return true;
        }
        AVUser user = AVUser.getCurrentUser();
        JSONObject entry = user == null ? null : acl.optJSONObject(user.getObjectId());
        return entry != null && entry.optBoolean(access);
    }
}
