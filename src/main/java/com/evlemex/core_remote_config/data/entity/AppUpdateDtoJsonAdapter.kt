/*
 * Converts AppUpdateDto to and from a JSON object with snake_case keys, mapping each key to its
 * camelCase property. Three adapters from Moshi cover the field types, and the String adapter is
 * shared by display_size, display_version and url. fromJson fills locals key by key and builds the
 * DTO once the object ends, while toJson writes all five keys in options order.
 */
package com.evlemex.core_remote_config.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpdateDto>() {
    /**
     * Positions 0 to 4 here are the indexes selectName returns, so reordering them means changing
     * the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_size", "display_version", "mandatory", "url",
        "version_code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "displaySize")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "mandatory")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "versionCode")

    override fun fromJson(reader: JsonReader): AppUpdateDto {
        var displaySize: String? = null
        var displayVersion: String? = null
        var mandatory: Boolean? = null
        var url: String? = null
        var versionCode: Int? = null
        reader.beginObject()
        // Missing keys leave their property null, so a payload without mandatory yields null
        // rather than false, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displaySize = stringAdapter.fromJson(reader)
                1 -> displayVersion = stringAdapter.fromJson(reader)
                2 -> mandatory = booleanAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                // The Int adapter rejects a number that is not a whole value within int range,
                // which fails the whole read.
                4 -> versionCode = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppUpdateDto(
            displaySize = displaySize,
            displayVersion = displayVersion,
            mandatory = mandatory,
            url = url,
            versionCode = versionCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppUpdateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_size")
        stringAdapter.toJson(writer, value_.displaySize)
        writer.name("display_version")
        stringAdapter.toJson(writer, value_.displayVersion)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("version_code")
        integerAdapter.toJson(writer, value_.versionCode)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 for the prefix, 12 for AppUpdateDto and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AppUpdateDto").append(')')
    }
}
