/*
 * Stand-in for the org.xutils db selector: where clauses (values as parameters), order by
 * (ascending), limit and offset; g() answers the rows, h() their count.
 */
package org.xutils.d;

import org.xutils.DbManager;
import org.xutils.e.b_2;

import java.util.ArrayList;
import java.util.List;

public class d_2<T> {

    private final DbManager db;
    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = 0;

    public d_2(DbManager db, Class<T> type) {
        this.db = db;
        this.type = type;
    }

    /** Adds "column op value" (AND); op is one of =, !=, <, <=, >, >=. */
    public d_2<T> a(String column, String op, Object value) {
        if (!op.matches("=|!=|<|<=|>|>=")) {
            throw new IllegalArgumentException(op);
        }
        where.append(where.length() == 0 ? "" : " AND ").append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(DbManager.sql(value)));
        return this;
    }

    /** Orders by the column, ascending, after the orders already given. */
    public d_2<T> a(String column) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(column).append('"');
        return this;
    }

    public d_2<T> a(int limit) {
        this.limit = limit;
        return this;
    }

    public d_2<T> b(int offset) {
        this.offset = offset;
        return this;
    }

    public List<T> g() throws b_2 {
        return db.query(type, where(), whereArgs(), orderBy.length() == 0 ? null : orderBy.toString(),
                limit < 0 ? null : offset + "," + limit);
    }

    public long h() throws b_2 {
        return db.count(type, where(), whereArgs());
    }

    private String where() {
        return where.length() == 0 ? null : where.toString();
    }

    private String[] whereArgs() {
        return args.toArray(new String[0]);
    }
}
