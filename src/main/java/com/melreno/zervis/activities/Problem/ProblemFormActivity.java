/*
 * Collects one problem report for a chosen user service. onCreate reads the service id, problem
 * type id and type name from intent extras; the image icon and the image button both run
 * selectImage, which either asks for permissions or opens the EasyImage gallery picker. The picked
 * file goes through onActivityResult to onPhotoReturned, which decodes it, rotates it by its EXIF
 * orientation and passes it to uploadPicture, and the path delivered to onFetchFileResponse is
 * stored in filePath. tv_send calls sendProblem, so an image is included only if its upload
 * answered before the tap; otherwise filePath is still null.
 */
package com.melreno.zervis.activities.Problem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.BaseFilePathModel;
import com.melreno.zervis.service.model.problem.ProblemParam;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Problem report form. An image may be uploaded first; its server path is then sent with the
 * message in sendProblem.
 */
public class ProblemFormActivity extends BaseActivity {
    PRecyclerView rvList;
    RelativeLayout rl_no_data;
    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    ImageView iv_image_icon;
    MyTextViewBook tv_image_button;
    MyTextViewBook tv_problem;
    MultiLanguageTextview tv_send;
    MultiLanguageEdittext et_description;


    int userServiceId;
    int problemTypeId;
    String filePath;
    String problemTypeName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_form);
        ButterKnife.bind(this);

        sendScreenView("Problem Form");

        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        iv_image_icon = findViewById(R.id.iv_image_icon);
        iv_image_icon.setOnClickListener(view -> selectImage());

        tv_image_button = findViewById(R.id.tv_image_button);
        tv_image_button.setOnClickListener(view -> selectImage());

        tv_problem = findViewById(R.id.tv_problem);
        et_description = findViewById(R.id.et_description);

        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(view -> sendProblem());



        tv_ab.setLangText("Global", "Problem");

        // getIntExtra returns 0 for a missing key and getStringExtra returns null, so a launch
        // without extras sends ids of 0 and shows an empty problem label.
        this.userServiceId = getIntent().getIntExtra("userServiceId", 0);
        this.problemTypeId = getIntent().getIntExtra("problemTypeId", 0);
        this.problemTypeName = getIntent().getStringExtra("problemTypeName");

        tv_problem.setText(problemTypeName);

    }



    /**
     * With access granted the gallery opens directly. Otherwise API 33 and up ask for
     * PERMS_TAKE_PICTURE_33 and API 23 to 32 ask for PERMS_TAKE_PICTURE, both under request code
     * 1340; below API 23 no request is made and nothing happens.
     */
    void selectImage() {
        if (!canAccessCameraAndMedia()) {
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                requestPermissions(PERMS_TAKE_PICTURE_33, 1340);
            }
            else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requestPermissions(PERMS_TAKE_PICTURE, 1340);
            }
        } else {
            EasyImage.openGalleryPicker(this);
        }

    }

    /**
     * Neither the request code nor the grant arrays are read: access is checked again and, if it
     * now holds, selectImage reopens the picker. A denial ends the flow without a new request, so
     * the prompt does not loop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (canAccessCameraAndMedia()) {
            this.selectImage();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still receives every result; EasyImage then
        // recognizes its own picker results and calls one of the callbacks below. A cancelled pick
        // leaves the form as it was.
        super.onActivityResult(requestCode, resultCode, data);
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
     * The loader is shown before decoding. Only an existing file is decoded, rotated and uploaded;
     * a file that is not a picture closes the loader and shows the picker's error message.
     */
    private void onPhotoReturned(File file) throws IOException {
        this.showLoader(LanguageController.getInstance().getValue("My Profile", "Profile picture is loading"));
        final File imgFile = new File(file.getPath());
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (myBitmap == null) {
                dismissLoader();
                showAlertDialog(LanguageController.getInstance().getValue("My Profile", "Unexpected error has occured. Please try again later."));
                return;
            }

            try {
                // rotateBitmap may return the same bitmap (for a normal or unknown orientation) or
                // a new one after recycling the decoded one; in both cases only the returned
                // bitmap is used afterwards.
                uploadPicture(rotateBitmap(myBitmap, getExifOrientation(file.getPath())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the EXIF orientation tag through reflection and returns
     * ExifInterface.ORIENTATION_NORMAL when any listed reflection step fails. An unreadable file
     * makes the constructor throw, which reflection wraps as InvocationTargetException, so that
     * case also yields NORMAL instead of propagating. An absent tag gets the same default from
     * getAttributeInt.
     */
    private static int getExifOrientation(String src) throws IOException {
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> exifClass;
                Constructor<?> exifConstructor;
                Method getAttributeInt;
                Field tagOrientationField;

                exifClass = Class.forName("android.media.ExifInterface");
                exifConstructor = exifClass.getConstructor(new Class[]{String.class});
                Object exifInstance = exifConstructor.newInstance(new Object[]{src});
                getAttributeInt = exifClass.getMethod("getAttributeInt", new Class[]{String.class, int.class});
                tagOrientationField = exifClass.getField("TAG_ORIENTATION");
                String tagOrientation = (String) tagOrientationField.get(null);

                orientation = (Integer) getAttributeInt.invoke(exifInstance, new Object[]{tagOrientation, ExifInterface.ORIENTATION_NORMAL});
           }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.SecurityException e) {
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
     * Maps an EXIF orientation to a matrix: NORMAL and unrecognized values return the input
     * unchanged, while the other seven build a rotation, sometimes followed by a horizontal
     * mirror. For example, ROTATE_90 on a 4000x3000 bitmap yields a 3000x4000 bitmap turned 90
     * degrees clockwise.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation){
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1,1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // Rotating 180 degrees and then mirroring horizontally amounts to a vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1,1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose is a 90-degree turn followed by a horizontal mirror; transverse below
                // does the same with -90.
                matrix.setRotate(90);
                matrix.postScale(-1,1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1,1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        try {
            // On success the source bitmap is recycled, so callers must not draw it afterwards; if
            // allocation fails with OutOfMemoryError, the source is kept and null is returned.
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return bmRotated;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Compresses the bitmap as JPEG at quality 80 into cropped.jpg in the app cache directory,
     * overwriting any earlier image because FileOutputStream truncates the file. It then sends
     * that file with uploadProblem behind a loading message. createNewFile simply returns false
     * when the file already exists.
     */
    void uploadPicture(Bitmap croppedImage) {
        File f = new File(getCacheDir(), "cropped.jpg");
        try {
            f.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 80 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendRequest(RequestGenerator.uploadProblem(f), true,
                LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    /**
     * Stores the server-side path that sendProblem sends. The label text is fixed and does not go
     * through LanguageController.
     */
    @Subscribe
    public void onFetchFileResponse(BaseFilePathModel model) {
        tv_image_button.setText("1 Resim Eklendi");

        this.filePath = model.filePath;
    }


    /**
     * Builds a ProblemParam from the two ids, the uploaded path (null when no image was uploaded)
     * and the current description text, which may be empty, and posts it. The reply is handled by
     * the Retrofit Callback passed here.
     */
    public void sendProblem() {
        ProblemParam problemParam = new ProblemParam();
        problemParam.userServiceId = this.userServiceId;
        problemParam.problemTypeId = this.problemTypeId;
        problemParam.filePath = this.filePath;
        problemParam.message= et_description.getText().toString();

        sendRequest(RequestGenerator.postProblem(problemParam), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures are passed on to the inherited onFailure handler.
                ProblemFormActivity.this.onFailure(call, t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The loader is dismissed before either dialog so it does not stay over the
                // result.
                dismissLoader();
                if (response.isSuccessful()) {
                    showAlertDialog("Sorun bildiriminiz şirket yetkililerine iletildi.", LanguageController.getInstance().getValue("Main Page", "Ok"), (materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                        Intent intent = new Intent(ProblemFormActivity.this, ProblemActivity.class);
                        // CLEAR_TOP removes the activities stacked above an existing
                        // ProblemActivity instance, including this form; finish() also closes the
                        // form when no such instance was below it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    });
                } else {
                    // A non-2xx response carries the server's error body, which ErrorConverter
                    // turns into a BaseErrorResponse whose description is shown as is.
                    BaseErrorResponse error = ErrorConverter.parseError(response);
                    showAlertDialog(error.description);
                }
            }
        });


    }


    /**
     * The explicit listener set in onCreate replaces the one ButterKnife.bind installs for this
     * annotation; both end here.
     */
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
