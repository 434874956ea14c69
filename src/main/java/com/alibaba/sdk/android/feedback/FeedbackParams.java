/*
 * Holds four flags for the feedback screen (attachments, login, title, navigation) and carries
 * them through a Parcel, so they can travel in a Bundle; the fragment reads them under the key
 * "PARAMS". The no-argument constructor sets the defaults, and the Parcel constructor and
 * writeToParcel must keep the same field order, with each boolean stored as the int 1 or 0.
 */
package com.alibaba.sdk.android.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvezo.ads.union.FeedbackParamsCreator;

public class FeedbackParams implements Parcelable {

    public boolean showAttachment;
    public boolean needLogin ;
    public boolean showTitle;
    public boolean showNav;

    public FeedbackParams() {
        showAttachment = true;
        needLogin = false;
        showTitle = true;
        showNav = true;
    }

    public boolean isShowNav() {
        return showNav;
    }

    public boolean isShowAttachment() {
        return showAttachment;
    }

    public static final Creator<FeedbackParams> CREATOR = new FeedbackParamsCreator();

    /**
     * Reads fields in the order writeToParcel writes them. Any int other than 1 reads as false.
     */
    public FeedbackParams(Parcel in) {
        showAttachment = in.readInt() == 1;
        needLogin = in.readInt() == 1;
        showTitle = in.readInt() == 1;
        showNav = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showAttachment ? 1 : 0);
        dest.writeInt(needLogin ? 1 :0 );
        dest.writeInt(showTitle ? 1 : 0);
        dest.writeInt(showNav ? 1 : 0);
    }
}
