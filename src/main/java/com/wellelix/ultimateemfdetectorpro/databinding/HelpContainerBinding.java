/*
 * Binds the help_container layout, whose LinearLayout root must contain a ListView with id
 * help_list. The inflate overloads inflate the layout and delegate to bind. bind finds the list,
 * or throws naming help_list if it is absent.
 */
package com.wellelix.ultimateemfdetectorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelix.ultimateemfdetectorpro.R;

public final class HelpContainerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind's cast fails for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView helpList;

  private HelpContainerBinding(@NonNull LinearLayout rootView, @NonNull ListView helpList) {
    this.rootView = rootView;
    this.helpList = helpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root stays detached.
   */
  @NonNull
  public static HelpContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.help_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single required child, an exception can only ever name help_list.
    missingId: {
      id = R.id.help_list;
      ListView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      // The ListView is searched among descendants, so it need not be a direct child of the root.
      return new HelpContainerBinding((LinearLayout) rootView, helpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
