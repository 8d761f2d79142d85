/*
 * Binds the views of a person-info layout to PersonInfoFragment and later releases them. The
 * constructor looks up each view in the given root, stores it in the matching fragment field, and
 * gives eight of them a click listener that forwards to the fragment's single onViewClicked, which
 * must tell the views apart by the View it receives. unbind clears the fragment's fields first,
 * then detaches the listeners through its own saved view references.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PersonInfoFragment target;

  /**
   * Each view field below keeps a second reference to a clickable view, so unbind can remove its
   * listener after the fragment's own field has been nulled.
   */
  private View viewHeadImg;

  private View viewLrtvName;

  private View viewLrtvBirthYear;

  private View viewLrtvSex;

  private View viewLrtvHeight;

  private View viewLrtvWeight;

  private View viewLrtvTargetSteps;

  private View viewMbtnComplete;

  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string becomes
    // part of that error, so keep it in step with the field and method names.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView and fails with the field description
    // if the layout declares another type there.
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    viewHeadImg = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked; the same
    // pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_name, "field 'lrtvName' and method 'onViewClicked'");
    target.lrtvName = Utils.castView(view, R.id.lrtv_name, "field 'lrtvName'", LeftRightTextView.class);
    viewLrtvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_sex, "field 'lrtvSex' and method 'onViewClicked'");
    target.lrtvSex = Utils.castView(view, R.id.lrtv_sex, "field 'lrtvSex'", LeftRightTextView.class);
    viewLrtvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_birth_year, "field 'lrtvBirthYear' and method 'onViewClicked'");
    target.lrtvBirthYear = Utils.castView(view, R.id.lrtv_birth_year, "field 'lrtvBirthYear'", LeftRightTextView.class);
    viewLrtvBirthYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_height, "field 'lrtvHeight' and method 'onViewClicked'");
    target.lrtvHeight = Utils.castView(view, R.id.lrtv_height, "field 'lrtvHeight'", LeftRightTextView.class);
    viewLrtvHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_weight, "field 'lrtvWeight' and method 'onViewClicked'");
    target.lrtvWeight = Utils.castView(view, R.id.lrtv_weight, "field 'lrtvWeight'", LeftRightTextView.class);
    viewLrtvWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_target_steps, "field 'lrtvTargetSteps' and method 'onViewClicked'");
    target.lrtvTargetSteps = Utils.castView(view, R.id.lrtv_target_steps, "field 'lrtvTargetSteps'", LeftRightTextView.class);
    viewLrtvTargetSteps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbtn_complete, "field 'mbtnComplete' and method 'onViewClicked'");
    target.mbtnComplete = Utils.castView(view, R.id.mbtn_complete, "field 'mbtnComplete'", MyButton.class);
    viewMbtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_tips is bound with a type check but no click listener, so it has no saved view reference
    // and nothing to detach in unbind.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a failure partway through still leaves the binding
    // marked as cleared.
    this.target = null;

    target.headImg = null;
    target.lrtvName = null;
    target.lrtvSex = null;
    target.lrtvBirthYear = null;
    target.lrtvHeight = null;
    target.lrtvWeight = null;
    target.lrtvTargetSteps = null;
    target.mbtnComplete = null;
    target.tv_tips = null;

    // Listeners are removed through the saved views rather than the fragment fields, which were
    // nulled just above.
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewLrtvName.setOnClickListener(null);
    viewLrtvName = null;
    viewLrtvSex.setOnClickListener(null);
    viewLrtvSex = null;
    viewLrtvBirthYear.setOnClickListener(null);
    viewLrtvBirthYear = null;
    viewLrtvHeight.setOnClickListener(null);
    viewLrtvHeight = null;
    viewLrtvWeight.setOnClickListener(null);
    viewLrtvWeight = null;
    viewLrtvTargetSteps.setOnClickListener(null);
    viewLrtvTargetSteps = null;
    viewMbtnComplete.setOnClickListener(null);
    viewMbtnComplete = null;
  }
}
