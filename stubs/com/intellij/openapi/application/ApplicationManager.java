// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.application;

public final class ApplicationManager {
    /**
     * Created when the class loads, not set when a platform starts up.
     */
    private static final Application APPLICATION = new Application();

    public static Application getApplication() {
        return APPLICATION;
    }
}
