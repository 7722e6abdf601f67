/*
 * A mutable string holder that notifies data-binding observers only when its value really changes.
 * It can be serialized, or written to and rebuilt from a `Parcel` that holds just the one string.
 */
package edu.ralriria.android.databinding;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ObservableString extends BaseObservable implements Serializable, Parcelable {

    static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves an empty string; the one-argument constructor stores null
     * as it is.
     */
    private String mValue = "";

    public ObservableString() {
    }

    public ObservableString(String value) {
        this.mValue = value;
    }

    public String get() {
        return mValue;
    }

    public void set(String value) {
        // `TextUtils.equals` treats two nulls as equal, so setting the current value, or null over
        // null, fires no `notifyChange`.
        if (!TextUtils.equals(value, mValue)) {
            mValue = value;
            notifyChange();
        }
    }

    // writeToParcel和CREATOR帮助Parcelable将其数据写入Parcel并重新创建。
    // 如果你不在Parcel中使用相同的顺序进行读写操作，那么数据可能区域被污染，这样就无法在保存和重新创建实例时恢复之前的数据。
    // Parcelable.CREATOR是必须的，因为Android框架在以Parcelable的方式将数据写入Parcel和将Parcel数据转化为数据模型时需要它。
    // describeContents为特殊对象类型值的位掩码执行必要操作，基本情况下直接返回0

    protected ObservableString(Parcel in) {
        // If null was written, it is read back as null, so `get` can return null after
        // unparceling.
        this.mValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ObservableString> CREATOR = new Parcelable.Creator<ObservableString>() {
        @Override
        public ObservableString createFromParcel(Parcel source) {
            return new ObservableString(source);
        }

        @Override
        public ObservableString[] newArray(int size) {
            return new ObservableString[size];
        }
    };

}
