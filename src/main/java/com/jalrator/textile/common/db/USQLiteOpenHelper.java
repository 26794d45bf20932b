/*
 * GreenDAO open helper that, after the base upgrade, hands the listed DAO classes to
 * USMigrationHelper whenever the schema version rises.
 */
package com.jalrator.textile.common.db;

import android.content.Context;

import com.jalrator.textile.common.model.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class USQLiteOpenHelper extends DaoMaster.OpenHelper {
    private Class<? extends AbstractDao<?, ?>>[] daoClasses;

    public USQLiteOpenHelper(Context context, String name, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        super(context, name);
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Varargs give an empty array rather than null when no classes are passed, so the migrate
        // call still runs then.
        if (oldVersion < newVersion && daoClasses != null) {
            USMigrationHelper.migrate(db, daoClasses);
        }
    }
}
