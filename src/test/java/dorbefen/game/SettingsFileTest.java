/*
 * Runs the program's start class in a child JVM to check how it ends when config/game.ini is
 * missing or names an unknown look and feel. It also loads the settings in-process to check the
 * default name. run starts java from java.home with this JVM's class path and merges output and
 * errors into one file.
 */
package dorbefen.game;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import dorbefen.core.DorbefenCore;

public class SettingsFileTest {

    /** Runs the program in the folder until it ends; returns its exit code */
    private static int run(File dir, File out) throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DorbefenCore.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        // waitFor returns false on timeout, so a child still running after 30 seconds fails here
        // rather than in exitValue, which throws for a running process.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        return p.exitValue();
    }

    @Test
    public void debugLogsAnErrorWritesErrorTxtAndEndsAndAMissingFileEnds() throws Exception {
        TestSupport.workDir();
        File out = new File(TestSupport.WORK, "out.txt");

        // No config/game.ini: the program exits
        File empty = new File(TestSupport.WORK, "empty");
        empty.mkdirs();
        // The empty folder has no config at all, and the child is expected to end by itself with
        // exit code 255.
        assertEquals(255, run(empty, out));

        // debug=true logs to standard output; an unknown look and feel is an error
        File dir = new File(TestSupport.WORK, "bad");
        TestSupport.workDir(dir, "debug", "true", "look", "no.such.LookAndFeel");
        // The bad look and feel still gives exit code 0, but leaves its stack trace in error.txt
        // in the child's working folder.
        assertEquals(0, run(dir, out));
        String log = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(log, log.contains("turnDelay = 0"));
        String error = new String(Files.readAllBytes(new File(dir, "error.txt").toPath()), "UTF-8");
        assertTrue(error, error.contains("java.lang.ClassNotFoundException"));
        assertTrue(error.contains("no.such.LookAndFeel"));
    }

    @Test
    public void aMissingNameGivesTheDefaultName() throws Exception {
        TestSupport.workDir();
        File ini = new File(TestSupport.WORK, "config/game.ini");
        String settings = new String(Files.readAllBytes(ini.toPath()), "ISO-8859-1");
        // The multiline regex blanks the whole localPlayerName line, and the ISO-8859-1 read and
        // write keep every other byte of the file unchanged.
        Files.write(ini.toPath(), settings.replaceAll("(?m)^localPlayerName=.*$", "").getBytes("ISO-8859-1"));
        new GameConfigLoader();
        assertEquals(Resource.get(Resource.STR_DEFAULTNAME), EnvConfig.localPlayerName);
    }
}
