/*
 * Binds the views of the magnet_simple layout to typed final fields so callers reach them without
 * id lookups. The inflate overloads build the tree and pass its root to bind, which checks each
 * required child in order and throws a NullPointerException naming the first one absent. The root
 * must be a RelativeLayout and serves as both getRoot's result and simpleLay. Unlike the magnet
 * layout's binding, every field here is required.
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

import com.jjoe64.graphview.GraphView;
import com.wellelix.ultimateemfdetectorpro.R;

public final class MagnetSimpleBinding implements ViewBinding {
  /**
   * Same object as simpleLay; getRoot returns it and inflate attaches it when asked.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button about;

  @NonNull
  public final TextView activeHelp;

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

  /**
   * Filled by casting the root in bind, not by a child lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout simpleLay;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView unitTxt;

  /**
   * Only bind calls this, after all ten child lookups have returned views.
   */
  private MagnetSimpleBinding(@NonNull RelativeLayout rootView, @NonNull Button about,
      @NonNull TextView activeHelp, @NonNull Button butUnit, @NonNull Button exit,
      @NonNull TextView fieldTxT, @NonNull Button fieldType, @NonNull GraphView graph,
      @NonNull Button help, @NonNull RelativeLayout simpleLay, @NonNull TextView typeText,
      @NonNull TextView unitTxt) {
    this.rootView = rootView;
    this.about = about;
    this.activeHelp = activeHelp;
    this.butUnit = butUnit;
    this.exit = exit;
    this.fieldTxT = fieldTxT;
    this.fieldType = fieldType;
    this.graph = graph;
    this.help = help;
    this.simpleLay = simpleLay;
    this.typeText = typeText;
    this.unitTxt = unitTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagnetSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagnetSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching happens below so bind
    // works on the same root in both cases.
    View root = inflater.inflate(R.layout.magnet_simple, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagnetSimpleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    // Lookups run in a fixed order and stop at the first null; a layout lacking both exit and
    // graph would be reported as missing exit.
    missingId: {
      id = R.id.about;
      Button about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.active_help;
      TextView activeHelp = ViewBindings.findChildViewById(rootView, id);
      if (activeHelp == null) {
        break missingId;
      }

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

      // Cast rather than searched, since the root is this layout; a root of another type throws
      // ClassCastException before the remaining checks run.
      RelativeLayout simpleLay = (RelativeLayout) rootView;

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

      // Reached only when every required lookup succeeded.
      return new MagnetSimpleBinding((RelativeLayout) rootView, about, activeHelp, butUnit, exit,
          fieldTxT, fieldType, graph, help, simpleLay, typeText, unitTxt);
    }
    // For example, a missing active_help gives "Missing required view with ID:
    // com.wellelix.ultimateemfdetectorpro:id/active_help".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
