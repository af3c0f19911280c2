/*
 * Binds the intro layout's eleven required children and its RelativeLayout root to typed final
 * fields. The inflate overloads inflate the layout and pass its root to bind; bind also accepts a
 * view inflated elsewhere. bind looks up children in a fixed order, building the instance only
 * when all are present and otherwise throwing with the first missing id. Several fields are typed
 * more loosely or differently than their ids suggest, so the declared type decides which views
 * bind.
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

public final class IntroBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. Every other field is a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button about;

  /**
   * Declared as TextView, so a Button under bar_btn would also bind, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView barBtn;

  @NonNull
  public final TextView emfClassic;

  @NonNull
  public final Button favBar;

  @NonNull
  public final Button favClassic;

  @NonNull
  public final Button favMag;

  @NonNull
  public final Button favSim;

  @NonNull
  public final TextView magnetometer;

  /**
   * Also declared TextView, so it accepts plain text views or buttons under more_btn.
   */
  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final TextView simple;

  /**
   * Holds an ImageView. bind fails with ClassCastException if the view with id textView2 is of
   * another type.
   */
  @NonNull
  public final ImageView textView2;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private IntroBinding(@NonNull RelativeLayout rootView, @NonNull Button about,
      @NonNull TextView barBtn, @NonNull TextView emfClassic, @NonNull Button favBar,
      @NonNull Button favClassic, @NonNull Button favMag, @NonNull Button favSim,
      @NonNull TextView magnetometer, @NonNull TextView moreBtn, @NonNull TextView simple,
      @NonNull ImageView textView2) {
    this.rootView = rootView;
    this.about = about;
    this.barBtn = barBtn;
    this.emfClassic = emfClassic;
    this.favBar = favBar;
    this.favClassic = favClassic;
    this.favMag = favMag;
    this.favSim = favSim;
    this.magnetometer = magnetometer;
    this.moreBtn = moreBtn;
    this.simple = simple;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to resolve layout params against.
   */
  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is about, bar_btn, emf_classic, the four fav_ buttons, magnetometer, more_btn, simple,
    // textView2. If fav_mag and simple are both absent, fav_mag is reported because it comes
    // first.
    missingId: {
      id = R.id.about;
      Button about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.bar_btn;
      TextView barBtn = ViewBindings.findChildViewById(rootView, id);
      if (barBtn == null) {
        break missingId;
      }

      id = R.id.emf_classic;
      TextView emfClassic = ViewBindings.findChildViewById(rootView, id);
      if (emfClassic == null) {
        break missingId;
      }

      id = R.id.fav_bar;
      Button favBar = ViewBindings.findChildViewById(rootView, id);
      if (favBar == null) {
        break missingId;
      }

      id = R.id.fav_classic;
      Button favClassic = ViewBindings.findChildViewById(rootView, id);
      if (favClassic == null) {
        break missingId;
      }

      id = R.id.fav_mag;
      Button favMag = ViewBindings.findChildViewById(rootView, id);
      if (favMag == null) {
        break missingId;
      }

      id = R.id.fav_sim;
      Button favSim = ViewBindings.findChildViewById(rootView, id);
      if (favSim == null) {
        break missingId;
      }

      id = R.id.magnetometer;
      TextView magnetometer = ViewBindings.findChildViewById(rootView, id);
      if (magnetometer == null) {
        break missingId;
      }

      id = R.id.more_btn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.simple;
      TextView simple = ViewBindings.findChildViewById(rootView, id);
      if (simple == null) {
        break missingId;
      }

      id = R.id.textView2;
      // The lookup result is cast to ImageView at this assignment, so a wrong view type surfaces
      // here rather than as a missing id.
      ImageView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root throws on this cast.
      return new IntroBinding((RelativeLayout) rootView, about, barBtn, emfClassic, favBar,
          favClassic, favMag, favSim, magnetometer, moreBtn, simple, textView2);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
