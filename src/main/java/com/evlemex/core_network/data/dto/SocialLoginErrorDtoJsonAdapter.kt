/*
 * Reads and writes SocialLoginErrorDto as a JSON object with the keys "code" and "message". The
 * field adapters come from the Moshi instance passed in and are fetched once. fromJson walks the
 * object once, storing matched values in locals and skipping other keys, then builds the DTO;
 * toJson writes both keys in the order of options.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialLoginErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialLoginErrorDto>() {

    /**
     * Order matters: selectName returns 0 for code and 1 for message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    /**
     * The boxed Integer type lets "code" read as null on JSON null; 1.5 or a non-numeric string
     * makes fromJson throw.
     */
    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SocialLoginErrorDto? {
        var code: Int? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key gives -1 without being consumed, so its name is skipped before its
            // value.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys leave their fields null, and a duplicated key keeps its last value.
        return SocialLoginErrorDto(code, message)
    }

    override fun toJson(writer: JsonWriter, value_: SocialLoginErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields become JSON null or are dropped, depending on serializeNulls.
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SocialLoginErrorDto)"
}
