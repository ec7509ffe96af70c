/*
 * Binds MyPetDynamicDelegate's myPetDynamic field to the my_pet_dynamic RecyclerView under a root
 * view. Construction fails if the view is missing or of the wrong type, and unbind clears the
 * field.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class MyPetDynamicDelegate_ViewBinding implements Unbinder {
  private MyPetDynamicDelegate target;

  public MyPetDynamicDelegate_ViewBinding(MyPetDynamicDelegate target, View source) {
    this.target = target;

    target.myPetDynamic = Utils.findRequiredViewAsType(source, R.id.my_pet_dynamic, "field 'myPetDynamic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPetDynamicDelegate target = this.target;
    // Only one unbind is allowed; a repeat call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPetDynamic = null;
  }
}
