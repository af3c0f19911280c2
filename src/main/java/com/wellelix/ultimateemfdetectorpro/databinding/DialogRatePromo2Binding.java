/*
 * Holds typed references to the five required children of the dialog_rate_promo_2 layout and to
 * its RelativeLayout root. Either inflate overload inflates the layout and hands the result to
 * bind, which can also be called directly on a view inflated elsewhere. bind checks the children
 * one by one and throws for the first one that is absent, so an instance always has every field
 * set.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelix.ultimateemfdetectorpro.R;

public final class DialogRatePromo2Binding implements ViewBinding {
  /**
   * Root view, cast from the View given to bind. getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button emailBtn;

  @NonNull
  public final TextView rate0;

  @NonNull
  public final TextView rate2;

  @NonNull
  public final TextView rate3;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private DialogRatePromo2Binding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button emailBtn, @NonNull TextView rate0, @NonNull TextView rate2,
      @NonNull TextView rate3) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.emailBtn = emailBtn;
    this.rate0 = rate0;
    this.rate2 = rate2;
    this.rate3 = rate3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static DialogRatePromo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatePromo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, not the parent.
    // Attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_promo_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run cancel_btn, email_btn, rate_0, rate_2, rate_3. If rate_0 and rate_3 are both
   * absent, the exception reports rate_0.
   */
  @NonNull
  public static DialogRatePromo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.email_btn;
      Button emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.rate_0;
      TextView rate0 = ViewBindings.findChildViewById(rootView, id);
      if (rate0 == null) {
        break missingId;
      }

      id = R.id.rate_2;
      TextView rate2 = ViewBindings.findChildViewById(rootView, id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.rate_3;
      TextView rate3 = ViewBindings.findChildViewById(rootView, id);
      if (rate3 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogRatePromo2Binding((RelativeLayout) rootView, cancelBtn, emailBtn, rate0,
          rate2, rate3);
    }
    // Resolves the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
