/*
 * Holds an LDS version and a Unicode version, either parsed from a two-element sequence or built
 * from strings. toASN1Primitive writes them back in the same order, and getInstance returns an existing instance
 * unchanged, null for null, and parses anything else.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1PrintableString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public class VersionInfo extends ASN1Object {
    public ASN1PrintableString ldsVersion;
    public ASN1PrintableString unicodeVersion;

    public VersionInfo(ASN1Sequence sequence) {
        // Only the element count is checked here; what each element must be is left to ASN1PrintableString.getInstance.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("sequence wrong size for LDSVersionInfo");
        } else {
            ldsVersion = ASN1PrintableString.getInstance(sequence.getObjectAt(0));
            unicodeVersion = ASN1PrintableString.getInstance(sequence.getObjectAt(1));
        }
    }

    public VersionInfo(String ldsVersion, String unicodeVersion) {
        this.ldsVersion = new DERPrintableString(ldsVersion, false);
        this.unicodeVersion = new DERPrintableString(unicodeVersion, false);
    }

    public static VersionInfo getInstance(Object o) {
        if (o instanceof VersionInfo) {
            return (VersionInfo) o;
        } else {
            return o != null ? new VersionInfo(ASN1Sequence.getInstance(o)) : null;
        }
    }

    public String getLdsVersion() {
        return ldsVersion.getString();
    }

    public String getUnicodeVersion() {
        return unicodeVersion.getString();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(ldsVersion);
        vector.add(unicodeVersion);
        return new DERSequence(vector);
    }
}
