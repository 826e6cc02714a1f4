/*
 * Fills one Intent for CropImageActivity with the source uri as data, the destination as
 * EXTRA_OUTPUT and optional aspect extras. start launches it for a result, and getOutput reads the
 * destination back from that result.
 */
package talmetro.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Crops a picture to an aspect ratio through CropImageActivity; the result's output uri holds the crop.
 */
public class Crop {
    private final Intent intent = new Intent();

    private Crop(Uri source, Uri destination) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * Without this call, CropImageActivity uses 1 for each side, so a square crop.
     */
    public Crop withAspect(int x, int y) {
        intent.putExtra(CropImageActivity.ASPECT_X, x);
        intent.putExtra(CropImageActivity.ASPECT_Y, y);
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent.setClass(context, CropImageActivity.class), requestCode);
    }

    /**
     * Only for a RESULT_OK result, since a cancelled crop returns no data Intent and result can
     * then be null.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
