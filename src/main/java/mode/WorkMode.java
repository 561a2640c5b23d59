/*
 * How the user plays: WangzuoMode with keyboard and mouse through the dongle, ShoucuoMode by touch
 * alone.
 */
package mode;

public enum WorkMode {
    WangzuoMode,
    ShoucuoMode
}
