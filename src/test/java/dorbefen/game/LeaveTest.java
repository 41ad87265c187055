package dorbefen.game;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LeaveTest {

    @Test
    public void joinedWindowJoinsLeavesAndQuits() throws Exception {
        TestSupport.workDir();
        TestSupport.start();
        TestSupport.openSetup();

        File dir = new File(TestSupport.WORK, "joiner");
        TestSupport.workDir(dir, "localPlayerName", "Joiner", "serverAddress", "localhost");
        Process joiner = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dproject.root=" + TestSupport.ROOT,
                WindowDriver.class.getName()).directory(dir).redirectErrorStream(true).start();
        PrintWriter command = new PrintWriter(joiner.getOutputStream(), true);
        BufferedReader log = new BufferedReader(new InputStreamReader(joiner.getInputStream()));
        try {
            // Game > Join internet game: listed for seats 2-4 as a joined player
            command.println("join");
            log.readLine();
            TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains("Joiner (Internet)"));
            assertEquals(2, TcpServer.getInstance().getClients().size());

            // Game > End game: the host no longer lists it
            command.println("leave");
            log.readLine();
            TestSupport.waitFor(() -> !TestSupport.seatChoices(3).contains("Joiner (Internet)"));
            assertEquals(1, TcpServer.getInstance().getClients().size());

            // Game > Quit ends the program
            command.println("quit");
            assertTrue(joiner.waitFor(20, TimeUnit.SECONDS));
        } finally {
            joiner.destroy();
        }
    }
}
