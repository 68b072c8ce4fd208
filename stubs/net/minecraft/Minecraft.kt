// Stand-in for Minecraft 1.20.1's server classes (intermediary names): the members the mod calls.
package net.minecraft

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.mojang.brigadier.LiteralArgumentBuilder
import com.mojang.brigadier.Message
import java.util.function.Supplier

// Text; class_2562 reads a text component's JSON, keeping its words.
class class_2561(override val string: String) : Message {
    object class_2562 {
        @JvmStatic
        fun method_10877(json: String): class_2561? = class_2561(plain(JsonParser.parseString(json)))

        private fun plain(json: JsonElement): String = when {
            json.isJsonPrimitive -> json.asString
            json.isJsonArray -> json.asJsonArray.joinToString("") { plain(it) }
            else -> json.asJsonObject.let { (it["text"]?.asString ?: "") + (it["extra"]?.let(::plain) ?: "") }
        }
    }
}

// ServerPlayerEntity: prints and keeps what it is sent.
class class_3222(val name: String) {
    val received = mutableListOf<String>()

    fun method_43496(text: class_2561) {
        received += text.string
        println("[$name] ${text.string}")
    }
}

// ServerCommandSource; the console's is given a player of its own.
class class_2168(val player: class_3222, private val level: Int) {
    fun method_9259(level: Int) = this.level >= level

    /**
     * toOps is ignored; Minecraft also informs other operators.
     */
    fun method_9226(feedback: Supplier<class_2561>, toOps: Boolean) = player.method_43496(feedback.get())
}

object class_2170 {
    @JvmStatic
    fun method_9247(literal: String) = LiteralArgumentBuilder<class_2168>(literal)
}

// PlayerManager.
class class_3324 {
    val players = mutableListOf<class_3222>()

    fun method_43514(text: class_2561, overlay: Boolean) = players.forEach { it.method_43496(text) }
}

// SignedMessage.
class class_7471(private val content: class_2561) {
    fun method_46291() = content
}
