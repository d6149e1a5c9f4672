/*
 * Reads the SDK's source under src/main/java as text and checks how it uses resources. Each layout
 * name given as a literal to getLayoutId, getLayout or getView, including a literal joined to a
 * literal with +, must resolve and inflate. Each cast findViewById result named through
 * ResourceUtil must be found in one of those inflated layouts as a view of that class or a
 * subclass.
 */
package com.norvinor.sdk;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvinor.sdk.util.res.ResourceUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every layout the code names inflates, and every view the code casts is found with a type it can be cast to. */
public class ResourcesTest extends SdkTestCase {

    @Test
    public void layoutsInflateWithTheViewsTheCodeLooksUp() throws Exception {
        StringBuilder code = new StringBuilder();
        List<File> files = new ArrayList<>();
        // A breadth-first walk: directories are queued and only .java files are read.
        files.add(new File("src/main/java"));
        while (!files.isEmpty()) {
            File f = files.remove(0);
            File[] children = f.listFiles();
            if (children != null) for (File c : children) files.add(c);
            else if (f.getName().endsWith(".java")) code.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        List<View> roots = new ArrayList<>();
        // Layouts are inflated under the SDK's dialog style rather than the game's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(game, ResourceUtil.getStyleId(game, "aiwu_sdk_myCorDialog1")));
        Matcher layouts = Pattern.compile("get(?:LayoutId|Layout|View)\\([^,]+,\\s*\"([a-z_]+)\"(?:\\s*\\+\\s*\"([a-z_]+)\")?").matcher(code);
        while (layouts.find()) {
            String name = layouts.group(1) + (layouts.group(2) == null ? "" : layouts.group(2));
            int id = ResourceUtil.getLayoutId(game, name);
            assertTrue("layout " + name, id != 0);
            roots.add(inflater.inflate(id, null));
        }
        // Matches a (Type) cast in front of findViewById(… ResourceUtil.getId or
        // getViewId(context, "name").
        Matcher casts = Pattern.compile("\\(([A-Z]\\w*)\\)\\s*[\\w.()]*findViewById\\(\\s*[\\w.]*ResourceUtil\\.get(?:View)?Id\\([^,]+,\\s*\"(\\w+)\"").matcher(code);
        int checked = 0;
        while (casts.find()) {
            String type = casts.group(1), name = casts.group(2);
            int id = ResourceUtil.getId(game, name);
            assertTrue("id " + name, id != 0);
            boolean found = false;
            for (View root : roots) {
                View v = root.findViewById(id);
                found |= v != null && isA(v, type);
            }
            assertTrue(name + " as " + type, found);
            checked++;
        }
        // Requiring more than 100 checked casts guards against the pattern silently matching
        // nothing.
        assertTrue(checked > 100);
    }

    private static boolean isA(View v, String type) {
        // Compares simple names up the class chain, so a subclass matches its parent's name.
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(type)) return true;
        }
        return v instanceof ViewGroup && type.equals("ViewGroup");
    }
}
