// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: a file that saving copies
// into the store on the device. A record keeps the stored file's name, and its URL is made from
// that name and the file server's address, so it stays right after a restart.
package com.avos.avoscloud;

import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class AVFile {
    private final String name;
    private final String localPath;
    private String key;

    private AVFile(String name, String localPath, String key) {
        this.name = name;
        this.localPath = localPath;
        this.key = key;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath) throws FileNotFoundException {
        if (!new File(absoluteLocalPath).isFile()) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
        return new AVFile(name, absoluteLocalPath, null);
    }

    public String getUrl() {
        return key == null ? null : FileServer.baseUrl() + Uri.encode(key);
    }

    /**
     * scaleToFit, width and height make no thumbnail here: the file server drops the query and
     * sends the whole file, unlike the cloud, which scales the image.
     */
    public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
        return key == null ? null : getUrl() + "?w=" + width + "&h=" + height;
    }

    public void saveInBackground(SaveCallback callback) {
        AVException error = null;
        try {
            save();
        } catch (AVException e) {
            error = e;
        }
        AVObject.deliver(callback, error);
    }

    void save() throws AVException {
        if (key != null) {
            return;
        }
        String stored = LocalStore.newId() + "-" + name;
        try {
            Files.copy(new File(localPath).toPath(), LocalStore.file(stored).toPath());
        } catch (IOException e) {
            throw new AVException(-1, "文件上传失败: " + e.getMessage());
        }
        key = stored;
    }

    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        LocalStore.put(json, "__type", "File");
        LocalStore.put(json, "name", name);
        LocalStore.put(json, "key", key);
        LocalStore.put(json, "path", localPath);
        return json;
    }

    static AVFile fromJSON(JSONObject json) {
        return new AVFile(json.optString("name"), json.has("path") ? json.optString("path") : null,
                json.has("key") ? json.optString("key") : null);
    }
}
