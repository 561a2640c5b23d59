/*
 * Holds an LDS version and a Unicode version, either parsed from a two-element sequence or built
 * from strings. d writes them back in the same order, and getInstance returns an existing instance
 * unchanged, null for null, and parses anything else.
 */
package crypto.asn1;

import H9.A_2;
import H9.H_2;
import H9.I_2;
import H9.K_2;
import H9.O0_2;
import H9.P0_2;
import H9.l_2;

import Hd.y_2;

public class VersionInfo extends A_2 {
    public I_2 ldsVersion;
    public I_2 unicodeVersion;

    public VersionInfo(K_2 sequence) {
        super(0);
        // Only the element count is checked here; what each element must be is left to I_2.K.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("sequence wrong size for LDSVersionInfo");
        } else {
            ldsVersion = I_2.K(sequence.M(0));
            unicodeVersion = I_2.K(sequence.M(1));
        }
    }

    public VersionInfo(String ldsVersion, String unicodeVersion) {
        super(0);
        this.ldsVersion = new O0_2(ldsVersion, false, 0);
        this.unicodeVersion = new O0_2(unicodeVersion, false, 0);
    }

    public static VersionInfo getInstance(Object o) {
        if (o instanceof VersionInfo) {
            return (VersionInfo) o;
        } else {
            return o != null ? new VersionInfo(K_2.L(o)) : null;
        }
    }

    public String getLdsVersion() {
        return y_2.c(ldsVersion.X);
    }

    public String getUnicodeVersion() {
        return y_2.c(unicodeVersion.X);
    }

    @Override
    public H_2 d() {
        l_2 vector = new l_2(2);
        vector.a(ldsVersion);
        vector.a(unicodeVersion);
        return new P0_2(vector);
    }
}
