/*
 * Immutable result of a storage read, holding parsed data formats and rows together with their raw
 * bytes and the requested and actual read range values.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

/**
 * Because rawDataFormat and rawData are arrays, the generated equals and hashCode compare them by
 * reference, not contents.
 */
data class StorageResponse(val mid: Int,
                                    val to: Long,
                                    val token: Long,
                                    val descVersion: Int,
                                    val dataFormat: List<DataFormat>?,
                                    val data: List<List<StorageData>>,
                                    val rawDataFormat: ByteArray?,
                                    val rawData: ByteArray?,
                                    val readFrom: Long,
                                    val readTo: Long,
                                    val readToken: Long,
                                    val rc: Long)
