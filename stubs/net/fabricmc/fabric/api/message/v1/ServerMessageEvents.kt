// Stand-in for Fabric API's ServerMessageEvents: chat is sent only when every listener returns true.
package net.fabricmc.fabric.api.message.v1

import dev.architectury.event.events.common.Event
import net.minecraft.class_3222
import net.minecraft.class_7471

object ServerMessageEvents {
    val ALLOW_CHAT_MESSAGE = Event<(class_7471, class_3222, Any?) -> Boolean>()
}
