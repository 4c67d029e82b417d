/*
 * Describes one followed lane: its id, an owning user id, a cargo type code, and origin and
 * destination regions. It implements Parcelable so it can be handed between Android components.
 * writeToParcel writes the five fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowLane implements Parcelable {
    private int id;
    private int userId;
    private int cargoType;
    private String polRegion;
    private String podRegion;

    @Override
    public int describeContents() {
        // Zero states that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is identified by its position, not its name: the three ints come first and
        // the two strings last. The constructor must keep exactly this order.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.cargoType);
        dest.writeString(this.polRegion);
        dest.writeString(this.podRegion);
    }

    public FollowLane() {
    }

    protected FollowLane(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.cargoType = in.readInt();
        this.polRegion = in.readString();
        this.podRegion = in.readString();
    }

    /**
     * Kept public and static under this name so that Android can rebuild FollowLane objects.
     */
    public static final Parcelable.Creator<FollowLane> CREATOR = new Parcelable.Creator<FollowLane>() {
        @Override
        public FollowLane createFromParcel(Parcel source) {
            return new FollowLane(source);
        }

        @Override
        public FollowLane[] newArray(int size) {
            return new FollowLane[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCargoType(int cargoType) {
        this.cargoType = cargoType;
    }

    public void setPolRegion(String polRegion) {
        this.polRegion = polRegion;
    }

    public void setPodRegion(String podRegion) {
        this.podRegion = podRegion;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getCargoType() {
        return cargoType;
    }

    public String getPolRegion() {
        return polRegion;
    }

    public String getPodRegion() {
        return podRegion;
    }
}
