package dorbefen.game;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConnectionTest {

    @Test
    public void lostConnectionsEndTheirThreadsAndResultDialogsCloseWithNoClientLeft() throws Exception {
        TestSupport.workDir();
        TestSupport.start();
        TestSupport.openSetup();

        // A joined player's connection closes, or is reset, without a word: its handler ends and
        // the host goes on
        for (String name : new String[] {"Gone", "Reset"}) {
            ProtocolBot bot = new ProtocolBot(name);
            TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains(name + " (Internet)"));
            List<?> clients = TcpServer.getInstance().getClients();
            ClientHandler handler = ((PlayerSlot) clients.get(clients.size() - 1)).handler;
            bot.socket.setSoLinger(name.equals("Reset"), 0);
            bot.socket.close();
            TestSupport.waitFor(() -> !handler.isAlive());
        }

        // A second window hosts on the port this host holds: error.txt, and the program ends
        File dir = new File(TestSupport.WORK, "second");
        TestSupport.workDir(dir);
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dproject.root=" + TestSupport.ROOT,
                WindowDriver.class.getName()).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "out.txt")).start();
        try {
            new PrintWriter(second.getOutputStream(), true).println("host");
            assertTrue(second.waitFor(20, TimeUnit.SECONDS));
            assertTrue(TestSupport.read("second/error.txt").contains("java.net.BindException"));
        } finally {
            second.destroy();
        }

        // The client is stopped and a new one made at once: the old one ends, the new one stays
        TcpClient old = TcpClient.getInstance();
        TcpClient.requestStop();
        ServerSocket server = new ServerSocket(0);
        EnvConfig.tcpPort = server.getLocalPort();
        TcpClient client = new TcpClient("localhost");
        Thread oldThread = (Thread) TestSupport.field(old, "thread");
        oldThread.join(20000);
        assertFalse(oldThread.isAlive());
        assertSame(client, TcpClient.getInstance());

        // Two commands queued before the client's next pass both go out, in order
        Message one = Message.create(Message.msgChat, 0, "one");
        Message two = Message.create(Message.msgChat, 0, "two");
        client.sendCommand(one);
        client.sendCommand(two);
        client.start();
        Socket socket = server.accept();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        assertEquals(one.toString(), in.readLine());
        assertEquals(two.toString(), in.readLine());

        // The server closes the connection: the window says so and the client ends
        socket.close();
        TestSupport.waitFor(() -> !TcpClient.isRunning());
        assertTrue(TestSupport.log().contains(Resource.get(Resource.STR_ERRORSERVERENDEDGAME)));

        // A round result stays open when closed by the window control; OK closes it, and the end
        // of game dialog, with no client left to answer
        SwingUtilities.invokeLater(() -> DorbefenWindow.ins().showEndOfRoundDialog(1, 1, 7, 6, 4, 0, ""));
        Window score = TestSupport.window(Resource.get(Resource.STR_ROUNDOVER));
        SwingUtilities.invokeAndWait(() -> score.dispatchEvent(new WindowEvent(score, WindowEvent.WINDOW_CLOSING)));
        assertTrue(score.isShowing());
        TestSupport.click(score, Resource.get(Resource.STR_CLOSE));
        TestSupport.waitFor(() -> !score.isShowing());
        SwingUtilities.invokeLater(() -> DorbefenWindow.ins().showEndOfGameDialog(Resource.get(Resource.STR_TEAM1), 1, 52, 0, 52, 0));
        Window end = TestSupport.window(Resource.get(Resource.STR_GAMEOVER));
        TestSupport.click(end, Resource.get(Resource.STR_CLOSE));
        TestSupport.waitFor(() -> !end.isShowing());
    }
}
