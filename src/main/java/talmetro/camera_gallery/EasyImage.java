package talmetro.camera_gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture with the camera or from the gallery and hands it on as a file in the cache folder.
 */
public class EasyImage {
    private static final int REQ_CAMERA = 0x3a01;
    private static final int REQ_GALLERY = 0x3a02;

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public static void openCamera(Fragment fragment) {
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    public static void openGalleryPicker(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQ_GALLERY);
    }

    /**
     * Handles the results of openCamera and openGalleryPicker; other request codes are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancelled(source);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                // without an output file the camera returns its picture in the "data" extra
                file = new File(activity.getCacheDir(), "camera.jpg");
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                file = pickedGalleryPicture(activity, data.getData());
            }
            callback.onImagePicked(file, source);
        } catch (Exception e) {
            callback.onImagePickError(e, source);
        }
    }

    /** Copies the picture at the uri into the cache folder. */
    public static File pickedGalleryPicture(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file;
    }
}
