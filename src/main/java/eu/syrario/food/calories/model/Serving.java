package eu.syrario.food.calories.model;

/**
 * A serving of a food and its grams; shows its display text.
 */
public class Serving {
    private Integer id;
    private String description;
    private Float grams;
    private String display;

    public Serving() {
    }

    /**
     * A serving that is not stored, so its id is negative.
     */
    public Serving(String description, float grams, String display) {
        this.id = -1;
        this.description = description;
        this.grams = grams;
        this.display = display;
    }

    public Integer getId() {
        return id;
    }

    public Float getGrams() {
        return grams;
    }

    @Override
    public String toString() {
        return display;
    }
}
