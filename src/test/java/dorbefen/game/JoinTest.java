package dorbefen.game;

import static org.junit.Assert.*;

import java.net.InetAddress;

import javax.swing.JLabel;

import org.junit.Test;

public class JoinTest {

    @Test
    public void joinedPlayerIsListedAndTakenNameFifthPlayerAndStartedGameAreRefused() throws Exception {
        TestSupport.workDir();
        TestSupport.start();
        TestSupport.openSetup();
        // The setup dialog shows this machine's address to join, not the address listened on
        String address = Resource.get(Resource.STR_SERVERADDRESS) + ": " + InetAddress.getLocalHost().getHostAddress();
        boolean shown = false;
        for (JLabel label : TestSupport.all(SetupDialog.getInstance().getContentPane(), JLabel.class)) {
            shown |= address.equals(label.getText());
        }
        assertTrue(address, shown);

        ProtocolBot ann = new ProtocolBot("Ann");
        TestSupport.waitFor(() -> TestSupport.seatChoices(1).contains("Ann (Internet)"));
        assertTrue(TestSupport.seatChoices(3).contains("Ann (Internet)"));
        assertFalse(TestSupport.seatChoices(0).contains("Ann (Internet)"));
        // A joined player gets no server functions
        assertEquals(1, ann.await(Message.msgJoinAccepted, 1).values[0]);

        // A taken name
        new ProtocolBot("Ann").await(Message.msgNameTaken, 1);
        TestSupport.waitFor(() -> TcpServer.getInstance().getClients().size() == 2);

        // A fifth player
        new ProtocolBot("Bob").await(Message.msgJoinAccepted, 1);
        ProtocolBot cid = new ProtocolBot("Cid");
        cid.await(Message.msgJoinAccepted, 1);
        new ProtocolBot("Dan").await(Message.msgServerFull, 1);
        assertEquals(4, TcpServer.getInstance().getClients().size());

        // A game already started
        cid.leave();
        TestSupport.waitFor(() -> TcpServer.getInstance().getClients().size() == 3);
        TestSupport.startGame("Ann (Internet)", "Bob (Internet)", Resource.get(Resource.STR_AIEASY));
        new ProtocolBot("Eve").await(Message.msgGameInProgress, 1);
        assertEquals(3, TcpServer.getInstance().getClients().size());
    }
}
