package com.pelnotro.jyandroid.Extensions.pubg;

import app.plugin.PluginService;

/**
 * The pubg plug-in (id com.pelnotro.pubgplugin), as far as the recoil-control map editor reaches
 * it: its binder and the reload of its recognition. The plug-in itself comes with its own issue.
 */
public abstract class PubgExtension extends PluginService {

    public abstract void reloadRecognition();

    /** How the scope-zoom switch changes the zoom; the order of its settings view's segments. */
    public enum SwitchType {
        CYCLE,
        TOGGLE
    }

    public class ExtensionBinder extends PluginService.PluginBinder {
    }
}
