// Stand-in for LitePal's org.litepal.crud.ClusterQuery: where / order / find over the in-memory
// tables of org.litepal.crud.DataSupport.
package org.litepal.crud;

import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class ClusterQuery {
    String[] conditions;
    String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.find(modelClass, conditions, orderBy, -1);
    }

    public FindMultiExecutor findAsync(Class<?> modelClass) {
        // Runs the query at once on the calling thread, unlike LitePal, whose findAsync queries on
        // a background thread.
        return new FindMultiExecutor(find(modelClass));
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.find(modelClass, conditions, orderBy, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public FindExecutor findFirstAsync(Class<?> modelClass) {
        return new FindExecutor(findFirst(modelClass));
    }
}
