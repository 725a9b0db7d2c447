/*
 * Columns that buildOrderBy turns into an ascending ORDER BY for food lists.
 */
package eu.syrario.food.calories.database;

public enum SortColumn {
    Name,
    Energy,
    Protein,
    Fat,
    Carbohydrate
}
