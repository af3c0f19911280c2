/*
 * Wraps the dialog_rate_promo layout: a RelativeLayout root with two buttons, an image and three
 * text views, all required. Both inflate overloads inflate the layout and pass the root to bind.
 * bind may also be called directly on a view inflated elsewhere. bind resolves each child in a
 * fixed order, stores them in final fields through the private constructor, and throws when any
 * one is missing.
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

public final class DialogRatePromoBinding implements ViewBinding {
  /**
   * Root view held for getRoot. The public fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button laterBtn;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final TextView rate0;

  @NonNull
  public final TextView rate1;

  @NonNull
  public final TextView rate2;

  @NonNull
  public final Button rateBtn;

  /**
   * Private constructor, called only by bind once all six children have been found.
   */
  private DialogRatePromoBinding(@NonNull RelativeLayout rootView, @NonNull Button laterBtn,
      @NonNull ImageView promoIcon, @NonNull TextView rate0, @NonNull TextView rate1,
      @NonNull TextView rate2, @NonNull Button rateBtn) {
    this.rootView = rootView;
    this.laterBtn = laterBtn;
    this.promoIcon = promoIcon;
    this.rate0 = rate0;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rateBtn = rateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and no attachment to the full overload.
   */
  @NonNull
  public static DialogRatePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always receives the layout root.
    // A true value with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_rate_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks later_btn, promo_icon, rate_0, rate_1, rate_2, rate_btn in that order. A child whose
   * type differs from its field, such as a non-ImageView under promo_icon, throws
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static DialogRatePromoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.later_btn;
      Button laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      id = R.id.promo_icon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = R.id.rate_0;
      TextView rate0 = ViewBindings.findChildViewById(rootView, id);
      if (rate0 == null) {
        break missingId;
      }

      id = R.id.rate_1;
      TextView rate1 = ViewBindings.findChildViewById(rootView, id);
      if (rate1 == null) {
        break missingId;
      }

      id = R.id.rate_2;
      TextView rate2 = ViewBindings.findChildViewById(rootView, id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      Button rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise the cast throws.
      return new DialogRatePromoBinding((RelativeLayout) rootView, laterBtn, promoIcon, rate0,
          rate1, rate2, rateBtn);
    }
    // Names the first missing id in the NullPointerException message through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
