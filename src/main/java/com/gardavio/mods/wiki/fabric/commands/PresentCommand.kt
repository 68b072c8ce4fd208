/*
 * Adds a /wikicommands admin command with a reload subcommand to the Brigadier dispatcher. The
 * bare command replies with usage help, and reload re-reads the config through ConfigHandler and
 * confirms to the sender.
 */
package com.gardavio.mods.wiki.fabric.commands

import com.gardavio.mods.wiki.fabric.WikiCommands
import com.gardavio.mods.wiki.fabric.util.PM
import com.gardavio.mods.wiki.fabric.util.PermUtil
import com.mojang.brigadier.CommandDispatcher
import java.util.function.Supplier
import net.minecraft.class_2168
import net.minecraft.class_2170

object PresentCommand {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val base = class_2170.method_9247("wikicommands")
            .requires {
                // Either check is enough. A source that fails both can use neither the command nor
                // its reload child, because Brigadier checks requirements along the path.
                if (it.method_9259(2) || PermUtil.commandRequiresPermission(it, "wikicommands.admin")) {
                    return@requires true
                }
                false
            }
            .executes {
                it.source.method_9226(
                    Supplier { PM.returnStyledText("<red>[<dark_green>Wiki Commands<red>] <dark_gray>» <gray>/wikicommands reload -> Reloads the config.") },
                    false
                )

                // Brigadier reads 1 as one successful execution.
                1
            }

        val reload = class_2170.method_9247("reload")
            .executes {
                WikiCommands.config.reload()

                it.source.method_9226(
                    Supplier { PM.returnStyledText("<red>[<dark_green>Wiki Commands<red>] <dark_gray>» <gray>Reloaded config.") },
                    false
                )

                1
            }

        // reload must be attached before register so that it is part of the registered tree.
        base.then(reload)
        dispatcher.register(base)
    }
}
