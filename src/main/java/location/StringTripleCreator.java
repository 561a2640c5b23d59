/*
 * Rebuilds a StringTriple from a parcel by reading tagged fields until the record end, mapping
 * tags 1, 2 and 5 to second, third and first.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTripleCreator implements Parcelable.Creator {

	public StringTripleCreator() {
	}

	public StringTripleCreator(int i) {
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = E3.b_2.i0(in);
		// Strings missing from the parcel stay empty rather than null.
		String first = "";
		String second = "";
		String third = "";
		while (in.dataPosition() < end) {
			int header = in.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				second = E3.b_2.G(in, header);
				break;
			case '\002':
				third = E3.b_2.G(in, header);
				break;
			case '\005':
				first = E3.b_2.G(in, header);
				break;
			default:
				// Unknown tags are skipped through h0, so records that carry extra fields still
				// parse.
				E3.b_2.h0(in, header);
				break;
			}
		}
		E3.b_2.N(in, end);
		return new StringTriple(first, second, third);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StringTriple[size];
	}
}
