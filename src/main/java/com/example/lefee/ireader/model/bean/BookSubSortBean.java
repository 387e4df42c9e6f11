/*
 * Passes a major string and its list of mins strings between Android components through a Parcel.
 * writeToParcel writes major and then mins, and the protected constructor, reached through
 * CREATOR, reads them back in that same order, so both sides must always change together.
 */
package com.example.lefee.ireader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookSubSortBean implements Parcelable {
    private String major;
    private List<String> mins;


    /**
     * Protected, so code outside the package and subclasses gets instances only through CREATOR.
     */
    protected BookSubSortBean(Parcel in) {
        major = in.readString();
        // Returns a fresh ArrayList, or null when a null list was written.
        mins = in.createStringArrayList();
    }

    public static final Creator<BookSubSortBean> CREATOR = new Creator<BookSubSortBean>() {
        @Override
        public BookSubSortBean createFromParcel(Parcel in) {
            return new BookSubSortBean(in);
        }

        @Override
        public BookSubSortBean[] newArray(int size) {
            return new BookSubSortBean[size];
        }
    };

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public List<String> getMins() {
        return mins;
    }

    public void setMins(List<String> mins) {
        this.mins = mins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(major);
        dest.writeStringList(mins);
    }
}
