/*
 * Returns whether the command source holds the given permission node, via fabric-permissions-api.
 */
package com.gardavio.mods.wiki.fabric.util

import me.lucko.fabric.api.permissions.v0.Permissions
import net.minecraft.class_2168

object PermUtil {
    fun commandRequiresPermission(source: class_2168, node: String): Boolean {
        return Permissions.check(source, node)
    }
}
