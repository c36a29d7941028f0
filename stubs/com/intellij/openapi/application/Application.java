// Stand-in for the IntelliJ Platform: keeps @State services in idea.config.path/options.
package com.intellij.openapi.application;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Application {
    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> T getService(Class<T> type) throws Exception {
        if (!services.containsKey(type)) {
            Object service = type.getDeclaredConstructor().newInstance();
            File file = storage(service);
            if (file != null && file.exists()) {
                // State is read with java.beans XMLDecoder, and saveSettings writes it with
                // XMLEncoder; that format differs from the XML serialization the IntelliJ Platform
                // uses for @State storage files.
                try (XMLDecoder in = new XMLDecoder(new FileInputStream(file))) {
                    ((PersistentStateComponent) service).loadState(in.readObject());
                }
            }
            services.put(type, service);
        }
        return type.cast(services.get(type));
    }

    /** Writes the state of each created @State service to its storage file. */
    public void saveSettings() throws IOException {
        for (Object service : services.values()) {
            File file = storage(service);
            if (file == null) continue;
            file.getParentFile().mkdirs();
            try (XMLEncoder out = new XMLEncoder(new FileOutputStream(file))) {
                out.writeObject(((PersistentStateComponent<?>) service).getState());
            }
        }
    }

    private static File storage(Object service) {
        State state = service.getClass().getAnnotation(State.class);
        String dir = System.getProperty("idea.config.path", System.getProperty("user.home") + "/.evralix-ide");
        return state == null ? null : new File(dir + "/options", state.storages()[0].value());
    }
}
