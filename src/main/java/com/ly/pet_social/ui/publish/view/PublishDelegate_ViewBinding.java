/*
 * Connects PublishDelegate's eight view fields to views looked up by id in the source tree, and
 * unbind later nulls all eight so the delegate keeps no stale view references. The constructor
 * must run against a view tree that contains every id, because each lookup is required and typed.
 */
package com.ly.pet_social.ui.publish.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class PublishDelegate_ViewBinding implements Unbinder {
  private PublishDelegate target;

  public PublishDelegate_ViewBinding(PublishDelegate target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not of the given class, and the
    // quoted field name appears in that failure message.
    target.tvDeleteText = Utils.findRequiredViewAsType(source, R.id.tv_delete_text, "field 'tvDeleteText'", TextView.class);
    target.wishContentEt = Utils.findRequiredViewAsType(source, R.id.wish_content_et, "field 'wishContentEt'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.publicLocationView = Utils.findRequiredViewAsType(source, R.id.public_location_view, "field 'publicLocationView'", TextView.class);
    target.publishLocation = Utils.findRequiredViewAsType(source, R.id.publish_location, "field 'publishLocation'", ImageView.class);
    target.publishLocationLayout = Utils.findRequiredViewAsType(source, R.id.publish_location_layout, "field 'publishLocationLayout'", RelativeLayout.class);
    target.petRecyler = Utils.findRequiredViewAsType(source, R.id.pet_recyler, "field 'petRecyler'", RecyclerView.class);
    target.locationClose = Utils.findRequiredViewAsType(source, R.id.location_close, "field 'locationClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishDelegate target = this.target;
    // unbind is single-use: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeleteText = null;
    target.wishContentEt = null;
    target.recycler = null;
    target.publicLocationView = null;
    target.publishLocation = null;
    target.publishLocationLayout = null;
    target.petRecyler = null;
    target.locationClose = null;
  }
}
