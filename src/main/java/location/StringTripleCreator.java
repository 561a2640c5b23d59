/*
 * Rebuilds a StringTriple from a parcel by reading tagged fields until the record end, mapping
 * tags 1, 2 and 5 to second, third and first.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {

	public StringTripleCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		// Strings missing from the parcel stay empty rather than null.
		String first = "";
		String second = "";
		String third = "";
		while (in.dataPosition() < end) {
			int header = in.readInt();
			char type = (char) header;
			switch (type) {
			case '\001':
				second = SafeParcelReader.createString(in, header);
				break;
			case '\002':
				third = SafeParcelReader.createString(in, header);
				break;
			case '\005':
				first = SafeParcelReader.createString(in, header);
				break;
			default:
				// Unknown tags are skipped through skipUnknownField, so records that carry extra fields still
				// parse.
				SafeParcelReader.skipUnknownField(in, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);
		return new StringTriple(first, second, third);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StringTriple[size];
	}
}
