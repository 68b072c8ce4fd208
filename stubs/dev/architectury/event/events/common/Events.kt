// Stand-in for Architectury API's CommandRegistrationEvent and LifecycleEvent, and the listener list
// that Fabric API's stand-in event uses too.
package dev.architectury.event.events.common

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_2168
import net.minecraft.server.MinecraftServer

class Event<T> : ArrayList<T>() {
    fun register(listener: T) = add(listener)
}

object CommandRegistrationEvent {
    val EVENT = Event<(CommandDispatcher<class_2168>, Any?, Any?) -> Unit>()
}

object LifecycleEvent {
    val SERVER_STARTING = Event<(MinecraftServer) -> Unit>()
}
