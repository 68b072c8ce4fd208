/*
 * Keeps the mod's settings in memory, backed by a JSON file under config/WikiCommands. Init loads
 * the file or writes the defaults, then installs a JsonDBHandler as the shared database handler,
 * and reload replaces the settings from disk.
 */
package com.gardavio.mods.wiki.fabric.config

import com.gardavio.mods.wiki.fabric.datahandler.DatabaseHandlerSingleton
import com.gardavio.mods.wiki.fabric.datahandler.JsonDBHandler
import com.gardavio.mods.wiki.fabric.models.WikiCommand
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

object ConfigHandler {
    data class Config(
        val prefix: String = "!",
        val cooldownInSeconds: Int = 60,
        val onCooldown: String = "<red>This command is currently on cooldown. You will be able to use it again in %days% days, %hours% hours, %minutes% minutes, and %seconds% seconds.",
        val commands: List<WikiCommand> = mutableListOf(
            WikiCommand("discord", "<blue>Click <underline>here</underline> to join our Discord and connect with the community!"),
            WikiCommand("money", "<red>There are many ways to earn money on our server. For example, you can farm, hunt, or sell items."),
            WikiCommand("eta", "<green>We do not provide an ETA for our projects. This allows us to focus on creating the best quality for our players on our own time.")
        )
    ) {
        /**
         * Returns the first command whose name equals the argument exactly, or null. With
         * duplicate names, the earlier entry wins.
         */
        fun getCommandByString(name: String): WikiCommand? {
            return commands.find { it.command == name }
        }
    }

    private val configFile = File("config/WikiCommands/config.json")
    /**
     * With HTML escaping off, angle-bracket tags in messages are written as typed, not as unicode
     * escapes.
     */
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create()
    private var config: Config = Config()
    init {
        if (configFile.exists()) {
            // Fields missing from the file keep their defaults, since every Config parameter has
            // one and Gson uses the no-argument constructor this gives.
            config = gson.fromJson(configFile.readText(), Config::class.java)
        } else {
            configFile.parentFile.mkdirs()
            configFile.createNewFile()
            configFile.writeText(gson.toJson(config))
        }
        DatabaseHandlerSingleton.dbHandler = JsonDBHandler()
    }

    fun getConfig(): Config {
        return config
    }

    /**
     * Replaces the in-memory config only and does not write the file.
     */
    fun setConfig(config: Config) {
        ConfigHandler.config = config
    }

    fun reload() {
        config = gson.fromJson(configFile.readText(), Config::class.java)
        // Writing back right after parsing adds any missing fields to the file. Malformed JSON
        // throws before this line and leaves the old config in place.
        configFile.writeText(gson.toJson(config))
    }
}
