// Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served on Maven Central).
// Rows live in memory, one table per model class (see Tables): save / saveAll / saveOrUpdate store
// copies of the model's persistable fields, where(...).find(...) / findAll / deleteAll evaluate the
// SQL-like conditions ("col = ?", "col != ?", "<", "like", "and", "or", "ORDER BY col desc", ...)
// against them. The *Async variants run the same operation and hand the result to listen(...) on
// the main thread.
package org.litepal.crud;

import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;
import java.util.List;

public class DataSupport {
    // Gson must not serialize the row id of models that are also JSON beans
    transient long baseObjId;

    /**
     * Inserts this model, or overwrites its row when it was saved (or found) before.
     */
    public synchronized boolean save() {
        Tables.save(this);
        return true;
    }

    /**
     * Overwrites every row matching conditions with this model's fields, or inserts it when no
     * row matches (or no conditions are given).
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        Tables.saveOrUpdate(this, conditions);
        return true;
    }

    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(saveOrUpdate(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static FindMultiExecutor findAllAsync(Class<?> modelClass) {
        return new ClusterQuery().findAsync(modelClass);
    }

    /**
     * Deletes the rows matching conditions (all rows when none are given).
     *
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(deleteAll(modelClass, conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null) {
            return;
        }
        for (T model : collection) {
            model.save();
        }
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        saveAll(collection);
        return new SaveExecutor(true);
    }
}
