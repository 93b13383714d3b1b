/*
 * The private constructor leaves the two companion factories as the only way to build one.
 */
package it.quanolio.shopping.factory.strategies

class TrackingRegion private constructor(val uuid: String, val major: Int?) {
    companion object {
        /**
         * Uses a fixed uuid and sets the given major.
         */
        fun createDefault(major: Int) = TrackingRegion("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", major)

        /**
         * Leaves major null.
         */
        fun createWithUUID(uuid: String) = TrackingRegion(uuid, null)
    }
}
