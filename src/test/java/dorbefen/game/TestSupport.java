package dorbefen.game;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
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
        workDir(WORK, keyValues);
    }

    /** Lays out res/ and config/game.ini in the folder */
    static void workDir(File dir, String... keyValues) throws Exception {
        new File(dir, "config").mkdirs();
        new File(dir, "res").mkdirs();
        for (File f : new File(ROOT, "res").listFiles()) {
            Files.copy(f.toPath(), new File(dir, "res/" + f.getName()).toPath());
        }
        Properties p = new Properties();
        p.load(new FileInputStream(new File(ROOT, "config/game.ini")));
        p.setProperty("turnDelay", "0");
        p.setProperty("endOfTurnDelay", "0");
        p.setProperty("initRoundDelay", "0");
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], keyValues[i + 1]);
        }
        p.store(new FileOutputStream(new File(dir, "config/game.ini")), "");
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
        waitFor(condition, 20000);
    }

    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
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

    /** The components of the given type under the container, in order */
    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The first component of the given type under the container whose text matches, or null */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (T t : all(c, type)) {
            if (text == null || (t instanceof AbstractButton && text.equals(((AbstractButton) t).getText()))) {
                return t;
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

    /** Clicks a menu item of the main window once it is there and enabled */
    static void menu(int resource) throws Exception {
        JMenuItem[] item = new JMenuItem[1];
        waitFor(() -> {
            JMenuBar bar = DorbefenWindow.ins().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                for (Component c : bar.getMenu(i).getMenuComponents()) {
                    if (((JMenuItem) c).getText().equals(Resource.get((byte) resource)) && c.isEnabled()) {
                        item[0] = (JMenuItem) c;
                    }
                }
            }
            return item[0] != null;
        });
        SwingUtilities.invokeLater(item[0]::doClick);
    }

    /** New game: the setup dialog, which starts the server and joins the local player */
    static Window openSetup() throws Exception {
        click(DorbefenWindow.ins().getContentPane(), Resource.get(Resource.STR_NEWGAME));
        Window setup = window(Resource.get(Resource.STR_STARTGAMESERVER));
        waitFor(() -> seatChoices(0).contains(EnvConfig.localPlayerName));
        return setup;
    }

    /** What the setup dialog offers for the seat (0..3) */
    static List<String> seatChoices(int seat) throws Exception {
        List<String> items = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> box = all(SetupDialog.getInstance().getContentPane(), JComboBox.class).get(seat);
            for (int i = 0; i < box.getItemCount(); i++) {
                items.add(String.valueOf(box.getItemAt(i)));
            }
        });
        return items;
    }

    /** Chooses seats 2-4 by the names shown and presses Start */
    static void startGame(String... seats) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<JComboBox> boxes = all(SetupDialog.getInstance().getContentPane(), JComboBox.class);
            for (int i = 0; i < seats.length; i++) {
                boxes.get(i + 1).setSelectedItem(seats[i]);
            }
        });
        click(SetupDialog.getInstance(), Resource.get(Resource.STR_START));
        waitFor(() -> GameThread.getInstance().players[3] != null);
    }

    /**
     * Plays the local player's seat as a user does: when the hand waits for a card, clicks a card
     * that follows the lead suit, and closes the game's dialogs, choosing Play Soolo when soolo is
     * set and it is offered. beforeResult runs before a round result is closed, while the engine
     * waits for it.
     */
    static void autoPlayHost(boolean soolo, Runnable beforeResult) {
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && w instanceof ConfirmDialog) {
                            AbstractButton yes = find((Container) w, AbstractButton.class, Resource.get(Resource.STR_PLAYSOOLO));
                            AbstractButton b = soolo && yes.isEnabled() ? yes : find((Container) w, AbstractButton.class, Resource.get(Resource.STR_CLOSE));
                            SwingUtilities.invokeAndWait(b::doClick);
                        } else if (w.isShowing() && (w instanceof ScoreDialog || w instanceof RoundResultDialog)) {
                            if (w instanceof ScoreDialog && beforeResult != null) {
                                beforeResult.run();
                            }
                            SwingUtilities.invokeAndWait(find((Container) w, AbstractButton.class, Resource.get(Resource.STR_CLOSE))::doClick);
                        }
                    }
                    TcpClient client = TcpClient.getInstance();
                    if (client != null && (Boolean) field(client, "awaitingSelection")) {
                        clickCard((Card[]) field(client, "hand"), (Integer) field(GameThread.getInstance(), "leadSuit"));
                    }
                    Thread.sleep(30);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void clickCard(Card[] hand, int leadSuit) throws Exception {
        int pick = -1;
        for (int i = 0; i < 13; i++) {
            if (hand[i] != null && (pick == -1 || (hand[i].getSuit() == leadSuit && hand[pick].getSuit() != leadSuit))) {
                pick = i;
            }
        }
        GameTable table = DorbefenWindow.ins().getDorbefenComponent();
        MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 15 + 40 * pick, 420, 1, false);
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(click));
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The text of the main window's log */
    static String log() throws Exception {
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = find(DorbefenWindow.ins().getContentPane(), JTextArea.class, null).getText());
        return text[0];
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(WORK, path).toPath()), "UTF-8");
    }
}
