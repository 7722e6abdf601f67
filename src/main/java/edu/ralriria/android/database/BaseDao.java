package edu.ralriria.android.database;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

/**
 * Dao 接口
 *
 */
public interface BaseDao<T> {

    /**
     * 插入一条
     *
     * @param entity 被插入的实体
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T entity);

    /**
     * 删除一条
     *
     * @param entity 被删除的实体
     */
    @Delete
    void delete(T entity);

    /**
     * 默认采用REPLACE:对于重复值,替换旧值为新的 If a REPLACE constraint conflict occurs
     * (or a UNIQUE constraint violation involving a PRIMARY KEY),
     * the pre-existing row that caused the constraint violation is replaced by the row inserted or
     * updated by the current command. When the REPLACE conflict resolution strategy deletes rows
     * in order to satisfy a constraint, delete triggers are fired if and only if recursive triggers are enabled.
     *
     * @param entity 被修改的实体
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T entity);

}
