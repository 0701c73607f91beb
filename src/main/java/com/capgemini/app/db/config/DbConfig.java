/*
 * Room database that exposes a single message DAO through msgDao.
 */
package com.capgemini.app.db.config;

import androidx.room.RoomDatabase;

import com.capgemini.app.db.dao.MsgDao;

public abstract class DbConfig extends RoomDatabase {
    public abstract MsgDao msgDao();

}
