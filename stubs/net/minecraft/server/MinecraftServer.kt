// Stand-in for Minecraft's MinecraftServer: the members the mod calls.
package net.minecraft.server

import net.minecraft.class_3324

class MinecraftServer {
    private val playerManager = class_3324()

    fun method_3760() = playerManager
}
