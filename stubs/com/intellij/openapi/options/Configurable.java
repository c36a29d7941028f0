// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
    String getDisplayName();

    JComponent createComponent();

    boolean isModified();

    /**
     * Declares no ConfigurationException, unlike the platform's apply.
     */
    void apply();

    void reset();

    void disposeUIResources();
}
