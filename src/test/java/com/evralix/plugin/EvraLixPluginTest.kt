/*
 * Tests the settings service and its settings page: the page shows the stored State, reports edits
 * and writes them back trimmed, and the service derives the token and API URL from that State. All
 * tests share the one instance from getInstance, so every new test object first resets it to a
 * fresh State.
 */
package com.evralix.plugin

import java.io.File
import java.nio.file.Files
import javax.swing.JCheckBox
import javax.swing.JPasswordField
import javax.swing.JTextField
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class EvraLixPluginTest {
    private val settings = EvraLixSettings.getInstance().apply { loadState(EvraLixSettings.State()) }

    @Test
    fun pageShowsStoredSettingsAndAppliesEdits() {
        settings.loadState(EvraLixSettings.State("old", "https://old.example", false))
        val page = EvraLixConfigurable()
        // The casts rely on the order of the children that the page builds.
        val fields = page.createComponent().components
        val token = fields[1] as JPasswordField
        val url = fields[3] as JTextField
        val scan = fields[4] as JCheckBox
        assertEquals(listOf("old", "https://old.example", false), listOf(String(token.password), url.text, scan.isSelected))
        assertFalse(page.isModified())

        token.text = " new "
        url.text = " https://new.example/ "
        scan.isSelected = true
        assertTrue(page.isModified())
        page.apply()
        // The stored URL keeps its trailing slash; only apiUrl() strips it.
        assertEquals(EvraLixSettings.State("new", "https://new.example/", true), settings.state)
        assertEquals(listOf("new", "https://new.example"), listOf(settings.resolvedToken(), settings.apiUrl()))
    }

    @Test
    fun tokenComesFromSettingThenTokenFile() {
        val home = Files.createTempDirectory("home").toFile()
        // With an empty home and the default State, no token is found.
        System.setProperty("user.home", home.path)
        assertNull(settings.resolvedToken())

        // A token file holding only whitespace counts as no token.
        val file = File(home, ".evralix/token").apply { parentFile.mkdirs(); writeText(" \n") }
        assertNull(settings.resolvedToken())
        file.writeText("from-file\n")
        assertEquals("from-file", settings.resolvedToken())

        // A non-blank setting wins over the file and is trimmed.
        settings.state.token = " from-setting "
        assertEquals("from-setting", settings.resolvedToken())
    }

    @Test
    fun apiUrlDropsTrailingSlashesAndDefaultsWhenBlank() {
        settings.state.apiUrl = "https://x.example//"
        assertEquals("https://x.example", settings.apiUrl())
        // A blank URL falls back to the default.
        settings.state.apiUrl = " "
        assertEquals("https://api.vendor.example", settings.apiUrl())
    }
}
