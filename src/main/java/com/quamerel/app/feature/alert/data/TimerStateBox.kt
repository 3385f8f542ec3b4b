package com.quamerel.app.feature.alert.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quamerel.alert.TimerState
import java.lang.reflect.Type

/**
 * Wraps the timer state for storage as JSON.
 */
class TimerStateBox(val state: TimerState)

/**
 * Writes each TimerState with its case name under "type", so the sealed class and its objects
 * read back as the same case.
 */
val gson: Gson = GsonBuilder().registerTypeAdapter(TimerState::class.java, object : JsonSerializer<TimerState>, JsonDeserializer<TimerState> {
    override fun serialize(src: TimerState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Using the subclass type skips this adapter, which is registered for TimerState only, so
        // serializing does not recurse.
        val json = context.serialize(src, src.javaClass).asJsonObject
        json.addProperty("type", src.javaClass.simpleName)
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerState {
        // Idle and Finished come back as the same objects, so identity checks still match. Other
        // cases are rebuilt from the nested class name, and a missing "type" throws.
        return when (val type = json.asJsonObject["type"].asString) {
            "Idle" -> TimerState.Idle
            "Finished" -> TimerState.Finished
            else -> context.deserialize(json, Class.forName(TimerState::class.java.name + "$" + type))
        }
    }
}).create()
