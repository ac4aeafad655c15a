/*
 * Glide wrappers that load a drawable resource or a URL into an ImageView, or fetch a URL as a
 * Bitmap for a callback. The view loaders do nothing on null arguments and log any Throwable, so
 * callers never see a failure. The bitmap loader blocks on its own thread and reports the result
 * or the exception through ImageCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    /**
     * Both methods are called on the loader's background thread, not the UI thread, so a receiver
     * that updates views must post to the UI thread.
     */
    public interface ImageCallback {
        void onLoaded(Bitmap bitmap);
        void onError(Exception e);
    }

    public static void loadImage(final Context context, int drawableId, ImageView targetView) {
        // Nothing is done without a context or a target view.
        if (context == null || targetView == null) return;
        try {
            // The memory cache stays on, the request goes ahead of others, the source data is kept
            // in the disk cache, and the image is scaled to fit inside the view.
            Glide
                    .with(context)
                    .load(drawableId)
                    .skipMemoryCache(false)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(targetView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(final Context context, String imageLink, ImageView targetView) {
        // A null link is skipped too, leaving the view's current content.
        if (context == null || imageLink == null || targetView == null) return;
        try {
            Glide
                    .with(context)
                    .load(imageLink)
                    .skipMemoryCache(false)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(targetView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // loads the original-size bitmap on a background thread
    public static void loadBitmap(final Context context, final String imageLink, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get blocks until Glide finishes, which is why each call starts its own
                    // thread.
                    Bitmap image = Glide
                            .with(context)
                            .load(imageLink)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(-1, -1)
                            .get();
                    callback.onLoaded(image);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        }).start();
    }

}
