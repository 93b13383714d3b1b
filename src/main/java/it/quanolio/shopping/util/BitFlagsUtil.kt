/*
 * Sets, clears and tests Int bit masks; isFlagSet(0b101, 0b011) is false, since every bit must be
 * present.
 */
package it.quanolio.shopping.util

object BitFlagsUtil {
    fun isFlagSet(flags: Int, flag: Int): Boolean = flags and flag == flag

    fun setFlag(flags: Int, flag: Int): Int = flags or flag

    fun unsetFlag(flags: Int, flag: Int): Int = flags and flag.inv()
}
