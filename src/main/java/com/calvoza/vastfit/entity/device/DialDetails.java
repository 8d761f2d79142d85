/*
 * Carries one watch face's data, either from the dial API or a built-in entry, and passes it
 * between components as a Parcel. writeToParcel and the Parcel constructor write and read all 13
 * fields in the same order, so a change to one must be mirrored in the other. equals and hashCode
 * use only dialIndex. Two objects with different ids or names but the same index therefore count
 * as one dial in lists and sets.
 */
package com.calvoza.vastfit.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A watch face as the dial API sends it, or a built-in one with its image path.
 */
public class DialDetails implements Parcelable {

    private String dialId;
    private String dialName;
    private int dialType;
    private String dialData;
    private int editable;
    private String imageUrl;
    private String previewUrl;
    private String resolution;
    private int shape;
    /**
     * The only field that equals and hashCode consult.
     */
    private int dialIndex;
    private int type;
    private String imagePath;
    private String fileUrl;

    /**
     * Every field starts as null or 0, and instances are filled through setters.
     */
    public DialDetails() {
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public int getDialType() {
        return dialType;
    }

    public void setDialType(int dialType) {
        this.dialType = dialType;
    }

    public String getDialData() {
        return dialData;
    }

    public void setDialData(String dialData) {
        this.dialData = dialData;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getDialIndex() {
        return dialIndex;
    }

    public void setDialIndex(int dialIndex) {
        this.dialIndex = dialIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    protected DialDetails(Parcel in) {
        // Reads the fields in the exact order writeToParcel wrote them; a mismatch shifts every
        // later value. Null strings round-trip as null through writeString and readString.
        dialId = in.readString();
        dialName = in.readString();
        dialType = in.readInt();
        dialData = in.readString();
        editable = in.readInt();
        imageUrl = in.readString();
        previewUrl = in.readString();
        resolution = in.readString();
        shape = in.readInt();
        dialIndex = in.readInt();
        type = in.readInt();
        imagePath = in.readString();
        fileUrl = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild DialDetails objects and arrays from a
     * Parcel.
     */
    public static final Creator<DialDetails> CREATOR = new Creator<DialDetails>() {
        @Override
        public DialDetails createFromParcel(Parcel in) {
            return new DialDetails(in);
        }

        @Override
        public DialDetails[] newArray(int size) {
            return new DialDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialId);
        dest.writeString(dialName);
        dest.writeInt(dialType);
        dest.writeString(dialData);
        dest.writeInt(editable);
        dest.writeString(imageUrl);
        dest.writeString(previewUrl);
        dest.writeString(resolution);
        dest.writeInt(shape);
        dest.writeInt(dialIndex);
        dest.writeInt(type);
        dest.writeString(imagePath);
        dest.writeString(fileUrl);
    }

    /** Two dials are the same dial when their watch indexes match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DialDetails)) return false;
        // Only dialIndex counts; for example, two dials with index 3 but different dialId values
        // are equal.
        return dialIndex == ((DialDetails) o).dialIndex;
    }

    @Override
    public int hashCode() {
        // Returns dialIndex itself, which stays consistent with equals: index 3 hashes to 3.
        return dialIndex;
    }
}
