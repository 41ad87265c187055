package dorbefen.game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * GUI component for showing table state.
 **/
@SuppressWarnings("serial")
final class GameTable extends JComponent implements MouseListener {

    //	METHODS

    /** Constructs new GameTable. */
    GameTable() {

        // Field initializers run before this body even though they are declared at the bottom, so
        // mediaTracker and the slot and label arrays already exist here, and localSeat is still
        // 0.
        loadImages();

        createHandSlots();
        // Uses seat 0 as the first slot; setLocalSeat() rebuilds these slots for the real
        // seat.
        createTableSlots(localSeat);
        createPlayerLabels();

        // Mousecontrol of hand cards
        addMouseListener(this);

        setPreferredSize(new Dimension(boardWidth, boardHeight));

    } // constructor

    /** Loads card images to memory. */
    private void loadImages() {
        try {
            spadeImage = Toolkit.getDefaultToolkit().getImage("res/pata.jpg");
            heartImage = Toolkit.getDefaultToolkit().getImage("res/hertta.jpg");
            clubImage = Toolkit.getDefaultToolkit().getImage("res/risti.jpg");
            diamondImage = Toolkit.getDefaultToolkit().getImage("res/ruutu.jpg");
            deckImage = Toolkit.getDefaultToolkit().getImage(
                    "res/deck" + EnvConfig.deck + ".jpg");
            emptyImage = Toolkit.getDefaultToolkit().getImage("res/empty.jpg");

            // waitForAll() below waits for every id, so these ids only group the images and do not
            // set any order.
            mediaTracker.addImage(deckImage, 1);
            mediaTracker.addImage(emptyImage, 2);
            mediaTracker.addImage(spadeImage, 3);
            mediaTracker.addImage(heartImage, 4);
            mediaTracker.addImage(clubImage, 5);
            mediaTracker.addImage(diamondImage, 6);
        } catch (Exception e) {
            DorbefenMain.handleException(e);
        }

        // Initial wait for images.
        if (!mediaTracker.checkAll()) {
            try {
                mediaTracker.waitForAll();
            } catch (InterruptedException ie) {
            }
        }
    } //loadImages()

    /** Creates player labels. */
    private void createPlayerLabels() {
        for (int i=0; i<4; i++)
            playerLabels[i] = new ScoreBox(i+1);

    } //createPlayerLabels()

    /** Creates hand slots for cards. */
    private void createHandSlots() {
        for (int i=0; i<13; i++) {
            // Slots step 40 px but each card is 71 px wide, so each card covers part of the one
            // before it. For example, slot 0 spans x 10..80 and slot 1 spans x 50..120.
            // mouseClicked() relies on this overlap order.
            handSlots[i] = new CardArea(10 + (i*40), 380, (10 + (i*40)) + cardBreadth - 1, 476, false, null);
            handSlots[i].clearCard();
        }
    } //createHandSlots()

    /**
     * Creates active and not active card area positions to table.
     *
     * @param bottomSeat The seat shown at the bottom (this player). Determines order of the areas.
     */
    private void createTableSlots(int bottomSeat) {
        // Slot positions go bottom, left, top, right, and the index wraps after 3. For example,
        // bottomSeat 2 gives slot 2 bottom, 3 left, 0 top and 1 right.
        int j = bottomSeat;  // For pointing slots to players, based on turn order.
        tableSlots[j] = new CardArea(250, 190, 321, 286, true, null);
        if (++j == 4) j = 0;
        tableSlots[j] = new CardArea(175, 130, 246, 226, true, null);
        if (++j == 4) j = 0;
        tableSlots[j] = new CardArea(250, 90, 321, 186, true, null);
        if (++j == 4) j = 0;
        tableSlots[j] = new CardArea(325, 130, 396, 226, true, null);
    } //createTableSlots()

    /** Updates ScoreBox texts based on player number and player names. */
    public final void updateNames() {
        DorbefenMain.log("Updatenames, myIndex = " + TcpClient.localSeat);
        // Label 0 (bottom) is always the local player, and j wraps after 3. For example,
        // localSeat 2 shows names 2, 3, 0, 1 and sets seat numbers 3, 4, 1, 2.
        for (int i = 0, j = TcpClient.localSeat; i < 4; i++) {
            playerLabels[i].setText(DorbefenWindow.ins().playerNames[j]);
            DorbefenMain.log("Player " + i + " name = " + DorbefenWindow.ins().playerNames[j]);
            playerLabels[i].setSeatNumber(j + 1);
            // Renaming also empties every table slot.
            tableSlots[i].clearCard();
            if (++j == 4) {
                j = 0;
            }
        }
        repaint();
    } //updateNames()

