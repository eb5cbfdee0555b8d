// Stand-in for EasyImage: opens the system image picker by Intent and hands the picked image back
// as a File copied into the app's cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery. The result comes back through the activity's onActivityResult,
 * which passes it to handleActivityResult.
 */
public final class EasyImage {

    /** Request code of the picker, apart from the app's own codes. */
    private static final int REQUEST_PICK_FROM_GALLERY = 7458;

    /** Where a picked image came from. */
    public enum ImageSource {
        GALLERY
    }

    /** Told how a pick ended. */
    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);

        void onCanceled(ImageSource source);
    }

    private EasyImage() {
    }

    /**
     * Opens the system's image picker for a result.
     */
    public static void openGalleryPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
    }

    /**
     * Handles the picker's result; other request codes are left alone. A picked image is copied
     * to a new file in the cache dir and passed to onImagePicked. A failed copy goes to
     * onImagePickerError and a back press to onCanceled.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.GALLERY);
            return;
        }
        File file;
        try {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                throw new FileNotFoundException("The picker returned no image");
            }
            file = File.createTempFile("picked", ".jpg", activity.getCacheDir());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY);
            return;
        }
        callbacks.onImagePicked(file, ImageSource.GALLERY);
    }
}
