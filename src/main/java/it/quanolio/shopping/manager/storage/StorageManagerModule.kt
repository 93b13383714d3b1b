/*
 * Koin module that provides one shared StorageManager as IStorageManager. It is backed by the
 * app's default SharedPreferences and gets its Gson from the container.
 */
package it.quanolio.shopping.manager.storage

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val storageManagerModule = module {

    single<IStorageManager> {
        StorageManager(
            sharedPreferences = get(),
            gson = get()
        )
    }

    single<SharedPreferences> {
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }
}
