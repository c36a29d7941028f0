// Example that does the IDE's part: shows the settings pages of plugin.xml, keeps and prints them.
package example;

import com.evralix.plugin.EvraLixSettings;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.options.Configurable;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IdeExample {
    public static void main(String[] args) throws Exception {
        NodeList pages = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(IdeExample.class.getResourceAsStream("/META-INF/plugin.xml"))
            .getElementsByTagName("applicationConfigurable");
        for (int i = 0; i < pages.getLength(); i++) {
            String type = ((Element) pages.item(i)).getAttribute("instance");
            Configurable page = (Configurable) Class.forName(type).getDeclaredConstructor().newInstance();
            // Unlike the IDE, which calls reset() after createComponent to fill the form, nothing
            // here calls reset.
            int answer = JOptionPane.showConfirmDialog(null, page.createComponent(), page.getDisplayName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (answer == JOptionPane.OK_OPTION && page.isModified()) page.apply();
            page.disposeUIResources();
        }
        ApplicationManager.getApplication().saveSettings();
        EvraLixSettings settings = EvraLixSettings.Companion.getInstance();
        String token = settings.resolvedToken();
        System.out.println("Token: " + (token == null ? "none" : token));
        System.out.println("API URL: " + settings.apiUrl());
        System.out.println("Scan on save: " + settings.getState().getScanOnSave());
        System.exit(0);
    }
}
