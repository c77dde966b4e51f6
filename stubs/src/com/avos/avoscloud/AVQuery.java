// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: finds the records of one
// class in the store on the device that the current user may read, sorted and paged, with the
// objects behind the included keys whole.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final Set<String> include = new HashSet<>();
    private int limit = 100;
    private int skip;
    private String descendingKey;

    AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    /**
     * Only a top-level key matches here, so a dotted path such as "a.b" loads nothing whole, while
     * the cloud includes it.
     */
    public AVQuery<T> include(String key) {
        include.add(key);
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        final List<T> result = find();
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<T> find() {
        List<JSONObject> records = new ArrayList<>();
        synchronized (LocalStore.class) {
            JSONObject table = LocalStore.table(className);
            for (Iterator<String> ids = table.keys(); ids.hasNext(); ) {
                JSONObject record = table.optJSONObject(ids.next());
                if (AVACL.allows(record.optJSONObject("ACL"), "read")) {
                    // The last saved comes first among records with equal sort keys.
                    records.add(0, record);
                }
            }
        }
        if (descendingKey != null) {
            Collections.sort(records, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return sortKey(b).compareTo(sortKey(a));
                }
            });
        }
        List<T> result = new ArrayList<>();
        for (int i = skip; i < records.size() && result.size() < limit; i++) {
            result.add((T) AVObject.fromJSON(className, records.get(i), include));
        }
        return result;
    }

    private String sortKey(JSONObject record) {
        if ("createdAt".equals(descendingKey) || "updatedAt".equals(descendingKey)) {
            return String.format("%020d", record.optLong(descendingKey));
        }
        // Other keys compare as strings, so in descending order "9" comes above "10", unlike the
        // cloud's numeric order. A missing key compares as "null".
        return String.valueOf(record.optJSONObject("data").opt(descendingKey));
    }
}
