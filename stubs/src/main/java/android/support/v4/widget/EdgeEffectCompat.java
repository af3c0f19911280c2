// Stand-in for com.android.support:support-v4, which no registry here serves: the members that
// GraphView calls, handed on to android.widget.EdgeEffect.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

  private final EdgeEffect edgeEffect;

  public EdgeEffectCompat(Context context) {
    edgeEffect = new EdgeEffect(context);
  }

  public void setSize(int width, int height) {
    edgeEffect.setSize(width, height);
  }

  public boolean isFinished() {
    return edgeEffect.isFinished();
  }

  public boolean onPull(float deltaDistance) {
    edgeEffect.onPull(deltaDistance);
    return true;
  }

  public boolean onRelease() {
    edgeEffect.onRelease();
    return edgeEffect.isFinished();
  }

  public boolean draw(Canvas canvas) {
    return edgeEffect.draw(canvas);
  }
}
