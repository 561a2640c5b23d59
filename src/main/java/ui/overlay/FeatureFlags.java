/*
 * Build flags in which the internal build is always off, so isProductionBuild always returns true.
 */
package ui.overlay;

public class FeatureFlags {

  public static boolean isProductionBuild() {
    return !isInternalBuild();
  }

  public static boolean isInternalBuild() {
    return false;
  }

}
