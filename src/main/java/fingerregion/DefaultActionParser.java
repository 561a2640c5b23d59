package fingerregion;

import actionparser.ActionParser;

/**
 * The recoil plug-in's parser, which it hands the key mapper (PluginRegistry.createParser): it
 * gives no key actions of its own, so ActionParser's defaults answer for it.
 */
public class DefaultActionParser implements ActionParser {

    public DefaultActionParser(int unused) {
    }
}
