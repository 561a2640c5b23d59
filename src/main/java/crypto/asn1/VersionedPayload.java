/*
 * Pairs a version with a payload, and d writes them back out as a two-element sequence in that
 * order. The parsing constructor reads the first two elements without a size check, so any further
 * elements are never read. getInstance returns an existing instance unchanged, null for null, and
 * parses anything else.
 */
package crypto.asn1;

import H9.A_2;
import H9.D_2;
import H9.H_2;
import H9.K_2;
import H9.P0_2;
import H9.l_2;
import H9.x_2;

import java.util.Enumeration;

/**
 * ASN.1 sequence of a version number and a payload.
 */
public class VersionedPayload extends A_2 {
    public x_2 version;
    public D_2 payload;

    public VersionedPayload(int version, D_2 indexes) {
        super(0);
        this.version = new x_2(version);
        this.payload = indexes;
    }

    public VersionedPayload(K_2 sequence) {
        super(0);
        Enumeration e = sequence.N();
        version = x_2.K(e.nextElement());
        payload = D_2.K(e.nextElement());

    }

    public static VersionedPayload getInstance(Object o) {
        if (o instanceof VersionedPayload) {
            return (VersionedPayload) o;
        } else {
            return o != null ? new VersionedPayload(K_2.L(o)) : null;
        }
    }

    public int getVersion() {
        return this.version.U();
    }

    @Override
    public H_2 d() {
        l_2 v = new l_2(2);
        v.a(this.version);
        v.a(this.payload);
        return new P0_2(v);
    }

    public D_2 getPayload() {
        return payload;
    }
}
