/*
 * Edit screen for the signed-in user's name, surname and picture, with mail and phone filled from
 * the stored user info. Tapping the avatar or the upload icon either requests camera and media
 * permissions or opens the gallery picker. The picked file comes back through onActivityResult; it
 * is decoded, turned upright from its EXIF orientation, compressed to a cache JPEG and uploaded.
 * Done validates the fields and sends only the name parts that changed. Server replies arrive on
 * the two @Subscribe methods, which store the new user info or show the new picture.
 */
package com.melreno.zervis.activities.Account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ChangePictureRespose;
import com.melreno.zervis.service.model.UserInfoUpdateResponse;
import com.melreno.zervis.utilities.PhoneNumberFormatter;
import com.melreno.zervis.utilities.Validation.InputType;
import com.melreno.zervis.utilities.Validation.ValidationBundle;
import com.melreno.zervis.utilities.Validation.Validator;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.pkmmte.view.CircularImageView;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pl.aprilapps.easyphotopicker.EasyImage;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.edittext_profile_name)
    MultiLanguageEdittext et_name;

    @BindView(R.id.edittext_profile_surname)
    MultiLanguageEdittext et_surname;

    @BindView(R.id.edittext_profile_mail)
    MultiLanguageEdittext et_mail;

    /**
     * Filled through a formatter but disabled in renderUI, so the number cannot be edited on this
     * screen.
     */
    @BindView(R.id.edittext_profile_phone)
    MultiLanguageEdittext et_phone;

    @BindView(R.id.imageview_profileactivity_profile)
    ImageView iv_avatar;

    /**
     * validator and bundles are both created at the end of onCreate, and done depends on both.
     */
    Validator validator;
    /**
     * Holds name, surname and mail; the phone field is not validated.
     */
    List<ValidationBundle> bundles;

    // Reads the EXIF orientation tag through reflection; returns 1 (normal) when unavailable.
    private static int getExifOrientation(String src) throws IOException {
        // Any reflection failure is printed and falls through to this normal value, so a photo
        // whose EXIF cannot be read is uploaded without rotation.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> exifClass = Class.forName("android.media.ExifInterface");
                Constructor<?> exifConstructor = exifClass.getConstructor(new Class[]{String.class});
                Object exifInstance = exifConstructor.newInstance(new Object[]{src});
                Method getAttributeInt = exifClass.getMethod("getAttributeInt", new Class[]{String.class, int.class});
                Field tagOrientationField = exifClass.getField("TAG_ORIENTATION");
                String tagOrientation = (String) tagOrientationField.get(null);
                // An exception thrown inside getAttributeInt arrives as InvocationTargetException
                // and is caught below.
                return (Integer) getAttributeInt.invoke(exifInstance, new Object[]{tagOrientation, ExifInterface.ORIENTATION_NORMAL});
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Builds a matrix for the EXIF orientation code and returns an upright copy. Flip and
     * transpose codes combine a rotation with a horizontal mirror; for example, transpose (code 5)
     * rotates 90 degrees and then mirrors with postScale(-1, 1).
     */
    public static Bitmap rotateBitmap(Bitmap source, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180.0f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90.0f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90.0f);
                break;
            default:
                // Normal or unrecognised codes need no matrix, and the source comes back unchanged
                // and not recycled.
                return source;
        }
        try {
            // The filter flag smooths pixels while transforming. The source is recycled only after
            // the copy succeeds, so callers must not use it afterwards. Running out of memory
            // returns null, which onPhotoReturned reports as an error.
            Bitmap bmRotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            source.recycle();
            return bmRotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        MultiLanguageTextview tv_title = findViewById(R.id.textview_ab);
        tv_title.setLangText("My Profile", "My Profile");

        ButterKnife.bind(this);
        sendScreenView("Profilim");


        // renderUI re-fetches the fields with findViewById and attaches listeners, without reading
        // the user info.
        renderUI();

        // The return stops the code below from dereferencing null user info after the screen has
        // been finished.
        if (BaseApplication.getUserInfo() == null) {
            BaseApplication.clearAppData();
            sendUserInfo();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The avatar is loaded without a crossfade: CircularImageView redraws its drawable on every
        // invalidate, and a fading drawable invalidates itself on every draw.
        if (BaseApplication.getUserInfo() != null && !TextUtils.isEmpty(BaseApplication.getUserInfo().picturePath)) {
            Glide.with(this)
                    .load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .dontAnimate()
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
        }

        // The formatter holds the field weakly. It is attached before setText, so the stored
        // number passes through it when the field is filled.
        PhoneNumberFormatter formatter = new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phone));
        et_phone.addTextChangedListener(formatter);
        et_name.setText(BaseApplication.getUserInfo().name);
        et_surname.setText(BaseApplication.getUserInfo().lastname);
        et_mail.setText(BaseApplication.getUserInfo().email);
        et_phone.setText(getPhoneNumberWithoutFormated(BaseApplication.getUserInfo().phoneNumber));

        validator = new Validator(this);
        bundles = new ArrayList<>();
        // Each bundle pairs a field with the input rule that validate checks it against.
        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));
    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    public void renderUI() {
        et_name = findViewById(R.id.edittext_profile_name);
        et_surname = findViewById(R.id.edittext_profile_surname);
        et_mail = findViewById(R.id.edittext_profile_mail);
        et_phone = findViewById(R.id.edittext_profile_phone);

        iv_avatar = findViewById(R.id.imageview_profileactivity_profile);
        CircularImageView avatar = findViewById(R.id.imageview_profileactivity_profile);
        avatar.setOnClickListener(view -> selectImage());
        ImageView upload = findViewById(R.id.imageview_profileactivity_upload);
        upload.setOnClickListener(view -> selectImage());

        MultiLanguageTextview btn_done = findViewById(R.id.textview_profile_done);
        btn_done.setOnClickListener(view -> done());

        ImageView btn_back = findViewById(R.id.imageview_ab_left);
        btn_back.setOnClickListener(view -> onBackPressed());

        et_phone.setEnabled(false);
    }

    @OnClick({R.id.imageview_profileactivity_profile, R.id.imageview_profileactivity_upload})
    void selectImage() {
        // Without permission it requests the Android 13 media set or the older set, depending on
        // the SDK, and returns without opening the picker. Below Android 6 there is no runtime
        // request, so it falls through to the picker.
        if (!canAccessCameraAndMedia()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(PERMS_TAKE_PICTURE_33, 1340);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMS_TAKE_PICTURE, 1340);
                return;
            }
        }
        EasyImage.openGalleryPicker(this);
    }

    @OnClick(R.id.textview_profile_done)
    void done() {
        // Each name part is compared with the stored value and only changed keys are sent; editing
        // just the surname sends a map holding only "lastname". With no changes, an empty map is
        // still sent.
        if (!validator.validate(bundles)) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        if (!BaseApplication.getUserInfo().name.equals(et_name.getText().toString())) {
            data.put("name", et_name.getText().toString());
        }
        if (!BaseApplication.getUserInfo().lastname.equals(et_surname.getText().toString())) {
            data.put("lastname", et_surname.getText().toString());
        }

        sendRequest(RequestGenerator.updateUserInfo(data), true, LanguageController.getInstance().getValue("My Profile", "Your data is updating"));
    }

    /**
     * Delivered by the event bus when the update reply arrives. A reply with no description is
     * ignored; otherwise the returned model replaces the stored user info, and dismissing the
     * dialog goes back.
     */
    @Subscribe
    public void onUserProfileUpdate(UserInfoUpdateResponse response) {
        if (response == null || response.description == null) {
            return;
        }

        BaseApplication.setUserInfo(response.model);

        showAlertDialogSingle(response.description, (dialog, which) -> onBackPressed(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage matches its own request codes in this result and reports the chosen file to
        // onImagePicked. A cancelled pick does nothing.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
                showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                try {
                    onPhotoReturned(imageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {

            }
        });
    }

    /**
     * Decodes the picked file, undoes its EXIF orientation and uploads it. Nothing is sent if the
     * file no longer exists, and an error is shown if it cannot be decoded or turned.
     */
    private void onPhotoReturned(File imageFile) throws IOException {
        // The loader is shown before decoding, so the error branches below dismiss it before
        // showing a dialog.
        showLoader(LanguageController.getInstance().getValue("My Profile", "Profile picture is loading"));

        File imgFile = new File(imageFile.getPath());

        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            try {
                int orientation = getExifOrientation(imageFile.getPath());
                // A null decode from BitmapFactory skips rotation and falls into the same error
                // branch as a rotation that ran out of memory.
                Bitmap bmRotated = myBitmap == null ? null : rotateBitmap(myBitmap, orientation);

                if (bmRotated == null) {
                    dismissLoader();
                    showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
                    return;
                }
                sendImage(bmRotated);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onPhotoReturned with the upright bitmap; the server's reply to the upload comes
     * back to onProfilePicUpdated.
     */
    void sendImage(Bitmap bit_image) {
        // The same cache file is reused for every upload. The FileOutputStream truncates an
        // existing copy, so createNewFile returning false does no harm. The JPEG is written at
        // quality 80; if the file cannot be written, an error is shown and nothing is sent.
        File tempFile = new File(getCacheDir(), "cropped.jpg");
        try {
            tempFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compressing into memory first means the file is opened for a single write.
            bit_image.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            byte[] imageBytes = bos.toByteArray();

            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(imageBytes);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            dismissLoader();
            showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
            return;
        }

        sendRequest(RequestGenerator.changeProfilePicture(tempFile), true, LanguageController.getInstance().getValue("My Profile", "Profile picture is loading"));
    }


    /**
     * Receives the upload reply. A null reply or null path changes nothing; otherwise the avatar
     * is reloaded from the returned path without a crossfade and a success message is shown.
     */
    @Subscribe
    public void onProfilePicUpdated(ChangePictureRespose response) {

        if (response != null && response.picturePath != null) {
            Glide.with(this)
                    .load(response.picturePath)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .dontAnimate()
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);

            showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Your profile picture has been changed succesfully"));


        }

    }


    @Override
    public void onBackPressed() {
        // Pops a fragment if one is stacked, otherwise leaves. The done dialog and the back arrow
        // both route through here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
