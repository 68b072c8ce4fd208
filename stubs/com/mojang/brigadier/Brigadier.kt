// Stand-in for Brigadier: a tree of literal commands, run word by word, each word's requirement checked.
package com.mojang.brigadier

interface Message {
    val string: String
}

class CommandContext<S>(val source: S)

class LiteralArgumentBuilder<S>(val literal: String) {
    val children = mutableListOf<LiteralArgumentBuilder<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }

    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }

    fun then(child: LiteralArgumentBuilder<S>) = apply { children += child }
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) = root.then(command)

    fun execute(input: String, source: S): Int {
        var node: LiteralArgumentBuilder<S>? = root
        for (word in input.split(" ")) node = node?.children?.find { it.literal == word && it.requirement(source) }
        // Brigadier throws CommandSyntaxException for unknown input; this stub throws
        // IllegalArgumentException instead.
        val command = node?.command ?: throw IllegalArgumentException("Unknown or incomplete command")
        return command(CommandContext(source))
    }
}
