/*
 * Binds PetEditDelegate's locationClose text view and poiList RecyclerView from the source view by
 * id, failing if either is absent or of another type, and clears both on unbind.
 */
package com.ly.pet_social.dialog.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class PetEditDelegate_ViewBinding implements Unbinder {
  private PetEditDelegate target;

  public PetEditDelegate_ViewBinding(PetEditDelegate target, View source) {
    this.target = target;

    target.locationClose = Utils.findRequiredViewAsType(source, R.id.location_close, "field 'locationClose'", TextView.class);
    target.poiList = Utils.findRequiredViewAsType(source, R.id.poi_list, "field 'poiList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PetEditDelegate target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationClose = null;
    target.poiList = null;
  }
}
