/*
 * Connects the fragment's view fields to views in its inflated layout, and clears them again. The
 * constructor looks up ten ids under the given root, checks each view's type, and writes the views
 * straight into the fragment's package-visible fields. unbind nulls all ten fields and may run
 * only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class MenstrualCalendarFragment_ViewBinding implements Unbinder {
  private MenstrualCalendarFragment target;

  @UiThread
  public MenstrualCalendarFragment_ViewBinding(MenstrualCalendarFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type; the
    // quoted field name appears in that error.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_female_health_date, "field 'tv_date'", TextView.class);
    target.tv_sunday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_sunday, "field 'tv_sunday'", TextView.class);
    target.tv_monday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_monday, "field 'tv_monday'", TextView.class);
    target.tv_tuesday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_tuesday, "field 'tv_tuesday'", TextView.class);
    target.tv_wednesday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_wednesday, "field 'tv_wednesday'", TextView.class);
    target.tv_thursday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_thursday, "field 'tv_thursday'", TextView.class);
    target.tv_friday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_friday, "field 'tv_friday'", TextView.class);
    target.tv_saturday = Utils.findRequiredViewAsType(source, R.id.tv_female_health_saturday, "field 'tv_saturday'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_female_health_hint, "field 'tv_hint'", TextView.class);
    target.vp_female_health = Utils.findRequiredViewAsType(source, R.id.vp_female_health, "field 'vp_female_health'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MenstrualCalendarFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment afterwards.
    this.target = null;

    target.tv_date = null;
    target.tv_sunday = null;
    target.tv_monday = null;
    target.tv_tuesday = null;
    target.tv_wednesday = null;
    target.tv_thursday = null;
    target.tv_friday = null;
    target.tv_saturday = null;
    target.tv_hint = null;
    target.vp_female_health = null;
  }
}
