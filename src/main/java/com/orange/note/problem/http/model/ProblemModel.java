package com.orange.note.problem.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A problem of the error book as the edit and detail pages pass it on: its question text.
 */
public class ProblemModel implements Parcelable {
    public String question;

    public ProblemModel() {
    }

    protected ProblemModel(Parcel in) {
        question = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProblemModel> CREATOR = new Creator<ProblemModel>() {
        @Override
        public ProblemModel createFromParcel(Parcel in) {
            return new ProblemModel(in);
        }

        @Override
        public ProblemModel[] newArray(int size) {
            return new ProblemModel[size];
        }
    };
}
