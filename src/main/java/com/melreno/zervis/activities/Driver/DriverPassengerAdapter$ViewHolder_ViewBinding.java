/*
 * Fills the five view fields of a passenger row holder from that row's view and clears them again
 * on unbind. Each lookup is checked both for presence and for the expected class, so a layout that
 * does not match fails when the holder is created rather than later when a row is bound.
 */
package com.melreno.zervis.activities.Driver;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class DriverPassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverPassengerAdapter.ViewHolder target;

  /**
   * Runs when the holder's constructor calls ButterKnife.bind(this, itemView), with the inflated
   * row as source.
   */
  public DriverPassengerAdapter$ViewHolder_ViewBinding(DriverPassengerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextViewBook.class);
    target.tvLetKnow = Utils.findRequiredViewAsType(source, R.id.tv_let_know, "field 'tvLetKnow'", MyTextViewBook.class);
    target.ivBoardingPassIcon = Utils.findRequiredViewAsType(source, R.id.iv_boarding_pass_icon, "field 'ivBoardingPassIcon'", ImageView.class);
    target.tvBoardingPass = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass, "field 'tvBoardingPass'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is nulled, and a
    // repeated unbind throws instead of clearing twice.
    DriverPassengerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvName = null;
    target.tvLetKnow = null;
    target.ivBoardingPassIcon = null;
    target.tvBoardingPass = null;
  }
}
