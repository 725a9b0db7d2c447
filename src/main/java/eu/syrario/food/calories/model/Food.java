/*
 * Carries one food, with boxed fields for values that may be absent and primitives for values that
 * default to zero or false. The public no-argument constructor lets MappingCursor build it from a
 * query row, while the Parcel constructor and writeToParcel write it to a Parcel and rebuild it.
 */
package eu.syrario.food.calories.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A food row; the nutrient values are those of the query's grams.
 */
public class Food implements Parcelable {
    private Integer id;
    private String name;
    private Integer groupId;
    private float energy;
    private float protein;
    private float fat;
    private float carbohydrate;
    private Float grams;
    private String quantity;
    private boolean favourite;
    private Boolean inMeal;
    private Integer weightId;

    public Food() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected Food(Parcel in) {
        // readValue with a null class loader is enough for boxed primitives and brings a written
        // null back as null.
        id = (Integer) in.readValue(null);
        name = in.readString();
        groupId = (Integer) in.readValue(null);
        energy = in.readFloat();
        protein = in.readFloat();
        fat = in.readFloat();
        carbohydrate = in.readFloat();
        grams = (Float) in.readValue(null);
        quantity = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false.
        favourite = in.readInt() != 0;
        inMeal = (Boolean) in.readValue(null);
        weightId = (Integer) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(groupId);
        dest.writeFloat(energy);
        dest.writeFloat(protein);
        dest.writeFloat(fat);
        dest.writeFloat(carbohydrate);
        dest.writeValue(grams);
        dest.writeString(quantity);
        dest.writeInt(favourite ? 1 : 0);
        dest.writeValue(inMeal);
        dest.writeValue(weightId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR to rebuild objects and
     * arrays.
     */
    public static final Creator<Food> CREATOR = new Creator<Food>() {
        @Override
        public Food createFromParcel(Parcel in) {
            return new Food(in);
        }

        @Override
        public Food[] newArray(int size) {
            return new Food[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public float getEnergy() {
        return energy;
    }

    public float getProtein() {
        return protein;
    }

    public float getFat() {
        return fat;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public Float getGrams() {
        return grams;
    }

    public String getQuantity() {
        return quantity;
    }

    public boolean getFavourite() {
        return favourite;
    }

    /**
     * The only setter, so favourite is the one field that can change after a Food is built.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Boolean getInMeal() {
        return inMeal;
    }

    public Integer getWeightId() {
        return weightId;
    }
}
