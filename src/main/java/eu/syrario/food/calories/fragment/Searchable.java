/*
 * Contract for fragments that can take a text filter from search.
 */
package eu.syrario.food.calories.fragment;

public interface Searchable {

    boolean isSearchable();

    void setFilter(String filter);

}
