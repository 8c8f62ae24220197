package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xUtils query description, which is not served here: the entity class to read,
 * an optional WhereBuilder, ORDER BY columns and a LIMIT. DbUtils turns it into SQL.
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.add(WhereBuilder.quote(column) + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    /** " ORDER BY ... LIMIT n", each part only when set; to follow the WHERE clause. */
    public String getTail() {
        StringBuilder s = new StringBuilder();
        if (!orderBy.isEmpty()) {
            s.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0) {
            s.append(" LIMIT ").append(limit);
        }
        return s.toString();
    }
}
