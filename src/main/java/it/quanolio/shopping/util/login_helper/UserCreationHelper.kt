/*
 * Hands out test sign-up credentials from two fixed lists of twenty entries each. It uses a cursor
 * stored under one key in IStorageManager, so the position survives restarts. Only reading
 * phoneNumber moves the cursor; emailAndPassword reads it without advancing, so which pair comes
 * back depends on call order.
 */
package it.quanolio.shopping.util.login_helper

import it.quanolio.shopping.manager.storage.IStorageManager

class UserCreationHelper(private val storageManager: IStorageManager) {

    private val storageKey = "USER_CREATION_STORAGE_KEY"

    private val index: Int
        get() = storageManager.getInt(storageKey, 0)


    val emailAndPassword: Pair<String, String>
        get() = Pair(emailList[index], password)

    val phoneNumber: String
        get() {
            val result = phoneNumberList[index]
            // Advances the cursor but caps it at 19, the last list index. From 3 it saves 4, and
            // from 19 it stays 19, so every read after the twentieth returns the last number
            // again.
            val incIndex = if (index < 19) index + 1 else 19
            storageManager.saveInt(storageKey, incIndex)
            return result
        }

    val password = "12345678"
    val smsCode = "1337"


    private val emailList = listOf(
        "a1@a.c",
        "a2@a.c",
        "a3@a.c",
        "a4@a.c",
        "a5@a.c",
        "a6@a.c",
        "a7@a.c",
        "a8@a.c",
        "a9@a.c",
        "a10@a.c",
        "a11@a.c",
        "a12@a.c",
        "a13@a.c",
        "a14@a.c",
        "a15@a.c",
        "a16@a.c",
        "a17@a.c",
        "a18@a.c",
        "a19@a.c",
        "a20@a.c"
    )
    private val phoneNumberList = listOf(
        "12345671",
        "12345672",
        "12345673",
        "12345674",
        "12345675",
        "12345676",
        "12345677",
        "12345678",
        "12345679",
        "12345680",
        "12345681",
        "12345682",
        "12345683",
        "12345684",
        "12345685",
        "12345686",
        "12345687",
        "12345688",
        "12345689",
        "12345690"
    )
}
