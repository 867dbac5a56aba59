/*
 * Converts GeoSuccessDto to and from a JSON object keyed code, message and region; one String
 * adapter serves both text fields, and keys are matched and written in options order.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GeoSuccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GeoSuccessDto>() {
    /**
     * selectName returns indexes 0 to 2 in this order, which the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "region")

    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

    override fun fromJson(reader: JsonReader): GeoSuccessDto {
        var code: Int? = null
        var message: String? = null
        var region: String? = null
        reader.beginObject()
        // Unknown keys are skipped, repeated keys keep the last value, and missing keys leave the
        // field null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> region = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeoSuccessDto(
            code = code,
            message = message,
            region = region
        )
    }

    /**
     * Every key is written even when its value is null; the writer's serializeNulls setting
     * decides whether such pairs appear.
     */
    override fun toJson(writer: JsonWriter, value_: GeoSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }

    /**
     * 35 equals the result length: 21 for the prefix, 13 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GeoSuccessDto").append(')')
    }
}
