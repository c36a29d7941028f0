/*
 * Builds a settings form with a masked token field, an API URL field and a scan-on-save checkbox,
 * and keeps it in step with the application-wide settings state. createComponent lays the widgets
 * out in a two-column grid, then calls reset to fill them from the stored state. isModified
 * compares the trimmed field values with that state, and apply writes them back.
 * disposeUIResources drops every widget reference, so later reset calls skip the fields through
 * their safe calls.
 */
package com.evralix.plugin

import com.intellij.openapi.options.Configurable
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JPasswordField
import javax.swing.JTextField

/**
 * Settings panel for Literal Security.
 */
class EvraLixConfigurable : Configurable {
    private var panel: JPanel? = null
    private var tokenField: JPasswordField? = null
    private var apiUrlField: JTextField? = null
    private var scanOnSaveCheck: JCheckBox? = null

    override fun getDisplayName(): String = "Literal Security"

    override fun createComponent(): JComponent {
        val p = JPanel(GridBagLayout())
        val c = GridBagConstraints().apply {
            insets = Insets(6, 6, 6, 6)
            anchor = GridBagConstraints.LINE_START
        }

        // Each row puts its label in column 0 and its input in column 1, reusing one mutable
        // constraints object.
        c.gridx = 0; c.gridy = 0; p.add(JLabel("Bearer token:"), c)
        tokenField = JPasswordField(40)
        c.gridx = 1; p.add(tokenField, c)

        c.gridx = 0; c.gridy = 1; p.add(JLabel("API URL:"), c)
        apiUrlField = JTextField(40)
        c.gridx = 1; p.add(apiUrlField, c)

        // gridwidth stays 2 for every later add, so both the checkbox and the help label span both
        // columns.
        c.gridx = 0; c.gridy = 2; c.gridwidth = 2
        scanOnSaveCheck = JCheckBox("Scan files on save (recommended)")
        p.add(scanOnSaveCheck, c)

        c.gridy = 3
        p.add(
            JLabel(
                "<html>Get a token at <a href='https://vendor.example/install'>vendor.example/install</a>. " +
                    "Shared with the CLI + VS Code extension via ~/.evralix/token if left blank here.</html>"
            ),
            c
        )

        panel = p
        // Must run after the fields are assigned, because reset skips null fields and the form
        // would open empty.
        reset()
        return p
    }

    override fun isModified(): Boolean {
        val s = EvraLixSettings.getInstance().state
        // Both sides are trimmed, so a field holding " abc" against a stored "abc" does not count
        // as modified.
        return tokenField?.password?.let { String(it).trim() } != s.token ||
            apiUrlField?.text?.trim() != s.apiUrl ||
            scanOnSaveCheck?.isSelected != s.scanOnSave
    }

    override fun apply() {
        val s = EvraLixSettings.getInstance().state
        // A blank token here makes resolvedToken fall through to the environment variable and then
        // the token file.
        s.token = String(tokenField?.password ?: charArrayOf()).trim()
        s.apiUrl = apiUrlField?.text?.trim() ?: "https://api.vendor.example"
        s.scanOnSave = scanOnSaveCheck?.isSelected ?: true
    }

    override fun reset() {
        val s = EvraLixSettings.getInstance().state
        tokenField?.text = s.token
        apiUrlField?.text = s.apiUrl
        scanOnSaveCheck?.isSelected = s.scanOnSave
    }

    override fun disposeUIResources() {
        panel = null
        tokenField = null
        apiUrlField = null
        scanOnSaveCheck = null
    }
}
