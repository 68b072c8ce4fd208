/*
 * One command word and the message text sent for it.
 */
package com.gardavio.mods.wiki.fabric.models

data class WikiCommand(val command: String, val message: String)
