package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xUtils database helper, which is not served here: a small working replacement
 * on android.database.sqlite.
 * An entity class is a table named after the class's full name with '.' turned into '_'. Its
 * non-static, non-transient fields (its superclasses' too) of type int/long/short/byte/boolean,
 * float/double (or their boxes), String or byte[] are the columns; other fields are not stored.
 * The field named "id" (or "_id") is the primary key: AUTOINCREMENT for an int or long id (save
 * leaves a 0 id to SQLite and writes the new id back), else inserted as given.
 * Values always go to SQLite as bound parameters. Writes create a missing table first; reads from
 * a missing table find nothing.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or makes) the database, one open instance per file; when its stored version is not
     * dbVersion, calls the listener, then stores dbVersion.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = OPEN.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, db);
        }
        // When the stored version differs, the listener is called even for a new database (old
        // version 0), and with no listener the tables stay. xUtils calls its listener only when
        // the old version is not 0, and with no listener it drops every table.
        int old = db.database.getVersion();
        if (old != dbVersion) {
            if (listener != null) {
                listener.onUpgrade(db, old, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Table t = table(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name).append(" (");
        if (t.id != null) {
            sql.append(WhereBuilder.quote(t.id.getName())).append(t.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(t.id.getType()) + " PRIMARY KEY");
        }
        for (Field f : t.columns) {
            sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ").append(WhereBuilder.quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        execNonQuery(sql.append(')').toString());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table(entityType).plainName})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + table(entityType).name);
    }

    /** Runs one SQL statement that returns nothing, with args bound to its ? placeholders. */
    public void execNonQuery(String sql, Object... args) throws DbException {
        SQLiteStatement st = null;
        try {
            st = database.compileStatement(sql);
            bindAll(st, 1, Arrays.asList(args));
            st.execute();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (st != null) {
                st.close();
            }
        }
    }

    /**
     * After an insert with a generated key, this save writes the new row id back into the entity's
     * int or long id field. xUtils's save leaves that field as it was; only its saveBindingId
     * writes the id back.
     */
    public void save(Object entity) throws DbException {
        Table t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        boolean generate = t.autoId && isUnset(get(t.id, entity));
        List<Field> fields = new ArrayList<Field>(t.columns);
        if (t.id != null && !generate) {
            fields.add(0, t.id);
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (Field f : fields) {
            names.append(names.length() == 0 ? "" : ",").append(WhereBuilder.quote(f.getName()));
            marks.append(marks.length() == 0 ? "?" : ",?");
            values.add(get(f, entity));
        }
        String sql = fields.isEmpty() ? "INSERT INTO " + t.name + " DEFAULT VALUES"
                : "INSERT INTO " + t.name + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement st = null;
        try {
            st = database.compileStatement(sql);
            bindAll(st, 1, values);
            long rowId = st.executeInsert();
            if (rowId == -1) {
                throw new DbException("insert failed: " + entity);
            }
            if (generate) {
                Class<?> type = t.id.getType();
                t.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (st != null) {
                st.close();
            }
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object e : entities) {
                save(e);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Sets the named columns (all but the id when none are named) of the row with the entity's id; unknown names are skipped. */
    public void update(Object entity, String... columns) throws DbException {
        Table t = table(entity.getClass());
        if (t.id == null) {
            throw new DbException(entity.getClass().getName() + " has no id field");
        }
        update(entity, WhereBuilder.b(t.id.getName(), "=", get(t.id, entity)), columns);
    }

    /** Sets the named columns (all but the id when none are named) from the entity in every row where matches. */
    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        Table t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        List<String> wanted = new ArrayList<String>();
        for (String c : columns) {
            wanted.add(c.toLowerCase(Locale.ROOT));
        }
        StringBuilder set = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (Field f : t.columns) {
            if (wanted.isEmpty() || wanted.contains(f.getName().toLowerCase(Locale.ROOT))) {
                set.append(set.length() == 0 ? "" : ",").append(WhereBuilder.quote(f.getName())).append("=?");
                values.add(get(f, entity));
            }
        }
        if (set.length() == 0) {
            return;
        }
        String sql = "UPDATE " + t.name + " SET " + set;
        if (where != null && !where.getSql().isEmpty()) {
            sql += " WHERE " + where.getSql();
            values.addAll(where.getArgs());
        }
        execNonQuery(sql, values.toArray());
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        if (where == null || where.getSql().isEmpty()) {
            execNonQuery("DELETE FROM " + table(entityType).name);
        } else {
            execNonQuery("DELETE FROM " + table(entityType).name + " WHERE " + where.getSql(), where.getArgs().toArray());
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        Table t = table(entityType);
        if (t.id == null) {
            throw new DbException(entityType.getName() + " has no id field");
        }
        delete(entityType, WhereBuilder.b(t.id.getName(), "=", id));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The matching rows as new instances of the selector's class; empty, never null. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> result = new ArrayList<T>();
        // A missing table gives an empty list here, where xUtils's findAll returns null; findFirst
        // gives null in both.
        if (!tableIsExist(type)) {
            return result;
        }
        Table t = table(type);
        WhereBuilder where = selector.getWhere();
        String sql = "SELECT * FROM " + t.name;
        List<String> args = new ArrayList<String>();
        if (where != null && !where.getSql().isEmpty()) {
            sql += " WHERE " + where.getSql();
            for (Object a : where.getArgs()) {
                args.add(a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a));
            }
        }
        try (Cursor c = database.rawQuery(sql + selector.getTail(), args.toArray(new String[0]))) {
            Constructor<?> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            while (c.moveToNext()) {
                Object e = make.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field f = t.byName.get(c.getColumnName(i).toLowerCase(Locale.ROOT));
                    if (f != null) {
                        set(f, e, c, i);
                    }
                }
                result.add((T) e);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = findAll(selector.limit(1));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Table table(Class<?> type) {
        Table t = TABLES.get(type);
        if (t == null) {
            t = new Table(type);
            TABLES.put(type, t);
        }
        return t;
    }

    /**
     * A type with no mapping gives null, and Table then skips that field. xUtils also stores char
     * and java.util.Date fields through its column converters.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : null;
    }

    private static boolean isUnset(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field f, Object e, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(e, null);
            }
        } else if (t == int.class || t == Integer.class) {
            f.set(e, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(e, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(e, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(e, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(e, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(e, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(e, c.getDouble(i));
        } else if (t == byte[].class) {
            f.set(e, c.getBlob(i));
        } else {
            f.set(e, c.getString(i));
        }
    }

    private static void bindAll(SQLiteStatement st, int first, List<Object> values) {
        int i = first;
        for (Object v : values) {
            if (v == null) {
                st.bindNull(i);
            } else if (v instanceof Boolean) {
                st.bindLong(i, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                st.bindDouble(i, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                st.bindLong(i, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                st.bindBlob(i, (byte[]) v);
            } else {
                st.bindString(i, v.toString());
            }
            i++;
        }
    }

    /** How one entity class maps to its table. */
    private static final class Table {
        final String plainName;
        final String name;
        final Field id;
        final boolean autoId;
        final List<Field> columns = new ArrayList<Field>();
        final Map<String, Field> byName = new LinkedHashMap<String, Field>();

        Table(Class<?> type) {
            plainName = type.getName().replace('.', '_');
            name = '"' + plainName + '"';
            for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || sqlType(f.getType()) == null || byName.containsKey(key)) {
                        continue;
                    }
                    f.setAccessible(true);
                    byName.put(key, f);
                }
            }
            Field idField = byName.get("id") != null ? byName.get("id") : byName.get("_id");
            id = idField;
            Class<?> it = idField == null ? null : idField.getType();
            autoId = it == int.class || it == Integer.class || it == long.class || it == Long.class;
            for (Field f : byName.values()) {
                if (f != idField) {
                    columns.add(f);
                }
            }
        }
    }
}
