/*
 * Holds application-wide settings that the platform persists to an XML file. The platform reads
 * getState when saving and passes the loaded object to loadState, which replaces the whole State.
 * resolvedToken and apiUrl read that state and supply fallbacks for blank values.
 */
package com.evralix.plugin

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import java.io.File

@Service(Service.Level.APP)
@State(name = "EvraLixSettings", storages = [Storage("evralix.xml")])
class EvraLixSettings : PersistentStateComponent<EvraLixSettings.State> {
    data class State(
        var token: String = "",
        var apiUrl: String = "https://api.vendor.example",
        var scanOnSave: Boolean = true
    )

    /**
     * The configurable edits this object in place through getState, so its changes are what gets
     * saved.
     */
    private var settings = State()

    override fun getState(): State = settings

    override fun loadState(s: State) {
        settings = s
    }

    // Token lookup order: settings, then EVRALIX_TOKEN, then ~/.evralix/token.
    fun resolvedToken(): String? {
        if (settings.token.isNotBlank()) return settings.token.trim()
        val env = System.getenv("EVRALIX_TOKEN")
        if (!env.isNullOrBlank()) return env.trim()
        // The relative path resolves under the user's home directory.
        val file = File(System.getProperty("user.home"), ".evralix/token")
        if (file.exists()) {
            // A read failure or a blank file yields null.
            return runCatching { file.readText().trim() }.getOrNull()?.ifBlank { null }
        }
        return null
    }

    fun apiUrl(): String = settings.apiUrl.trim().trimEnd('/').ifBlank { "https://api.vendor.example" }

    companion object {
        fun getInstance(): EvraLixSettings =
            ApplicationManager.getApplication().getService(EvraLixSettings::class.java)
    }
}
