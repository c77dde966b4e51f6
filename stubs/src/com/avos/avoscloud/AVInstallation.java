// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: this device's
// installation record, whose id is kept in the store on the device.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class AVInstallation extends AVObject {
    static AVInstallation current;

    public AVInstallation() {
        super("_Installation");
    }

    public static AVInstallation getCurrentInstallation() {
        if (current == null) {
            String id = LocalStore.meta().optString("installationId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                LocalStore.put(LocalStore.meta(), "installationId", id);
                LocalStore.commit();
            }
            JSONObject table = LocalStore.table("_Installation");
            for (Iterator<String> ids = table.keys(); ids.hasNext() && current == null; ) {
                JSONObject record = table.optJSONObject(ids.next());
                if (id.equals(record.optJSONObject("data").optString("installationId"))) {
                    current = (AVInstallation) fromJSON("_Installation", record, null);
                }
            }
            if (current == null) {
                current = new AVInstallation();
                current.put("installationId", id);
            }
        }
        return current;
    }

    public String getInstallationId() {
        return getString("installationId");
    }
}
