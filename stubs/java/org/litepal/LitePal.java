// Stand-in for LitePal (not served by any registry): one SQLite table per model class, built from
// its fields by reflection, in "litepal.db"; lists are kept as JSON text (Gson).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.litepal.crud.LitePalSupport;

public final class LitePal {
    private static final Gson GSON = new Gson();
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {}.getType();
    private static final Set<String> tables = new HashSet<>();
    private static Context context;
    private static SQLiteDatabase db;

    private LitePal() {}

    /** Remembers the application; a database opened for an earlier Application is dropped. */
    public static synchronized void initialize(Context ctx) {
        if (db != null) db.close();
        db = null;
        tables.clear();
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** No ids: every row in insertion order; otherwise the rows with those ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"" + ensureTable(modelClass) + "\"");
        for (int i = 0; ids != null && i < ids.length; i++) sql.append(i == 0 ? " WHERE id IN (" : ",").append(ids[i]);
        if (ids != null && ids.length > 0) sql.append(")");
        List<T> result = new ArrayList<>();
        try (Cursor c = database().rawQuery(sql.append(" ORDER BY id").toString(), null)) {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                baseIdField().setLong(model, c.getLong(c.getColumnIndexOrThrow("id")));
                for (Field f : columns(modelClass)) read(c, f, model);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    // Called reflectively by LitePalSupport.save(): insert first, then update the same row.
    private static synchronized boolean save(LitePalSupport model) {
        try {
            String table = "\"" + ensureTable(model.getClass()) + "\"";
            ContentValues values = new ContentValues();
            for (Field f : columns(model.getClass())) put(values, f, model);
            Field idField = baseIdField();
            long id = idField.getLong(model);
            if (id > 0 && database().update(table, values, "id = " + id, null) > 0) return true;
            idField.setLong(model, database().insertOrThrow(table, null, values));
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    private static SQLiteDatabase database() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (db == null || !db.isOpen()) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    private static String ensureTable(Class<?> type) {
        String table = type.getSimpleName();
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            try {
                database().execSQL(sql.append(")").toString());
            } catch (RuntimeException e) {
                tables.remove(table);
                throw e;
            }
        }
        return table;
    }

    /** Declared non-static, non-transient fields of supported types, up to LitePalSupport ("id" is the key). */
    private static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == List.class || t == ArrayList.class) return "TEXT";
        if (t == int.class || t == long.class || t == boolean.class) return "INTEGER";
        return t == double.class || t == float.class ? "REAL" : null;
    }

    private static Field baseIdField() throws NoSuchFieldException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        return f;
    }

    private static void put(ContentValues v, Field f, Object model) throws IllegalAccessException {
        String n = f.getName();
        Class<?> t = f.getType();
        if (t == String.class) v.put(n, (String) f.get(model));
        else if (t == int.class) v.put(n, f.getInt(model));
        else if (t == long.class) v.put(n, f.getLong(model));
        else if (t == boolean.class) v.put(n, f.getBoolean(model) ? 1 : 0);
        else if (t == double.class) v.put(n, f.getDouble(model));
        else if (t == float.class) v.put(n, f.getFloat(model));
        else v.put(n, f.get(model) == null ? null : GSON.toJson(f.get(model)));
    }

    private static void read(Cursor c, Field f, Object model) throws IllegalAccessException {
        int i = c.getColumnIndex(f.getName());
        Class<?> t = f.getType();
        if (i < 0) return;
        if (c.isNull(i)) { if (!t.isPrimitive()) f.set(model, null); }
        else if (t == String.class) f.set(model, c.getString(i));
        else if (t == int.class) f.setInt(model, c.getInt(i));
        else if (t == long.class) f.setLong(model, c.getLong(i));
        else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
        else if (t == double.class) f.setDouble(model, c.getDouble(i));
        else if (t == float.class) f.setFloat(model, c.getFloat(i));
        else f.set(model, GSON.fromJson(c.getString(i), STRING_LIST));
    }
}
