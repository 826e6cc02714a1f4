/*
 * Receives results from EasyImage.handleActivityResult, which passes CAMERA or GALLERY as the
 * source.
 */
package talmetro.camera_gallery;

import java.io.File;

/**
 * Receives the outcome of an EasyImage pick.
 */
public abstract class DefCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source);

    public abstract void onCancelled(EasyImage.ImageSource source);

    public abstract void onImagePickError(Exception e, EasyImage.ImageSource source);
}
