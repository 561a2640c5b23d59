package com.pelnotro.jyandroid.Extensions.pubg;

/** Kinds that the pubg plug-in's components name in their saved data. */
public class ComponentKinds {

    /** The mouse buttons a crosshair component takes; saved as ordinals. */
    public enum ButtonKind {
        LEFT,
        RIGHT,
        MIDDLE
    }
}
