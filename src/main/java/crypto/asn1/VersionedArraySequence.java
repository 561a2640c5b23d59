/*
 * Builds the structure either from given items or by parsing a two-element sequence, and d turns
 * it back into a sequence of the version followed by an R0_2 of the items. Items are copied into a
 * fresh array on construction and in copyItems, so arrays passed in or handed out never alias the
 * held one; the elements themselves are shared.
 */
package crypto.asn1;

import Aa.o_2;

import H9.A_2;
import H9.H_2;
import H9.K_2;
import H9.M_2;
import H9.P0_2;
import H9.R0_2;
import H9.l_2;
import H9.x_2;

/**
 * ASN.1 structure of a version number and an array of items,
 * encoded as a sequence of an integer and a set.
 */
public class VersionedArraySequence extends A_2 {
    public o_2[] items;
    /**
     * Defaults to 0, so the items-only constructor yields version 0.
     */
    public x_2 version = new x_2(0L);

    public VersionedArraySequence(K_2 seq) {
        super(0);
        // Null or empty input, and any size other than 2, end in IllegalArgumentException.
        if (seq != null && seq.size() != 0) {
            if (seq.size() != 2) {
                throw new IllegalArgumentException("Incorrect sequence size: " + seq.size());
            }
            version = x_2.K(seq.M(0));
            M_2 itemSetSeq = M_2.K(seq.M(1));

            int i = 0;
            items = new o_2[itemSetSeq.size()];

            // Each element of the second part goes through o_2.B in order, so items[i] matches
            // element i.
            while(i < items.length) {
                items[i] = o_2.B(itemSetSeq.L(i));
                ++i;
            }
        } else {
            throw new IllegalArgumentException("null or empty sequence passed.");
        }
    }

    public VersionedArraySequence(o_2[] items) {
        super(0);
        this.items = copyArray(items);
    }


    public o_2[] copyItems() {
        return copyArray(items);
    }

    public int getVersion() {
        return this.version.U();
    }

    @Override
    public H_2 d() {
        l_2 v = new l_2(2);
        v.a(this.version);
        v.a(new R0_2(items));
        return new P0_2(v);
    }

    /**
     * Shallow copy; a null array fails with NullPointerException at array.length.
     */
    public final o_2[] copyArray(o_2[] array) {
        int count = array.length;
        o_2[] rv = new o_2[count];
        for (int i = 0; i != count; ++i) {
            rv[i] = array[i];
        }
        return rv;
    }

    /**
     * An existing instance is returned as is and null gives null; anything else goes through K_2.L
     * and then the parsing constructor.
     */
    public static VersionedArraySequence getInstance(Object obj) {
        if (obj instanceof VersionedArraySequence) {
            return (VersionedArraySequence) obj;
        }
        return obj != null ? new VersionedArraySequence(K_2.L(obj)) : null;
    }
}
