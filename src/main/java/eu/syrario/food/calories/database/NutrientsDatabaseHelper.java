/*
 * Serves a nutrient database that ships in the app assets. On first construction it copies that
 * database file into the app data directory when SQLite cannot open it there, then keeps one
 * read-write handle that every query and write uses. Nutrient columns hold values per 100 g, and
 * the queries scale them by a gram amount. The list queries go through queryWithSource, which
 * takes the plain or LIKE-filtered SQL from a CursorSource and wraps the resulting Cursor in a
 * MappingCursor typed to a model class. Callers get the single shared object through getInstance.
 */
package eu.syrario.food.calories.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.model.Serving;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NutrientsDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * Direct handle to the copied file that all queries use, separate from the handle
     * SQLiteOpenHelper manages itself; it stays null until openDatabase runs in the constructor.
     */
    private SQLiteDatabase database;

    /**
     * Used both as the asset name to copy and as the file name in the data directory; since it is
     * not final, changing it before the first getInstance call changes which file is copied and
     * opened.
     */
    public static String databaseName = "nutrients.db";

    private static NutrientsDatabaseHelper instance = null;

    /**
     * Version 1 is passed to the superclass; prepareDatabase must run before openDatabase, because
     * openDatabase opens the data-directory path directly and fails if the copy is not there yet.
     */
    private NutrientsDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;

        try {
            prepareDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        openDatabase();
    }

    /**
     * The first call builds the instance with its context; later calls ignore their context and
     * return the same object; the method is not synchronized.
     */
    public static NutrientsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NutrientsDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Left empty because the schema and data come from the copied asset rather than being created
     * here; the same holds for onUpgrade with the fixed version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The trailing slash lets databaseName be appended directly, giving dataDir + "/" +
     * "nutrients.db".
     */
    private String getDataDirPath() {
        return context.getApplicationInfo().dataDir + "/";
    }


    // Copies the bundled database from the assets when it is not present yet.
    public void prepareDatabase() throws IOException {
        // The copy is skipped whenever the file already opens, so data written into the copy
        // survives later launches.
        boolean exists = databaseExists();
        if (!exists) {
            this.getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (IOException ex) {
                // A copy failure surfaces as an Error rather than a checked exception, so callers
                // of getInstance have nothing to catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * The file counts as present only if SQLite can open it read-only; a missing or unreadable
     * file raises SQLiteException and counts as absent, and a successful probe handle is closed at
     * once.
     */
    private boolean databaseExists() {
        SQLiteDatabase dbCheck = null;
        try {
            dbCheck = SQLiteDatabase.openDatabase(getDataDirPath() + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ex) {
            dbCheck = null;
        }

        if (dbCheck != null) {
            dbCheck.close();
        }

        return dbCheck != null;
    }

    /**
     * Streams the asset in 1 KB chunks and overwrites any file at the target path; for example, a
     * 2,500-byte asset is written as 1024 + 1024 + 452 bytes, and the loop stops when read returns
     * -1 at end of stream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream is = context.getAssets().open(databaseName);
        String outFile = getDataDirPath() + databaseName;
        OutputStream out = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = is.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        out.flush();
        out.close();
        is.close();
    }

    /**
     * Throws SQLiteException if the file is missing, so it depends on prepareDatabase having run
     * first.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(getDataDirPath() + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the direct handle and then the helper's own handle, since each is opened separately.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * The left join puts 0 in the last column when the food is in no meal; a food in several meals
     * yields several rows, and only the first one is returned; null is returned when no food has
     * this id.
     */
    public Food getFood(long foodId) {
        try (MappingCursor<Food> cursor = queryObjects("select f.*, ifnull(mf._id, 0) from foods f\n" +
                "left join meals_food mf on (f._id = mf.food_id)\n" +
                " where f._id = ?", new String[]{Long.toString(foodId)}, Food.class)) {

            while (cursor.moveToNext()) {
                return cursor.readCurrent();
            }
        }

        return null;
    }

    /**
     * The caller owns the returned MappingCursor and must close it, as the try-with-resources
     * blocks below do.
     */
    private <T> MappingCursor<T> queryObjects(String sql, String[] params, Class<T> klass) {
        Cursor cursor = database.rawQuery(sql, params);
        return new MappingCursor<T>(cursor, klass);
    }

    /**
     * Maps the sort choice to a column and prefixes the alias, so ("f", Energy) gives " order by
     * f.energy" in SQL's default ascending order; a null choice gives an empty string, which
     * leaves row order unspecified.
     */
    private String buildOrderBy(final String tableAlias, final SortColumn sortOrder) {
        if (sortOrder == null) {
            return "";
        }

        String orderColumn = "";
        switch (sortOrder) {
            case Name:
                orderColumn = "name";
                break;
            case Energy:
                orderColumn = "energy";
                break;
            case Protein:
                orderColumn = "protein";
                break;
            case Fat:
                orderColumn = "fat";
                break;
            case Carbohydrate:
                orderColumn = "carbohydrate";
                break;
        }

        if (!TextUtils.isEmpty(tableAlias)) {
            orderColumn = tableAlias + "." + orderColumn;
        }

        return " order by " + orderColumn;
    }

    /**
     * grams is written into the SQL with two decimals in Locale.ENGLISH so the decimal separator
     * is always '.'; grams 150 gives "150.00", and energy becomes energy * (150.00 / 100), i.e.
     * the per-100 g value times 1.5. The subquery keeps one meals_food id per food, so a food in
     * several meals is listed once; "where 1=1" lets the optional group and name clauses both
     * start with "and".
     */
    public MappingCursor<Food> queryFoodsInGroup(String filter, final Long groupId, final SortColumn sortOrder, final float grams) {
        final String sql = String.format(Locale.ENGLISH, "select f._id as '_id',\n" +
                " %1$.2f as 'grams', \n" +
                " protein * (%1$.2f / 100) as 'protein',\n" +
                " f.favourite as 'favourite',\n" +
                " ifnull(mf._id, 0)  as 'in_meal',\n" +
                " f.name as 'name',\n" +
                " energy * (%1$.2f / 100) as 'energy',\n" +
                " carbohydrate * (%1$.2f / 100) as 'carbohydrate',\n" +
                " fat * (%1$.2f / 100) as 'fat'\n" +
                " from foods f\n" +
                " left join (select food_id, max(_id) as _id from meals_food group by food_id) mf on (f._id = mf.food_id)" +
                " where 1=1 "
                + (groupId == null ? "" : " and f.group_id = ? "), grams);

        final String orderBy = buildOrderBy("f", sortOrder);

        final String groupIdStr = groupId == null ? null : Long.toString(groupId);

        return queryWithSource(new CursorSource() {
            @Override
            public Cursor getCursor() {
                String[] params = groupIdStr == null ? null : new String[]{groupIdStr};
                return database.rawQuery(sql + orderBy, params);
            }

            @Override
            public Cursor getFilteredCursor(String filteredSearch) {
                // The group id comes before the pattern because the group clause sits earlier in
                // the SQL than the name clause, and placeholders bind by position.
                String[] params = groupIdStr == null ? new String[]{filteredSearch} : new String[]{groupIdStr, filteredSearch};
                // The name clause goes before orderBy because ORDER BY must end the statement.
                return database.rawQuery(sql + " and f.name like ? " + orderBy, params);
            }
        }, filter, Food.class);
    }

    /**
     * Grams come from each meals_food row rather than from a parameter. In quantity, the amount is
     * rounded to 2 decimals and trailing zeros and then a trailing dot are stripped: amount 1.50,
     * "cup", weight 240 gives "1.5 cup (240 g)", and amount 10.0 gives "10 cup (240 g)". A row
     * with no serving has a null quantity, because concatenating null yields null in SQLite.
     */
    public MappingCursor<Food> queryMealFoods(final int mealId, String filter, final SortColumn sortOrder) {
        final String orderBy = buildOrderBy("f", sortOrder);


        return queryWithSource(new CursorSource() {
            @Override
            public Cursor getCursor() {
                return database.rawQuery("select f._id as '_id', mf.grams as 'grams',  protein * (mf.grams / 100) as 'protein',\n" +
                        " f.favourite as 'favourite',\n" +
                        " 1 as 'in_meal',\n" +
                        " f.name as 'name',\n" +
                        " mf.weight_id as 'weightId',\n" +
                        " rtrim(rtrim(round(w.amount, 2), '0'), '.') || ' ' || w.description || ' (' || weight || ' g)' as 'quantity',\n" +
                        " energy * (mf.grams / 100) as 'energy',\n" +
                        " carbohydrate * (mf.grams / 100) as 'carbohydrate',\n" +
                        " fat * (mf.grams / 100) as 'fat'\n" +
                        " from meals_food mf \n" +
                        "left join meals m on (mf.meal_id = m._id)\n" +
                        "left join foods f on (mf.food_id = f._id)\n" +
                        "left join weight w on (w._id= mf.weight_id)\n" +
                        "where m._id = ? " + orderBy, new String[]{String.valueOf(mealId)});
            }

            @Override
            public Cursor getFilteredCursor(String filteredSearch) {
                return database.rawQuery("select f._id as '_id', mf.grams as 'grams',  protein * (mf.grams / 100) as 'protein',\n" +
                        " f.favourite as 'favourite',\n" +
                        " 1 as 'in_meal',\n" +
                        " f.name as 'name',\n" +
                        " mf.weight_id as 'weightId',\n" +
                        " rtrim(rtrim(round(w.amount, 2), '0'), '.') || ' ' || w.description || ' (' || weight || ' g)' as 'quantity',\n" +
                        " energy * (mf.grams / 100) as 'energy',\n" +
                        " carbohydrate * (mf.grams / 100) as 'carbohydrate',\n" +
                        " fat * (mf.grams / 100) as 'fat'\n" +
                        " from meals_food mf \n" +
                        "left join meals m on (mf.meal_id = m._id)\n" +
                        "left join foods f on (mf.food_id = f._id)\n" +
                        "left join weight w on (w._id= mf.weight_id)\n" +
                        "where m._id = ?  and f.name like ?" + orderBy, new String[]{String.valueOf(mealId), filteredSearch});
            }
        }, filter, Food.class);
    }

    /**
     * The projection matches queryFoodsInGroup without a group filter; the base SQL has no WHERE
     * clause, so each branch adds its own starting with "where".
     */
    public MappingCursor<Food> queryFavourites(String filter, final SortColumn sortOrder, final float grams) {
        final String sql = String.format(Locale.ENGLISH, "select f._id as '_id',\n" +
                " %1$.2f as 'grams', \n" +
                " protein * (%1$.2f / 100) as 'protein',\n" +
                " f.favourite as 'favourite',\n" +
                " ifnull(mf._id, 0)  as 'in_meal',\n" +
                " f.name as 'name',\n" +
                " energy * (%1$.2f / 100) as 'energy',\n" +
                " carbohydrate * (%1$.2f / 100) as 'carbohydrate',\n" +
                " fat * (%1$.2f / 100) as 'fat'\n" +
                " from foods f\n" +
                " left join (select food_id, max(_id) as _id from meals_food group by food_id) mf on (f._id = mf.food_id)", grams);

        final String orderBy = buildOrderBy("f", sortOrder);

        return queryWithSource(new CursorSource() {
            @Override
            public Cursor getCursor() {
                return database.rawQuery(sql + " where f.favourite = 1" + orderBy, null);
            }

            @Override
            public Cursor getFilteredCursor(String filteredSearch) {
                return database.rawQuery(sql + " where f.favourite = 1 and f.name like ?" + orderBy, new String[]{filteredSearch});
            }
        }, filter, Food.class);
    }

    /**
     * The columns are aliased with an "ng." prefix for the FoodGroup mapping; count(fd._id) gives
     * 0 for a group with no foods, thanks to the left join, and the name filter is applied before
     * grouping.
     */
    public MappingCursor<FoodGroup> queryFoodGroups(String filter) {

        return queryWithSource(new CursorSource() {
            @Override
            public Cursor getCursor() {
                return database.rawQuery("select fg._id as '_id', fg._id as 'ng._id', fg.name as 'ng.name', count(fd._id) as 'ng.count' from food_groups fg left join foods fd on (fg._id = fd.group_id) " +
                                " group by fg._id order by fg.name asc"
                        , null);
            }

            @Override
            public Cursor getFilteredCursor(String filteredSearch) {
                return database.rawQuery("select fg._id as '_id', fg._id as 'ng._id', fg.name as 'ng.name', count(fd._id) as 'ng.count' from food_groups fg left join foods fd on (fg._id = fd.group_id) " +
                                " where fg.name like ? " +
                                " group by fg._id order by fg.name asc"
                        , new String[]{filteredSearch});
            }
        }, filter, FoodGroup.class);
    }

    /**
     * A null, empty or whitespace-only filter picks the unfiltered query; for example, "  " lists
     * everything, while "tea" is turned into a LIKE pattern first.
     */
    private <T> MappingCursor<T> queryWithSource(CursorSource source, String filter, Class<T> klass) {
        Cursor cursor = filter == null || "".equals(filter.trim()) ? source.getCursor() : source.getFilteredCursor(toLikePattern(filter));

        return new MappingCursor<T>(cursor, klass);
    }

    // Turns a search text into a LIKE pattern, spaces acting as wildcards.
    private String toLikePattern(String filter) {
        // "green tea" becomes "%green%tea%", which also matches "green jasmine tea"; the text is
        // not trimmed, so " tea" becomes "%%tea%", which matches the same rows as "%tea%".
        String pattern = "%" + filter.replaceAll(" ", "%") + "%";
        return pattern;
    }

    /**
     * Each list query supplies both SQL variants here, and queryWithSource decides which one runs.
     */
    private interface CursorSource {
        Cursor getCursor();

        Cursor getFilteredCursor(String filteredSearch);
    }

    /**
     * queryFavourites later selects the rows whose stored favourite value equals 1.
     */
    public void setFavourite(int foodId, boolean favourite) {
        database.execSQL("update foods set favourite = ? where _id = ?", new Object[]{favourite, foodId});
    }

    /**
     * Removes every meals_food row for this meal and food pair, whatever serving or gram amount it
     * had.
     */
    public void deleteMealFood(int mealId, int foodId) {
        database.execSQL("delete from meals_food where meal_id = ? and food_id = ?", new Object[]{mealId, foodId});
    }

    /**
     * An aggregate without GROUP BY always returns exactly one row; for an unknown id or a meal
     * with no foods, the sums are null and total_items is 0. For example, 200 g of a food with 50
     * kcal per 100 g gives energy 100.
     */
    public FoodTotal getMeal(long mealId) {
        try (MappingCursor<FoodTotal> cursor = queryObjects("select m._id, m.name,\n" +
                " sum(grams) as 'grams',\n" +
                " sum(protein * (grams / 100)) as 'protein',\n" +
                " sum(energy * (grams / 100)) as 'energy',\n" +
                " sum(carbohydrate * (grams / 100)) as 'carbohydrate',\n" +
                " sum(fat * (grams / 100)) as 'fat',\n" +
                " count(f._id) as 'total_items'\n" +
                "from meals m\n" +
                "left join meals_food mf on (mf.meal_id = m._id)\n" +
                "left join foods f on (mf.food_id = f._id)\n" +
                " where m._id = ?", new String[]{Long.toString(mealId)}, FoodTotal.class)) {

            while (cursor.moveToNext()) {
                FoodTotal meal = cursor.readCurrent();

                return meal;
            }
        }

        return null;
    }

    /**
     * Returns the servings in sort_order, with display built like the quantity column in
     * queryMealFoods and grams set to the weight of one serving; a food with no servings gives an
     * empty list.
     */
    public List<Serving> getWeightsForFood(int foodId) {
        List<Serving> weights = new ArrayList<>();

        try (MappingCursor<Serving> cursor = queryObjects("select _id,\n" +
                " description,\n" +
                " rtrim(rtrim(round(amount, 2), '0'), '.') || ' ' || description || ' (' || weight || ' g)' as display,\n" +
                " weight as 'grams'\n" +
                " from weight\n" +
                " where food_id = ?\n" +
                " order by sort_order asc", new String[]{String.valueOf(foodId)}, Serving.class)) {

            while (cursor.moveToNext()) {
                weights.add(cursor.readCurrent());
            }
        }

        return weights;
    }

    /**
     * Returns a raw Cursor that the caller must close.
     */
    public Cursor getMealNames() {
        return database.rawQuery("select _id, name from meals order by _id asc", null);
    }

    /**
     * GROUP BY gives one row per meal, and the left joins keep meals with no foods, listed with
     * total_items 0 and null sums.
     */
    public MappingCursor<FoodTotal> queryMeals() {

        return queryObjects("select m._id, m.name,\n" +
                " sum(grams) as 'grams',\n" +
                " sum(protein * (grams / 100)) as 'protein',\n" +
                " sum(energy * (grams / 100)) as 'energy',\n" +
                " sum(carbohydrate * (grams / 100)) as 'carbohydrate',\n" +
                " sum(fat * (grams / 100)) as 'fat',\n" +
                " count(f._id) as 'total_items'\n" +
                "from meals m\n" +
                "left join meals_food mf on (mf.meal_id = m._id)\n" +
                "left join foods f on (mf.food_id = f._id)\n" +
                " group by m._id", null, FoodTotal.class);
    }

    public void renameMeal(int mealId, String title) {
        database.execSQL("update meals set name = ? where _id = ?", new Object[]{title, mealId});
    }

    /**
     * Both deletes run in one transaction, so if either fails, endTransaction is reached without
     * setTransactionSuccessful and both are rolled back; the meal's foods are removed before the
     * meal itself.
     */
    public void deleteMeal(int mealId) {
        database.beginTransaction();
        try {
            database.execSQL("delete from meals_food where meal_id = ?", new Object[]{mealId});
            database.execSQL("delete from meals where _id = ?", new Object[]{mealId});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void insertMeal(String title) {
        database.execSQL("insert into meals (name) values (?)", new Object[]{title});
    }

    /**
     * Scales each per-100 g value by grams, formatted the same way as in queryFoodsInGroup; the
     * inner join drops nutrients that have no group, and GROUP BY ndef._id keeps one row per
     * nutrient definition.
     */
    public List<NutrientValue> getFoodNutrients(final long foodId, final float grams) {
        try (MappingCursor<NutrientValue> cursor = queryObjects(String.format(Locale.ENGLISH,
                "select ng.name as 'ng.name', ng._id as 'ng._id', ndef.description as 'name', ndef.units as 'unit', nd.value * (%1$.2f / 100) as 'value' from nutrition_data nd\n" +
                        "left join nutrition_definition ndef on (nd.nutrition_id = ndef._id)\n" +
                        "inner join nutrient_group ng on (ng._id = ndef.group_id)\n" +
                        "where nd.food_id = ?\n" +
                        "group by ndef._id\n" +
                        "order by ndef.sort_order"
                , grams), new String[]{Long.toString(foodId)}, NutrientValue.class)) {

            List<NutrientValue> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                NutrientValue nutrient = cursor.readCurrent();
                list.add(nutrient);
            }

            return list;
        }
    }


    /**
     * Sums each nutrient over the meal's foods, each scaled by its own grams; for example, 200 g
     * at 10 per 100 g plus 50 g at 4 per 100 g gives 20 + 2 = 22. The val column carries the
     * unscaled value of one row in the group.
     */
    public List<NutrientValue> getMealNutrients(int mealId) {
        try (MappingCursor<NutrientValue> cursor = queryObjects(
                "select \n" +
                        " ng.name as 'ng.name', \n" +
                        " ng._id as 'ng._id', \n" +
                        " ndef.description as 'name', \n" +
                        " ndef.units as 'unit', \n" +
                        " nd.value as val,\n" +
                        " sum(nd.value * (mf.grams / 100)) as 'value'\n" +
                        " from meals_food mf\n" +
                        " left join nutrition_data nd on (nd.food_id = mf.food_id)\n" +
                        "left join nutrition_definition ndef on (nd.nutrition_id = ndef._id)\n" +
                        "inner join nutrient_group ng on (ng._id = ndef.group_id)\n" +
                        "where mf.meal_id = ?\n" +
                        "group by ndef._id\n" +
                        "order by ndef.sort_order"
                , new String[]{Long.toString(mealId)}, NutrientValue.class)) {

            List<NutrientValue> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                NutrientValue nutrient = cursor.readCurrent();
                list.add(nutrient);
            }

            return list;
        }
    }

    // Updates the food's entry when it is already in the meal, otherwise inserts it.
    public void addFoodToMeal(final int mealId, final int foodId, Integer weightId, final float grams) {
        // count() always returns one row, so exists is true whenever at least one row for this
        // meal and food pair is already present.
        try (Cursor cursor = database.rawQuery("select count(_id) from meals_food where meal_id = ? and food_id = ?", new String[]{String.valueOf(mealId), String.valueOf(foodId)})) {
            boolean exists = false;
            while (cursor.moveToNext()) {
                exists = cursor.getInt(0) > 0;
                break;
            }

            if (exists) {
                updateMealFood(mealId, foodId, weightId, grams);
            } else {
                database.execSQL("insert into meals_food (meal_id, food_id, weight_id, grams) values (?, ?, ?, ?)", new Object[]{mealId, foodId, weightId, grams});
            }
        }
    }

    /**
     * Overwrites grams and the serving on every matching row; a null weightId clears the serving,
     * so the meal's quantity text becomes null.
     */
    public void updateMealFood(int mealId, int foodId, Integer weightId, float grams) {
        database.execSQL("update meals_food set grams = ?, weight_id = ? where meal_id = ? and food_id = ?", new Object[]{grams, weightId, mealId, foodId});
    }

    /**
     * count() always yields one row, so the final return 0 only applies if the cursor unexpectedly
     * has no rows.
     */
    public int countMeals() {
        try (Cursor cursor = database.rawQuery("select count(_id) from meals", null)) {
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        }

        return 0;
    }
}
