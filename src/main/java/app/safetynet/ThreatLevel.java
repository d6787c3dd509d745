/*
 * Wraps a single int level set at construction, with VERDICT_WARN as 4 and VERDICT_BLOCK as 5.
 */
package app.safetynet;

import com.google.android.gms.common.internal.Hide;

public class ThreatLevel {

  public static final int VERDICT_WARN = 4;

  public static final int VERDICT_BLOCK = 5;

  /**
   * Any int is stored as given; nothing checks it against the two constants.
   */
  private int level;

  @Hide
  public ThreatLevel(int level) {
    this.level = level;
  }

  /**
   * Returns the level given at construction.
   */
  public int getLevel() {
    return level;
  }
}
