/*
 * Binds the views of the about layout to typed final fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, both
 * of which end in bind, or passes an already inflated view straight to bind. bind looks up each of
 * the thirteen required children by id in a fixed order. It builds an instance only when every one
 * is found, and otherwise throws an exception naming the first id that was absent. Apart from
 * these references the instance holds no state.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelix.ultimateemfdetectorpro.R;

public final class AboutBinding implements ViewBinding {
  /**
   * The inflated root, cast to RelativeLayout in bind and returned by getRoot. Every public view
   * field below is found among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Bug;

  @NonNull
  public final Button Contact;

  @NonNull
  public final Button GP;

  @NonNull
  public final Button Privacy;

  @NonNull
  public final Button Rec;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final RelativeLayout scroll;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView textviewPrivacy;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null before calling it.
   */
  private AboutBinding(@NonNull RelativeLayout rootView, @NonNull Button Bug,
      @NonNull Button Contact, @NonNull Button GP, @NonNull Button Privacy, @NonNull Button Rec,
      @NonNull TextView TextView01, @NonNull RelativeLayout scroll,
      @NonNull ScrollView scrollView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textview, @NonNull TextView textviewPrivacy, @NonNull TextView unit) {
    this.rootView = rootView;
    this.Bug = Bug;
    this.Contact = Contact;
    this.GP = GP;
    this.Privacy = Privacy;
    this.Rec = Rec;
    this.TextView01 = TextView01;
    this.scroll = scroll;
    this.scrollView1 = scrollView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textview = textview;
    this.textviewPrivacy = textviewPrivacy;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against
   * and the view is left unattached.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for that container.
   * Attaching is always deferred, so bind receives the inflated root itself.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.about, parent, false);
    // Attaching needs a real container: with attachToParent true and a null parent, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches rootView's descendants but not
   * rootView itself. A view of the wrong type fails the assignment with ClassCastException.
   */
  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup so that after a break it names the view that failed. For
    // example, if both Bug and Contact are absent, the message names Bug because it is checked
    // first.
    missingId: {
      id = R.id.Bug;
      Button Bug = ViewBindings.findChildViewById(rootView, id);
      if (Bug == null) {
        break missingId;
      }

      id = R.id.Contact;
      Button Contact = ViewBindings.findChildViewById(rootView, id);
      if (Contact == null) {
        break missingId;
      }

      id = R.id.GP;
      Button GP = ViewBindings.findChildViewById(rootView, id);
      if (GP == null) {
        break missingId;
      }

      id = R.id.Privacy;
      Button Privacy = ViewBindings.findChildViewById(rootView, id);
      if (Privacy == null) {
        break missingId;
      }

      id = R.id.Rec;
      Button Rec = ViewBindings.findChildViewById(rootView, id);
      if (Rec == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.scroll;
      RelativeLayout scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.textview_privacy;
      TextView textviewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textviewPrivacy == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Any other root type throws ClassCastException here even
      // though all children were found.
      return new AboutBinding((RelativeLayout) rootView, Bug, Contact, GP, Privacy, Rec,
          TextView01, scroll, scrollView1, textView2, textView3, textview, textviewPrivacy, unit);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails at bind time as a NullPointerException, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
