package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the xUtils WHERE builder, which is not served here. Conditions are
 * column / operator / value; values go to SQLite as bound parameters, never into the SQL text.
 * The operator (=, !=, <, LIKE ...) goes into the SQL as given; a null value with = or != gives IS NULL / IS NOT NULL.
 * and(WhereBuilder) / or(WhereBuilder) add another builder's conditions in parentheses.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append("AND", column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    public WhereBuilder and(WhereBuilder group) {
        return appendGroup("AND", group);
    }

    public WhereBuilder or(WhereBuilder group) {
        return appendGroup("OR", group);
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        String o = op.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
        join(join);
        sql.append(quote(column));
        if (value == null) {
            if (o.equals("=")) {
                sql.append(" IS NULL");
            } else if (o.equals("!=") || o.equals("<>")) {
                sql.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value for " + op);
            }
        } else {
            // An IN or BETWEEN value is bound here as one parameter, where xUtils expands a
            // collection or array into its items.
            sql.append(' ').append(o).append(" ?");
            args.add(value);
        }
        return this;
    }

    private WhereBuilder appendGroup(String join, WhereBuilder group) {
        if (group.sql.length() > 0) {
            join(join);
            sql.append('(').append(group.sql).append(')');
            args.addAll(group.args);
        }
        return this;
    }

    private void join(String join) {
        if (sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
    }

    /** A column name in double quotes. */
    public static String quote(String column) {
        return '"' + column + '"';
    }

    /** The condition with ? placeholders. */
    public String getSql() {
        return sql.toString();
    }

    /** The values for the placeholders, in order. */
    public List<Object> getArgs() {
        return new ArrayList<Object>(args);
    }

    @Override
    public String toString() {
        // The placeholders stay as ? here; xUtils's WhereBuilder writes the values into the text
        // itself.
        return getSql();
    }
}
