/*
 * Empty constant holder; its private constructor blocks any instance from being created.
 */
package app.nearby.base.types;

public final class TypeConstants {
  private TypeConstants() {
  }
}
