// Stand-in for KJFrameForAndroid's KJBitmap (org.kymjs.kjframe): loads an image URL off the main
// thread and shows it on the view on the main thread (an ImageView's image, else the background).
// No cache; a failed load leaves the view as it is.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KJBitmap {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void display(final View view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view instanceof ImageView)
                            ((ImageView) view).setImageBitmap(bitmap);
                        else
                            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
                    }
                });
            }
        }, "KJBitmap").start();
    }
}
