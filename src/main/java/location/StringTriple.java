/*
 * Parcelable holder of three strings, written as a field-tagged record; its field numbers 5, 1 and
 * 2 must match the cases read back by StringTripleCreator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class StringTriple extends E3.a_2 {
	public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator(0);
	/**
	 * Written as field 5.
	 */
	public final String first;
	/**
	 * Written as field 1.
	 */
	public final String second;
	/**
	 * Written as field 2.
	 */
	public final String third;

	public StringTriple(String first, String second, String third) {
		super(0);
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The value returned by f0 is passed to g0 after every field is written, so these calls
		// must stay paired and in this order.
		int begin = E3.c_2.f0(out, 20293);
		E3.c_2.Y(out, 1, second, false);
		E3.c_2.Y(out, 2, third, false);
		E3.c_2.Y(out, 5, first, false);
		E3.c_2.g0(out, begin);
	}
}
