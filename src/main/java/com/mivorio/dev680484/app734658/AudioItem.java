/*
 * Parcelable that carries no state: writeToParcel writes nothing and CREATOR reads nothing. It
 * returns a fresh instance, so the write and read sides stay symmetric, and the private
 * constructor leaves CREATOR as the only way to make one.
 */
package com.mivorio.dev680484.app734658;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }
        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
