// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: a record of a backend
// class. Saving writes it to the store on the device (LocalStore), first saving the unsaved
// objects and files it holds, which it keeps as pointers. It is Parcelable: a parcel carries the
// whole object, nested objects and files included, so a copy saved again updates the same record.
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVObject implements Parcelable {
    private static final Map<String, Class<? extends AVObject>> subclasses = new HashMap<>();

    static {
        subclasses.put("_User", AVUser.class);
        subclasses.put("_Installation", AVInstallation.class);
    }

    private final String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private JSONObject acl;
    private final Map<String, Object> data = new HashMap<>();

    public AVObject() {
        AVClassName name = getClass().getAnnotation(AVClassName.class);
        className = name != null ? name.value() : getClass().getSimpleName();
    }

    public AVObject(String className) {
        this.className = className;
    }

    public AVObject(Parcel source) {
        className = source.readString();
        try {
            fill(new JSONObject(source.readString()), null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends AVObject> void registerSubclass(Class<T> clazz) {
        subclasses.put(clazz.getAnnotation(AVClassName.class).value(), clazz);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        return new AVQuery<>(name != null ? name.value() : clazz.getSimpleName());
    }

    public static void saveFileBeforeSave(List<AVFile> files, boolean withObject, SaveCallback callback) {
        AVException error = null;
        try {
            for (AVFile file : files) {
                file.save();
            }
        } catch (AVException e) {
            error = e;
        }
        deliver(callback, error);
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * The SDK sends add as an append that the server applies. Here the locally held list plus the
     * value replaces the stored list on save, so adding to an object whose list was never loaded,
     * such as a pointer that was not included, drops the items already stored.
     */
    public void add(String key, Object value) {
        List<Object> list = new ArrayList<>();
        if (data.get(key) instanceof Collection) {
            list.addAll((Collection<?>) data.get(key));
        }
        list.add(value);
        data.put(key, list);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = data.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    public AVFile getAVFile(String key) {
        Object value = data.get(key);
        return value instanceof AVFile ? (AVFile) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        Object value = data.get(key);
        return value instanceof AVObject ? (T) value : null;
    }

    public void setACL(AVACL acl) {
        this.acl = acl.json;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * The SDK saves off the calling thread. Here the save runs synchronously, held objects and
     * files included, and only the callback is posted to the main thread after this method
     * returns.
     */
    public void saveInBackground(SaveCallback callback) {
        AVException error = null;
        try {
            save();
        } catch (AVException e) {
            error = e;
        }
        deliver(callback, error);
    }

    static void deliver(final SaveCallback callback, final AVException error) {
        if (callback != null) {
            AVOSCloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(error);
                }
            });
        }
    }

    void save() throws AVException {
        for (Object value : data.values()) {
            saveHeld(value);
        }
        synchronized (LocalStore.class) {
            JSONObject table = LocalStore.table(className);
            JSONObject old = objectId == null ? null : table.optJSONObject(objectId);
            if (old != null && !AVACL.allows(old.optJSONObject("ACL"), "write")) {
                throw new AVException(403, "Forbidden to update by ACL.");
            }
            Date now = new Date();
            if (objectId == null) {
                objectId = LocalStore.newId();
                createdAt = now;
            }
            updatedAt = now;
            JSONObject record = toJSON(false);
            // Every key held locally, changed or not, overwrites the stored one, unlike the SDK,
            // which sends only changed keys. Saving a stale copy therefore undoes changes that
            // other copies made to the same keys.
            if (old != null) {
                JSONObject merged = old.optJSONObject("data");
                JSONObject fresh = record.optJSONObject("data");
                for (Iterator<String> keys = fresh.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    LocalStore.put(merged, key, fresh.opt(key));
                }
                LocalStore.put(record, "data", merged);
            }
            LocalStore.put(table, objectId, record);
            LocalStore.commit();
        }
    }

    private static void saveHeld(Object value) throws AVException {
        if (value instanceof AVObject && ((AVObject) value).objectId == null) {
            ((AVObject) value).save();
        } else if (value instanceof AVFile) {
            ((AVFile) value).save();
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                saveHeld(item);
            }
        }
    }

    /** The record as stored (held objects as pointers), or whole, as a parcel carries it. */
    JSONObject toJSON(boolean whole) {
        JSONObject record = new JSONObject();
        LocalStore.put(record, "className", className);
        LocalStore.put(record, "objectId", objectId);
        if (createdAt != null) {
            LocalStore.put(record, "createdAt", createdAt.getTime());
            LocalStore.put(record, "updatedAt", updatedAt.getTime());
        }
        LocalStore.put(record, "ACL", acl);
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            LocalStore.put(fields, entry.getKey(), encode(entry.getValue(), whole));
        }
        LocalStore.put(record, "data", fields);
        return record;
    }

    private static Object encode(Object value, boolean whole) {
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            JSONObject json = whole ? object.toJSON(true) : new JSONObject();
            LocalStore.put(json, "__type", whole ? "Object" : "Pointer");
            LocalStore.put(json, "className", object.className);
            LocalStore.put(json, "objectId", object.objectId);
            return json;
        } else if (value instanceof AVFile) {
            return ((AVFile) value).toJSON();
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(encode(item, whole));
            }
            return array;
        } else if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                LocalStore.put(json, String.valueOf(entry.getKey()), encode(entry.getValue(), whole));
            }
            return json;
        }
        return value;
    }

    private void fill(JSONObject record, Set<String> include) {
        objectId = record.has("objectId") ? record.optString("objectId") : null;
        if (record.has("createdAt")) {
            createdAt = new Date(record.optLong("createdAt"));
            updatedAt = new Date(record.optLong("updatedAt"));
        }
        acl = record.optJSONObject("ACL");
        JSONObject fields = record.optJSONObject("data");
        for (Iterator<String> keys = fields == null ? null : fields.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, decode(fields.opt(key), include != null && include.contains(key)));
        }
    }

    private static Object decode(Object json, boolean whole) {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.opt(i), whole));
            }
            return list;
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            String type = object.optString("__type");
            String className = object.optString("className");
            if ("File".equals(type)) {
                return AVFile.fromJSON(object);
            } else if ("Object".equals(type)) {
                return fromJSON(className, object, null);
            } else if ("Pointer".equals(type)) {
                JSONObject record = whole ? LocalStore.table(className).optJSONObject(object.optString("objectId")) : null;
                return fromJSON(className, record != null ? record : object, null);
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(object.opt(key), false));
            }
            return map;
        }
        return json;
    }

    static AVObject fromJSON(String className, JSONObject record, Set<String> include) {
        AVObject object;
        Class<? extends AVObject> clazz = subclasses.get(className);
        try {
            object = clazz == null ? new AVObject(className) : clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        object.fill(record, include);
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(toJSON(true).toString());
    }

    /** Makes the registered subclass of the parcelled record through its Parcel constructor. */
    public static class AVObjectCreator implements Parcelable.Creator<AVObject> {
        public static final AVObjectCreator instance = new AVObjectCreator();

        @Override
        public AVObject createFromParcel(Parcel source) {
            int start = source.dataPosition();
            Class<? extends AVObject> clazz = subclasses.get(source.readString());
            source.setDataPosition(start);
            try {
                return clazz == null ? new AVObject(source) : clazz.getConstructor(Parcel.class).newInstance(source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    }
}
