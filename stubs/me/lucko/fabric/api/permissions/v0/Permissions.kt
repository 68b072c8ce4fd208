// Stand-in for fabric-permissions-api: answers from the nodes granted to players, as "player=node".
package me.lucko.fabric.api.permissions.v0

import net.minecraft.class_2168

object Permissions {
    val granted = mutableSetOf<String>()

    @JvmStatic
    fun check(source: class_2168, permission: String) = "${source.player.name}=$permission" in granted
}
