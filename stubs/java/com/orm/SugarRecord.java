// Stand-in for Sugar ORM (com.orm.SugarRecord, com.github.satyan:sugar), a library no registry here serves and
// whose class scanning needs a dex file: the app's own entities (com.ralverix.app.entity) extend it and use
// save(), delete(), listAll(Class), deleteAll(Class[, where, args]). Records live in one SQLite database, a table
// per entity class (CLASS_NAME), a column per non-static field (FIELD_NAME) plus an ID key, as Sugar lays them out.
package com.orm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SugarRecord {

    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();

    protected Long id = null;

    public Long getId() {
        return id;
    }

    /**
     * Inserts this record, or replaces the stored one when it already has an id; returns the id.
     */
    public long save() {
        ContentValues values = new ContentValues();
        for (Field f : fieldsOf(getClass())) {
            put(values, toSqlName(f.getName()), get(f, this));
        }
        if (id != null) {
            values.put("ID", id);
        }
        id = db(getClass()).insertWithOnConflict(toSqlName(getClass().getSimpleName()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    public boolean delete() {
        if (id == null) {
            return false;
        }
        int n = db(getClass()).delete(toSqlName(getClass().getSimpleName()), "ID = ?", new String[]{String.valueOf(id)});
        id = null;
        return n > 0;
    }

    public static boolean delete(Object record) {
        return record instanceof SugarRecord && ((SugarRecord) record).delete();
    }

    /**
     * Every stored record of the type, in the order they were first saved.
     */
    public static <T> List<T> listAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db(type).query(toSqlName(type.getSimpleName()), null, null, null, null, null, "ID")) {
            List<Field> fields = fieldsOf(type);
            while (c.moveToNext()) {
                T record = type.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int col = c.getColumnIndex(toSqlName(f.getName()));
                    if (col >= 0 && !c.isNull(col)) {
                        f.set(record, read(c, col, f.getType()));
                    }
                }
                ((SugarRecord) record).id = c.getLong(c.getColumnIndex("ID"));
                list.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public static <T> int deleteAll(Class<T> type) {
        return deleteAll(type, null);
    }

    /**
     * Deletes the records matching an SQL where clause, e.g. {@code deleteAll(X.class, "word = ?", word)}.
     */
    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        return db(type).delete(toSqlName(type.getSimpleName()), whereClause, whereArgs);
    }

    /** "videoId" -> "VIDEO_ID", "CourseCache" -> "COURSE_CACHE". */
    static String toSqlName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (i > 0 && Character.isUpperCase(ch) && !Character.isUpperCase(name.charAt(i - 1))) {
                sb.append('_');
            }
            sb.append(Character.toUpperCase(ch));
        }
        return sb.toString();
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != SugarRecord.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, transient and synthetic fields are skipped here. Sugar also leaves
                // out fields marked with its @Ignore annotation.
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues v, String col, Object value) {
        if (value == null) {
            v.putNull(col);
        } else if (value instanceof Boolean) {
            v.put(col, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            v.put(col, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            v.put(col, ((Number) value).doubleValue());
        } else {
            // Any other value, a Date or a nested record included, is stored here as its
            // String.valueOf text. Sugar stores a Date as its time in milliseconds and a related
            // record by its id.
            v.put(col, String.valueOf(value));
        }
    }

    private static Object read(Cursor c, int col, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(col);
        if (t == long.class || t == Long.class) return c.getLong(col);
        if (t == boolean.class || t == Boolean.class) return c.getInt(col) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(col);
        if (t == float.class || t == Float.class) return c.getFloat(col);
        return c.getString(col);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return "INTEGER";
    }

    /** The database, with the type's table made (and missing columns added) on first use. */
    private static synchronized SQLiteDatabase db(Class<?> type) {
        if (sDb == null) {
            // The file name is fixed here. Sugar takes the database name and version from the
            // manifest's DATABASE and VERSION meta-data.
            sDb = application().openOrCreateDatabase("sugar.db", Context.MODE_PRIVATE, null);
        }
        // Missing columns are added here the first time a type is used in the process. Sugar
        // changes an existing schema only when the manifest's VERSION is raised.
        if (!sTables.add(type)) {
            return sDb;
        }
        String table = toSqlName(type.getSimpleName());
        sDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> have = new ArrayList<>();
        try (Cursor c = sDb.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) have.add(c.getString(c.getColumnIndex("name")));
        }
        for (Field f : fieldsOf(type)) {
            String col = toSqlName(f.getName());
            if (!have.contains(col)) {
                sDb.execSQL("ALTER TABLE " + table + " ADD COLUMN " + col + " " + sqlType(f.getType()));
            }
        }
        return sDb;
    }

    /** Sugar takes its context from SugarContext.init(app); here the running application is used. */
    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) return app;
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("SugarRecord: no running application");
    }
}
