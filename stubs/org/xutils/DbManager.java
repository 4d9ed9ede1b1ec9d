/*
 * Stand-in for the org.xutils db manager, as org.xutils.a uses it: rows of classes annotated with
 * the table and column annotations (org.xutils.d.a) kept in SQLite through android.database. A
 * row is named by its UNIQUE column. c(type) selects, a(row, columns) updates those columns,
 * b(row) deletes.
 */
package org.xutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.d.d_2;
import org.xutils.e.b_2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbManager {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    public DbManager(File file) {
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public <T> d_2<T> c(Class<T> type) {
        return new d_2<T>(this, type);
    }

    /** Inserts the row, replacing the one with the same UNIQUE value. */
    public void replace(Object entity) throws b_2 {
        try {
            db.insertWithOnConflict(table(entity.getClass()), null, values(entity, null),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** Writes the named columns of the row. */
    public void a(Object entity, String... columns) throws b_2 {
        try {
            Field key = key(entity.getClass());
            db.update(table(entity.getClass()), values(entity, Arrays.asList(columns)),
                    quote(name(key)) + " = ?", new String[]{String.valueOf(sql(key.get(entity)))});
        } catch (IllegalAccessException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** Deletes the row. */
    public void b(Object entity) throws b_2 {
        try {
            Field key = key(entity.getClass());
            db.delete(table(entity.getClass()), quote(name(key)) + " = ?",
                    new String[]{String.valueOf(sql(key.get(entity)))});
        } catch (IllegalAccessException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** The rows of a select; where holds ? for each of args. */
    public <T> List<T> query(Class<T> type, String where, String[] args, String orderBy, String limit) throws b_2 {
        List<T> rows = new ArrayList<T>();
        try (Cursor cursor = db.query(table(type), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int i = cursor.getColumnIndex(name(field));
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(row, cursor.getString(i));
                    } else if (t == Date.class) {
                        field.set(row, new Date(cursor.getLong(i)));
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(i));
                    } else {
                        field.set(row, cursor.getLong(i));
                    }
                }
                rows.add(row);
            }
            return rows;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    public long count(Class<?> type, String where, String[] args) throws b_2 {
        try {
            String sql = "SELECT COUNT(*) FROM " + quote(table(type)) + (where == null ? "" : " WHERE " + where);
            try (Cursor cursor = db.rawQuery(sql, args)) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** A value as SQLite keeps it: dates as milliseconds. */
    public static Object sql(Object value) {
        return value instanceof Date ? ((Date) value).getTime() : value;
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String name(Field field) {
        return field.getAnnotation(org.xutils.d.a.a_2.class).a();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(org.xutils.d.a.a_2.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field key(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.getAnnotation(org.xutils.d.a.a_2.class).b().toUpperCase().contains("UNIQUE")) {
                return field;
            }
        }
        throw new IllegalArgumentException(type + " has no UNIQUE column");
    }

    /** The table of the type, made when first used. */
    private synchronized String table(Class<?> type) {
        String table = type.getAnnotation(org.xutils.d.a.b_2.class).a();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> t = field.getType();
                sql.append(i == 0 ? "" : ", ").append(quote(name(field)))
                        .append(t == String.class ? " TEXT " : " INTEGER ")
                        .append(field.getAnnotation(org.xutils.d.a.a_2.class).b());
            }
            db.execSQL(sql.append(")").toString());
        }
        return table;
    }

    private static ContentValues values(Object entity, List<String> only) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                String name = name(field);
                if (only != null && !only.contains(name)) {
                    continue;
                }
                Object value = sql(field.get(entity));
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
