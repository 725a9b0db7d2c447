/*
 * Holds a food group's id, name and food count, and writes them to and reads them from a Parcel in
 * the same order; getTitle returns the same name as getName.
 */
package eu.syrario.food.calories.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A food group with the number of its foods.
 */
public class FoodGroup implements Parcelable {
    private Long id;
    private String name;
    private long count;

    public FoodGroup() {
    }

    protected FoodGroup(Parcel in) {
        // A null id survives the writeValue and readValue round trip, while count, a primitive,
        // always comes back as a number.
        id = (Long) in.readValue(null);
        name = in.readString();
        count = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeLong(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FoodGroup> CREATOR = new Creator<FoodGroup>() {
        @Override
        public FoodGroup createFromParcel(Parcel in) {
            return new FoodGroup(in);
        }

        @Override
        public FoodGroup[] newArray(int size) {
            return new FoodGroup[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public long getCount() {
        return count;
    }
}
