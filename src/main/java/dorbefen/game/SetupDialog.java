/*
 * Lets the host pick who sits in each of the four seats, shows a waiting log, and passes the
 * chosen lineup to the game engine. Showing the dialog starts the TCP server and a local client,
 * then fills the seat lists. refreshSeatChoices rebuilds those lists and records in each
 * PlayerSlot's listIndexes where that client's entry sits. startGame compares each seat's selected
 * index against those records, sends a human or AI player message for every seat, and then sends
 * the start message. shutdown clears the table and log and stops the client and server.
 */
package dorbefen.game;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Description : Pelin aloitus -paneeli
 */

final class SetupDialog extends JDialog {

    /**
     * Set by the constructor and returned by getInstance, so it holds the most recently built
     * dialog and is null before any is built.
     */
    private static SetupDialog setupDlg;

    private JPanel northPanel;
    private JPanel centerPanel;
    private JPanel buttonPanel;

    private JLabel labels[] = new JLabel[4];
    private JTextArea textarea = new JTextArea();
    private JScrollPane scroller = null;
    private JButton startBtn;

    /**
     * One combo box per seat, indexed 0 to 3 like the seat numbers sent to the engine; startGame
     * reads the selected index of each.
     */
    private JComboBox[] seatChoices = new JComboBox[4];
    private JLabel addressLabel = new JLabel();
    private int width = 400;

    public SetupDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setupDlg = this;

        // The window close button does nothing, so the dialog is hidden only when startGame calls
        // setVisible(false).
        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        setTitle(Resource.get(Resource.STR_STARTGAMESERVER));

