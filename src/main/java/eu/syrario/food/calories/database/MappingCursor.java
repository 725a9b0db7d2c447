/*
 * Turns each row of the wrapped cursor into a new object of the given class by reflection. The
 * first read maps every column name once to a field, on the model or on its nested field, and
 * caches that mapping; later reads only create objects and copy values. readAt and getCached both
 * end in readCurrent, so a caller may position the cursor itself and call readCurrent, or let
 * readAt move it.
 */
package eu.syrario.food.calories.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Cursor that maps its rows to models by column name: "total_items" fills the field totalItems,
 * "_id" the field id, and a "p.x" column the field x of the model's nested model, or of the model
 * itself where it has none. Columns without a field are ignored.
 */
public class MappingCursor<T> extends CursorWrapper {

    private final Class<T> klass;
    /**
     * One slot per column, null where no field matched; the array as a whole stays null until the
     * first read builds it.
     */
    private Field[] columnFields;
    /**
     * True where the column is written into the nested object rather than into the model.
     */
    private boolean[] nestedColumns;
    private Field nestedField;

    public MappingCursor(Cursor cursor, Class<T> klass) {
        super(cursor);
        this.klass = klass;
    }

    public T readAt(int position) {
        moveToPosition(position);
        return readCurrent();
    }

    /**
     * Reads the current row; the key, the asking holder's, selects nothing.
     */
    public T getCached(Object key) {
        return readCurrent();
    }

    public T readCurrent() {
        if (columnFields == null) {
            mapColumns();
        }
        try {
            T model = newInstance(klass);
            Object nested = nestedField == null ? model : newInstance(nestedField.getType());
            if (nestedField != null) {
                nestedField.set(model, nested);
            }
            for (int i = 0; i < columnFields.length; i++) {
                // A NULL value is skipped for a primitive field, which keeps its default, so an
                // int reads 0 and a boolean false; a boxed field instead gets null from readValue.
                if (columnFields[i] != null && !(isNull(i) && columnFields[i].getType().isPrimitive())) {
                    columnFields[i].set(nestedColumns[i] ? nested : model, readValue(i, columnFields[i].getType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void mapColumns() {
        String[] columns = getColumnNames();
        columnFields = new Field[columns.length];
        nestedColumns = new boolean[columns.length];
        for (Field field : fields(klass)) {
            // Only a type that is neither primitive nor a java.* class counts, so String, Integer
            // and Float fields never qualify; with several candidates the loop keeps the last it
            // meets.
            if (!field.getType().isPrimitive() && !field.getType().getName().startsWith("java.")) {
                nestedField = field;
            }
        }
        for (int i = 0; i < columns.length; i++) {
            int dot = columns[i].indexOf('.');
            // For "p.group_id" with a nested field, dot is 1, the owner is the nested type and the
            // name is groupId; without a dot, dot is -1 and substring(0) keeps the whole name.
            nestedColumns[i] = dot >= 0 && nestedField != null;
            Class<?> owner = nestedColumns[i] ? nestedField.getType() : klass;
            String name = fieldName(columns[i].substring(dot + 1));
            for (Field field : fields(owner)) {
                if (field.getName().equals(name)) {
                    columnFields[i] = field;
                }
            }
        }
    }

    private Object readValue(int column, Class<?> type) {
        if (isNull(column)) {
            return null;
        } else if (type == Integer.class || type == int.class) {
            return getInt(column);
        } else if (type == Long.class || type == long.class) {
            return getLong(column);
        } else if (type == Float.class || type == float.class) {
            return getFloat(column);
        } else if (type == Boolean.class || type == boolean.class) {
            return getInt(column) != 0;
        }
        return getString(column);
    }

    /**
     * "_id" gives "id", "total_items" gives "totalItems".
     */
    private static String fieldName(String column) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        // Leading underscores are dropped first; each later underscore is dropped and upper-cases
        // the next letter, so "a__b" gives "aB" and a trailing underscore is simply lost.
        for (char c : column.replaceFirst("^_+", "").toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Climbs from the class up to, but not including, Object, so a subclass's own fields are
        // listed before its superclass's.
        for (; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <M> M newInstance(Class<M> type) throws ReflectiveOperationException {
        Constructor<M> constructor = type.getDeclaredConstructor();
        // Lets a non-public no-argument constructor, such as FoodTotal's protected one, be used; a
        // class without one fails with NoSuchMethodException.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
