/*
 * Holds one article as eight strings and implements Parcelable, so it can be flattened into an
 * Android Parcel and rebuilt from one.
 */
package com.ds.dailyseithigal.service.model

import android.os.Parcel
import android.os.Parcelable

data class NewsList (
        val ArticleId: String,
        val HeadLine: String,
        val Abstract: String,
        val ImageLink: String,
        val ArticleText: String,
        val EmbargoDateTime: String,
        val SectionRegionalName: String,
        val URL: String
) : Parcelable {
    /**
     * Reads the eight strings back in the same order that writeToParcel writes them; changing only
     * one of the two orders would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ArticleId)
        parcel.writeString(HeadLine)
        parcel.writeString(Abstract)
        parcel.writeString(ImageLink)
        parcel.writeString(ArticleText)
        parcel.writeString(EmbargoDateTime)
        parcel.writeString(SectionRegionalName)
        parcel.writeString(URL)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR field and uses it to rebuild
     * NewsList objects.
     */
    companion object CREATOR : Parcelable.Creator<NewsList> {
        override fun createFromParcel(parcel: Parcel): NewsList {
            return NewsList(parcel)
        }

        override fun newArray(size: Int): Array<NewsList?> {
            return arrayOfNulls(size)
        }
    }

}
