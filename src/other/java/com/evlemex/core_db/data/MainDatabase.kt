/*
 * Exposes the analytics data-access object on top of the shared base database type.
 */
package com.evlemex.core_db.data

import dao.AnalyticsDao
import database.BaseDatabase

abstract class MainDatabase : BaseDatabase() {
    abstract fun getAnalyticsDao(): AnalyticsDao
}
