/*
 * Takes one pending service-use request from loading to answer. onCreate reads the id and
 * reference extras and sends two requests, one for the detail and one for the vehicle list. Their
 * replies arrive over the event bus in either order and fill separate views. A picked image passes
 * through the access check and EasyImage to an upload for the same id. Approve and reject both
 * open a note sheet through confirm(), which posts the status, the checked vehicle and the note.
 * The reply to that post closes the form.
 */
package com.melreno.zervis.activities.UserserviceApproval;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.fragments.TalepOnayBottomSheet;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseFileResponse;
import com.melreno.zervis.service.model.DefaultResponse;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApproval;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalParam;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalVehicle;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * A request to use a service, waiting for the customer admin: its detail, the vehicle to assign,
 * an optional file, and the approval or rejection with a note.
 */
public class UserServiceApprovalFormActivity extends BaseActivity {

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.tv_user) MyTextViewBook tv_user;
    @BindView(R.id.tv_directionType) MultiLanguageTextview tv_directionType;
    @BindView(R.id.tv_date) MyTextViewBook tv_date;
    @BindView(R.id.tv_route) MyTextViewBook tv_route;
    @BindView(R.id.tv_shift) MyTextViewBook tv_shift;
    @BindView(R.id.tv_stop) MyTextViewBook tv_stop;
    @BindView(R.id.rg_vehicles) RadioGroup rg_vehicles;
    @BindView(R.id.tv_upload) MultiLanguageTextview tv_upload;

    /**
     * The user service id, from the approvals list or from a notification's contentId.
     */
    int id;

    /**
     * "notifications" when a notification opened this screen, otherwise null.
     */
    String reference;

    /**
     * ButterKnife.bind() follows setContentView() because the binding looks the views up in the
     * window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userservice_approval_form);
        ButterKnife.bind(this);
        sendScreenView("Service Using Approval");
        tv_ab.setLangText("Global", "Service Using Approvals");

        // Missing extras give 0 and null, and the two requests below are still sent with 0.
        id = getIntent().getIntExtra("id", 0);
        reference = getIntent().getStringExtra("reference");

        sendRequest(RequestGenerator.getUserServiceApproval(id), true, getLangValue("Global", "Loading..."));
        // No ordering against the detail request is needed, because each reply's handler writes
        // only to its own views.
        sendRequest(RequestGenerator.getUserServiceApprovalVehicles(id), false, "");
    }

    @Subscribe
    public void onFetchResponse(UserServiceApproval model) {
        tv_user.setText(model.user != null ? model.user.name : "");
        // The direction type from the server is looked up as a translation key under "Global"
        // rather than shown as sent.
        tv_directionType.setText(getLangValue("Global", model.directionType));
        tv_date.setText(DateUtils.getFormattedDate(model.date));
        tv_route.setText(model.route != null ? model.route.name : "");
        tv_shift.setText(model.service != null ? model.service.name : "");
        tv_stop.setText(model.stop != null ? model.stop.name : "");
    }

    /**
     * One radio button per vehicle; the button's id is the vehicle id, so the checked id is the
     * chosen vehicle.
     */
    @Subscribe
    public void onVehiclesResponse(ArrayList<UserServiceApprovalVehicle> vehicles) {
        // Clearing first keeps exactly one button per vehicle if the list arrives again.
        rg_vehicles.removeAllViews();
        for (UserServiceApprovalVehicle vehicle : vehicles) {
            RadioButton radioButton = new RadioButton(this);
            // Example: vehicle 57 becomes the button with id 57, and checking it makes
            // getCheckedRadioButtonId() return 57.
            radioButton.setId(vehicle.id);
            radioButton.setText(vehicle.name);
            rg_vehicles.addView(radioButton);
        }
    }

    /**
     * Same permission steps as the problem form: the picker opens once access is granted.
     */
    @OnClick(R.id.tv_upload)
    void selectFile() {
        if (canAccessCameraAndMedia()) {
            EasyImage.openGalleryPicker(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the PERMS_TAKE_PICTURE_33 set is requested, and from API 23 to 32
            // PERMS_TAKE_PICTURE. Below API 23, without access, the tap does nothing.
            requestPermissions(PERMS_TAKE_PICTURE_33, 1340);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMS_TAKE_PICTURE, 1340);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Access is checked again instead of reading the request code or grantResults. After a
        // denial it is still missing, so the picker does not open and no new request is made.
        if (canAccessCameraAndMedia()) {
            selectFile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to its picker. An error shows a generic
        // alert, a cancel does nothing, and a picked file is uploaded.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
                showAlertDialog(getLangValue("Global", "Unexpected error has occured. Please try again later."));
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                // The file is attached to the same id as the request on screen. The reply arrives
                // in onUploadResponse.
                sendRequest(RequestGenerator.postUserServiceApprovalUpload(id, imageFile), true, getLangValue("Global", "Loading..."));
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {
            }
        });
    }

    @Subscribe
    public void onUploadResponse(BaseFileResponse model) {
        // The upload button's text becomes the uploaded file's name, which shows the user what is
        // attached.
        tv_upload.setText(model.fileName);
    }

    @OnClick(R.id.tv_approve)
    void approve() {
        // false means approval, which sends the status "approved".
        confirm(false);
    }

    @OnClick(R.id.tv_reject)
    void reject() {
        // true means rejection, which sends the status "rejected".
        confirm(true);
    }

    /**
     * The sheet asks for a note and sends the answer with it.
     */
    private void confirm(boolean isCancel) {
        // Dismissing the sheet sends nothing. Only its action button builds and posts the answer,
        // using the note typed there.
        new TalepOnayBottomSheet(this, isCancel).setTextCallback(new TalepOnayBottomSheet.TextCallback() {
            @Override
            public void onActionButtonClick(String value) {
                UserServiceApprovalParam param = new UserServiceApprovalParam();
                param.id = id;
                param.approvalStatus = isCancel ? "rejected" : "approved";
                // -1 when no vehicle is checked.
                param.vehicleId = Math.max(rg_vehicles.getCheckedRadioButtonId(), 0);
                param.note = value;
                // The reply comes back as a DefaultResponse in onOperationResponse.
                sendRequest(RequestGenerator.postUserServiceApproval(param), true, getLangValue("Global", "Saving..."));
            }

            @Override
            public void onDismiss() {
            }
        }).show();
    }

    /**
     * The approvals list loads only when it is created, so coming from it, it is opened anew
     * without the answered request.
     */
    @Subscribe
    public void onOperationResponse(DefaultResponse response) {
        if (!"notifications".equals(reference)) {
            Intent intent = new Intent(this, UserServiceApprovalActivity.class);
            // If the list is already lower in the task, CLEAR_TOP closes the screens above it
            // instead of stacking a second list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The form is finished in both cases. When a notification opened it, this just returns to
        // whatever was beneath.
        finish();
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
