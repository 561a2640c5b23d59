/*
 * How the user plays: WangzuoMode with keyboard and mouse through the dongle, ShoucuoMode by touch
 * alone. Imported also as types.WorkMode and settings.WorkMode; those imports point here.
 */
package mode;

public enum WorkMode {
    WangzuoMode,
    ShoucuoMode
}
