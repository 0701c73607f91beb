package com.bellatra.landroverchina.commonlib.http;

import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches an image into the app's cache folder and reports it as a Message on the params'
 * handler: what and arg1 from the params, arg2 1 (loaded) or 0 (failed), obj an ImageLoadTarget
 * with the cache name (read back with DialogUtils.getBitmap) and the caller's target view.
 */
public class ImageLoader {

    /**
     * The image of that key and kind (params' type) at the params' version, from the B server's
     * {@code images/<type>/<key>?ver=<version>}; with useCache an image already cached at that
     * version is not fetched again.
     */
    public void load(String key, ImageLoadParams params, boolean useCache) {
        int type = params.imageType();
        int version = params.version();
        fetch("images/" + type + "/" + Uri.encode(key) + "?ver=" + version,
                "img-" + type + "-" + key + "-" + version, params, useCache);
    }

    /** The image at that URL, cached under saveName. */
    public void load(String url, String saveName, ImageLoadParams params) {
        fetch(url, saveName, params, false);
    }

    private void fetch(final String url, final String cacheName, final ImageLoadParams params, final boolean useCache) {
        final File file = new File(params.context().getCacheDir(), cacheName);
        HttpCore.background(new Runnable() {
            @Override
            public void run() {
                boolean loaded = useCache && file.length() > 0;
                if (!loaded) {
                    HttpCore.Reply reply = HttpCore.send("GET", url, null, null);
                    if (reply.ok() && reply.body != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                out.write(reply.body);
                            } finally {
                                out.close();
                            }
                            loaded = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }
                }
                ImageLoadParams.ImageLoadTarget target = params.newTarget();
                target.path = target.url = target.source = target.imageKey = target.cacheName = cacheName;
                target.view = target.target = target.targetView = target.container = params.target();
                if (params.handler != null) {
                    Message.obtain(params.handler, params.what(), params.arg1(), loaded ? 1 : 0, target).sendToTarget();
                }
            }
        });
    }
}
