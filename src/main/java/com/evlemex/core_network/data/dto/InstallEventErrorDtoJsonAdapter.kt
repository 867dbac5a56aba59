/*
 * Moshi adapter that reads and writes InstallEventErrorDto as a JSON object with keys "code" and
 * "message". selectName matches each incoming key against options and returns its index, 0 or 1,
 * which picks the field to fill, or -1 for any other key. Delegate adapters for the boxed Int and
 * the String come from the Moshi instance passed to the constructor.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InstallEventErrorDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<InstallEventErrorDto>() {
    val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    val codeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "code"
    )

    val messageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): InstallEventErrorDto? {
        reader.beginObject()
        var code: Int? = null
        var message: String? = null
        // With no required keys, an object missing either key still parses, leaving that field
        // null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are dropped with their values, so extra server fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return InstallEventErrorDto(
            code = code,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstallEventErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output order is fixed as code then message; a null field's pair is omitted unless the
        // writer serializes nulls.
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"InstallEventErrorDto"})"
}
