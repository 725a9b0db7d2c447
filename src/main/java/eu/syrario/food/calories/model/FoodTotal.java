/*
 * Adds a meal's summed weight and nutrients to NamedItem's id and name, with getCalories returning
 * the energy field. Parcel writing and reading call the superclass first, so the id and name
 * always come before the sums.
 */
package eu.syrario.food.calories.model;

import android.os.Parcel;

/**
 * A meal with the sums of its foods' values.
 */
public class FoodTotal extends NamedItem {
    private float grams;
    private float protein;
    private float fat;
    private float carbohydrate;
    private float energy;
    private Integer totalItems;

    /**
     * Protected and empty, so outside subclasses and this package it is reached only through
     * reflection, as MappingCursor's newInstance can.
     */
    protected FoodTotal() {
    }

    protected FoodTotal(Parcel in) {
        super(in);
        grams = in.readFloat();
        protein = in.readFloat();
        fat = in.readFloat();
        carbohydrate = in.readFloat();
        energy = in.readFloat();
        // totalItems is boxed, so a null count stays null after the round trip.
        totalItems = (Integer) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(grams);
        dest.writeFloat(protein);
        dest.writeFloat(fat);
        dest.writeFloat(carbohydrate);
        dest.writeFloat(energy);
        dest.writeValue(totalItems);
    }

    public static final Creator<FoodTotal> CREATOR = new Creator<FoodTotal>() {
        @Override
        public FoodTotal createFromParcel(Parcel in) {
            return new FoodTotal(in);
        }

        @Override
        public FoodTotal[] newArray(int size) {
            return new FoodTotal[size];
        }
    };

    public float getGrams() {
        return grams;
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

    public float getCalories() {
        return energy;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public NamedItem toNamedItem() {
        // Unboxes the id into NamedItem's int parameter, so a FoodTotal with a null id throws
        // NullPointerException here.
        return new NamedItem(getId(), getName());
    }
}
