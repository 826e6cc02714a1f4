package talmetro.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the largest centred part of the given aspect out of the picture, writes it to the output uri and returns
 * RESULT_OK with that uri; RESULT_CANCELED when the picture cannot be read or written.
 */
public class CropImageActivity extends Activity {
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            int x = intent.getIntExtra(ASPECT_X, 1);
            int y = intent.getIntExtra(ASPECT_Y, 1);
            int width = Math.min(picture.getWidth(), picture.getHeight() * x / y);
            int height = width * y / x;
            Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            OutputStream out = getContentResolver().openOutputStream(output);
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
