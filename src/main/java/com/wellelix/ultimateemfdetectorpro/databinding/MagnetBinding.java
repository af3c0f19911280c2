/*
 * Holds typed references to the views of the magnet layout, so callers reach them without repeated
 * id lookups. Either inflate overload builds the view tree from R.layout.magnet and hands its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * absent by throwing a NullPointerException that names it. The root must be a RelativeLayout; it
 * is stored both as the value getRoot returns and as advancedLay. All fields are final and set
 * once by the private constructor, and scrollView1 alone may be null.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.wellelix.ultimateemfdetectorpro.R;

public final class MagnetBinding implements ViewBinding {
  /**
   * Returned by getRoot and attached by inflate when asked; bind stores the same object here and
   * in advancedLay, so the two fields are always identical.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageView01;

  @NonNull
  public final Button about;

  /**
   * Not a child lookup: bind fills it by casting the root itself, which makes it equal to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout advancedLay;

  @NonNull
  public final Button butUnit;

  @NonNull
  public final Button exit;

  @NonNull
  public final TextView fieldTxT;

  @NonNull
  public final Button fieldType;

  @NonNull
  public final GraphView graph;

  @NonNull
  public final Button help;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final Button magnetGB;

  @NonNull
  public final Button magnetGBh;

  @NonNull
  public final Button magnetGH;

  @NonNull
  public final Button magnetGOff;

  @NonNull
  public final Button magnetGXyz;

  @NonNull
  public final TextView magnetX;

  @NonNull
  public final TextView magnetY;

  @NonNull
  public final TextView magnetZ;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  /**
   * The only field that may be null, since bind stores the result of its lookup without a check;
   * callers must test it before use.
   */
  @Nullable
  public final ScrollView scrollView1;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView unitTxt;

  /**
   * Private, so instances come only from bind, which has already rejected any null required view;
   * the constructor stores its arguments and checks nothing.
   */
  private MagnetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImageView01,
      @NonNull Button about, @NonNull RelativeLayout advancedLay, @NonNull Button butUnit,
      @NonNull Button exit, @NonNull TextView fieldTxT, @NonNull Button fieldType,
      @NonNull GraphView graph, @NonNull Button help, @NonNull ImageView imageView1,
      @NonNull Button magnetGB, @NonNull Button magnetGBh, @NonNull Button magnetGH,
      @NonNull Button magnetGOff, @NonNull Button magnetGXyz, @NonNull TextView magnetX,
      @NonNull TextView magnetY, @NonNull TextView magnetZ, @NonNull TextView max,
      @NonNull TextView min, @Nullable ScrollView scrollView1, @NonNull TextView typeText,
      @NonNull TextView unitTxt) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.about = about;
    this.advancedLay = advancedLay;
    this.butUnit = butUnit;
    this.exit = exit;
    this.fieldTxT = fieldTxT;
    this.fieldType = fieldType;
    this.graph = graph;
    this.help = help;
    this.imageView1 = imageView1;
    this.magnetGB = magnetGB;
    this.magnetGBh = magnetGBh;
    this.magnetGH = magnetGH;
    this.magnetGOff = magnetGOff;
    this.magnetGXyz = magnetGXyz;
    this.magnetX = magnetX;
    this.magnetY = magnetY;
    this.magnetZ = magnetZ;
    this.max = max;
    this.min = min;
    this.scrollView1 = scrollView1;
    this.typeText = typeText;
    this.unitTxt = unitTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout parameters for the root, and the result is
    // not attached; the three-argument form supplies a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagnetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from it without adding
    // the view, so attaching is done by hand below and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.magnet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagnetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    // Every step sets id before its lookup, so a break leaves id naming the view that failed and
    // skips all later lookups; if both about and graph were absent, the error would name about.
    missingId: {
      id = R.id.ImageView01;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      ImageView ImageView01 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.about;
      Button about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // The root is this layout itself, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here rather than the missing-view error.
      RelativeLayout advancedLay = (RelativeLayout) rootView;

      id = R.id.but_unit;
      Button butUnit = ViewBindings.findChildViewById(rootView, id);
      if (butUnit == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.fieldTxT;
      TextView fieldTxT = ViewBindings.findChildViewById(rootView, id);
      if (fieldTxT == null) {
        break missingId;
      }

      id = R.id.field_type;
      Button fieldType = ViewBindings.findChildViewById(rootView, id);
      if (fieldType == null) {
        break missingId;
      }

      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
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

      id = R.id.magnet_g_b;
      Button magnetGB = ViewBindings.findChildViewById(rootView, id);
      if (magnetGB == null) {
        break missingId;
      }

      id = R.id.magnet_g_bh;
      Button magnetGBh = ViewBindings.findChildViewById(rootView, id);
      if (magnetGBh == null) {
        break missingId;
      }

      id = R.id.magnet_g_h;
      Button magnetGH = ViewBindings.findChildViewById(rootView, id);
      if (magnetGH == null) {
        break missingId;
      }

      id = R.id.magnet_g_off;
      Button magnetGOff = ViewBindings.findChildViewById(rootView, id);
      if (magnetGOff == null) {
        break missingId;
      }

      id = R.id.magnet_g_xyz;
      Button magnetGXyz = ViewBindings.findChildViewById(rootView, id);
      if (magnetGXyz == null) {
        break missingId;
      }

      id = R.id.magnet_x;
      TextView magnetX = ViewBindings.findChildViewById(rootView, id);
      if (magnetX == null) {
        break missingId;
      }

      id = R.id.magnet_y;
      TextView magnetY = ViewBindings.findChildViewById(rootView, id);
      if (magnetY == null) {
        break missingId;
      }

      id = R.id.magnet_z;
      TextView magnetZ = ViewBindings.findChildViewById(rootView, id);
      if (magnetZ == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, R.id.scrollView1);

      // The scrollView1 lookup did not touch id, which does no harm because this step sets it
      // again before the next check.
      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.unit_txt;
      TextView unitTxt = ViewBindings.findChildViewById(rootView, id);
      if (unitTxt == null) {
        break missingId;
      }

      // Reached only when all twenty-one required lookups have succeeded; rootView is passed both
      // as the root and, through advancedLay, as a field.
      return new MagnetBinding((RelativeLayout) rootView, ImageView01, about, advancedLay, butUnit,
          exit, fieldTxT, fieldType, graph, help, imageView1, magnetGB, magnetGBh, magnetGH,
          magnetGOff, magnetGXyz, magnetX, magnetY, magnetZ, max, min, scrollView1, typeText,
          unitTxt);
    }
    // Reached only through a break, with id still holding the view that failed. For example, a
    // missing graph gives "Missing required view with ID:
    // com.wellelix.ultimateemfdetectorpro:id/graph".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name resolved from id rather than the raw integer, so the
    // log shows which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
