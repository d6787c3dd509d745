/*
 * Exposes a remote player and indexed control buttons, each with view and id.
 */
package e.g.b.a.m.m.r.g;

import android.widget.ImageView;

public interface a_2 {
  e.g.b.a.m.m.r.f.b_2 getRemotePlayer();

  int getButtonCount();

  ImageView getButtonView(int i) throws IndexOutOfBoundsException;

  int getButtonId(int i) throws IndexOutOfBoundsException;
}
