/*
 * Fills ReportDelegate's six view fields from a root view and clears them in unbind. Construction
 * needs the report layout to be inflated already, and unbind may run only once per instance.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class ReportDelegate_ViewBinding implements Unbinder {
  private ReportDelegate target;

  public ReportDelegate_ViewBinding(ReportDelegate target, View source) {
    this.target = target;

    // Binding stops with an exception at the first ID that is missing from source or bound to a
    // different view class, and the message names the field.
    target.reportName = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'reportName'", TextView.class);
    target.reportDescription = Utils.findRequiredViewAsType(source, R.id.report_description, "field 'reportDescription'", EditText.class);
    target.reportDescriptionMore = Utils.findRequiredViewAsType(source, R.id.report_description_more, "field 'reportDescriptionMore'", EditText.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.tvDeleteText = Utils.findRequiredViewAsType(source, R.id.tv_delete_text, "field 'tvDeleteText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDelegate target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the delegate's hold on the views of the destroyed layout.
    target.reportName = null;
    target.reportDescription = null;
    target.reportDescriptionMore = null;
    target.picRv = null;
    target.commitTv = null;
    target.tvDeleteText = null;
  }
}
