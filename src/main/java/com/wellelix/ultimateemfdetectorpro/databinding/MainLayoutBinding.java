/*
 * Gives typed, final references to the views of main_layout: image views, text views and buttons
 * under a RelativeLayout root. The inflate overloads build the tree from R.layout.main_layout and
 * feed its root to bind, and bind can also take a root inflated elsewhere. bind looks up each
 * required child by id in a fixed order. On the first one absent, it resolves that id to its
 * resource name and throws a NullPointerException carrying it. All thirty-one view fields are
 * required, and the root is stored both as rootView and as mylayout.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelix.ultimateemfdetectorpro.R;

public final class MainLayoutBinding implements ViewBinding {
  /**
   * Same object as mylayout; getRoot returns it and inflate attaches it when asked.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields from LCD through Z keep their resource ids' spelling, capitals included, except
   * MeterBottom, whose id is Meter_Bottom; the later fields turn underscored ids into camel case,
   * as back_left becomes backLeft.
   */
  @NonNull
  public final ImageView LCD;

  @NonNull
  public final ImageView MainLED;

  @NonNull
  public final ImageView MainSwitch;

  @NonNull
  public final TextView Max;

  @NonNull
  public final ImageView Meter;

  @NonNull
  public final ImageView MeterBottom;

  @NonNull
  public final TextView Min;

  @NonNull
  public final ImageView Needle;

  /**
   * The numbered text views are 01, 02, 04, 05 and 06; bind looks up exactly these five ids.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView05;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final TextView X;

  @NonNull
  public final TextView Y;

  @NonNull
  public final TextView Z;

  @NonNull
  public final Button backLeft;

  @NonNull
  public final Button backRight;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final ImageView classicRec;

  @NonNull
  public final TextView fieldS;

  @NonNull
  public final Button fonts;

  @NonNull
  public final Button frontLeft;

  @NonNull
  public final Button frontRight;

  @NonNull
  public final Button help;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final Button keepOn;

  @NonNull
  public final Button menu;

  /**
   * Not looked up: bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout mylayout;

  @NonNull
  public final TextView rangetxt;

  @NonNull
  public final TextView unit;

  /**
   * Private, so bind is the only caller; it passes thirty views already checked non-null plus the
   * root twice, once as rootView and once as mylayout.
   */
  private MainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView LCD,
      @NonNull ImageView MainLED, @NonNull ImageView MainSwitch, @NonNull TextView Max,
      @NonNull ImageView Meter, @NonNull ImageView MeterBottom, @NonNull TextView Min,
      @NonNull ImageView Needle, @NonNull TextView TextView01, @NonNull TextView TextView02,
      @NonNull TextView TextView04, @NonNull TextView TextView05, @NonNull TextView TextView06,
      @NonNull TextView X, @NonNull TextView Y, @NonNull TextView Z, @NonNull Button backLeft,
      @NonNull Button backRight, @NonNull ImageView bar, @NonNull ImageView classicRec,
      @NonNull TextView fieldS, @NonNull Button fonts, @NonNull Button frontLeft,
      @NonNull Button frontRight, @NonNull Button help, @NonNull ImageView imageView1,
      @NonNull Button keepOn, @NonNull Button menu, @NonNull RelativeLayout mylayout,
      @NonNull TextView rangetxt, @NonNull TextView unit) {
    this.rootView = rootView;
    this.LCD = LCD;
    this.MainLED = MainLED;
    this.MainSwitch = MainSwitch;
    this.Max = Max;
    this.Meter = Meter;
    this.MeterBottom = MeterBottom;
    this.Min = Min;
    this.Needle = Needle;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView04 = TextView04;
    this.TextView05 = TextView05;
    this.TextView06 = TextView06;
    this.X = X;
    this.Y = Y;
    this.Z = Z;
    this.backLeft = backLeft;
    this.backRight = backRight;
    this.bar = bar;
    this.classicRec = classicRec;
    this.fieldS = fieldS;
    this.fonts = fonts;
    this.frontLeft = frontLeft;
    this.frontRight = frontRight;
    this.help = help;
    this.imageView1 = imageView1;
    this.keepOn = keepOn;
    this.menu = menu;
    this.mylayout = mylayout;
    this.rangetxt = rangetxt;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no layout parameters from one and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to derive the root's layout parameters; attaching is done below
    // so bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    // Each step sets id before its lookup, so when a check breaks out, id still names that view
    // and the remaining lookups never run; if both Meter and Needle were absent, the error would
    // name Meter.
    missingId: {
      id = R.id.LCD;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at the assignment instead of with the missing-view error.
      ImageView LCD = ViewBindings.findChildViewById(rootView, id);
      if (LCD == null) {
        break missingId;
      }

      id = R.id.MainLED;
      ImageView MainLED = ViewBindings.findChildViewById(rootView, id);
      if (MainLED == null) {
        break missingId;
      }

      id = R.id.MainSwitch;
      ImageView MainSwitch = ViewBindings.findChildViewById(rootView, id);
      if (MainSwitch == null) {
        break missingId;
      }

      id = R.id.Max;
      TextView Max = ViewBindings.findChildViewById(rootView, id);
      if (Max == null) {
        break missingId;
      }

      id = R.id.Meter;
      ImageView Meter = ViewBindings.findChildViewById(rootView, id);
      if (Meter == null) {
        break missingId;
      }

      // An error at this step reports the resource name Meter_Bottom, not the field name
      // MeterBottom.
      id = R.id.Meter_Bottom;
      ImageView MeterBottom = ViewBindings.findChildViewById(rootView, id);
      if (MeterBottom == null) {
        break missingId;
      }

      id = R.id.Min;
      TextView Min = ViewBindings.findChildViewById(rootView, id);
      if (Min == null) {
        break missingId;
      }

      id = R.id.Needle;
      ImageView Needle = ViewBindings.findChildViewById(rootView, id);
      if (Needle == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView05;
      TextView TextView05 = ViewBindings.findChildViewById(rootView, id);
      if (TextView05 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.X;
      TextView X = ViewBindings.findChildViewById(rootView, id);
      if (X == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = R.id.back_left;
      Button backLeft = ViewBindings.findChildViewById(rootView, id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.back_right;
      Button backRight = ViewBindings.findChildViewById(rootView, id);
      if (backRight == null) {
        break missingId;
      }

      id = R.id.bar;
      ImageView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.classic_rec;
      ImageView classicRec = ViewBindings.findChildViewById(rootView, id);
      if (classicRec == null) {
        break missingId;
      }

      id = R.id.fieldS;
      TextView fieldS = ViewBindings.findChildViewById(rootView, id);
      if (fieldS == null) {
        break missingId;
      }

      id = R.id.fonts;
      Button fonts = ViewBindings.findChildViewById(rootView, id);
      if (fonts == null) {
        break missingId;
      }

      id = R.id.front_left;
      Button frontLeft = ViewBindings.findChildViewById(rootView, id);
      if (frontLeft == null) {
        break missingId;
      }

      id = R.id.front_right;
      Button frontRight = ViewBindings.findChildViewById(rootView, id);
      if (frontRight == null) {
        break missingId;
      }

      id = R.id.help;
      Button help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.keep_on;
      Button keepOn = ViewBindings.findChildViewById(rootView, id);
      if (keepOn == null) {
        break missingId;
      }

      id = R.id.menu;
      Button menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root is this layout itself, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException here, before rangetxt and unit are checked.
      RelativeLayout mylayout = (RelativeLayout) rootView;

      id = R.id.rangetxt;
      TextView rangetxt = ViewBindings.findChildViewById(rootView, id);
      if (rangetxt == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only after all thirty lookups found their views; rootView is cast once more for
      // the root argument.
      return new MainLayoutBinding((RelativeLayout) rootView, LCD, MainLED, MainSwitch, Max, Meter,
          MeterBottom, Min, Needle, TextView01, TextView02, TextView04, TextView05, TextView06, X, Y,
          Z, backLeft, backRight, bar, classicRec, fieldS, fonts, frontLeft, frontRight, help,
          imageView1, keepOn, menu, mylayout, rangetxt, unit);
    }
    // Reached only through a break, with id holding the first view not found. For example, a
    // missing Meter_Bottom gives "Missing required view with ID:
    // com.wellelix.ultimateemfdetectorpro:id/Meter_Bottom".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null required field, so a broken
    // layout shows up at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
