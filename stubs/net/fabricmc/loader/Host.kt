// Stand-in for the Fabric server that loads the mod: it starts the main entrypoint, hands it a dispatcher,
// starts the server, then takes typed lines: "Steve: hello", "Steve: /cmd", "/cmd" (the console's).
package net.fabricmc.loader

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import dev.architectury.event.events.common.CommandRegistrationEvent
import dev.architectury.event.events.common.LifecycleEvent
import me.lucko.fabric.api.permissions.v0.Permissions
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents
import net.minecraft.*
import net.minecraft.server.MinecraftServer

object Host {
    val dispatcher = CommandDispatcher<class_2168>()
    val server = MinecraftServer()
    val console = class_3222("Server")

    // Each argument joins a player; "Alex=node" also grants Alex the node.
    fun start(args: Array<String>) {
        args.forEach { player(it.substringBefore("=")); if ("=" in it) Permissions.granted += it }
        val mod = JsonParser.parseReader(Host::class.java.getResourceAsStream("/fabric.mod.json")!!.reader())
        // The kotlin adapter hands over the object's instance.
        val main = mod.asJsonObject["entrypoints"].asJsonObject["main"].asJsonArray[0].asJsonObject["value"]
        (Class.forName(main.asString).getField("INSTANCE").get(null) as ModInitializer).onInitialize()
        CommandRegistrationEvent.EVENT.forEach { it(dispatcher, null, null) }
        LifecycleEvent.SERVER_STARTING.forEach { it(server) }
    }

    fun player(name: String) = server.method_3760().players.run { find { it.name == name } ?: class_3222(name).also(::add) }

    fun type(line: String) {
        val sender = if (line.startsWith("/")) console else player(line.substringBefore(": "))
        val text = line.substringAfter(": ")
        try {
            if (text.startsWith("/")) {
                // Players always get level 0, so none counts as an operator.
                dispatcher.execute(text.drop(1), class_2168(sender, if (sender == console) 4 else 0))
            } else if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.all { it(class_7471(class_2561(text)), sender, null) }) {
                server.method_3760().method_43514(class_2561("<${sender.name}> $text"), false)
            }
        } catch (e: Exception) {
            sender.method_43496(class_2561("${e.message}"))
        }
    }
}

fun main(args: Array<String>) {
    Host.start(args)
    generateSequence(::readLine).forEach(Host::type)
}
