// Part of the LitePal stand-in: the in-memory tables behind org.litepal.crud.DataSupport and a small
// evaluator for the SQL-like where clauses LitePal passes to SQLite.
package org.litepal.crud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Tables {
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    /** The app whose database the tables are: another app (a new install) starts empty. */
    private static Object owner;
    private static final Pattern ORDER_BY = Pattern.compile("(?is)^(.*?)\\s+order\\s+by\\s+(.+)$");

    private Tables() {
    }

    private static final class Row {
        final long id;
        Map<String, Object> values;

        Row(long id, Map<String, Object> values) {
            this.id = id;
            this.values = values;
        }
    }

    private static final class Table {
        final Class<?> modelClass;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field idField;
        final List<Row> rows = new ArrayList<>();
        long nextId = 1;

        Table(Class<?> modelClass) {
            this.modelClass = modelClass;
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !isPersistable(field.getType())) {
                        continue;
                    }
                    String column = field.getName().toLowerCase(Locale.US);
                    if (columns.containsKey(column)) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (("id".equals(column) || "_id".equals(column)) && isIdType(field.getType())) {
                        if (idField == null) {
                            idField = field;
                        }
                        continue;
                    }
                    columns.put(column, field);
                }
            }
        }

        Map<String, Object> snapshot(Object model) {
            Map<String, Object> values = new HashMap<>();
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                try {
                    values.put(entry.getKey(), copyValue(entry.getValue().get(model), entry.getValue().getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return values;
        }

        Object newModel(Row row) {
            Object model = instantiate(modelClass);
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                Field field = entry.getValue();
                Object value = copyValue(row.values.get(entry.getKey()), field.getType());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.set(model, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            assignId((DataSupport) model, row.id);
            return model;
        }

        void assignId(DataSupport model, long id) {
            model.baseObjId = id;
            if (idField != null) {
                try {
                    Class<?> type = idField.getType();
                    if (type == int.class || type == Integer.class) {
                        idField.set(model, (int) id);
                    } else {
                        idField.set(model, id);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        Row findRow(long id) {
            for (Row row : rows) {
                if (row.id == id) {
                    return row;
                }
            }
            return null;
        }

        Object columnValue(Row row, String column) {
            String key = column.toLowerCase(Locale.US);
            if (key.startsWith("`") || key.startsWith("\"")) {
                key = key.substring(1, key.length() - 1);
            }
            if (columns.containsKey(key)) {
                return row.values.get(key);
            }
            if ("id".equals(key) || "_id".equals(key)) {
                return row.id;
            }
            throw new IllegalArgumentException("no such column: " + column + " in table " + modelClass.getSimpleName());
        }
    }

    private static Table table(Class<?> modelClass) {
        // Rows live only in this map, so they vanish with the process and whenever
        // LitePal.initialize is given another context; LitePal keeps them in an SQLite database
        // file that survives both.
        if (owner != org.litepal.LitePal.getContext()) {
            owner = org.litepal.LitePal.getContext();
            TABLES.clear();
        }
        Table table = TABLES.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    static void save(DataSupport model) {
        synchronized (TABLES) {
            Table table = table(model.getClass());
            Row row = model.baseObjId > 0 ? table.findRow(model.baseObjId) : null;
            if (row != null) {
                row.values = table.snapshot(model);
            } else {
                row = new Row(table.nextId++, table.snapshot(model));
                table.rows.add(row);
            }
            table.assignId(model, row.id);
        }
    }

    static void saveOrUpdate(DataSupport model, String[] conditions) {
        synchronized (TABLES) {
            if (conditions == null || conditions.length == 0) {
                save(model);
                return;
            }
            Table table = table(model.getClass());
            List<Row> matches = select(table, conditions);
            if (matches.isEmpty()) {
                save(model);
                return;
            }
            for (Row row : matches) {
                row.values = table.snapshot(model);
                table.assignId(model, row.id);
            }
        }
    }

    static int delete(Class<?> modelClass, String[] conditions) {
        synchronized (TABLES) {
            Table table = table(modelClass);
            List<Row> matches = select(table, conditions);
            table.rows.removeAll(matches);
            return matches.size();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, int limit) {
        synchronized (TABLES) {
            Table table = table(modelClass);
            String[] where = conditions;
            String order = orderBy;
            if (conditions != null && conditions.length > 0 && conditions[0] != null) {
                Matcher m = ORDER_BY.matcher(conditions[0].trim());
                if (m.matches()) {
                    where = conditions.clone();
                    where[0] = m.group(1);
                    order = m.group(2);
                }
            }
            List<Row> rows = select(table, where);
            if (order != null && order.trim().length() > 0) {
                sort(table, rows, order);
            }
            List<T> result = new ArrayList<>();
            for (Row row : rows) {
                if (limit >= 0 && result.size() >= limit) {
                    break;
                }
                result.add((T) table.newModel(row));
            }
            return result;
        }
    }

    private static List<Row> select(Table table, String[] conditions) {
        List<Row> result = new ArrayList<>();
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            result.addAll(table.rows);
            return result;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        List<String> tokens = tokenize(conditions[0]);
        for (Row row : table.rows) {
            Evaluator evaluator = new Evaluator(table, row, tokens, args);
            if (Boolean.TRUE.equals(evaluator.evaluate())) {
                result.add(row);
            }
        }
        return result;
    }

    private static void sort(final Table table, List<Row> rows, String order) {
        final List<String> columns = new ArrayList<>();
        final List<Boolean> descending = new ArrayList<>();
        for (String part : order.split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) {
                continue;
            }
            columns.add(words[0]);
            descending.add(words.length > 1 && "desc".equalsIgnoreCase(words[1]));
        }
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                for (int i = 0; i < columns.size(); i++) {
                    int c = compareValues(table.columnValue(a, columns.get(i)), table.columnValue(b, columns.get(i)));
                    if (c != 0) {
                        return descending.get(i) ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * SQLite order: NULL < numbers < text.
     */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Strings that parse as numbers sort as numbers here, so String values "10" and "9" come
        // out as 9, 10; SQLite sorts a TEXT column as text and puts "10" first.
        Double na = toNumber(a);
        Double nb = toNumber(b);
        if (na != null && nb != null) {
            // Going through double makes longs beyond 2^53 collide, so 9007199254740993 equals
            // 9007199254740992 here, while SQLite compares integers exactly; compare below has the
            // same limit.
            return Double.compare(na, nb);
        }
        if (na != null) {
            return -1;
        }
        if (nb != null) {
            return 1;
        }
        return sqlText(a).compareTo(sqlText(b));
    }

    // ---- where clause evaluation ----

    private static List<String> tokenize(String clause) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        int n = clause.length();
        while (i < n) {
            char c = clause.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder("'");
                i++;
                while (i < n) {
                    char d = clause.charAt(i);
                    if (d == '\'') {
                        if (i + 1 < n && clause.charAt(i + 1) == '\'') {
                            sb.append('\'');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    sb.append(d);
                    i++;
                }
                tokens.add(sb.toString());
            } else if (c == '(' || c == ')' || c == ',' || c == '?') {
                tokens.add(String.valueOf(c));
                i++;
            } else if (c == '=' || c == '!' || c == '<' || c == '>') {
                if (i + 1 < n && (clause.charAt(i + 1) == '=' || (c == '<' && clause.charAt(i + 1) == '>'))) {
                    tokens.add(clause.substring(i, i + 2));
                    i += 2;
                } else {
                    tokens.add(String.valueOf(c));
                    i++;
                }
            } else {
                int start = i;
                while (i < n) {
                    char d = clause.charAt(i);
                    if (Character.isWhitespace(d) || "()?,=!<>'".indexOf(d) >= 0) {
                        break;
                    }
                    i++;
                }
                tokens.add(clause.substring(start, i));
            }
        }
        return tokens;
    }

    /**
     * Recursive-descent evaluation with SQL three-valued logic (null = unknown).
     */
    private static final class Evaluator {
        private final Table table;
        private final Row row;
        private final List<String> tokens;
        private final String[] args;
        private int pos;
        private int argIndex;

        Evaluator(Table table, Row row, List<String> tokens, String[] args) {
            this.table = table;
            this.row = row;
            this.tokens = tokens;
            this.args = args;
        }

        Boolean evaluate() {
            Boolean result = or();
            if (pos < tokens.size()) {
                throw new IllegalArgumentException("near \"" + tokens.get(pos) + "\": syntax error");
            }
            return result;
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        private boolean accept(String keyword) {
            String t = peek();
            if (t != null && t.equalsIgnoreCase(keyword)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(String token) {
            if (!accept(token)) {
                throw new IllegalArgumentException("expected " + token + " near " + peek());
            }
        }

        private Boolean or() {
            Boolean result = and();
            while (accept("or")) {
                Boolean right = and();
                if (Boolean.TRUE.equals(result) || Boolean.TRUE.equals(right)) {
                    result = true;
                } else if (result == null || right == null) {
                    result = null;
                } else {
                    result = false;
                }
            }
            return result;
        }

        private Boolean and() {
            Boolean result = not();
            while (accept("and")) {
                Boolean right = not();
                if (Boolean.FALSE.equals(result) || Boolean.FALSE.equals(right)) {
                    result = false;
                } else if (result == null || right == null) {
                    result = null;
                } else {
                    result = true;
                }
            }
            return result;
        }

        private Boolean not() {
            if (accept("not")) {
                Boolean value = not();
                return value == null ? null : !value;
            }
            return predicate();
        }

        private Boolean predicate() {
            if (accept("(")) {
                Boolean value = or();
                expect(")");
                return value;
            }
            Object left = operand();
            if (accept("is")) {
                boolean negate = accept("not");
                expect("null");
                // Only IS NULL and IS NOT NULL are understood here; SQLite's IS also compares two
                // values, treating nulls as equal, but "a is 5" fails here at expect("null").
                return negate ? unwrap(left) != null : unwrap(left) == null;
            }
            boolean negate = accept("not");
            if (accept("like")) {
                Object pattern = operand();
                if (unwrap(left) == null || unwrap(pattern) == null) {
                    return null;
                }
                boolean match = like(sqlText(left), sqlText(pattern));
                return negate != match;
            }
            if (accept("in")) {
                expect("(");
                List<Object> values = new ArrayList<>();
                do {
                    values.add(operand());
                } while (accept(","));
                expect(")");
                if (unwrap(left) == null) {
                    return null;
                }
                // When nothing matches and the list holds a NULL, SQLite gives NULL for both IN
                // and NOT IN; here IN gives false and NOT IN gives true.
                boolean found = false;
                for (Object value : values) {
                    if (unwrap(value) != null && compare(left, value) == 0) {
                        found = true;
                        break;
                    }
                }
                return negate != found;
            }
            String op = peek();
            if (op == null) {
                throw new IllegalArgumentException("incomplete condition");
            }
            pos++;
            Object right = operand();
            if (unwrap(left) == null || unwrap(right) == null) {
                return null;
            }
            int c = compare(left, right);
            switch (op) {
                case "=":
                case "==":
                    return c == 0;
                case "!=":
                case "<>":
                    return c != 0;
                case "<":
                    return c < 0;
                case "<=":
                    return c <= 0;
                case ">":
                    return c > 0;
                case ">=":
                    return c >= 0;
                // SQLite operators this evaluator lacks, such as BETWEEN, GLOB or a spaced "a +
                // 1", reach this branch and throw instead of being evaluated.
                default:
                    throw new IllegalArgumentException("near \"" + op + "\": syntax error");
            }
        }

        /**
         * A column value (the model's Java value), a bound ? argument or a literal (both as text).
         */
        private Object operand() {
            String t = peek();
            if (t == null) {
                throw new IllegalArgumentException("incomplete condition");
            }
            pos++;
            if ("?".equals(t)) {
                return argIndex < args.length ? args[argIndex++] : null;
            }
            if (t.startsWith("'")) {
                return t.substring(1);
            }
            if ("null".equalsIgnoreCase(t)) {
                return null;
            }
            // Only plain decimals count as numeric literals; 1e3, 0x10 or +5, which SQLite
            // accepts, are looked up as column names and throw "no such column".
            if (t.matches("-?\\d+(\\.\\d+)?")) {
                return t;
            }
            return new ColumnValue(table.columnValue(row, t));
        }
    }

    /**
     * Marks a value read from a column, so that literals compare with the column's type.
     */
    private static final class ColumnValue {
        final Object value;

        ColumnValue(Object value) {
            this.value = value;
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof ColumnValue ? ((ColumnValue) o).value : o;
    }

    /**
     * Compares like SQLite with column affinity: a numeric column compares numerically with text
     * that looks like a number; a text column compares as text.
     */
    private static int compare(Object left, Object right) {
        Object a = unwrap(left);
        Object b = unwrap(right);
        boolean aNumeric = a instanceof Number || a instanceof Boolean || a instanceof Date;
        boolean bNumeric = b instanceof Number || b instanceof Boolean || b instanceof Date;
        if (aNumeric || bNumeric) {
            Double na = toNumber(a);
            Double nb = toNumber(b);
            if (na != null && nb != null) {
                return Double.compare(na, nb);
            }
        }
        // When one side is numeric and the other is non-numeric text, this compares their text, so
        // an int column holding 5 is greater than '!' here, whereas SQLite ranks every number
        // below any text.
        return sqlText(a).compareTo(sqlText(b));
    }

    private static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // No ESCAPE clause is parsed, so LIKE followed by ESCAPE ends in the syntax error from
        // evaluate; the ASCII-only case folding agrees with SQLite's default LIKE.
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    private static Double toNumber(Object o) {
        o = unwrap(o);
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1d : 0d;
        }
        if (o instanceof Date) {
            return (double) ((Date) o).getTime();
        }
        if (o instanceof String) {
            try {
                // parseDouble also accepts suffixes as in "1f" or "2d", so a ? argument "1f"
                // equals an int column holding 1 here, while SQLite keeps that argument as text
                // and finds no match.
                return Double.parseDouble(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The text SQLite would hold for a value (booleans as 1/0, dates as millis).
     */
    private static String sqlText(Object o) {
        o = unwrap(o);
        if (o instanceof Boolean) {
            return (Boolean) o ? "1" : "0";
        }
        if (o instanceof Date) {
            return String.valueOf(((Date) o).getTime());
        }
        return String.valueOf(o);
    }

    // ---- model reflection ----

    private static boolean isIdType(Class<?> type) {
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    private static boolean isBasic(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Date.class || type == byte[].class
                || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
    }

    private static boolean isPersistable(Class<?> type) {
        return isBasic(type) || Collection.class.isAssignableFrom(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copyValue(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Collection) {
            if (Set.class.isAssignableFrom(type)) {
                return new LinkedHashSet((Collection) value);
            }
            return new ArrayList((Collection) value);
        }
        return value;
    }

    private static Object instantiate(Class<?> modelClass) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
                if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                    best = c;
                }
            }
            if (best == null) {
                throw new IllegalStateException("no constructor for " + modelClass);
            }
            best.setAccessible(true);
            Class<?>[] types = best.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = defaultValue(types[i]);
            }
            return best.newInstance(params);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
