/*
 * Parcelable form of an outcome code and an optional Intent. writeToParcel writes the code, then a
 * 0 or 1 flag for whether an Intent follows, then the Intent itself. CREATOR reads in the same
 * order, so the two sides must change together.
 */
package result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import results.Outcome;

public class ResultParcel extends Outcome implements Parcelable {
    public static final Creator<ResultParcel> CREATOR = new Creator<ResultParcel>() {
        @Override
        public ResultParcel createFromParcel(Parcel in) {
            int code = in.readInt();
            return new ResultParcel(code, in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in));
        }

        @Override
        public ResultParcel[] newArray(int size) {
            return new ResultParcel[size];
        }
    };

    public ResultParcel(int code, Intent data) {
        super(code, data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
