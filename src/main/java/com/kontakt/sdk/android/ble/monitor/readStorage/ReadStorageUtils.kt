/*
 * Turns a read-storage JSON reply into a StorageResponse. Header numbers come straight from the
 * JSON, while data_format and data are strings converted to bytes. Each data_format byte becomes a
 * DataFormat that describes one column, and parseData then walks the little-endian data bytes row
 * by row, reading one value per column in that order, so the data can only be split once the
 * column list is known.
 */
@file:JvmName("ReadStorageUtils")

package com.kontakt.sdk.android.ble.monitor.readStorage

import com.kontakt.sdk.android.common.util.ConversionUtils
import kotlinx.serialization.json.JsonObject
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Numeric fields are read from each element's toString, so a missing key gives "null" and toInt or
 * toLong throws NumberFormatException; rows are parsed only when data_format is present, otherwise
 * data is an empty list.
 */
internal fun JsonObject.toReadStorageResponse(): StorageResponse {
    val rawDataFormat = getRawDataFormat()
    val dataFormats = getDataFormat(rawDataFormat)
    val rawData = getRawData() ?: byteArrayOf()
    return StorageResponse(
        this["mid"].toString().toInt(),
        this["to"].toString().toLong(),
        this["token"].toString().toLong(),
        this["desc_version"].toString().toInt(),
        dataFormat = dataFormats,
        data = dataFormats?.let {
            parseData(rawData, it)
        } ?: listOf(),
        rawDataFormat = rawDataFormat,
        rawData = rawData,
        readFrom = (this["read_from"]).toString().toLong(),
        readTo = (this["read_to"]).toString().toLong(),
        readToken = (this["read_token"]).toString().toLong(),
        rc = (this["rc"]).toString().toLong()
    )
}

private const val BYTE_MASK = 0xFF
private const val ENCODING_ID_MASK = 7

private fun getDataFormat(rawDataFormat: ByteArray?): List<DataFormat>? {
    return rawDataFormat?.map { byte ->
        val channelCode = (byte.toInt() and BYTE_MASK) shr 3
        val elementId = ElementId.fromId(channelCode)
        val encodingId = EncodingId.entries[byte.toInt() and ENCODING_ID_MASK]
        DataFormat(elementId, encodingId)
    }
}

internal fun JsonObject.getRawDataFormat(): ByteArray? {
    if (this.containsKey("data_format").not()) return null
    val base64String = this["data_format"].toString()
    return if (base64String == "null") {
        null
    } else {
        ConversionUtils.hexStringToByteArray(base64String.removeHexPrefix())
    }
}

private fun String.removeHexPrefix(): String {
    // Removes every apostrophe and every lowercase h anywhere in the string, not only at the
    // start.
    return this.replace("'", "").replace("h", "")
}

internal fun JsonObject.getRawData(): ByteArray? {
    // A missing key and a JSON null both print as "null", so either case returns null.
    val base64String = this["data"].toString()
        .let { dataString ->
            if (dataString == "null") null else dataString
        } ?: return null
    return ConversionUtils.hexStringToByteArray(this["data"].toString().removeHexPrefix())
}

private fun parseData(rawData: ByteArray, dataFormats: List<DataFormat>): List<List<StorageData>> {
    if (rawData.isEmpty()) {
        return listOf()
    }
    // Reads whole rows until no bytes are left; a trailing partial row makes a ByteBuffer read
    // throw BufferUnderflowException.
    val byteBuffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
    val allData = mutableListOf<List<StorageData>>()
    while (byteBuffer.hasRemaining()) {
        val endData = mutableListOf<StorageData>()
        dataFormats.forEach {
            // Each value is read before its element id is checked, so skipped ids still consume
            // their bytes and keep later columns aligned; Q9_7 is a signed 16-bit value over 128,
            // so 3200 gives 25.0.
            val data = when (it.encodingId) {
                EncodingId.U8 -> byteBuffer.get().toInt() and 0xFF
                EncodingId.U32 -> byteBuffer.int.toLong() and 0xFFFFFFFFL
                EncodingId.U16 -> byteBuffer.short.toInt() and 0xFFFF
                EncodingId.Q9_7 -> byteBuffer.short.toDouble() / 128.0
            }
            // The casts bind each element to one encoding: Timestamp needs U32 (Long),
            // temperatures Q9_7 (Double), the rest U8 or U16 (Int); any other pairing throws
            // ClassCastException.
            when (it.elementId) {
                ElementId.Timestamp -> endData.add(StorageData.Timestamp(data as Long))
                ElementId.TemperatureSensor0 -> endData.add(
                    StorageData.TemperatureSensor0(
                        data as Double
                    )
                )

                ElementId.TemperatureSensor1 -> endData.add(
                    StorageData.TemperatureSensor1(
                        data as Double
                    )
                )

                ElementId.TemperatureSensor2 -> endData.add(
                    StorageData.TemperatureSensor2(
                        data as Double
                    )
                )

                ElementId.Humidity0 -> endData.add(StorageData.HumiditySensor0(data as Int))
                ElementId.SensorOobAlarms -> endData.add(
                    StorageData.SensorOobAlarms(
                        SensorOobAlarmsType.fromValue(
                            data as Int
                        )
                    )
                )

                ElementId.SensorErrAlarms -> endData.add(
                    StorageData.SensorErrAlarms(
                        SensorErrAlarmsType.fromValue(
                            data as Int
                        )
                    )
                )

                ElementId.Errors -> endData.add(StorageData.Errors(SensorErrorType.fromValue(data as Int)))
                ElementId.ChSum -> endData.add(StorageData.CheckSum(data as Int))
                else -> {
                    // other element ids are skipped
                }
            }
        }
        allData.add(endData)
    }
    return allData
}
