package com.fenvezo.ads.union;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.sdk.android.feedback.FeedbackParams;

/**
 * Stand-in for the Alibaba feedback SDK's Parcelable.Creator of FeedbackParams.
 */
public class FeedbackParamsCreator implements Parcelable.Creator<FeedbackParams> {
    @Override
    public FeedbackParams createFromParcel(Parcel in) {
        return new FeedbackParams(in);
    }

    @Override
    public FeedbackParams[] newArray(int size) {
        return new FeedbackParams[size];
    }
}
