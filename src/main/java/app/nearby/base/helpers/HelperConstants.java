/*
 * Empty constant holder; its private constructor blocks any instance from being created.
 */
package app.nearby.base.helpers;

public final class HelperConstants {
  private HelperConstants() {
  }
}
