/*
 * First step of composing a system notification: the user types a subject and a message. Send
 * checks that neither is empty, copies both into a SystemNotificationParam and starts
 * SystemNotificationTypeActivity with it under the "param" extra. onCreate binds the views through
 * ButterKnife and sets the localized title. The back arrow is bound to onBackPressed.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;

public class SystemNotificationFormActivity extends BaseActivity {
    @BindView(R.id.imageview_ab_left)
    ImageView iv_left;

    @BindView(R.id.et_subject)
    MultiLanguageEdittext etSubject;

    @BindView(R.id.et_message)
    MultiLanguageEdittext etMessage;
    @BindView(R.id.tv_send)
    MultiLanguageTextview tv_send;

    MultiLanguageTextview tv_ab;


    /**
     * This object is reused across Send presses, and each press overwrites subject and message
     * with the current field text before the param is sent on.
     */
    SystemNotificationParam param = new SystemNotificationParam();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotification_form);
        ButterKnife.bind(this);
        sendScreenView("System Notification Form");
        tv_ab = findViewById(R.id.textview_ab);
        tv_ab.setLangText("Global","Notification");
    }

    @OnClick(R.id.tv_send)
    public void gotoNext(){
        // The subject is checked before the message, so only one alert shows at a time. For
        // example, subject "" with message "" shows the first alert, and subject "A" with message
        // "" shows the second. Text made only of spaces has a nonzero length and passes.
        if(etSubject.getText().toString().length() == 0){
            showAlertDialog("Bildirime konu yazmanız gerekiyor.", LanguageController.getInstance().getValue("Main Page","Ok"),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
        else if(etMessage.getText().toString().length() == 0){
            showAlertDialog("Bildirime mesaj yazmanız gerekiyor.", LanguageController.getInstance().getValue("Main Page","Ok"),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
        else {
            Intent intent = new Intent(this, SystemNotificationTypeActivity.class);
            param.subject = etSubject.getText().toString();
            param.message = etMessage.getText().toString();
            intent.putExtra("param", param);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
