// Stand-in for skin-support 4 (not served by any registry): only the members this app calls.
package skin.support.widget;

/**
 * A view that re-applies its skinned attributes when the skin changes.
 */
public interface SkinCompatSupportable {
    void applySkin();
}
