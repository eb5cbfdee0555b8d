/*
 * Binds the row's name view onto a LetKnowTypeAdapter.ViewHolder when the holder is built, and
 * clears that field again on unbind.
 */
package com.melreno.zervis.activities.LetKnow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.zervis.R;
import com.melreno.zervis.views.textviews.MyTextViewBook;

public class LetKnowTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LetKnowTypeAdapter.ViewHolder target;

  public LetKnowTypeAdapter$ViewHolder_ViewBinding(LetKnowTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextViewBook.class);
  }

  @Override
  public void unbind() {
    LetKnowTypeAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of touching a holder it no
    // longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