    /**
     * Paints closed card for deck, empty card for table error cases, hand cards based on states.
     *
     * @param g Parent graphics
     */
    @Override
    public final void paint(Graphics g) {

        // Blocks the painting thread until the images load, so the first paint can stall.
        if (!mediaTracker.checkAll()) {
            try {
                // Wait for images before painting.
                mediaTracker.waitForAll();
            } catch (InterruptedException ie) {
            }
        }

        g.setColor(new Color(0, 128, 0));  // Background color
        g.fillRect(0, 0, getWidth(), getHeight());

        drawTableCards(g);
        drawHandCards(g);
        drawPlayerNames(g);
        drawPreviousCards(g);
    } // paint()


    /** Paints GameTable to internal buffer and then draws from buffer to ordered Graphics. */
    public final void paintBuffered(Graphics g) {
        // The buffer is made once, at the component size of the first call, and is reused after
        // that.
        if (bufferImage == null) {
            bufferImage = createImage(getWidth(), getHeight());
            bufferGraphics = bufferImage.getGraphics();
        }

        paint(bufferGraphics);
        g.drawImage(bufferImage, 0, 0, this);
    }

    /**
     * Overrides update to make it call paintBuffered().<br>
     * Note that this is supposed NOT to call super.update(), which would call paint().
     *
     * @param g Graphics
     */
    @Override
    public final void update(Graphics g) {
        // Routes every update through the off-screen buffer.
        paintBuffered(g);
    }


    /** Draws the previous trick's cards beside the table */
    private void drawPreviousCards(Graphics g) {
        boolean drawCards = false;
        for (int i = 0; i < 4; i++) {
            // The previous cards are shown only when at least one of them has a nonzero code.
            if (previousCards[i] != null && previousCards[i].getCode() != 0) {
                drawCards = true;
            }
        }

        if (drawCards) {
            g.setColor(Color.BLACK);
            g.setFont(new Font("Arial", Font.BOLD, 12));
            g.drawString(Resource.get(Resource.STR_PREVIOUSCARDS), 440, 15);
            int j = 440;
            for (int i = 0; i < 4; i++) {
                if (previousCards[i] != null && previousCards[i].getCode() != 0) {
                    // Trick cards are drawn 15 px apart from x 440, so they overlap. An empty
                    // position still advances j, so each index keeps its own column.
                    drawCard(previousCards[i], j, 30, g);
                }
                j += 15;
            }
        }
    } //drawPreviousCards()

    /** Draws table cards to GameTable. */
    private void drawTableCards(Graphics g) {
        for (int i = 0; i < 4; i++) {
            if (!tableSlots[i].isEmpty()) {
                // A filled slot that is not active shows a card back. An empty slot that is
                // selected shows nothing but the background.
                if (tableSlots[i].isActive()) {
                    drawCard(tableSlots[i].getCard(), tableSlots[i].getMinX(), tableSlots[i].getMinY(), g);
                } else {
                    drawDeckBack(tableSlots[i].getMinX(), tableSlots[i].getMinY(), g);
                }
            } else if (!tableSlots[i].isSelected()) {
                drawEmptySlot(tableSlots[i].getMinX(), tableSlots[i].getMinY(), g);
            }
        }
    } //drawTableCards()

    /** Draws hand cards to GameTable. */
    private void drawHandCards(Graphics g) {
        for (int i = 0; i < 13; i++) {
            if (!handSlots[i].isEmpty()) {
                drawCard(handSlots[i].getCard(), handSlots[i].getMinX(), handSlots[i].getMinY(), g);
            }
        }
    } //drawHandCards()

    /**
     * Draws a card with specific card image to location.
     * Source Image is clipped to the size of one card, cardBreadth wide.
     *
     * @param card Card
     * @param x    upper left corner
     * @param y    upper left corner
     * @param g    Graphics
     */
    private void drawCard(Card card, int x, int y, Graphics g) {

        int value;

        // Draw from unified background image
        g.setClip(x, y, cardBreadth, cardHeight);
        // Each suit image holds its cards in columns of cardBreadth, and the ace is in column 0.
        // Shifting the image left puts the wanted column at x. For example, a king (13) is drawn
        // at x - 12*71 = x - 852.
        if ((value = card.getValue()) == Card.ACE_BIG) {  // Ace is drawn from the first column of the image.
            value = Card.ACE_SMALL;
        }
        // A suit outside 0..3 draws nothing.
        switch (card.getSuit()) {
            case Card.CLUB:
                g.drawImage(clubImage, x - ((value - 1) * cardBreadth), y, null);
                break;
            case Card.HEART:
                g.drawImage(heartImage, x - ((value - 1) * cardBreadth), y, null);
                break;
            case Card.SPADE:
                g.drawImage(spadeImage, x - ((value - 1) * cardBreadth), y, null);
                break;
            case Card.DIAMOND:
                g.drawImage(diamondImage, x - ((value - 1) * cardBreadth), y, null);
                break;
        }

        // Reset clip
        g.setClip(0, 0, getWidth(), getHeight());

    } //drawCard()

