/*
 * Binds MyLikeListDelegate's myList field to the my_list RecyclerView under a root view.
 * Construction fails if that view is absent or of another type, and unbind clears the field once.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class MyLikeListDelegate_ViewBinding implements Unbinder {
  private MyLikeListDelegate target;

  public MyLikeListDelegate_ViewBinding(MyLikeListDelegate target, View source) {
    this.target = target;

    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLikeListDelegate target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myList = null;
  }
}
