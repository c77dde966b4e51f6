// Stand-in for the backend's cloud server (com.avos.avoscloud): keeps every record, keyed by class
// and objectId, in one JSON file in the app's files dir, and the stored files beside it, so both
// survive a restart of the app.
package com.avos.avoscloud;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

final class LocalStore {
    private static File root;
    private static JSONObject db;

    private LocalStore() {
    }

    static synchronized void open(Context context) {
        root = new File(context.getFilesDir(), "avoscloud");
        new File(root, "files").mkdirs();
        File dbFile = new File(root, "db.json");
        try {
            db = dbFile.exists()
                    ? new JSONObject(new String(Files.readAllBytes(dbFile.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + dbFile, e);
        }
    }

    private static JSONObject section(String name) {
        if (db == null) {
            throw new IllegalStateException("AVOSCloud.initialize has not run");
        }
        JSONObject section = db.optJSONObject(name);
        if (section == null) {
            section = new JSONObject();
            put(db, name, section);
        }
        return section;
    }

    /** The records of a backend class, by objectId, in the order they were first saved. */
    static synchronized JSONObject table(String className) {
        JSONObject tables = section("classes");
        JSONObject table = tables.optJSONObject(className);
        if (table == null) {
            table = new JSONObject();
            put(tables, className, table);
        }
        return table;
    }

    /** Device-wide values such as the current user and the installation id. */
    static synchronized JSONObject meta() {
        return section("meta");
    }

    static synchronized void commit() {
        File tmp = new File(root, "db.json.tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(db.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + tmp, e);
        }
        tmp.renameTo(new File(root, "db.json"));
    }

    static File file(String key) {
        return new File(new File(root, "files"), key);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