    /** Draws empty slot image when a table slot has no card and is not selected */
    private void drawEmptySlot(int x, int y, Graphics g) {
        g.drawImage(emptyImage, x, y, this);
    } //drawEmptySlot()

    /** Draws card deck back to TableSlot when it's inactive */
    private void drawDeckBack(int x, int y, Graphics g) {
        g.drawImage(deckImage, x, y, this);
    } //drawDeckBack()

    /** Draws player names to correct position in GameTable. */
    private void drawPlayerNames(Graphics g) {
        // Label positions match the bottom, left, top, right order of the table slots.
        playerLabels[0].draw(g, 250, 320);
        playerLabels[1].draw(g, 15, 170);
        playerLabels[2].draw(g, 250, 30);
        playerLabels[3].draw(g, 425, 170);
    } //drawPlayerNames()

    /**
     * Sets a given hand slot's card and repaints.
     *
     * @param i    CardArea's Index
     * @param card Card of CardArea, see Card class.
     */
    public final void setHandCard(int i, Card card) {
        handSlots[i].setCard(card);
        repaint();
    } // set

    public final void setTableCard(int i, Card card) {
        tableSlots[i].setCard(card);
        repaint();
    }

    /**
     * Does not repaint; the change shows on the next repaint.
     */
    public final void setTableSlotSelected(int i, boolean selected) {
        tableSlots[i].setSelected(selected);
    }

    /**
     * Selects the clicked hand card, checking the topmost card first.
     */
    public final void mouseClicked(MouseEvent me) {
        int i = 0;

        Point eventPoint = me.getPoint();
        // Scans from the last slot down because later cards lie on top of earlier ones, so the
        // visible card under the point wins.
        for (i = 12; i >= 0; i--) {
            if (handSlots[i].contains(eventPoint.x, eventPoint.y)) {
                TcpClient.getInstance().selectCard(i);
                break;
            }
        }
    } // mouseClicked()

    public final void clearTableSlots() {
        for (int i = 0; i < 4; i++) {
            tableSlots[i].clearCard();
        }
        repaint();
    }

    public final void clearHand() {
        for (int i = 0; i < 13; i++)
            setHandCard(i, null);
        repaint();
    }

    /** Empties bottom texts of GameTable. */
    public final void clearNames() {
        for (int i = 0; i < 4; i++) {
            if (playerLabels[i] != null) {
                playerLabels[i].setText("");
            }
        }
        repaint();
    }


    public final void mousePressed(MouseEvent me) {
    }

    public final void mouseReleased(MouseEvent me) {
    }

    public final void mouseEntered(MouseEvent me) {
    }

    public final void mouseExited(MouseEvent me) {
    }


    public final void setLocalSeat(int localSeat) {
        this.localSeat = localSeat;

        // Builds new CardArea objects, so cards and active or selected state in the old table
        // slots are lost.
        createTableSlots(this.localSeat);
        updateNames();
    }


    public final void setTableSlotActive(int index, boolean active) {
        // Active decides whether a filled slot shows its face or its back.
        tableSlots[index].setActive(active);
    }


    public final void setPlayerTricks(int i, int tricks) {
        playerLabels[i].setTricks(tricks);
    }


    /**
     * Keeps the given references and does not repaint.
     */
    public final void setPreviousCards(Card one, Card two, Card three, Card four) {
        previousCards[0] = one;
        previousCards[1] = two;
        previousCards[2] = three;
        previousCards[3] = four;
    }

    //	INSTANCE VARIABLES
    // TODO Make proper setters
    public static int boardWidth = 600;
    public static int boardHeight = 480;
    /**
     * Must match the column width and height of the card images, or drawCard() shows the wrong
     * part of the image.
     */
    private static int cardBreadth = 71;
    private static int cardHeight = 96;

    /**
     * The suit images are static and shared by all instances; each new GameTable loads them again.
     */
    private static Image spadeImage = null;
    private static Image heartImage = null;
    private static Image clubImage = null;
    private static Image diamondImage = null;
    private Image deckImage = null;
    private Image emptyImage = null;

    private CardArea[] handSlots = new CardArea[13];
    private CardArea[] tableSlots = new CardArea[4];
    private MediaTracker mediaTracker = new MediaTracker(this);

    // Variables for double buffering
    private Graphics bufferGraphics;
    private Image bufferImage;

    // Tableid and labels
    private int localSeat = 0;
    private ScoreBox[] playerLabels = new ScoreBox[4];
    private Card[] previousCards = new Card[4];

} // GameTable
