/*
 * Keeps command cooldown expiry times in a JSON object read once from cooldowns.json, and rewrites
 * the whole file on every update.
 */
package com.gardavio.mods.wiki.fabric.datahandler

import com.gardavio.mods.wiki.fabric.WikiCommands
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class JsonDBHandler {
    private val cooldownFile = File("config/WikiCommands/cooldowns.json")

    // Command name to the cooldown's expiry time in epoch milliseconds.
    private val cooldowns: JsonObject =
        if (cooldownFile.exists()) JsonParser.parseString(cooldownFile.readText()).asJsonObject else JsonObject()

    /**
     * Stays true after the expiry has passed, since nothing here removes entries.
     */
    fun hasCommandCooldown(name: String): Boolean {
        return cooldowns.has(name)
    }

    fun getCommandCooldown(name: String): Long? {
        return cooldowns[name]?.asLong
    }

    fun updateCommandCooldown(name: String) {
        // With cooldownInSeconds 60, an update at T ms stores T + 60000.
        cooldowns.addProperty(name, System.currentTimeMillis() + WikiCommands.config.getConfig().cooldownInSeconds * 1000L)
        cooldownFile.writeText(cooldowns.toString())
    }
}
