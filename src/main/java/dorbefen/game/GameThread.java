/*
 * Runs a four-seat trick-taking card game on its own thread. Other threads queue requests with
 * enqueueCommand, and run() takes them one at a time while no round is active: seating a player,
 * starting a game, or starting a round. A round deals 13 cards per seat, collects one initial card
 * from each seat and picks a mode in decideGameMode. After that, run() calls playCard until a
 * trick is complete, then endTrick and resolveTrick to award it, and finally endRound to score and
 * queue the next round. Player decisions go through players[i].iface and every table change is
 * broadcast through TcpServer. The static cancelled flag, set by enqueueCommand or clearCommands,
 * makes the steps that follow a player call stop early.
 */
package dorbefen.game;

import java.util.LinkedList;

// GameThread manages the game mechanics and runs on its own thread
final class GameThread implements Runnable {

    // No player place holder
    public static int noPlayer = -1;

    // Current Dealer (0-3)
    private int dealer = 0;

    // Which players are allowed to play solo
    public boolean soloAllowed[] = new boolean[4];

    // Player which is trying to start a solo game
    public int soloCaller = 0;

    // Initial cards shown by the players
    private Card firstCards[];

    // Teams, 0 = No Team, 1 = Trump Team, 2 = Lose Team
    public int playerTeams[] = new int[4];

    // Teams, 0 = No Team, 1 = Trump Team, 2 = Lose Team
    private int team02Flag = 2;
    /**
     * startRound clears both flags to 0. decideGameMode sets both to 2 and then sets the flag of
     * the pair holding the trump to 1. scoreRamiRound doubles a win against the pair whose flag is
     * 1.
     */
    private int team13Flag = 2;

    // Number of players taking part in a trick
    private int cardsPerTrick = 4;

    // Command queue
    private LinkedList<Message> commandQueue = new LinkedList<Message>();

    // Current game mode: 1 = trump found, 2 = no trump found, 3 = solo
    public int gameMode;
    private Deck deck = null;
    private static GameThread instance = null;
    /**
     * Indexed by seat, with null for a seat that has not played yet; in a solo the partner's entry
     * stays null for the whole trick.
     */
    private Card trickCards[];

    /**
     * Suit of the first accepted card of the trick, or noPlayer before it; takeCardFromHand uses
     * it to enforce following suit.
     */
    private int leadSuit = 0;
    private int currentPlayer = 0;
    private int cardsPlayed = 0;
    /**
     * Counts down from 13 in endTrick; resolveTrick may force it to 1 so that the current trick
     * becomes the last.
     */
    private int tricksLeft = 13;
    private int soloPartner = noPlayer;

    /**
     * Seat that won the last trick, or the chosen leader before the first trick; it is passed to
     * every nextTurn call.
     */
    private int trickWinner = 0;
    public Player players[] = new Player[4];
    /**
     * Server-side copy of every seat's cards; a played card becomes a null slot, so later scans
     * skip nulls.
     */
    private Card hands[][] = new Card[4][13];
    /**
     * Zero unless scoring hit one of its special cases; sent to clients in msgRoundResult.
     */
    private int resultCode = 0;
    /**
     * At most one seat is true, because decideGameMode stops at the first red initial card.
     */
    private boolean trumpPlayers[] = new boolean[4];
    public boolean roundEnding = false;
    /**
     * Cleared for every seat in startRound, then filled by askForSolo only for seats in
     * soloAllowed.
     */
    public boolean soloRequests[] = new boolean[4];

    /**
     * Registers this object as the shared instance, fetches the TCP server and starts the thread
     * last, so run can begin before the constructor returns.
     */
    GameThread() {
        super();

        instance = this;
        deck = new Deck();
        server = TcpServer.getInstance();

        startThread();
    }

    public final void startThread() {
        DorbefenMain.log("Käynnistetään pelisäie");
        gameThread = new Thread(this);
        gameThread.start();
    }

    public static final GameThread getInstance() {
        return instance;
    }

    // Add a player to a position
    public final void addPlayer(int player, int playerType, String name) {
        // A playerType that is neither human nor AI leaves the seat as it was before its name is
        // broadcast.
        if (playerType == Player.TYPE_HUMAN) {
            // Human player
            players[player] = new PlayerHuman(Player.TYPE_HUMAN, player);
            // Human players get their seat index through the constructor and their name set
            // afterwards; AI players take the name in the constructor instead.
            players[player].setName(name);
        } else if (playerType == Player.TYPE_AI) {
            // AI player
            players[player] = new AiPlayer(playerType, name);
        }

        server.broadcast(Message.create(Message.msgSeatName, player, players[player].getName()));

        DorbefenMain.log("Pelaaja " + player + " = " + players[player].toString());
    }

