/*
 * Turns prefixed chat lines into canned server-wide replies with a per-command cooldown.
 * onInitialize hooks three events: command registration adds the admin command, and server start
 * stores the server. Every chat message is checked against the configured commands and the
 * database handler's cooldown, then either blocked with a cooldown notice or answered with a
 * broadcast that restarts the cooldown.
 */
package com.gardavio.mods.wiki.fabric

import com.gardavio.mods.wiki.fabric.commands.PresentCommand
import com.gardavio.mods.wiki.fabric.config.ConfigHandler
import com.gardavio.mods.wiki.fabric.datahandler.DatabaseHandlerSingleton
import com.gardavio.mods.wiki.fabric.util.PM
import dev.architectury.event.events.common.CommandRegistrationEvent
import dev.architectury.event.events.common.LifecycleEvent
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents
import net.minecraft.server.MinecraftServer
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

object WikiCommands : ModInitializer {
    val LOGGER: Logger = LogManager.getLogger()

    /**
     * Null until the server starts; the SERVER_STARTING listener below assigns it.
     */
    var server: MinecraftServer? = null

    /**
     * Reading ConfigHandler here runs its init, which loads the config file and sets
     * DatabaseHandlerSingleton.dbHandler, so the handler exists once this object is initialized.
     */
    var config = ConfigHandler

    override fun onInitialize() {
        LOGGER.info("[Wiki Commands] - Enabled")

        // Register command
        CommandRegistrationEvent.EVENT.register { dispatcher, _, _ ->
            PresentCommand.register(dispatcher)
        }

        // Save server instance when starting
        LifecycleEvent.SERVER_STARTING.register { server = it }

        // On chat
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register { signedMessage, player, _ ->
            val message: String = signedMessage.method_46291().string
            // Plain chat without the prefix is never treated as a wiki command
            if (!message.startsWith(WikiCommands.config.getConfig().prefix)) return@register true
            val parsedMessage = message.removePrefix(WikiCommands.config.getConfig().prefix)
            // The lookup is an exact, case-sensitive match on the text after the prefix, so
            // "!discord now" finds nothing and the chat goes through.
            val command = WikiCommands.config.getConfig().getCommandByString(parsedMessage) ?: return@register true

            val databaseHandler = DatabaseHandlerSingleton.dbHandler
            // Without a handler no cooldown can be checked, so the message is let through
            // unchanged.
            if (databaseHandler == null) {
                LOGGER.error("Database handler is not initialized.")
                return@register true
            }

            if (databaseHandler.hasCommandCooldown(parsedMessage)) {
                val curCooldownTime = databaseHandler.getCommandCooldown(parsedMessage) ?: return@register true
                // The stored value works as an expiry time in milliseconds, and a positive
                // difference means the cooldown is still running.
                val difference = curCooldownTime - System.currentTimeMillis()

                if (difference > 0) {
                    // Example: 3,723,000 ms left gives 3 seconds, 2 minutes (62 % 60), 1 hour and
                    // 0 days.
                    val seconds = difference / 1000 % 60
                    val minutes = difference / (1000 * 60) % 60
                    val hours = difference / (1000 * 60 * 60) % 24
                    val days = difference / (1000 * 60 * 60 * 24)

                    val timeRemainingMessage = WikiCommands.config.getConfig().onCooldown
                        .replace("%days%", if (days > 0) days.toString() else "0")
                        .replace("%hours%", if (hours > 0) hours.toString() else "0")
                        .replace("%minutes%", if (minutes > 0) minutes.toString() else "0")
                        .replace("%seconds%", if (seconds > 0) seconds.toString() else "0")

                    PM.sendText(player, timeRemainingMessage.trim())

                    // Returning false keeps the command text out of chat while it is on cooldown.
                    return@register false
                }
            }

            if (message == WikiCommands.config.getConfig().prefix + command.command) {
                // With a match and no running cooldown, the reply goes out, the cooldown restarts,
                // and false keeps the player's own line from being sent.
                PM.broadcast(command.message)
                databaseHandler.updateCommandCooldown(parsedMessage)
                return@register false
            }

            return@register true
        }
    }
}
