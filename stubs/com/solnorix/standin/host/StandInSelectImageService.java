/*
 * Stand-in for the host app's "SelectImageService" (the host's camera/gallery picker). For
 * selectImage(activity, json, callback) it writes the settings' picture (image.source, on the
 * class path) to <cache dir>/<business_dir>/<file_name>, emptying that folder first when
 * clear_cache is true, and then calls callback.onData with the file's absolute path on the main
 * thread, as the plug-in's callbacks read it (new File(path), "file://" + path).
 */
package com.solnorix.standin.host;

import android.app.Activity;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.MethodNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StandInSelectImageService implements IService {

    @Override
    public Object call(String method, Object... args) throws MethodNotFoundException {
        if (!"selectImage".equals(method)) {
            throw new MethodNotFoundException(method);
        }
        Activity activity = (Activity) args[0];
        final HostService.Callback callback = (HostService.Callback) args[2];
        try {
            JSONObject request = new JSONObject((String) args[1]);
            File dir = new File(activity.getCacheDir(), request.getString("business_dir"));
            if (request.optBoolean("clear_cache") && dir.isDirectory()) {
                for (File old : dir.listFiles()) {
                    old.delete();
                }
            }
            dir.mkdirs();
            final File picture = new File(dir, request.getString("file_name"));
            copySourcePicture(picture);
            StandInHost.recordPickedFile(picture);
            StandInHost.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onData(picture.getAbsolutePath());
                    }
                }
            });
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("selectImage failed", e);
        }
        return null;
    }

    @Override
    public int getServiceVersion() {
        return 1;
    }

    private static void copySourcePicture(File target) throws IOException {
        String source = StandInSettings.get("image.source");
        try (InputStream in = StandInSelectImageService.class.getResourceAsStream("/" + source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("picture " + source + " is not on the class path");
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
