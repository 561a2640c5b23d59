package com.pelnotro.jyandroid.Extensions.pubg;

import app.plugin.PluginService;

/**
 * The pubg plug-in (id com.pelnotro.pubgplugin), as far as the recoil-control map editor reaches
 * it: its binder and the reload of its recognition. The plug-in itself comes with its own issue.
 */
public abstract class PubgExtension extends PluginService {

    public abstract void reloadRecognition();

    public class ExtensionBinder extends PluginService.PluginBinder {
    }
}
