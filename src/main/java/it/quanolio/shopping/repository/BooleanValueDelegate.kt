/*
 * A property delegate, used as var x by BooleanValueDelegate(storage, key), that reads and writes
 * storage on every access with no in-memory copy. The owner and property arguments are ignored.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.storage.IStorageManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property stored under key; false until first set.
 */
class BooleanValueDelegate(
    private val storageManager: IStorageManager,
    private val key: String,
) : ReadWriteProperty<Any?, Boolean> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        storageManager.getBoolean(key)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        storageManager.saveBoolean(key, value)
    }
}
