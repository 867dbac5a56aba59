/*
 * Converts RegistrationSuccessDto to and from a JSON object with the keys "code", "message",
 * "token" and "cuid". fromJson keeps one local per field, fills it when selectName matches its key
 * and builds the DTO only after endObject. toJson writes all four keys in the same order as
 * options. The string adapter serves three fields and the Int adapter one, and both are fetched
 * from the Moshi instance once, at construction.
 */
package com.evlemex.core_network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationSuccessDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationSuccessDto>() {

    /**
     * This order fixes the indexes used in fromJson: code 0, message 1, token 2, cuid 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "message", "token", "cuid"
    )

    /**
     * A boxed Integer adapter, so "code" may be absent or JSON null; a fractional number such as
     * 1.5 makes fromJson throw instead of truncating.
     */
    private val codeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    /**
     * Also used for token and cuid, since all three are nullable strings.
     */
    private val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): RegistrationSuccessDto? {
        // Absent keys stay null, so an empty object yields an all-null DTO.
        var code: Int? = null
        var message: String? = null
        var token: String? = null
        var customerUserId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unlisted key that is not yet consumed, so skipName must come before
            // skipValue.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                // A value of the wrong JSON type, such as an object for "token", makes its adapter
                // throw and fails the whole parse; a number where a string is expected is read as
                // its string form.
                when (index) {
                    0 -> code = codeAdapter.fromJson(reader)
                    1 -> message = messageAdapter.fromJson(reader)
                    2 -> token = messageAdapter.fromJson(reader)
                    3 -> customerUserId = messageAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // A key repeated in the object keeps the last value read.
        return RegistrationSuccessDto(
            code = code,
            message = message,
            token = token,
            customerUserId = customerUserId
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Null fields become JSON null or are dropped, depending on the writer's serializeNulls
        // setting.
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("message")
        messageAdapter.toJson(writer, value_.message)

        writer.name("token")
        messageAdapter.toJson(writer, value_.token)

        writer.name("cuid")
        messageAdapter.toJson(writer, value_.customerUserId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegistrationSuccessDto)"
}
