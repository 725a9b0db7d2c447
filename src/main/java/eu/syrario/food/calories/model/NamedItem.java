/*
 * Pairs a nullable Integer id with a name and writes both to a Parcel; subclasses such as
 * FoodTotal append their own fields after these two.
 */
package eu.syrario.food.calories.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id with a name, such as a meal.
 */
public class NamedItem implements Parcelable {
    private Integer id;
    private String name;

    /**
     * Left empty for subclasses and reflection, so both fields start null.
     */
    protected NamedItem() {
    }

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Subclasses call this first, so the id and name are read at the same place they were written.
     */
    protected NamedItem(Parcel in) {
        id = (Integer) in.readValue(null);
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NamedItem> CREATOR = new Creator<NamedItem>() {
        @Override
        public NamedItem createFromParcel(Parcel in) {
            return new NamedItem(in);
        }

        @Override
        public NamedItem[] newArray(int size) {
            return new NamedItem[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
