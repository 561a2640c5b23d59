package fingerregion;

import actionparser.ActionParser;

/**
 * The recoil plug-in's parser of its own keymap components (the conditional crazy tap), which it
 * hands to the key mapper; the parsing comes with the key mapper's ActionParser (issue 11).
 */
public class DefaultActionParser implements ActionParser {

    public DefaultActionParser(int unused) {
    }
}
