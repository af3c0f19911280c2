// Stand-in for com.android.support:support-v4, which no registry here serves: the one member
// that GraphView calls, handed on to android.view.View.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

  private ViewCompat() {
  }

  public static void postInvalidateOnAnimation(View view) {
    view.postInvalidateOnAnimation();
  }
}