    // Start new game - create objects etc
    public final void startGame() {
        // Runs on the game thread from msgStartGame. All four seats must already be filled,
        // because every seat's iface is initialised below.
        server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_NEWGAME)));

        GameStats.resetGame();
        // Dealer to 0 and initiate game play
        dealer = 0;
        server.broadcast(Message.create(Message.msgClearTable, 0, "", null));

        // Initialize players
        for (int i = 0; i < 4; i++) {
            players[i].iface.initGame(cardsPerTrick, i);
        }

        server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));

        // The first round is queued rather than called directly, so run starts it on its next idle
        // pass.
        enqueueCommand(Message.create(Message.msgStartRound, 0, ""), false);
    }

    // Round is started
    private void startRound() {
        // Game mode

        gameMode = noPlayer;
        // gameMode is noPlayer until decideGameMode picks a mode. The per-team trick counters
        // restart for every round.
        GameStats.team1Tricks = 0;
        GameStats.team2Tricks = 0;

        // Set up everything and deal cards
        server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_NEWROUND)));
        for (int p = 0; p < 4; p++) {
            server.broadcast(Message.create(Message.msgTableSlotSelected, 0, "", p, 1));
        }
        server.broadcast(Message.create(Message.msgPreviousCards, 0, "", 0, 0, 0, 0));
        cardsPerTrick = 4;
        // Clears a cancellation left over from an earlier round, so the steps below are not
        // skipped.
        cancelled = false;
        currentPlayer = 0;
        cardsPlayed = 0;
        tricksLeft = 13;
        trickWinner = 0;
        leadSuit = noPlayer;
        soloPartner = noPlayer;

        GameStats.resetRound();
        for (int i = 0; i < 4; i++) {
            soloRequests[i] = false;
        }
        team02Flag = 0;
        team13Flag = 0;
        server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));
        server.broadcast(Message.create(Message.msgClearGameInfo, 0, ""));

        // Four slots, because cardsPerTrick was reset to 4 just above.
        firstCards = new Card[cardsPerTrick];

        // Prepare deck, shuffle and deal
        deck.shuffle();
        for (int p = 0; p < 4; p++) {
            server.broadcast(Message.create(Message.msgTableSlotActive, 0, "", p, 1));
        }
        dealCards();

        // Initialize players
        int initNextPlayer = dealer;
        // Initial cards are chosen starting at the dealer and going round the table; each choice
        // is shown on the table as soon as it is made.
        for (int i = 0; i < cardsPerTrick; i++) {
            try {
                Card hand[] = new Card[13];

                // Get cards to player
                for (int c = 0; c < 13; c++) {
                    // New Card objects are built from the codes, so players receive their own
                    // objects rather than the entries in hands.
                    hand[c] = new Card(hands[initNextPlayer][c].getCode());
                }
                // Deal
                server.sendToClient(initNextPlayer, Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_SELECTINITIALCARD)));
                // dealCards already called initRound; here it is called again with a fresh copy
                // right before the seat is asked for its initial card.
                players[initNextPlayer].iface.initRound(hand);
                firstCards[initNextPlayer] = players[initNextPlayer].iface.getInitialCard();
                // A null card or a cancellation only skips the display and the delay; the
                // remaining seats are still asked.
                if (firstCards[initNextPlayer] != null && cancelled == false) {
                    server.broadcast(Message.create(Message.msgTableCard, 0, "", initNextPlayer,
                            firstCards[initNextPlayer].getCode()));
                    pause(EnvConfig.turnDelay);
                }
                initNextPlayer++;
                if (initNextPlayer == 4) {
                    initNextPlayer = 0;
                }
            } catch (Exception exc) {
                // A failure for one seat is logged and the loop continues with the next seat.
                DorbefenMain.handleException(exc);
            }
        }
        int hiddenCardOwner;
        if (cancelled == false) {
            // The reveal starts at the seat after the dealer, like the trump search in
            // decideGameMode, and stops after the first red card. Example: with dealer 2, seat 3
            // black and seat 0 red, seats 3 and 0 are announced and the loop stops.
            hiddenCardOwner = dealer + 1;
            if (hiddenCardOwner == 4) {
                hiddenCardOwner = 0;
            }

            for (int p = 0; p < 4; p++) {
                // Status
                server.broadcast(Message.create(Message.msgTableSlotActive, 0, "", hiddenCardOwner, 0));
                server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_PLAYERN)
                        + " " + (hiddenCardOwner + 1) + " " + Resource.get(Resource.STR_INITIALCARD)
                        + ": " + firstCards[hiddenCardOwner].toString()));

                // Cancellation is checked after the announcement but before the delay.
                if (cancelled == true) {
                    break;
                }
                pause(EnvConfig.initRoundDelay);
                if (firstCards[hiddenCardOwner].getColor() == Card.RED) {
                    break;
                }
                hiddenCardOwner++;
                if (hiddenCardOwner == 4) {
                    hiddenCardOwner = 0;
                }
            }
        }
        if (cancelled == false) {
            // decideGameMode ends by calling beginTrick, which sets roundActive, so run starts
            // calling playCard.
            decideGameMode();
        }
    }

    // Deal cards to the players
    private void dealCards() {
        // Deck positions are dealt in order: seat 0 gets cards 0 to 12, seat 1 gets 13 to 25, and
        // so on up to 51.
        int c = 0;
        for (int p = 0; p < cardsPerTrick; p++) {
            // Deal 13 cards to each player
            for (int i = 0; i < 13; i++) {
                hands[p][i] = deck.getCard(c);
                c++;
            }

            // Sort the hand
            hands[p] = deck.sortBySuit(hands[p]);

            // Debug
            for (int i = 0; i < 13; i++) {
                DorbefenMain.log("Pelaajan " + p + " kortti "
                        + i + " = " + hands[p][i].toString()
                        + ", koodi = " + hands[p][i].getCode());
            }
        }

        // Give cards to the players
        for (int p = 0; p < cardsPerTrick; p++) {
            Card hand[] = new Card[13];

            for (int i = 0; i < 13; i++) {
                hand[i] = new Card(hands[p][i].getCode());
            }
            // Each seat gets its own Card copies of the sorted hand.
            players[p].iface.initRound(hand);
        }
    }

    // Thread method, main game loop
    public final void run() {
        // Each pass handles at most one command or one card. Commands are read only while no round
        // is active, so a seat change sent mid-round waits until the round stops.
        while (stopped == false) {
            try {
                if (!this.roundActive) {
                    // Waits in 10 ms steps. nextCommand uses LinkedList.getFirst, which throws on
                    // an empty list, so the queue must be non-empty before the call.
                    while (commandQueue.size() == 0) {
                        pause(10);
                    }
                    Message command = nextCommand();

                    DorbefenMain.log("DorbefenManager::processInternalCommand");
                    DorbefenMain.log("ID = " + command.msgType);
                    DorbefenMain.log("Player = " + command.subType);
                    DorbefenMain.log("ParameterCount= " + command.valSize);
                    for (int i = 0; i < command.valSize; i++) {
                        DorbefenMain.log("Parameter " + i + " = " + command.values[i]);
                    }
                    // The seat is in subType and the name in text. msgAddAiPlayer fills the seat
                    // with an AI player and msgAddHumanPlayer with a human one; msgStartGame starts a game
                    // and msgStartRound starts a round.
                    if (command.msgType == Message.msgAddAiPlayer) {
                        addPlayer(command.subType, Player.TYPE_AI, command.text);
                    }
                    if (command.msgType == Message.msgAddHumanPlayer) {
                        addPlayer(command.subType, Player.TYPE_HUMAN, command.text);
                    }
                    if (command.msgType == Message.msgStartGame) {
                        startGame();
                    }
                    if (command.msgType == Message.msgStartRound) {
                        startRound();
                    }
                }

                // A rejected card leaves cardsPlayed unchanged, so the same seat is asked again on
                // the next pass.
                if (this.roundActive && cardsPlayed < cardsPerTrick) {
                    playCard();
                    pause(EnvConfig.turnDelay);
                }
                // endTrick finishes with beginTrick, which sets roundActive back to true for the
                // next trick.
                if (cardsPlayed == cardsPerTrick) {
                    this.roundActive = false;
                    endTrick();
                }

                // Round is over
                if (tricksLeft == 0) {
                    // After the last trick, endTrick has already opened another trick; clearing
                    // roundActive stops it, and endRound resets tricksLeft to 13.
                    this.roundActive = false;
                    endRound();
                }

                // A cancellation drops the round back to waiting for commands. The flag is cleared
                // so that the next startRound is not skipped.
                if (cancelled == true) {
                    this.roundActive = false;
                    cancelled = false;
                }
                pause(10);
            } catch (Exception exc) {
                DorbefenMain.handleException(exc);
            }
        }
        DorbefenMain.log("GameThread loppu");
    }

    // Update team flags
    private void updateTeamFlags() {

        // First clear solo allow flags
        for (int i = 0; i < 4; i++) {
            // Solo permission is rebuilt from scratch every round.
            soloAllowed[i] = false;
        }

        // The trump seat becomes team 1 and the other three become team 2; with no trump found,
        // all four are team 2.
        for (int i = 0; i < 4; i++) {
            if (trumpPlayers[i] == true) {
                playerTeams[i] = 1;
            } else {
                playerTeams[i] = 2;
            }
        }
        // The team opposing the trump holders may play solo
        if (team13Flag == 1) {
            // Example: trump at seat 1 sets team13Flag to 1, so seats 0 and 2 may call a solo. In
            // no-trump mode both flags stay 2 and no seat may.
            soloAllowed[0] = true;
            soloAllowed[2] = true;
        } else if (team02Flag == 1) {
            soloAllowed[1] = true;
            soloAllowed[3] = true;
        }
    }

    // Ask players if they want to start a solo game
    private boolean askForSolo() {
        boolean soloStarted = false;

        for (int p = 0; p < 4; p++) {
            if (soloAllowed[p] == true) {
                // Every allowed seat is asked before any answer is used.
                soloRequests[p] = players[p].iface.playSoolo();
            }
        }
        // The lowest requesting seat becomes the caller. A solo plays three cards per trick
        // because the partner sits out.
        for (int p = 0; p < 4; p++) {
            if (soloRequests[p] == true) {
                soloStarted = true;
                soloCaller = p;
                cardsPerTrick = 3;
                break;
            }
        }
        if (soloStarted == true) {
            server.broadcast(Message.create(Message.msgGameInfo, 0,
                    Resource.get(Resource.STR_PLAYER) + " " + (soloCaller + 1) + " " + Resource.get(Resource.STR_WANTSTOPLAYSOOLO)));

            // The partner is the seat opposite the caller, (caller + 2) mod 4.
            if (soloCaller == 0) {
                soloPartner = 2;
            } else if (soloCaller == 1) {
                soloPartner = 3;
            } else if (soloCaller == 2) {
                soloPartner = 0;
            } else if (soloCaller == 3) {
                soloPartner = 1;
            }

            server.broadcast(Message.create(Message.msgGameInfo, 0,
                    Resource.get(Resource.STR_PLAYER) + " " + (soloPartner + 1) + " " + Resource.get(Resource.STR_ISOUTOFROUND)));

            server.broadcast(Message.create(Message.msgTableSlotSelected, 0, "", soloPartner, 0));
        }
        return soloStarted;
    }

    // Decide on game mode and who is the first player to play a card
    private void decideGameMode() {
        // Defaults to the no-trump mode unless a red initial card is found below.
        gameMode = IDorbefenPlayer.GAMEMODE_NOLO;

        team02Flag = 2;
        team13Flag = 2;

        for (int i = 0; i < 4; i++) {
            trumpPlayers[i] = false;
        }

        int next = dealer + 1;
        if (next == 4) {
            next = 0;
        }

        // Find the first player after the dealer with an initial card of color 1
        for (int p = 0; p < 4; p++) {
            // Example: with dealer 3 the search visits seats 0, 1, 2, 3; a first red card at seat
            // 2 marks it, sets team02Flag to 1 and gives the trump mode.
            if (firstCards[next].getColor() == Card.RED) {
                trumpPlayers[next] = true;
                break;
            }
            next++;
            if (next == 4) {
                next = 0;
            }
        }
        // If trump has been captured which team won it
        if (trumpPlayers[0] == true || trumpPlayers[2] == true) {
            team02Flag = 1;
        }
        if (trumpPlayers[1] == true || trumpPlayers[3] == true) {
            team13Flag = 1;
        }

        if (team02Flag == 1 || team13Flag == 1) {
            gameMode = IDorbefenPlayer.GAMEMODE_RAMI;
        }

        updateTeamFlags();

        // Each seat's dialog carries the mode and a 1 or 0 telling whether that seat may call a
        // solo.
        for (int p = 0; p < 4; p++) {
            if (soloAllowed[p] == true) {
                server.sendToClient(p, Message.create(Message.msgGameModeDialog, 0, "", gameMode, 1));
            } else {
                server.sendToClient(p, Message.create(Message.msgGameModeDialog, 0, "", gameMode, 0));
            }
        }

        boolean soloFound = askForSolo();

        server.broadcast(Message.create(Message.msgClearTable, 0, ""));

        // Inform players of the results
        for (int i = 0; i < 4; i++) {
            // Every player sees all initial cards once the mode is settled.
            players[i].iface.initRoundEnded(firstCards);
        }

        if (soloFound == false) {
            // Decide who plays first
            int holder = dealer;
            if (gameMode == IDorbefenPlayer.GAMEMODE_RAMI) {
                for (int i = 0; i < 4; i++) {
                    if (trumpPlayers[holder] == true) {
                        currentPlayer = holder - 1;
                        break;
                    } else {
                        holder++;
                        if (holder == 4) {
                            holder = 0;
                        }
                    }
                }
            } else if (gameMode == IDorbefenPlayer.GAMEMODE_NOLO) {
                currentPlayer = dealer - 1;
            }
            // Seat arithmetic at 0 gives -1, which wraps to seat 3; for example a trump holder at
            // seat 0 makes seat 3 lead.
            if (currentPlayer == noPlayer) {
                currentPlayer = 3;
            }
            // The leader is also stored as trickWinner, so the first nextTurn receives it.
            trickWinner = currentPlayer;
        } else {
            gameMode = IDorbefenPlayer.GAMEMODE_SOOLO;

            // Soolo has been started hand over cards
            Card partnerCard = players[soloPartner].iface.giveSooloCard(true);
            // The partner gives a card first; then the caller gives one and receives the partner's
            // card.
            Card soloCard = players[soloCaller].iface.giveSooloCard(false);
            players[soloCaller].iface.receiveSooloCard(partnerCard);
            // After a cancellation the exchange is not applied and no solo leader is picked, but
            // the mode is still sent and beginTrick still runs.
            if (cancelled == false) {
                server.sendToClient(soloPartner, Message.create(Message.msgClearHand, 0, ""));
                // Change cards in hand
                for (int i = 0; i < 13; i++) {
                    // Only the caller's server-side hand changes: the card given away is replaced
                    // by the partner's card.
                    if (hands[soloCaller][i].getCode() == soloCard.getCode()) {
                        hands[soloCaller][i] = partnerCard;
                        break;
                    }
                }

                server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_PLAYERS) + " " + (soloCaller + 1) + " " + Resource.get(Resource.STR_AND)
                        + " " + (soloPartner + 1) + " " + Resource.get(Resource.STR_SWAPPEDCARDS)));

                // The leader is the lowest seat that is neither caller nor partner; for example
                // caller 0 and partner 2 give seat 1.
                for (int i = 0; i < 4; i++) {
                    if (i != soloPartner && i != soloCaller) {
                        currentPlayer = i;
                        trickWinner = currentPlayer;
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            players[i].iface.setGameMode((byte) gameMode);
        }
        server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));
        server.broadcast(Message.create(Message.msgGameInfo, 0, DorbefenWindow.convertGameModeToString(gameMode)));

        for (int p = 0; p < 4; p++) {
            server.broadcast(Message.create(Message.msgTableSlotActive, 0, "", p, 0));
        }
        beginTrick();
    }

    // Trick is started
    private void beginTrick() {

        // Opens a trick. currentPlayer is left as resolveTrick or decideGameMode set it, except in
        // a solo.
        this.roundActive = true;

        leadSuit = noPlayer;

        trickCards = new Card[4];
        for (int i = 0; i < 4; i++) {
            trickCards[i] = null;
        }

        // In solo game silent player
        if (gameMode == IDorbefenPlayer.GAMEMODE_SOOLO) {
            // In a solo every trick starts at this seat, which overrides the winner that
            // resolveTrick placed in currentPlayer.
            for (int i = 0; i < 4; i++) {
                if (i != soloPartner && i != soloCaller) {
                    currentPlayer = i;
                    trickWinner = currentPlayer;
                    break;
                }
            }
        }

        server.broadcast(Message.create(Message.msgGameInfo, 0,
                Resource.get(Resource.STR_PLAYER) + " " + (currentPlayer + 1) + " (" + players[currentPlayer].getName() + ") "
                + Resource.get(Resource.STR_STARTSTURN)));
    }

    // Current player plays a card
    private synchronized void playCard() {

        // nextTurn receives the last trick winner and the cards played so far in this trick. The
        // returned card is checked and removed from the hand, and it is only counted if accepted.
        boolean validCard = true;

        // Let player play a card; the player sees the cards already played in this trick.
        trickCards[currentPlayer] = players[currentPlayer].iface.nextTurn(trickWinner, trickCards);

        // After a cancellation the returned card is ignored and nothing is counted.
        if (cancelled == false) {
            DorbefenMain.log("Pelaaja " + currentPlayer + " palautti kortin: " + trickCards[currentPlayer].toString());

            // Remove the played card from hand
            if (takeCardFromHand(trickCards[currentPlayer]) == false) {
                // On rejection the client is told and nothing else changes, so run asks the same
                // seat again.
                server.sendToClient(currentPlayer, Message.create(Message.msgWrongSuit, 0, ""));
                validCard = false;
            }

            // If the card is valid go to next player
            if (validCard == true) {
                server.sendToClient(currentPlayer, Message.create(Message.msgCardAccepted, 0, ""));
                server.broadcast(Message.create(Message.msgTableCard, 0, "", currentPlayer,
                        trickCards[currentPlayer].getCode()));

                // Current lead Suit
                if (leadSuit == noPlayer) {
                    // The first accepted card fixes the suit the others must follow.
                    leadSuit = trickCards[currentPlayer].getSuit();
                }

                // After the trick's last card, currentPlayer stays on the seat that played it;
                // resolveTrick then moves it to the winner.
                cardsPlayed++;
                boolean seatFound = true;
                // Is the trick still incomplete
                if (cardsPlayed < cardsPerTrick) {
                    // Find next player
                    do {
                        seatFound = true;
                        // Example: in a solo with caller 1 and partner 3, after seat 2 the loop
                        // tries seat 3, skips it, and lands on seat 0.
                        if (currentPlayer == 3) {
                            currentPlayer = 0;
                        } else {
                            currentPlayer++;
                        }
                        if (gameMode == IDorbefenPlayer.GAMEMODE_SOOLO) {
                            if (currentPlayer == soloPartner) {
                                seatFound = false;
                            }
                        }
                    } while (seatFound == false);

                    server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));
                }

            }
        }
    }

    // All cards played, end of trick
    public final void endTrick() {

        // Find trick winner
        resolveTrick(trickCards);

        // The scores passed to players are tricks won per team, not points.
        int[] scores = {GameStats.team1Tricks, GameStats.team2Tricks};
        for (int i = 0; i < 4; i++) {
            players[i].iface.endOfTurn(trickCards, trickWinner, scores);
        }

        // Card(0) fills the solo partner's empty slot, so getCode below has an object for every
        // seat.
        for (int i = 0; i < 4; i++) {
            if (trickCards[i] == null) {
                trickCards[i] = new Card(0);
            }
        }

        pause(EnvConfig.endOfTurnDelay);
        server.broadcast(Message.create(Message.msgClearTable, 0, ""));
        server.broadcast(Message.create(Message.msgPreviousCards, 0, "", trickCards[0].getCode(),
                trickCards[1].getCode(), trickCards[2].getCode(), trickCards[3].getCode()));
        server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));

        cardsPlayed = 0;
        // If resolveTrick forced tricksLeft to 1, this makes it 0 and run ends the round.
        tricksLeft--;
        beginTrick();
    }

    // Find out who is the winner of the trick
    private void resolveTrick(Card trickCard[]) {
        // Find the trick winner
        boolean cardSuitMatch[] = new boolean[4];

        // Initialize the winning floor
        for (int i = 0; i < 4; i++) {
            // Seats that followed leadSuit are marked first; the highest value among them then
            // wins.
            cardSuitMatch[i] = false;
        }

        // Find player's that have played a card that matches to game play
        for (int player = 0; player < 4; player++) {
            // In solo game silent player cannot win
            if (player != soloPartner) {
                // Skipping the partner matters because a solo partner's slot is null.
                if (trickCard[player].getSuit() == leadSuit) {
                    cardSuitMatch[player] = true;
                }
            }
        }

        // trickValue starts at 0, so only a matching card with a value above 0 can win; otherwise
        // trickWinner keeps its previous value.
        int trickValue = 0;

        // Find the biggest matching card
        for (int player = 0; player < 4; player++) {
            if (player != soloPartner && trickCard[player] != null) {
                int thisValue = trickCard[player].getValue();
                // In solo game the ace counts as the lowest card
                if (gameMode == IDorbefenPlayer.GAMEMODE_SOOLO && thisValue == Card.ACE_BIG) {
                    // Example: in a solo a lead-suit ace counts as ACE_SMALL, so any lead-suit
                    // card with a higher value beats it.
                    thisValue = Card.ACE_SMALL;
                }
                if (cardSuitMatch[player] == true && thisValue > trickValue) {
                    trickWinner = player;
                    trickValue = thisValue;
                }
            }
        }

        // Update Points and tricks won for the winning team
        GameStats.tricksPerPlayer[trickWinner]++;
        // Seats 0 and 2 count for team 1, seats 1 and 3 for team 2.
        if (trickWinner == 0 || trickWinner == 2) {
            server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_TEAM1GOTRICK)));
            GameStats.team1Tricks++;
        } else {
            server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_TEAM2GOTRICK)));
            GameStats.team2Tricks++;
        }

        roundEnding = false;

        // The early end is checked only while more than one trick remains. In trump mode it
        // triggers when a team reaches 7 tricks while the other team holds points. In no-trump
        // mode it triggers when a team reaches 7 tricks while itself holding points. In a solo it
        // triggers as soon as the caller wins any trick.
        if (tricksLeft > 1) {
            if (gameMode == IDorbefenPlayer.GAMEMODE_RAMI) {
                if ((GameStats.team1Tricks >= 7 && GameStats.team2Points > 0) || (GameStats.team2Tricks >= 7 && GameStats.team1Points > 0)) {
                    roundEnding = true;
                    server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_TURNQUICKEND)));
                }
            } else if (gameMode == IDorbefenPlayer.GAMEMODE_NOLO) {
                if ((GameStats.team1Tricks >= 7 && GameStats.team1Points > 0) || (GameStats.team2Tricks >= 7 && GameStats.team2Points > 0)) {
                    roundEnding = true;
                    server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_TURNQUICKEND)));
                }
            } else if (gameMode == IDorbefenPlayer.GAMEMODE_SOOLO) {
                if (GameStats.tricksPerPlayer[soloCaller] > 0) {
                    roundEnding = true;
                    server.broadcast(Message.create(Message.msgGameInfo, 0, Resource.get(Resource.STR_TURNQUICKENDSOOLO)));
                }
            }
        }

        if (roundEnding == true) {
            // endTrick then decrements this to 0. Otherwise the winner leads the next trick.
            tricksLeft = 1;
        } else {
            currentPlayer = trickWinner;
        }

    }

    // Update Points and determine post points

    private void scoreRound() {
        // resultCode starts at 0 for every round; a mode other than the three below scores
        // nothing.
        resultCode = 0;
        if (gameMode == IDorbefenPlayer.GAMEMODE_RAMI) {
            scoreRamiRound();
        } else if (gameMode == IDorbefenPlayer.GAMEMODE_NOLO) {
            scoreNoloRound();
        } else if ( gameMode == IDorbefenPlayer.GAMEMODE_SOOLO ){
            scoreSoloRound();
        }
    }

    // Game mode 2
    private void scoreNoloRound() {
        // Team 1 wins the round with fewer than 7 tricks, otherwise team 2 wins.
        if (GameStats.team1Tricks < 7) {
            GameStats.team1RoundsWon++;
            // The other team had points: both scores are reset
            if (GameStats.team2Points > 0) {
                resultCode = 1;
                GameStats.team1Points = 0;
                GameStats.team2Points = 0;
            } else {
                // The winner gains 4 points per trick below 7; example: team 1 with 4 tricks gains
                // (7 - 4) * 4 = 12, added to both running and total points.
                int scoreAdd = (7 - GameStats.team1Tricks) * 4;

                GameStats.team1Points += scoreAdd;
                GameStats.team1TotalPoints += scoreAdd;
            }
        } else {
            GameStats.team2RoundsWon++;
            // The other team had points: both scores are reset
            if (GameStats.team1Points > 0) {
                resultCode = 2;
                GameStats.team1Points = 0;
                GameStats.team2Points = 0;

            } else {
                // Example: team 2 with 5 tricks gains (7 - 5) * 4 = 8.
                int scoreAdd = (7 - GameStats.team2Tricks) * 4;
                GameStats.team2Points += scoreAdd;
                GameStats.team2TotalPoints += scoreAdd;
            }
        }
    }

    // Game mode 1

    private void scoreRamiRound() {
        // Team 1 wins with 7 or more tricks, otherwise team 2 wins.
        if (GameStats.team1Tricks >= 7) {
            GameStats.team1RoundsWon++;
            // The other team had points: both scores are reset
            if (GameStats.team2Points > 0) {
                resultCode = 3;
                GameStats.team1Points = 0;
                GameStats.team2Points = 0;
            } else {
                // Four points per trick above 6; example: 9 tricks give (9 - 6) * 4 = 12, or 24
                // when doubled.
                int scoreAdd = (GameStats.team1Tricks - 6) * 4;
                // Double points if the other team held the trump
                if(team13Flag == 1) {
                    scoreAdd = scoreAdd * 2;
                    resultCode = 4;
                }
                GameStats.team1Points = GameStats.team1Points + scoreAdd;

                GameStats.team1TotalPoints += scoreAdd;
            }
        } else {
            GameStats.team2RoundsWon++;
            // The other team had points: both scores are reset
            if (GameStats.team1Points > 0) {
                resultCode = 5;
                GameStats.team1Points = 0;
                GameStats.team2Points = 0;
            } else {
                int scoreAdd = (GameStats.team2Tricks - 6) * 4;
                // Team 2's points double when seats 0 or 2 held the trump.
                if(team02Flag == 1) {
                    scoreAdd = scoreAdd * 2;
                    resultCode = 6;
                }
                GameStats.team2Points += scoreAdd;
                GameStats.team2TotalPoints += scoreAdd;
            }
        }
    }

    // Mode = solo
    public final void scoreSoloRound() {
        // The caller's team wins only with zero tricks; otherwise the opposing team wins. Because
        // the partner cannot take tricks, the caller's team count equals the caller's own tricks.
        // Each win is a flat 6 * 4 = 24 points.
        if (soloCaller == 0 || soloCaller == 2) {
            if (GameStats.team1Tricks == 0) {
                GameStats.team1RoundsWon++;
                // The other team had points: both scores are reset
                if (GameStats.team2Points > 0) {
                    resultCode = 1;
                    GameStats.team1Points = 0;
                    GameStats.team2Points = 0;
                } else {
                    int scoreAdd = 6 * 4;

                    GameStats.team1Points += scoreAdd;
                    GameStats.team1TotalPoints += scoreAdd;
                }
            } else {
                GameStats.team2RoundsWon++;
                // The other team had points: both scores are reset
                if (GameStats.team1Points > 0) {
                    resultCode = 2;
                    GameStats.team1Points = 0;
                    GameStats.team2Points = 0;
                } else {
                    int scoreAdd = 6 * 4;
                    GameStats.team2Points += scoreAdd;
                    GameStats.team2TotalPoints += scoreAdd;
                }
            }
        } else {
            if (GameStats.team2Tricks == 0) {
                GameStats.team2RoundsWon++;
                // The other team had points: both scores are reset
                if (GameStats.team1Points > 0) {
                    resultCode = 2;
                    GameStats.team1Points = 0;
                    GameStats.team2Points = 0;
                } else {
                    int scoreAdd = 6 * 4;

                    GameStats.team2Points += scoreAdd;
                    GameStats.team2TotalPoints += scoreAdd;
                }
            } else {
                GameStats.team1RoundsWon++;
                // The other team had points: both scores are reset
                if (GameStats.team2Points > 0) {
                    resultCode = 1;
                    GameStats.team1Points = 0;
                    GameStats.team2Points = 0;
                } else {
                    int scoreAdd = 6 * 4;
                    GameStats.team1Points += scoreAdd;
                    GameStats.team1TotalPoints += scoreAdd;
                }
            }
        }

    }

    // Round is over, go to next round
    public final void endRound() {

        // The dealer moves on before scoring, so the next startRound uses the new dealer.
        boolean gameCanContinue = true;

        tricksLeft = 13;

        dealer++;
        if (dealer == 4) {
            dealer = 0;
        }

        // Score the round
        scoreRound();

        // Running points may have been reset to 0 by scoring, while the total points are never
        // reset here.
        server.broadcast(Message.create(Message.msgRoundResult, 0, "", GameStats.roundNumber, gameMode, GameStats.team1Tricks, GameStats.team2Tricks, GameStats.team1Points, GameStats.team2Points, resultCode));

        // Check whether the game is completed or must it continue
        int winner = 0;
        // The game ends when playGameToEnd is set and a team's running points reach 52, or when it
        // is not set and roundNumber reaches maxRounds. Example: with maxRounds 10 the game ends
        // after the round with roundNumber 10.
        if ((EnvConfig.playGameToEnd == true
                && (GameStats.team1Points >= 52 || GameStats.team2Points >= 52 ))
                || (EnvConfig.playGameToEnd == false
                && GameStats.roundNumber >= EnvConfig.maxRounds)) {
            // Winner codes are 0 for team 1, 1 for team 2 and 2 for equal totals.
            gameCanContinue = false;
            // Check who is the winner
            if (GameStats.team1Points >= 52
                    || (EnvConfig.playGameToEnd == false
                    && GameStats.team1TotalPoints > GameStats.team2TotalPoints)) {
                // Team 1
                winner = 0;
            } else if (GameStats.team2Points >= 52
                    || (EnvConfig.playGameToEnd == false
                    && GameStats.team2TotalPoints > GameStats.team1TotalPoints)) {
                // Team 2
                winner = 1;
            } else // Tie
            {
                // Code 2 is set only when the totals are exactly equal.
                if (GameStats.team1TotalPoints == GameStats.team2TotalPoints) {
                    winner = 2;
                }
            }
            server.broadcast(Message.create(Message.msgGameResult, 0, "", winner, GameStats.roundNumber, GameStats.team1Points, GameStats.team2Points, GameStats.team1TotalPoints, GameStats.team2TotalPoints));

        }

        //Notify players that round has been completed
        int[] scores = {GameStats.team1Points, GameStats.team2Points};
        for (int i = 0; i < 4; i++) {
            players[i].iface.endOfRound(scores);
        }

        // roundNumber increases after the result messages, so those messages report the round just
        // played.
        GameStats.roundNumber++;
        server.broadcast(Message.create(Message.msgUpdateStatus, 0, "", gameMode, currentPlayer));
        // The next round starts only through the queue, once run sees no round active.
        if (gameCanContinue) {
            enqueueCommand(Message.create(Message.msgStartRound, 0, ""), false);
        }
    }

    // Removes the played card from players hand
    private boolean takeCardFromHand(Card card) {
        // Checks and removes the card from currentPlayer's hand in one step. Example: if the lead
        // is hearts and the player holds a heart but plays a spade, the card is rejected; holding
        // no hearts, any card in hand is accepted. The first card of a trick is free because
        // leadSuit is noPlayer.
        boolean result = false;
        boolean cardFound = false;
        boolean sameSuitFound = false;
        int cardRemoved = -1;

        for (int i = 0; i < 13; i++) {
            if (hands[currentPlayer][i] != null) {
                if (hands[currentPlayer][i].getCode() == card.getCode()) {
                    cardFound = true;
                    cardRemoved = i;
                }
                if (hands[currentPlayer][i].getSuit() == leadSuit) {
                    sameSuitFound = true;
                }
            }
        }

        // Card cannot be removed
        if (cardFound == false
                || (leadSuit != noPlayer
                && card.getSuit() != leadSuit
                && sameSuitFound == true)) {
            result = false;
        } // Card has been removed from hand
        else {
            result = true;
            // Emptying the slot keeps the card from being played again and from counting in later
            // suit checks.
            hands[currentPlayer][cardRemoved] = null;
        }
        return result;
    }

    // Makes program to wait
    private void pause(int millis) {
        // An interruption ends the sleep early and is ignored.
        try {
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException ie) {
        }
    }

    // When calling from other threads things can be added to queue
    public final void enqueueCommand(Message command, boolean emptyQueue) {
        // emptyQueue true only sets the static cancelled flag, which makes run and the round steps
        // abandon the current round; the command is still appended.
        if (emptyQueue == true) {
            cancelled = true;
        }
        // The queue is locked, not this object: playCard holds this while it waits for a player
        synchronized (commandQueue) {
            commandQueue.add(command);
        }
    }

    /**
     * Removes and returns the oldest command.
     */
    public final synchronized Message nextCommand() {
        synchronized (commandQueue) {
            Message command = commandQueue.getFirst();
            commandQueue.removeFirst();
            return command;
        }
    }

    /**
     * Drops every queued command and cancels the round; run sees roundActive false and goes back
     * to waiting for commands.
     */
    public final void clearCommands() {
        synchronized (commandQueue) {
            commandQueue.clear();
        }
        cancelled = true;
        roundActive = false;
    }

    public final int getDealer() {
        return dealer;
    }
    /**
     * True from beginTrick until run clears it at a trick's end, at the round's end or on
     * cancellation; commands are not read while it is true.
     */
    public boolean roundActive = false;
    private Thread gameThread;
    private boolean stopped = false;
    private TcpServer server = null;
    /**
     * Static, so it is shared by all instances; it is cleared by startRound and by run.
     */
    public static boolean cancelled = false;
}
