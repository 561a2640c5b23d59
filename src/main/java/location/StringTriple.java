/*
 * Parcelable holder of three strings, written as a field-tagged record; its field numbers 5, 1 and
 * 2 must match the cases read back by StringTripleCreator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@Deprecated
public final class StringTriple extends AbstractSafeParcelable {
	public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator();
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
		super();
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The value returned by beginObjectHeader is passed to finishObjectHeader after every field is written, so these calls
		// must stay paired and in this order.
		int begin = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeString(out, 1, second, false);
		SafeParcelWriter.writeString(out, 2, third, false);
		SafeParcelWriter.writeString(out, 5, first, false);
		SafeParcelWriter.finishObjectHeader(out, begin);
	}
}
