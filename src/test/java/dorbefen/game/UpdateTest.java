/*
 * Serves updates from a srv folder in the working directory through a file: URI set as
 * updateAddress. check writes update.cfg, opens Updates > Check for updates and answers Yes.
 * waitForLabel polls until the dialog's first label starts with a resource text. The test packs
 * target/classes into a jar offered as version 101, accepts the download and the restart, and
 * waits for a main window loaded from the downloaded jar.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;

import org.junit.Test;

public class UpdateTest {

    /** Writes the update config and opens Updates > Check for updates, answering Yes */
    static Window check(String config) throws Exception {
        new File(TestSupport.WORK, "srv").mkdirs();
        PrintWriter out = new PrintWriter(new File(TestSupport.WORK, "srv/update.cfg"));
        out.println(config);
        out.close();
        TestSupport.menu(Resource.STR_CHECKFORUPDATES);
        Window dialog = TestSupport.window(Resource.get(Resource.STR_CHECKFORUPDATES));
        TestSupport.click(dialog, Resource.get(Resource.STR_YES));
        return dialog;
    }

    static void waitForLabel(Window dialog, int resource) throws Exception {
        // Only the dialog's first JLabel is read, so the status text has to be that label.
        TestSupport.waitFor(() -> TestSupport.find(dialog, JLabel.class, null).getText().startsWith(Resource.get((byte) resource)));
    }

    static String updateAddress() {
        return new File(TestSupport.WORK, "srv/update.cfg").toURI().toString();
    }

    @Test
    public void newerVersionDownloadsAndRestartRunsTheNewJar() throws Exception {
        TestSupport.workDir("updateAddress", updateAddress());
        new File(TestSupport.WORK, "srv").mkdirs();
        File jar = new File(TestSupport.WORK, "srv/game101.jar");
        Path classes = new File(TestSupport.ROOT, "target/classes").toPath();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            // Files.walk gives a Stream, which has no for-each form; casting its iterator method
            // reference to Iterable lets the loop use it.
            for (Path p : (Iterable<Path>) Files.walk(classes).filter(Files::isRegularFile)::iterator) {
                // Entry names are made relative to target/classes and use forward slashes, as zip
                // paths need, even where the file system uses backslashes.
                zip.putNextEntry(new ZipEntry(classes.relativize(p).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(p));
            }
        }
        TestSupport.start();

        Window dialog = check("updatePossible=1\ngameversion=101\ngameurl=" + jar.toURI() + "\ngameinfo101=Smarter computer players");
        waitForLabel(dialog, Resource.STR_UPDATESAVAILABLE);
        TestSupport.click(dialog, Resource.get(Resource.STR_YES));
        waitForLabel(dialog, Resource.STR_DOWNLOADINGUPDATESCOMPLETED);

        // The downloaded copy lands in the working folder and must have the served jar's exact
        // length.
        assertEquals(jar.length(), new File(TestSupport.WORK, "game101.jar").length());
        assertTrue(TestSupport.read("update.ini").contains("gamefile=game101.jar"));
        assertEquals("Smarter computer players", TestSupport.read("updateinfo.txt").trim());

        TestSupport.click(dialog, Resource.get(Resource.STR_YES));
        TestSupport.waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                // Class names are compared rather than classes because the new window's class
                // comes from the downloaded jar's class loader and so is not DorbefenWindow.class.
                if (f.isShowing() && f.getClass().getName().equals(DorbefenWindow.class.getName())
                        && f.getClass().getProtectionDomain().getCodeSource().getLocation().toString().endsWith("/work/game101.jar")) {
                    return true;
                }
            }
            return false;
        });
        assertFalse(DorbefenWindow.ins().isShowing());
    }
}
