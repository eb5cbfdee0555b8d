/*
 * Lets the user pick reasons for objecting to a trip cost and returns them to the caller. onCreate
 * requests the reason list. The response handler builds one checkable row per reason, plus a
 * free-text field, and keeps the checkboxes in the same order as reasonsModels. On send, the
 * checked positions are gathered and confirmed in a dialog, then turned into reason ids. Those ids
 * come back with the typed text under result code RESULT_CODE.
 */
package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ObjectionReasonsModel;
import com.melreno.zervis.service.model.TripCostObjectionReasonsResponse;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.RejectTextView;
import com.melreno.zervis.views.RejectView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class RejectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  /**
   * Passed to setResult in place of RESULT_OK, so a caller must compare its resultCode against
   * 100.
   */
  public static final int RESULT_CODE = 100;
  public static String OBJECTION_REASON_IDS = "OBJECTION_REASON_IDS";
  public static String OBJECTION_REASON_TEXT = "OBJECTION_REASON_TEXT";
  @BindView(R.id.textview_ab)
  MultiLanguageTextview tv_ab;
  @BindView(R.id.llList)
  LinearLayout llList;
  /**
   * Positions of the checked boxes; rebuilt on each send press and read later by the confirm
   * callback.
   */
  ArrayList<Integer> selectedIndex = new ArrayList<>();
  private String reasonText;
  private ArrayList<CheckBox> appCompatCheckBoxes = new ArrayList<>();
  private ArrayList<ObjectionReasonsModel> reasonsModels;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reject);
    ButterKnife.bind(this);
    sendScreenView("İtiraz Sebebi");
    tv_ab.setLangText("Global", "Reason for Objection");

    sendRequest(RequestGenerator.getTripCostObjectionReasonsList(), true, "");
  }

  @Subscribe
  public void onResponse(TripCostObjectionReasonsResponse reasonsModels) {
    // A null or empty response leaves any earlier list on screen as it was.
    if (reasonsModels == null || reasonsModels.size() <= 0) return;
    // Both lists are cleared first, so a repeated response cannot double the rows or shift
    // positions out of line with reasonsModels.
    appCompatCheckBoxes.clear();
    llList.removeAllViews();
    this.reasonsModels = reasonsModels;
    int i = 0;
    for (ObjectionReasonsModel reasonsModel : reasonsModels) {
      RejectView rejectView = new RejectView(this);
      rejectView.setTvRejectText(reasonsModel.reasonText);
      rejectView.getCheckBox().setOnCheckedChangeListener(this);
      // Ids run 0, 1, 2 and so on in reason order, and onCheckedChanged matches boxes by these
      // ids.
      rejectView.getCheckBox().setId(i++);
      // Tapping anywhere on the row flips its checkbox, which also fires onCheckedChanged.
      rejectView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          rejectView.getCheckBox().setChecked(!rejectView.getChecked());
        }
      });
      appCompatCheckBoxes.add(rejectView.getCheckBox());
      llList.addView(rejectView);
    }

    // The free-text field is added after all reason rows, so it always sits at the bottom of the
    // list.
    RejectTextView rejectTextView = new RejectTextView(RejectActivity.this);
    rejectTextView.getTextView().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field sets reasonText back to null, as when nothing was ever typed.
        reasonText = s.length() != 0 ? s.toString() : null;
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    llList.addView(rejectTextView);
  }

  @OnClick(R.id.imageview_ab_left)
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    for (CheckBox appCompatCheckBox : appCompatCheckBoxes) {
      if (appCompatCheckBox.getId() == buttonView.getId()) {
        appCompatCheckBox.setChecked(isChecked);
      }
    }
  }

  @OnClick({R.id.tvCancelButton, R.id.tvSendButton})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvCancelButton:
        onBackPressed();
        break;
      case R.id.tvSendButton:

        selectedIndex.clear();
        // Index i is a position in appCompatCheckBoxes, and the reason at the same position in
        // reasonsModels belongs to that box.
        for (int i = 0; i < appCompatCheckBoxes.size(); i++) {
          if (appCompatCheckBoxes.get(i).isChecked()) {
            selectedIndex.add(i);
          }
        }

        // With no box checked only a prompt is shown; text in the free field alone is not enough
        // to send.
        if (selectedIndex.size() == 0) {
          showAlertDialog(LanguageController.getInstance().getValue("Request Objection", "Please select reason of request objection"));
        } else {
          showAlertDialog(LanguageController.getInstance().getValue("Request Objection", "Your objection will be sent"),
                  LanguageController.getInstance().getValue("Request Objection", "Ok"),
                  LanguageController.getInstance().getValue("Request Objection", "Cancel"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      Intent intent = new Intent();
                      ArrayList<Integer> reasonIds = new ArrayList<>();
                      // Example: reasons with ids 7, 12 and 30 and the first and third boxes
                      // checked give selectedIndex [0, 2] and reasonIds [7, 30].
                      for (Integer position : selectedIndex) {
                        reasonIds.add(reasonsModels.get(position).id);
                      }
                      intent.putIntegerArrayListExtra(OBJECTION_REASON_IDS, reasonIds);
                      // reasonText is null when nothing was typed or the field was emptied again.
                      intent.putExtra(OBJECTION_REASON_TEXT, reasonText);
                      setResult(RESULT_CODE, intent);
                      finish();
                    }
                  }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      dialog.dismiss();
                    }
                  });
        }

        break;
    }
  }

}
