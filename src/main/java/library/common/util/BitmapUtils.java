/*
 * Turns content into bitmaps and bitmaps into stored images: a QR encoder via ZXing, a snapshot of
 * a laid-out view, and JPEG writers for app cache files and the shared gallery. Both cache writers
 * share write(), which names each file by the current millisecond, and cacheDir(), which prefers
 * external cache and falls back to internal storage. The gallery path goes through MediaStore's
 * content resolver instead of a file path. Failures come back as null or false, not as exceptions.
 */
package library.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import library.common.App;

public class BitmapUtils {

    /**
     * QR code of content; errorCorrection is L/M/Q/H, margin the quiet zone in modules. Null when
     * the content cannot be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One ARGB int per pixel in row-major order: a 400×400 code needs 160,000 entries
            // before createBitmap copies them.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Draws a laid-out view into a bitmap of its size.
     */
    public static Bitmap createViewBitmap(View view) {
        // The view must already be laid out, because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache; null on failure.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        return write(bitmap, cacheDir(context));
    }

    /**
     * Path of a JPEG of the bitmap in the app's cache; null on failure.
     */
    public static String saveToFile(Bitmap bitmap) {
        // Uses the application instance, so it can be called without a context at hand.
        File file = write(bitmap, cacheDir(App.getInstance()));
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Adds the bitmap to the gallery (MediaStore, Pictures); true on success.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a column only from Android 10 (Q), so below that it is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider does not create the row, and that is reported as
        // false.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // A null stream counts as failure; quality 100 is the least lossy JPEG setting.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache dir can be null when shared storage is unavailable, hence the
        // fallback to internal cache.
        return dir != null ? dir : context.getCacheDir();
    }

    private static File write(Bitmap bitmap, File dir) {
        // Two writes in the same millisecond get the same name, and the second overwrites the
        // first.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
