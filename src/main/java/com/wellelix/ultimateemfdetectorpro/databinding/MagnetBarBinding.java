/*
 * Binds the magnet_bar layout: a RelativeLayout root plus seven required descendants, with the
 * root also exposed as simpleLay. The inflate overloads inflate the layout and delegate to bind.
 * bind looks up the descendants in order and throws naming the first one absent. simpleLay is the
 * only field bind does not search for; it takes the root itself.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelix.ultimateemfdetectorpro.R;

public final class MagnetBarBinding implements ViewBinding {
  /**
   * Root returned by getRoot. simpleLay refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout barField;

  @NonNull
  public final Button butUnit;

  @NonNull
  public final TextView fieldTxT;

  /**
   * Typed as plain View, so any view under field_view binds and none can fail a type cast.
   */
  @NonNull
  public final View fieldView;

  /**
   * Same object as rootView. Changes made through either reference affect the one root view.
   */
  @NonNull
  public final RelativeLayout simpleLay;

  @NonNull
  public final Button skinBtn;

  @NonNull
  public final Button soundBtn;

  @NonNull
  public final TextView unitTxt;

  /**
   * Private, so instances come only from bind, which passes the root twice, once as rootView and
   * once as simpleLay.
   */
  private MagnetBarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout barField,
      @NonNull Button butUnit, @NonNull TextView fieldTxT, @NonNull View fieldView,
      @NonNull RelativeLayout simpleLay, @NonNull Button skinBtn, @NonNull Button soundBtn,
      @NonNull TextView unitTxt) {
    this.rootView = rootView;
    this.barField = barField;
    this.butUnit = butUnit;
    this.fieldTxT = fieldTxT;
    this.fieldView = fieldView;
    this.simpleLay = simpleLay;
    this.skinBtn = skinBtn;
    this.soundBtn = soundBtn;
    this.unitTxt = unitTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static MagnetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagnetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.magnet_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagnetBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is bar_field, but_unit, fieldTxT, field_view, skin_btn, sound_btn, unit_txt.
    // The first null stops the search and is named in the exception.
    missingId: {
      id = R.id.bar_field;
      FrameLayout barField = ViewBindings.findChildViewById(rootView, id);
      if (barField == null) {
        break missingId;
      }

      id = R.id.but_unit;
      Button butUnit = ViewBindings.findChildViewById(rootView, id);
      if (butUnit == null) {
        break missingId;
      }

      id = R.id.fieldTxT;
      TextView fieldTxT = ViewBindings.findChildViewById(rootView, id);
      if (fieldTxT == null) {
        break missingId;
      }

      id = R.id.field_view;
      View fieldView = ViewBindings.findChildViewById(rootView, id);
      if (fieldView == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root is cast directly instead of
      // looked up; this step has no null check and can never report a missing id.
      RelativeLayout simpleLay = (RelativeLayout) rootView;

      // Because simpleLay set no id, a missing skin_btn is still reported correctly, as id is
      // reassigned before this lookup.
      id = R.id.skin_btn;
      Button skinBtn = ViewBindings.findChildViewById(rootView, id);
      if (skinBtn == null) {
        break missingId;
      }

      id = R.id.sound_btn;
      Button soundBtn = ViewBindings.findChildViewById(rootView, id);
      if (soundBtn == null) {
        break missingId;
      }

      id = R.id.unit_txt;
      TextView unitTxt = ViewBindings.findChildViewById(rootView, id);
      if (unitTxt == null) {
        break missingId;
      }

      // Both the root and simpleLay come from the same cast, so a non-RelativeLayout root has
      // already thrown at the simpleLay step above.
      return new MagnetBarBinding((RelativeLayout) rootView, barField, butUnit, fieldTxT,
          fieldView, simpleLay, skinBtn, soundBtn, unitTxt);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
