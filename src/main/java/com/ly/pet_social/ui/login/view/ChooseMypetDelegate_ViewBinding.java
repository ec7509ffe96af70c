/*
 * Binds two ImageViews and a LinearLayout of a ChooseMypetDelegate by resource ID; each lookup
 * fails if the view is absent or has another type. The package-private llFragment can be set
 * because this binder is in the delegate's package. unbind clears the fields and throws
 * IllegalStateException if called a second time.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class ChooseMypetDelegate_ViewBinding implements Unbinder {
  private ChooseMypetDelegate target;

  public ChooseMypetDelegate_ViewBinding(ChooseMypetDelegate target, View source) {
    this.target = target;

    target.petDogSwitch = Utils.findRequiredViewAsType(source, R.id.pet_dog_switch, "field 'petDogSwitch'", ImageView.class);
    target.petCatSwitch = Utils.findRequiredViewAsType(source, R.id.pet_cat_switch, "field 'petCatSwitch'", ImageView.class);
    target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llFragment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseMypetDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.petDogSwitch = null;
    target.petCatSwitch = null;
    target.llFragment = null;
  }
}
