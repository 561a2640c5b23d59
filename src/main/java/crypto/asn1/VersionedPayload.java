/*
 * Pairs a version with a payload, and toASN1Primitive writes them back out as a two-element sequence in that
 * order. The parsing constructor reads the first two elements without a size check, so any further
 * elements are never read. getInstance returns an existing instance unchanged, null for null, and
 * parses anything else.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;

import java.util.Enumeration;

/**
 * ASN.1 sequence of a version number and a payload.
 */
public class VersionedPayload extends ASN1Object {
    public ASN1Integer version;
    public ASN1OctetString payload;

    public VersionedPayload(int version, ASN1OctetString indexes) {
        this.version = new ASN1Integer(version);
        this.payload = indexes;
    }

    public VersionedPayload(ASN1Sequence sequence) {
        Enumeration e = sequence.getObjects();
        version = ASN1Integer.getInstance(e.nextElement());
        payload = ASN1OctetString.getInstance(e.nextElement());

    }

    public static VersionedPayload getInstance(Object o) {
        if (o instanceof VersionedPayload) {
            return (VersionedPayload) o;
        } else {
            return o != null ? new VersionedPayload(ASN1Sequence.getInstance(o)) : null;
        }
    }

    public int getVersion() {
        return this.version.intValueExact();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(this.version);
        v.add(this.payload);
        return new DERSequence(v);
    }

    public ASN1OctetString getPayload() {
        return payload;
    }
}
