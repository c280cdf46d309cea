package pl.lorvetix.android.bpt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images over HTTP off the main thread and sets them on their views. Nothing is cached.
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * The last URL asked for each view; a view reused for another URL does not take an older
     * image.
     */
    private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

    public ImageLoader(Context context) {
    }

    public void displayImage(final String url, final ImageView view) {
        requested.put(view, url);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.w(TAG, String.format("image %s not loaded: %s", url, e));
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && url.equals(requested.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
