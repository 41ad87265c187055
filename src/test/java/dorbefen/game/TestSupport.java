package dorbefen.game;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import dorbefen.core.DorbefenCore;

/**
 * Test helpers: the working directory (target/work), starting the program and finding what it
 * shows.
 */
final class TestSupport {

    static final File ROOT = new File(System.getProperty("project.root"));
    static final File WORK = new File("").getAbsoluteFile();

    /**
     * Empties the working directory and lays out res/ and config/game.ini: the shipped settings
     * with the engine's delays at 0 and the given key, value pairs.
     */
    static void workDir(String... keyValues) throws Exception {
        if (!WORK.getPath().endsWith("work")) {
            throw new IllegalStateException("not the test working directory: " + WORK);
        }
        delete(WORK, false);
        new File(WORK, "config").mkdirs();
        new File(WORK, "res").mkdirs();
        for (File f : new File(ROOT, "res").listFiles()) {
            Files.copy(f.toPath(), new File(WORK, "res/" + f.getName()).toPath());
        }
        Properties p = new Properties();
        p.load(new FileInputStream(new File(ROOT, "config/game.ini")));
        p.setProperty("turnDelay", "0");
        p.setProperty("endOfTurnDelay", "0");
        p.setProperty("initRoundDelay", "0");
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], keyValues[i + 1]);
        }
        p.store(new FileOutputStream(new File(WORK, "config/game.ini")), "");
    }

    private static void delete(File dir, boolean self) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                delete(f, true);
            } else {
                f.delete();
            }
        }
        if (self) {
            dir.delete();
        }
    }

    /** Starts the program as its start class does and waits for the main window */
    static DorbefenCore start() throws Exception {
        DorbefenCore core = new DorbefenCore();
        core.start();
        waitFor(() -> DorbefenWindow.ins() != null && DorbefenWindow.ins().isShowing());
        return core;
    }

    /** Polls until the condition holds, at most 20 seconds */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The showing window whose title is the given text */
    static Window window(String title) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first component of the given type under the container whose text matches, or null */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null
                    || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the button or menu item with the given text; later, on the event thread */
    static void click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clicks a menu item of the main window */
    static void menu(int resource) {
        JMenuBar bar = DorbefenWindow.ins().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (((JMenuItem) c).getText().equals(Resource.get((byte) resource))) {
                    SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + Resource.get((byte) resource));
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(WORK, path).toPath()), "UTF-8");
    }
}
