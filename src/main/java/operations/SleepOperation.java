package operations;

import macro.AbstractMacroOperation;

/** A pause of the operation's duration between two other operations. */
public class SleepOperation extends AbstractMacroOperation {

    public SleepOperation() {
        super("com.pelnotro.macro.operation:sleep", 100);
    }
}
