package dorbefen.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A joined player that speaks the game protocol over the loopback in place of a window: it
 * answers every request of the server as TcpClient and its dialogs do, playing by the rules.
 */
final class ProtocolBot extends Thread {

    final List<Message> received = new CopyOnWriteArrayList<>();
    final Socket socket;
    final PrintWriter out;
    final BufferedReader in;

    /** Plays one card of another suit while it holds the lead suit */
    volatile boolean tryWrongSuit = false;
    volatile boolean triedWrongSuit = false;
    /** Answers Play Soolo when it is offered */
    volatile boolean wantSoolo = false;

    int seat = -1;
    Card[] hand = new Card[13];
    private int leadSuit = -1;
    private int played = -1;
    private boolean sooloOffered = false;

    ProtocolBot(String name) throws Exception {
        socket = new Socket("localhost", EnvConfig.tcpPort);
        out = new PrintWriter(socket.getOutputStream(), true);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        setDaemon(true);
        start();
        send(Message.create(Message.msgPlayerName, 2, name));
    }

    void send(Message m) {
        out.println(m.toString());
    }

    /** Leaves the game as TcpClient does */
    void leave() throws Exception {
        send(Message.create(Message.msgShutdown, 0, ""));
        socket.close();
    }

    /** Waits for the n:th message of the type (counted from 1) */
    Message await(int type, int n) throws Exception {
        Message[] found = new Message[1];
        TestSupport.waitFor(() -> {
            int count = 0;
            for (Message m : received) {
                if (m.msgType == type && ++count == n) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        }, 60000);
        return found[0];
    }

    int count(int type) {
        int count = 0;
        for (Message m : received) {
            count += m.msgType == type ? 1 : 0;
        }
        return count;
    }

    @Override
    public void run() {
        try {
            for (String line; (line = in.readLine()) != null;) {
                Message m = Message.parse(line);
                if (m != null) {
                    handle(m);
                    received.add(m);
                }
            }
        } catch (Exception e) {
            // socket closed
        }
    }

    private synchronized void handle(Message m) {
        int t = m.msgType;
        if (t == Message.msgInitGame) {
            seat = m.values[1];
        } else if (t == Message.msgDealCards) {
            for (int i = 0; i < 13; i++) {
                hand[i] = new Card(m.values[i]);
            }
        } else if (t == Message.msgInitialCard) {
            // Initial card: a black one when asking for soolo, so that the red card is the others'
            int pick = first(-1);
            for (int i = 0; i < 13 && wantSoolo; i++) {
                if (hand[i] != null && hand[i].getColor() == Card.BLACK) {
                    pick = i;
                }
            }
            send(Message.create(Message.msgInitialCardChosen, 0, "", hand[pick].getCode()));
        } else if (t == Message.msgClearTable) {
            leadSuit = -1;
        } else if (t == Message.msgTableCard && leadSuit == -1) {
            leadSuit = new Card(m.values[1]).getSuit();
        } else if (t == Message.msgNextTurn) {
            played = first(leadSuit);
            if (tryWrongSuit && !triedWrongSuit && leadSuit != -1 && hand[played].getSuit() == leadSuit) {
                for (int i = 0; i < 13; i++) {
                    if (hand[i] != null && hand[i].getSuit() != leadSuit) {
                        played = i;
                        triedWrongSuit = true;
                        break;
                    }
                }
            }
            send(Message.create(Message.msgCardChosen, 0, "", hand[played].getCode()));
        } else if (t == Message.msgCardAccepted) {
            hand[played] = null;
        } else if (t == Message.msgGameModeDialog) {
            sooloOffered = m.values[1] == 1;
            send(Message.create(Message.msgRequest, 0, ""));
        } else if (t == Message.msgPlaySoolo) {
            send(Message.create(Message.msgPlaySooloAnswer, 0, "", wantSoolo && sooloOffered ? 1 : 0));
        } else if (t == Message.msgGiveSooloCard) {
            int give = first(-1);
            send(Message.create(Message.msgSooloCardChosen, 0, "", hand[give].getCode()));
            hand[give] = null;
        } else if (t == Message.msgReceiveSooloCard) {
            hand[first(-2)] = new Card(m.values[0]);
        } else if (t == Message.msgClearHand) {
            hand = new Card[13];
        } else if (t == Message.msgRoundResult || t == Message.msgGameResult) {
            send(Message.create(Message.msgRequest, 0, ""));
        }
    }

    /** First card of the suit, else the first card; suit -2 gives the first empty place */
    private int first(int suit) {
        for (int i = 0; i < 13; i++) {
            if (hand[i] != null && hand[i].getSuit() == suit) {
                return i;
            }
        }
        for (int i = 0; i < 13; i++) {
            if ((hand[i] == null) == (suit == -2)) {
                return i;
            }
        }
        return -1;
    }
}
