/*
 * Holds one shared cooldown handler, null until something assigns it.
 */
package com.gardavio.mods.wiki.fabric.datahandler

object DatabaseHandlerSingleton {
    var dbHandler: JsonDBHandler? = null
}
