/*
 * Converts GeoErrorDto to and from a JSON object keyed code and message, passing each value to an
 * Int or String adapter obtained from Moshi at construction.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GeoErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GeoErrorDto>() {
    /**
     * The index order here is what selectName returns, so it must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

    override fun fromJson(reader: JsonReader): GeoErrorDto {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        // A key seen twice keeps its last value, and absent keys leave the field null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeoErrorDto(
            code = code,
            message = message
        )
    }

    /**
     * Both names are always written; whether a null value appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GeoErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact result length: 21 for the prefix, 11 for GeoErrorDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GeoErrorDto").append(')')
    }
}
