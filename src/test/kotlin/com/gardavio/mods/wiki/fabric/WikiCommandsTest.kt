/*
 * Starts the mod once on an emptied config folder and runs the tests in name order, because later
 * tests rely on state that earlier ones leave, such as the written config and the cooldown file.
 * Each test first clears what players and the console received, then types lines and checks the
 * messages that arrive.
 */
package com.gardavio.mods.wiki.fabric

import com.gardavio.mods.wiki.fabric.datahandler.DatabaseHandlerSingleton
import com.gardavio.mods.wiki.fabric.datahandler.JsonDBHandler
import java.io.File
import net.fabricmc.loader.Host
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.*

// Starts the mod once, with no config folder.
@TestMethodOrder(MethodOrderer.MethodName::class)
class WikiCommandsTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() {
            // Deleting config first makes start write the default config that test 1 reads.
            File("config").deleteRecursively()
            // Alex is granted wikicommands.admin, and Steve gets no node.
            Host.start(arrayOf("Steve", "Alex=wikicommands.admin"))
        }
    }

    private val dir = "config/WikiCommands/"
    private val steve = Host.player("Steve")
    private val alex = Host.player("Alex")

    @BeforeEach
    fun clear() = listOf(steve, alex, Host.console).forEach { it.received.clear() }

    @Test
    fun `1 start keeps the server and writes the default config`() {
        assertEquals(Host.server, WikiCommands.server)
        assertTrue("\"cooldownInSeconds\": 60" in File(dir + "config.json").readText())
    }

    @Test
    fun `2 a wiki command goes to every player and starts its cooldown`() {
        Host.type("Steve: !discord")
        assertEquals(listOf("Click here to join our Discord and connect with the community!"), alex.received)
        assertEquals(alex.received, steve.received)
        assertTrue("discord" in File(dir + "cooldowns.json").readText())
    }

    @Test
    fun `3 a command on cooldown tells only the sender`() {
        Host.type("Steve: !money")
        // The second !money falls within the 60-second cooldown, so only Steve hears of it and
        // Alex keeps one line.
        Host.type("Steve: !money")
        assertEquals(1, alex.received.size)
        assertTrue(steve.received[1].startsWith("This command is currently on cooldown."))
    }

    @Test
    fun `4 other chat goes out unchanged`() {
        // Covers an unknown trigger, a trigger with trailing words and a case change, none of
        // which matches exactly.
        val lines = listOf("hello", "!unknown", "!discord now", "!Discord")
        lines.forEach { Host.type("Steve: $it") }
        assertEquals(lines.map { "<Steve> $it" }, alex.received)
    }

    @Test
    fun `5 only operators and node holders use wikicommands`() {
        // Steve has neither the node nor the level. Alex has the node, and the console runs at
        // level 4, so Steve gets the dispatcher's error.
        listOf("Steve: /wikicommands", "Alex: /wikicommands", "/wikicommands").forEach(Host::type)
        val help = listOf("[Wiki Commands] » /wikicommands reload -> Reloads the config.")
        assertEquals(listOf("Unknown or incomplete command"), steve.received)
        assertEquals(help, alex.received)
        assertEquals(help, Host.console.received)
    }

    @Test
    fun `6 a cooldown read by a new handler splits into days to seconds`() {
        // 90061500 ms is 1 day + 1 hour + 1 minute + 1.5 s. The new handler rereads this file, and
        // the spare half second absorbs run time so that seconds stays 1.
        File(dir + "cooldowns.json").writeText("""{"eta":${System.currentTimeMillis() + 90061500}}""")
        DatabaseHandlerSingleton.dbHandler = JsonDBHandler()
        Host.type("Alex: !eta")
        assertTrue(alex.received.single().endsWith("in 1 days, 1 hours, 1 minutes, and 1 seconds."))
    }

    @Test
    fun `7 reload takes a new config and keeps it when the file is broken`() {
        val config = File(dir + "config.json")
        // Has only prefix and commands; the check below expects reload to write back
        // cooldownInSeconds.
        config.writeText("""{"prefix":"?","commands":[{"command":"a","message":"A"},{"command":"b","message":"B"}]}""")
        Host.type("/wikicommands reload")
        Host.type("Steve: ?a")
        assertTrue("cooldownInSeconds" in config.readText())
        // The broken file must leave the earlier config active, so ?b still answers.
        config.writeText("{")
        Host.type("/wikicommands reload")
        Host.type("Steve: ?b")
        assertEquals(listOf("A", "B"), alex.received)
    }
}
