/*
 * Turns MiniMessage markup into Minecraft text by serializing the Adventure component to JSON and
 * parsing that JSON back, then sends the result to one player or to every player on the server.
 */
package com.gardavio.mods.wiki.fabric.util

import com.gardavio.mods.wiki.fabric.WikiCommands
import net.kyori.adventure.text.format.TextDecoration
import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.minimessage.tag.Tag
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer
import net.minecraft.class_2561
import net.minecraft.class_3222

object PM {
    // The standard tags, plus <underline>, which the default config uses.
    private val miniMessage = MiniMessage.builder()
        .editTags { it.tag("underline", Tag.styling(TextDecoration.UNDERLINED)) }
        .build()

    fun returnStyledText(text: String): class_2561 {
        val json = GsonComponentSerializer.gson().serialize(miniMessage.deserialize(text))
        // The !! throws NullPointerException if parsing yields null.
        return class_2561.class_2562.method_10877(json)!!
    }

    fun sendText(player: class_3222, text: String) {
        player.method_43496(returnStyledText(text))
    }

    fun broadcast(text: String) {
        // Does nothing while WikiCommands.server is null.
        WikiCommands.server?.method_3760()?.method_43514(returnStyledText(text), false)
    }
}
