/*
 * Runs every DTO in one shared table through adapters from a Moshi builder with nothing added.
 * Each body must read as its expected value with unknown keys skipped, and an empty or null body
 * must leave every instance field null. Writing a value must give back exactly its known keys and
 * read back equal, and mistyped values must throw JsonDataException. Adding a DTO to the table
 * brings it under all four checks at once.
 */
package com.evlemex.core_network.data.dto

import com.evlemex.core_remote_config.data.entity.AppUpdateDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DtoAdaptersTest {
    private val moshi = Moshi.Builder().build()

    /** Each DTO with a body holding all its keys (and an unknown one), and the value it reads as. */
    private val cases: List<Pair<String, Any>> = listOf(
        """{"code":1,"message":"m","extra":[1,[2]]}""" to AnalyticsErrorDto(1, "m"),
        """{"code":0,"message":"ok","extra":true}""" to AnalyticsSuccessDto(0, "ok"),
        """{"code":2,"message":"geo","extra":null}""" to GeoErrorDto(2, "geo"),
        """{"code":0,"message":"m","region":"EU","extra":"x"}""" to GeoSuccessDto(0, "m", "EU"),
        """{"code":3,"extra":1,"message":"bad"}""" to InstallEventErrorDto(3, "bad"),
        """{"message":"sent","code":0}""" to InstallEventSuccessDto(0, "sent"),
        """{"code":4,"message":"wrong"}""" to LoginErrorDto(4, "wrong"),
        """{"code":0,"message":"m","token":"t","cuid":"c","google2fa":true,"extra":{}}""" to
            LoginSuccessDto(0, "m", "t", "c", true),
        """{"code":5,"message":"r"}""" to PasswordResetErrorDto(5, "r"),
        """{"code":0,"message":"r"}""" to PasswordResetSuccessDto(0, "r"),
        """{"code":6,"message":"s"}""" to PasswordSetErrorDto(6, "s"),
        """{"code":0,"message":"s"}""" to PasswordSetSuccessDto(0, "s"),
        """{"display_size":"12 MB","display_version":"1.3","mandatory":true,"url":"u","version_code":13,"x":0}""" to
            AppUpdateDto("12 MB", "1.3", true, "u", 13),
    )

    /**
     * The cast lets one loop ask for an adapter by each case's runtime class and pass its Any
     * value to toJson.
     */
    @Suppress("UNCHECKED_CAST")
    private fun adapter(type: Class<*>) = moshi.adapter(type as Class<Any>)

    @Test
    fun readsKnownKeysAndSkipsUnknownOnes() {
        for ((json, expected) in cases) {
            // The JSON body is the failure message, so a failing assertion names its case; the
            // comparison relies on the DTOs' equals comparing values.
            assertEquals(json, expected, adapter(expected.javaClass).fromJson(json))
        }
    }

    @Test
    fun missingKeysAndNullsReadAsNull() {
        for ((_, expected) in cases) {
            val type = expected.javaClass
            val empty = adapter(type).fromJson("{}")!!
            val nulls = adapter(type).fromJson("{\"code\":null,\"message\":null}")!!
            // Every instance field must come out null, so no field may have a non-null default;
            // LoginSuccessDto's google2fa reads as null, not false, from {}.
            for (field in type.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }) {
                field.isAccessible = true
                assertEquals("${type.simpleName}.${field.name}", null, field.get(empty))
                assertEquals("${type.simpleName}.${field.name}", null, field.get(nulls))
            }
        }
    }

    @Test
    fun writesEveryKeyAndReadsBackTheSameValue() {
        for ((json, expected) in cases) {
            val written = adapter(expected.javaClass).toJson(expected)
            assertEquals(json, expected, adapter(expected.javaClass).fromJson(written))
            // For the LoginSuccessDto case this gives {code, message, token, cuid, google2fa}; the
            // written JSON must carry exactly those names, in any order.
            val keys = Regex("\"([a-z_0-9]+)\":").findAll(json).map { it.groupValues[1] }
                .filter { it != "extra" && it != "x" }.toSet()
            assertEquals(keys, Regex("\"([a-z_0-9]+)\":").findAll(written).map { it.groupValues[1] }.toSet())
        }
    }

    @Test
    fun wrongTypesAreRefused() {
        assertThrows(JsonDataException::class.java) { moshi.adapter(LoginSuccessDto::class.java).fromJson("""{"code":"zero"}""") }
        assertThrows(JsonDataException::class.java) { moshi.adapter(AppUpdateDto::class.java).fromJson("""{"mandatory":"true"}""") }
        // 1.5 is a number but not a whole one, so reading it as version_code must fail too.
        assertThrows(JsonDataException::class.java) { moshi.adapter(AppUpdateDto::class.java).fromJson("""{"version_code":1.5}""") }
    }
}
