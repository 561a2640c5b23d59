/*
 * Builds the structure either from given items or by parsing a two-element sequence, and toASN1Primitive turns
 * it back into a sequence of the version followed by a DERSet of the items. Items are copied into a
 * fresh array on construction and in copyItems, so arrays passed in or handed out never alias the
 * held one; the elements themselves are shared.
 */
package crypto.asn1;

import org.bouncycastle.asn1.x509.Certificate;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * ASN.1 structure of a version number and an array of items,
 * encoded as a sequence of an integer and a set.
 */
public class VersionedArraySequence extends ASN1Object {
    public Certificate[] items;
    /**
     * Defaults to 0, so the items-only constructor yields version 0.
     */
    public ASN1Integer version = new ASN1Integer(0L);

    public VersionedArraySequence(ASN1Sequence seq) {
        // Null or empty input, and any size other than 2, end in IllegalArgumentException.
        if (seq != null && seq.size() != 0) {
            if (seq.size() != 2) {
                throw new IllegalArgumentException("Incorrect sequence size: " + seq.size());
            }
            version = ASN1Integer.getInstance(seq.getObjectAt(0));
            ASN1Set itemSetSeq = ASN1Set.getInstance(seq.getObjectAt(1));

            int i = 0;
            items = new Certificate[itemSetSeq.size()];

            // Each element of the second part goes through Certificate.getInstance in order, so items[i] matches
            // element i.
            while(i < items.length) {
                items[i] = Certificate.getInstance(itemSetSeq.getObjectAt(i));
                ++i;
            }
        } else {
            throw new IllegalArgumentException("null or empty sequence passed.");
        }
    }

    public VersionedArraySequence(Certificate[] items) {
        this.items = copyArray(items);
    }


    public Certificate[] copyItems() {
        return copyArray(items);
    }

    public int getVersion() {
        return this.version.intValueExact();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(this.version);
        v.add(new DERSet(items));
        return new DERSequence(v);
    }

    /**
     * Shallow copy; a null array fails with NullPointerException at array.length.
     */
    public final Certificate[] copyArray(Certificate[] array) {
        int count = array.length;
        Certificate[] rv = new Certificate[count];
        for (int i = 0; i != count; ++i) {
            rv[i] = array[i];
        }
        return rv;
    }

    /**
     * An existing instance is returned as is and null gives null; anything else goes through ASN1Sequence.getInstance
     * and then the parsing constructor.
     */
    public static VersionedArraySequence getInstance(Object obj) {
        if (obj instanceof VersionedArraySequence) {
            return (VersionedArraySequence) obj;
        }
        return obj != null ? new VersionedArraySequence(ASN1Sequence.getInstance(obj)) : null;
    }
}