        setResizable(false);
        jbInit();
    }

    public static final SetupDialog getInstance() {
        return setupDlg;
    }

    private void jbInit() {

        for (int x = 0; x < 4; x++) {
            seatChoices[x] = new JComboBox();
            seatChoices[x].setFont(DorbefenWindow.textNormal);
            seatChoices[x].setPreferredSize(new Dimension(200, 20));
            // A shared kind of listener finds which of the four boxes fired by identity and runs
            // the duplicate check for that seat.
            seatChoices[x].addActionListener(new java.awt.event.ActionListener() {
               public final void actionPerformed(ActionEvent e) {
                   JComboBox ac =(JComboBox)e.getSource();
                   
                   for (int y=0; y < 4; y++){
                        if (ac.equals(seatChoices[y])) {
                            resetDuplicateSeat(y);
                            break;
                        }
                   }
               }
           });
            labels[x] = new JLabel();
        }

        startBtn = new JButton();

        this.getContentPane().setLayout(new BorderLayout());

        northPanel = new JPanel();
        northPanel.setLayout(new GridLayout(4, 1));
        this.getContentPane().add(northPanel, java.awt.BorderLayout.NORTH);

        centerPanel = new JPanel();
        centerPanel.setLayout(new FlowLayout());
        this.getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(2, 1));

        this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        JPanel pnl[] = new JPanel[4];

        for (int x = 0; x < 4; x++) {
            pnl[x] = new JPanel(new FlowLayout());
            northPanel.add(pnl[x]);

  
            labels[x].setFont(DorbefenWindow.textNormal);
            labels[x].setText(Resource.get(Resource.STR_PLAYER) + " " + (x + 1) + ":");
            pnl[x].add(labels[x]);
            pnl[x].add(seatChoices[x]);

        }

        textarea.setPreferredSize(new Dimension(width,150));
        textarea.setFont(DorbefenWindow.textNormal);
        textarea.setWrapStyleWord(true);
        textarea.setRows(10);

        scroller = new JScrollPane(textarea);
        scroller.setWheelScrollingEnabled(true);

        centerPanel.add(scroller, "Center");

        startBtn.setText(Resource.get(Resource.STR_START));

        startBtn.setFont(DorbefenWindow.textNormalBold);
        startBtn.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                startGame(e);
            }
        });

        addressLabel.setFont(DorbefenWindow.textNormal);
        buttonPanel.add(addressLabel);
        buttonPanel.add(startBtn);
        // pack sets the dialog's size, which setVisible needs for its centering arithmetic.
        pack();

    }

    // Metodi pelin käynnistämistä varten
    private void startGame(ActionEvent a) {

        TcpServer.gameStarted = true;

        for (int x = 0; x < 4; x++) {
            boolean found = false;
            PlayerSlot slot = null;

            // refreshSeatChoices stored in listIndexes[x] each client's position in seat x's list,
            // so a match means that client was chosen there. The seat field then receives the
            // seat number.
            for (int y = 0; y < TcpServer.getInstance().getClients().size(); y++) {
                slot = (PlayerSlot) TcpServer.getInstance().getClients().get(y);
                if (slot.listIndexes[x] == seatChoices[x].getSelectedIndex()) {
                    slot.seat = x;
                    TcpServer.getInstance().sendToEngine(
                            Message.create(Message.msgAddHumanPlayer, x, slot.name),
                            false);
                    found = true;
                }
            }

            // For seats 1 to 3 the AI names are added first and in the same order as aiClassNames,
            // so a selected index that no client claims maps directly to an AI class name.
            if (!found) {
                // Jos paikalla ei ole kytkeytynyttä pelaajaa, laitetaan
                // tekoäly tilalle
                String name = (String) GameConfigLoader.aiClassNames.get(seatChoices[x]
                        .getSelectedIndex());

                TcpServer.getInstance().sendToEngine(
                        Message.create(Message.msgAddAiPlayer, x, name), false);

            }

        }
        // The start message is sent only after one add message has gone out for each of the four
        // seats.
        TcpServer.getInstance().sendToEngine(
                Message.create(Message.msgStartGame, 0, ""), true);

        // This runs through the overridden setVisible, which logs and disables the start button
        // but skips the server setup because b is false.
        setVisible(false);
    }

    // Metodi modaalisen dialogin näyttämistä varten
    @Override
    public final void setVisible(boolean b) {
        // Runs on hide as well as show; the start button stays disabled until refreshSeatChoices
        // sees at least one client.
        appendLog(Resource.get(Resource.STR_WAITINGFORPLAYERS));

        startBtn.setEnabled(false);

        if (b) {
            
            // Käynnistetään palvelin
            TcpServer w = new TcpServer();
            w.start();
            // Luodaan asiakas palvelimen kuuntelemista varten
            TcpClient tc = new TcpClient("localhost");
            tc.start();

            // Lähetetään paikallisen pelaajan nimi
            tc.sendCommand(Message.create(Message.msgPlayerName, 2,
                    EnvConfig.localPlayerName));
            // Rebuilt only after the local player's name is sent, so seat 0 can list that name.
            refreshSeatChoices();

            w.broadcast(Message.create(Message.msgGameInfo, 0,Resource.get(Resource.STR_WAITINGFORPLAYERS)));

            // Sijoitetaan keskelle suhteessa peliruutuun
            Point p = DorbefenWindow.ins().getLocation();
            int w1 = DorbefenWindow.ins().getWidth();
            int h1 = DorbefenWindow.ins().getHeight();

            // Centers on the main window: a window at (100, 50) sized 800x600 with a 400x300
            // dialog gives (100+400-200, 50+300-150) = (300, 200).
            setLocation(p.x + w1 / 2 - getWidth() / 2, p.y + h1 / 2 -
                    getHeight() / 2);

            addressLabel.setText(Resource.get(Resource.STR_SERVERADDRESS) + ": " +
                    w.getLocalAddress().getHostAddress());
        }
        // If the dialog is modal, showing it blocks here until it is hidden, so all setup above is
        // finished first.
        super.setVisible(b);

    }

    // Rutiini palvelimen sulkemista varten
    public final void shutdown() {

        // Pending game commands are dropped before the table, hand and names are cleared.
        if (GameThread.getInstance() != null) {
            GameThread.getInstance().clearCommands();
        }
        DorbefenWindow.ins().getDorbefenComponent().clearTableSlots();
        DorbefenWindow.ins().getDorbefenComponent().clearHand();
        DorbefenWindow.ins().getDorbefenComponent().clearNames();

        DorbefenWindow.ins().clearStatusArea();
        textarea.setText("");

        // The client is stopped first. The shutdown broadcast then goes out before
        // TcpServer.shutdown() is called.
        if (TcpClient.isRunning()) {
            TcpClient.requestStop();
        }
        TcpServer i = TcpServer.getInstance();
        if (i != null) {
            i.broadcast(Message.create(Message.msgShutdown, 0, ""));
            TcpServer.shutdown();
            DorbefenMain.log("Odotetaan että serveri ehtii sulkeutua");
            // Polls in 20 ms steps on TcpServer.serverActive; an interrupt is ignored and polling
            // goes on.
            while (!TcpServer.serverActive) {
                try {
                    Thread.currentThread().sleep(20);
                } catch (InterruptedException a) {
                }
            }
            DorbefenMain.log("Serveri sulkeutui");
        }

    }

    // Pyrkii estämään duplikaatteja
    private void resetDuplicateSeat(int currentSeat) {

        String seatName="";
        // A seat with an empty list has no selection, which is why seatName is checked for null
        // below.
        String currentSeatName = (String) seatChoices[currentSeat].getSelectedItem();
        String defaultName = Resource.get(Resource.STR_AIEASY);
        String humanName = Resource.get(Resource.STR_AINORMAL);
        String internetName = Resource.get(Resource.STR_AIGOOD);
        
        // Another seat showing the same entry sends this seat back to its first item. The three AI
        // names read from resources may repeat. For example, picking "X (Internet)" on seat 2
        // while seat 1 already shows it resets seat 2 to index 0.
        for (int x = 0; x < 4; x++){
            if (x != currentSeat){
                seatName = (String) seatChoices[x].getSelectedItem();
                if ((seatName != null) && (seatName.equals(currentSeatName)) &&
                    // Sallitut toistuvat nimet ohitetaan
                    (seatName.compareTo(defaultName) != 0) &&
                    (seatName.compareTo(humanName) != 0) &&
                    (seatName.compareTo(internetName) != 0)){
                  // This selection change fires the listener again for the same seat, which now
                  // checks index 0's entry.
                  seatChoices[currentSeat].setSelectedIndex(0);
                }
            }
        }
    }

    /** Lisää tekstiä dialogiin */
    public final void appendLog( String text ){
            // Each line is prefixed with the current time, and moving the caret to the end keeps
            // the newest line in view.
            textarea.append(DorbefenWindow.currentTimeAsString() + "> " + text +
                            "\n");
            textarea.setCaretPosition(textarea.getDocument().getLength());
    }

    /** Päivittää paikkavalinnat */
    public final void refreshSeatChoices() {
        // The start button is enabled only once at least one client is connected.
        if (TcpServer.getInstance().getClients().size() > 0) {
            startBtn.setEnabled(true);
        }

        for (int x = 0; x < 4; x++) {
            seatChoices[x].removeAllItems();
            // Seats 1 to 3 get the AI names; seat 0 gets none, so its only entries are clients.
            for (int y = 0; y < GameConfigLoader.aiClassNames.size(); y++) {
                if (x != 0) {
                    seatChoices[x].addItem(GameConfigLoader.aiPlayerNames.get(y));
                }

            }
        }

        for (int x = 0; x < 4; x++) {
            for (int  y = 0; y <
                        TcpServer.getInstance().getClients().size(); y++) {
                PlayerSlot client = (PlayerSlot)
                    TcpServer.getInstance().getClients().get(y);
                String text = new String(client.name);
                // Not listed for this seat unless set below
                client.listIndexes[x] = -1;

                // The local player is listed only on seat 0 and remote clients only on seats 1 to
                // 3. With three AI names and two remote clients, seat 1 lists the AI names at 0 to
                // 2 and the clients at 3 and 4, and those positions go into listIndexes.
                if (client.name.compareTo(EnvConfig.localPlayerName) == 0) {
                    if (x == 0) {
                        seatChoices[x].addItem(text);
                        client.listIndexes[x] = seatChoices[x].getItemCount() - 1;
                    }

                } else {
                    if (x > 0) {
                        text += " (Internet)";
                        seatChoices[x].addItem(text);
                        client.listIndexes[x] = seatChoices[x].getItemCount() - 1;
                   }
                }
            }
        }

    }

}
