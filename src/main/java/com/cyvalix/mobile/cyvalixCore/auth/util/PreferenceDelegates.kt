/*
 * Turns SharedPreferences entries into Kotlin property delegates, so a class can declare a
 * property "by prefs.asLong()" and every read or write goes straight to the preference file.
 * Primitive types use the matching typed getter and putter, and JSONObject is kept as its text.
 * Lists, linked lists and maps go through jsonDelegate with a Gson TypeToken that carries their
 * element types. Every write is queued with apply(), so it returns before the disk write ends, but
 * a later read in the same process already sees the new value.
 */
package com.cyvalix.mobile.cyvalixCore.auth.util

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.LinkedList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences: each value is stored under the property's name.
 * Structured values (JSON, lists, maps) are stored as JSON text.
 */
fun SharedPreferences.asString(default: String = ""): ReadWriteProperty<Any, String> =
    object : ReadWriteProperty<Any, String> {
        // getString is typed as nullable, so the elvis operator keeps the non-null String return.
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            getString(property.name, default) ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
            edit().putString(property.name, value).apply()
    }

fun SharedPreferences.asLong(default: Long = 0L): ReadWriteProperty<Any, Long> =
    object : ReadWriteProperty<Any, Long> {
        // The typed getters throw ClassCastException when the key was stored as another type, for
        // example a Long read through asInt. Two properties of different types must therefore
        // never share a name.
        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            getLong(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            edit().putLong(property.name, value).apply()
    }

fun SharedPreferences.asInt(default: Int = 0): ReadWriteProperty<Any, Int> =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            getInt(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
            edit().putInt(property.name, value).apply()
    }

fun SharedPreferences.asBoolean(default: Boolean = false): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            getBoolean(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            edit().putBoolean(property.name, value).apply()
    }

/**
 * A stored text that is not a JSON object reads as an empty object.
 */
fun SharedPreferences.asJSON(): ReadWriteProperty<Any, JSONObject> =
    object : ReadWriteProperty<Any, JSONObject> {
        override fun getValue(thisRef: Any, property: KProperty<*>): JSONObject {
            // A missing key gives an empty object, not null. Each read parses a new object, so a
            // change made to it is kept only after it is assigned back through the setter.
            val stored = getString(property.name, null) ?: return JSONObject()
            return try {
                JSONObject(stored)
            } catch (e: Exception) {
                JSONObject()
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: JSONObject) =
            edit().putString(property.name, value.toString()).apply()
    }

/**
 * Because the function is inline with a reified T, each call site gets a TypeToken that names the
 * real element type. For example, asList<Long>() yields Longs instead of Gson's untyped fallback
 * values.
 */
inline fun <reified T> SharedPreferences.asList(default: List<T> = emptyList()): ReadWriteProperty<Any, List<T>> =
    jsonDelegate(this, default, object : TypeToken<List<T>>() {})

/**
 * The element type is fixed to String, so this one needs no reified parameter.
 */
fun SharedPreferences.asLinkedList(default: LinkedList<String> = LinkedList()): ReadWriteProperty<Any, LinkedList<String>> =
    jsonDelegate(this, default, object : TypeToken<LinkedList<String>>() {})

inline fun <reified K, reified V> SharedPreferences.asMap(default: Map<K, V> = emptyMap()): ReadWriteProperty<Any, Map<K, V>> =
    jsonDelegate(this, default, object : TypeToken<Map<K, V>>() {})

/**
 * Stores the value as Gson JSON; a missing or unreadable entry reads as the default.
 */
fun <T> jsonDelegate(preferences: SharedPreferences, default: T, typeToken: TypeToken<T>): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            val stored = preferences.getString(property.name, null) ?: return default
            return try {
                // Stored text of "null" makes Gson return null, and malformed JSON throws; both
                // cases fall back to the default.
                Gson().fromJson<T>(stored, typeToken.type) ?: default
            } catch (e: Exception) {
                default
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
            preferences.edit().putString(property.name, Gson().toJson(value, typeToken.type)).apply()
    }
