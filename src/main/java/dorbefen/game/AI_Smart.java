package dorbefen.game;

// 
// Description : Tekoäly Tupille, joka pitää kirjaa nähdyistä korteista
// 

public class AI_Smart implements IDorbefenPlayer {

  // Tilamuuttujat
  private int leadSeat = 0;
  /**
   * Index into the pointArray of endOfRound: 0 for seats 0 and 2, 1 for seats 1 and 3.
   */
  private int teamFlag = 0;
  private int lastRoundScore = 0;
  /**
   * Seat opposite ours. playRami checks it to tell whether the partner holds the highest card on
   * the table.
   */
  private int partnerSeat = 0;
  private int turnsPlayed = 0;
  private int cardsLeft = 0;
  private byte gameMode = 0;
  /**
   * Thirteen slots. A played card's slot is set to null, so every scan below skips null entries.
   */
  private Card hand[] = new Card[13];
  private int suitCounts[] = new int[4];
  private double suitAverages[] = new double[4];
  /**
   * Indexed [suit][value]. There are 15 columns so that value 14, the big ace, fits.
   */
  private boolean seenCards[][] = new boolean[4][15]; // Nähdyt kortit maittain
                                                      // ja arvoittain

  // Konstruktori
  public AI_Smart() {
  }

  // Tupin pelin aloitus, määritellään oma paikka ja parin sijainti
  public void initGame(int playerCount, int seat) {
    // Reset first so that seats 0 and 2 end with team 0; only seats 1 and 3 set it to 1. A seat
    // outside 0..3 matches no case and keeps the previous partnerSeat.
    teamFlag = 0;
    // leadSeat holds this player's own seat. The play methods compare it with the trick leader to
    // see whether we open the trick.
    leadSeat = seat;

    switch (leadSeat) {
    case 0:
      partnerSeat = 2;
      break;

    case 1:
      partnerSeat = 3;
      teamFlag = 1;
      break;

    case 2:
      partnerSeat = 0;
      break;

    case 3:
      partnerSeat = 1;
      teamFlag = 1;
      break;
    }
  }

  // Jaetaan uusi jako korttimme
  public void initRound(Card[] a) {
    // Cleared before marking so that cards from the previous deal don't count as seen.
    clearSeen();

    turnsPlayed = 0;
    cardsLeft = 13;

    // Keeps the caller's array itself, so the nulling done by takeCard shows in the caller's array
    // too.
    hand = a;

    // Merkataan kortit nähdyksi
    markSeen(hand);

  }

  // Metodi pelin aloitusta varten, palautetaan aloituskortti
  public Card getInitialCard() {

    Card c;
    int cardId = 0;

    // The limit of 17 drops to 13 after a round where our team scored above zero. Example: two
    // aces, two kings, a queen and a jack give 10+6+2+1 = 19, which is enough for red either way.
    int points = handPoints();
    int fullPointLimit = 17;

    if (lastRoundScore > 0) {
      fullPointLimit = 13;
    }

    if (points >= fullPointLimit) {
      // Punaisesta väristä keskikortti
      cardId = findMiddleCard(Card.RED);
      if (cardId == -1) {
        // Muutoin pienin kortti värissä
        cardId = lowestOfColor(Card.RED);
      }
    } else {
      // Mustasta väristä keskikortti
      cardId = findMiddleCard(Card.BLACK);
      if (cardId == -1) {
        // Pienin kortti värissä
        cardId = lowestOfColor(Card.BLACK);
      }
    }
    // With no card of the chosen colour the lowest card of any suit is shown. Passing false
    // leaves the opening card in the hand.
    if (cardId == -1) {
      cardId = lowestOfSuit(10);
    }
    c = takeCard(cardId, false);
    return c;
  }

  // Metodi kierroksen päättymisen merkkaamiseen.
  public void initRoundEnded(Card[] a) {
    // Merkitään kortit nähdyiksi
    markSeen(a);
  }

  // Metodi pelimoodin tallettamiseen
  public void setGameMode(byte gm) {
    gameMode = gm;
  }

  // Metodi yhden vuoron pelaamista varten
  // turn:ssä on indeksi vuoron aloittaneeseen pelaajaan, ja
  // lähtövärin kortti table-taulukon ko. paikassa

  public Card nextTurn(int turn, Card[] table) {
    // Suit stats are recomputed from the current hand on every turn. gameMode 1 uses playRami, 2
    // uses playLow, and any other value uses playSafe.
    Card c;
    int cardId = 0;

    // Päivitetään värikohtaiset tilastot
    updateSuitStats();

    // Kun RAMI
    if (gameMode == 1) {
      cardId = playRami(turn, table);
    }
    // Jos KEVYT/LOW
    else if (gameMode == 2) {
      cardId = playLow(turn, table);
    }
    // Muut pelimoodit
    else {
      cardId = playSafe(turn, table);
    }

    // Passing true removes the played card, so later scans no longer see it.
    c = takeCard(cardId, true);
    return c;

  }

  // Metodi vuoron päättymisen indikoimista varten
  public void endOfTurn(Card[] table, int points, int[] pointArray) {
    // Counters advance once per trick. markSeen then records every card on the table, our own
    // included.
    turnsPlayed++;
    cardsLeft--;

    // Merkataan kortit nähdyiksi
    markSeen(table);
  }

  // Metodi kierroksen päättymistä varten, parametrin taulukossa
  // pistetilanne parien (0/2 ja 1/3) välillä
  public void endOfRound(int[] pointArray) {

    // Otetaan tilaan tuloksemme kierrokselta
    lastRoundScore = pointArray[teamFlag];

  }

  // Palautetaan tekoälyn nimi
  public String getName() {
    // Uses the same resource key as one of the names that resetDuplicateSeat lets repeat across
    // seats.
    return Resource.get(Resource.STR_AIGOOD);
  }

  // Metodi soolopelin aloituksen valintoja varten.
  public boolean playSoolo() {
    // Never opts for a solo game.
    return false;
  }

  // Metodi soolopelin aikaisten kortin antojen hoitamista varten
  public Card giveSooloCard(boolean tcs) {
    Card c;
    // Annetaan pienin kortti
    if (tcs) {
      // Gives away the lowest card of any suit. With tcs false nothing is given and null is
      // returned.
      c = takeCard(lowestOfSuit(10), true);
      return c;
    }
    return null;
  }

  // Metodi soolopelin aikaisten korttien vastaanoton hoitamista varten
  public void receiveSooloCard(Card a) {
  }

  // Privaatit metodit

  // Kortinvalinta-algoritmi RAMI-moodia varten
  private int playRami(int leader, Card[] table) {

    DorbefenMain.log("AI_Smart: playRami");

    // Leading plays the highest card of any suit. When following with the led suit, the highest of
    // that suit is played only if the hand can beat the top card and either an opponent holds it
    // or unseen cards remain above the partner's card. Otherwise the lowest of the suit is played.
    // When void, the lowest card of any suit is played.
    int cardToPlayId = 0;
    int topCardValue = 0;
    Card topCard = null;
    boolean bestCardIsPartnersCard = false;
    Card partnersCard = null;
    boolean weStart = false;
    int activeSuit = 0;

    // Jos ei olla aloittamassa vuoroa
    if (leader != leadSeat) {
      // Otetaan vuoron lähtöväri talteen
      activeSuit = table[leader].getSuit();
      DorbefenMain.log("ActiveSuit = " + activeSuit);

      // Etsitään pöydän suurin kortti ja onko se kaverin
      int x;
      // Only cards of the led suit can win, so only they are compared, starting from 0 so that any
      // such card wins. On equal values the lower seat index keeps the top spot. partnersCard is
      // set only while the partner holds that spot.
      for (x = 0; x < 4; x++) {
        if ((table[x] != null) && (table[x].getSuit() == activeSuit)
            && (table[x].getValue() > topCardValue)) {
          topCardValue = table[x].getValue();
          topCard = table[x];
          if (x == partnerSeat) {
            bestCardIsPartnersCard = true;
            partnersCard = table[x];
          } else {
            bestCardIsPartnersCard = false;
          }
        }
      }
    }
    // Muutoin aloitetaan vuoro
    else {
      weStart = true;
    }

    // Jos ollaan aloittamassa
    if (weStart == true) {
      DorbefenMain.log("AI_Smart: aloitan vuoron");
      cardToPlayId = highestOfSuit(10);

    } else {
      // Onko väriä?
      if (hasSuit(activeSuit)) {

        DorbefenMain.log("AI_Smart: minulla on oikeaa väriä");

        // Jos suurin on kaverilla
        if (bestCardIsPartnersCard == true) {

          DorbefenMain.log("AI_Smart: kaverilla on suurin kortti");

          // Onko kaverin kortin yläpuolella vielä näkemättömiä kortteja?
          if (hasUnseenAbove(partnersCard) == true) {
            // Jos on värin isoja
            if (hasHigherInSuit(topCard) == true) {
              cardToPlayId = highestOfSuit(activeSuit);
            }
            // Muutoin pieni väri
            else {
              cardToPlayId = lowestOfSuit(activeSuit);
            }
          }
          // Muutoin pienin värin kortti
          else {
            cardToPlayId = lowestOfSuit(activeSuit);
          }
        }
        // Suurin kortti ei ole kaverilla
        else {
          // Jos on värin isoja
          if (hasHigherInSuit(topCard) == true) {
            cardToPlayId = highestOfSuit(activeSuit);
          }
          // Muutoin pieni väri
          else {
            cardToPlayId = lowestOfSuit(activeSuit);
          }
        }

      } else {
        // Jos väri puuttuu, pelataan pienin kortti
        cardToPlayId = lowestOfSuit(10);
      }
    }
    // Falls back to the lowest card of any suit. The index stays -1 only when the hand is empty.
    if (cardToPlayId == -1) {
      cardToPlayId = lowestOfSuit(10);
    }
    return cardToPlayId;
  }

  /**
   * Leads the lowest card, follows with the lowest card of the led suit, and discards the highest
   * card when void.
   */
  private int playLow(int leader, Card[] table) {

    int cardToPlayId = 0;
    int topCardValue = 100;
    Card topCard = null;
    int partnerSeat = 0;
    Card partnersCard = null;
    boolean weStart = false;
    int activeSuit = 0;

    // Jos ei olla aloittamassa vuoroa
    if (leader != leadSeat) {
      // Otetaan vuoron lähtöväri talteen
      activeSuit = table[leader].getSuit();
      DorbefenMain.log("ActiveSuit = " + activeSuit);

      // Käydään läpi vuorossa olevat pelatut kortit, etsitään pienin

      int x;
      // Finds the smallest value on the table, starting from 100 so that any card is lower.
      for (x = 0; x < 4; x++) {
        if ((table[x] != null) && (table[x].getValue() < topCardValue)) {
          topCardValue = table[x].getValue();
        }
      }
    }
    // Muutoin aloitetaan vuoro
    else {
      weStart = true;
    }

    // Jos ollaan aloittamassa
    if (weStart == true) {
      cardToPlayId = lowestOfSuit(10);
    } else {
      // Onko väriä?
      if (hasSuit(activeSuit)) {
        cardToPlayId = lowestOfSuit(activeSuit);
      } else {
        // Jos väri puuttuu, pelataan suurin kortti
        cardToPlayId = highestOfSuit(10);
      }
    }
    return cardToPlayId;
  }

  /**
   * Makes the same choices as playLow but without scanning the table.
   */
  private int playSafe(int leader, Card[] table) {

    int cardToPlayId = 0;
    int activeSuit = 0;

    // Jos ollaan aloittamassa
    if (leader == leadSeat) {
      cardToPlayId = lowestOfSuit(10);
    } else {
      // Requires a card at table[leader] whenever we are not the leader.
      activeSuit = table[leader].getSuit();
      // Onko väriä?
      if (hasSuit(activeSuit)) {
        cardToPlayId = lowestOfSuit(activeSuit);
      } else {
        // Jos väri puuttuu, pelataan suurin kortti
        cardToPlayId = highestOfSuit(10);
      }
    }
    return cardToPlayId;
  }

  /**************************************************************************/
  /**************************************************************************/
  /**************************************************************************/

  // Privaatit funktiot

  // Merkitään kortit nähdyiksi
  private void markSeen(Card[] c) {
    for (int x = 0; x < c.length; x++) {
      if (c[x] != null) {
        // Suit must be 0..3 and value 0..14 to index the array. Empty table seats and played hand
        // slots are null and are skipped.
        seenCards[c[x].getSuit()][c[x].getValue()] = true;
      }
    }
  }

  // Tyhjennetään muisti, näkemättä
  private void clearSeen() {
    for (int x = 0; x < 4; x++) {
      for (int y = 0; y < 15; y++) {
        seenCards[x][y] = false;
      }
    }

  }

  // Passataan kortti pelattavaksi
  private Card takeCard(int cardIndex, boolean del) {
    Card c = new Card(Card.HEART, Card.ACE_SMALL);
    // cardIndex must be 0..12.
    c = hand[cardIndex];

    // With false the card is only read, as getInitialCard does.
    if (del == true) {
      hand[cardIndex] = null;
    }
    return c;
  }

  // Lasketaan käden ässä- ja kuvakorttipisteet
  private int handPoints() {
    int points = 0;

    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        // Both ace values score 5, so an ace counts whether it is stored as 1 or 14. A full deck
        // holds 44 points: 20 for aces, 12 for kings, 8 for queens and 4 for jacks.
        switch (hand[x].getValue()) {
        case Card.ACE_SMALL:
          points += 5;
          break;
        case Card.ACE_BIG:
          points += 5;
          break;
        case Card.KING:
          points += 3;
          break;
        case Card.QUEEN:
          points += 2;
          break;
        case Card.JACK:
          points += 1;
          break;
        }
      }
    }

    return points;
  }

  // Onko kädessä haluttua maata
  private boolean hasSuit(int suit) {
    for (int x = 0; x < 13; x++) {
      if ((hand[x] != null) && (hand[x].getSuit() == suit)) {
        return true;
      }
    }
    return false;
  }

  // Etsitään kädestä suurin kortti arvojen suhteen, maa 10 = mikä tahansa maa
  private int highestOfSuit(int suit) {
    int foundCardId = -1;

    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        // Suit 10 matches any suit. The strict comparison keeps the earliest slot on ties, and -1
        // means no card matched.
        if ((suit == 10) || (hand[x].getSuit() == suit)) {
          // Jos ei olla otettu aiemmin korttia
          if (foundCardId == -1) {
            foundCardId = x;
          }
          // Muutoin vertaillaan
          else {
            if (hand[x].getValue() > hand[foundCardId].getValue()) {
              foundCardId = x;
            }
          }
        }
      }
    }
    return foundCardId;
  }

  // Etsitään kädestä pienin kortti arvojen suhteen, maa 10 = mikä tahansa maa
  private int lowestOfSuit(int suit) {
    int foundCardId = -1;

    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        // Same rules as highestOfSuit, with the comparison reversed.
        if ((suit == 10) || (hand[x].getSuit() == suit)) {
          // Jos ei olla otettu aiemmin korttia
          if (foundCardId == -1) {
            foundCardId = x;
          }
          // Muutoin vertaillaan
          else {
            if (hand[x].getValue() < hand[foundCardId].getValue()) {
              foundCardId = x;
            }
          }
        }
      }
    }
    return foundCardId;
  }

  // Etsitään kädestä annetun värin pienin kortti
  private int lowestOfColor(int color) {
    int foundCardId = -1;

    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        if (hand[x].getColor() == color) {
          // Jos ei olla otettu aiemmin korttia
          if (foundCardId == -1) {
            foundCardId = x;
          }
          // Muutoin vertaillaan
          else {
            if (hand[x].getValue() < hand[foundCardId].getValue()) {
              foundCardId = x;
            }
          }
        }
      }
    }
    return foundCardId;
  }

  // Etsitään annetun värin ensimmäinen keskikortti (4-9)
  private int findMiddleCard(int color) {
    int foundCardId = -1;
    int keepValue = 0;
    int bestValue = 0;

    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        if (hand[x].getColor() == color) {
          // Returns the first card of value 4..9 in slot order, not the lowest such card.
          if ((hand[x].getValue() >= 4) && (hand[x].getValue() <= 9)) {
            foundCardId = x;
            break;
          }

        }
      }
    }
    return foundCardId;
  }

  private void updateSuitStats() {
    // Any exception goes to DorbefenMain.handleException and the turn goes on.
    try {
      int suitAverageTemp[] = new int[4];

      // Nollataan taulukot
      for (int x = 0; x < 4; x++) {
        suitCounts[x] = 0;
        suitAverages[x] = 0;
      }

      for (int x = 0; x < 13; x++) {
        if (hand[x] != null) {

          // Päivitetään tiedot
          switch (hand[x].getSuit()) {

          case Card.CLUB:
            suitCounts[Card.CLUB]++;
            suitAverageTemp[Card.CLUB] += hand[x].getValue();
            break;

          case Card.HEART:
            suitCounts[Card.HEART]++;
            suitAverageTemp[Card.HEART] += hand[x].getValue();
            break;

          case Card.SPADE:
            suitCounts[Card.SPADE]++;
            suitAverageTemp[Card.SPADE] += hand[x].getValue();
            break;

          case Card.DIAMOND:
            suitCounts[Card.DIAMOND]++;
            suitAverageTemp[Card.DIAMOND] += hand[x].getValue();
            break;
          }

        }
      }

      for (int x = 0; x < 4; x++) {
        float temp = 0;
        if (suitCounts[x] > 0) {
          // Averages are truncated to whole numbers: values 5 and 8 give 6.5, stored as 6.0. A
          // suit with no cards stays 0.
          temp = suitAverageTemp[x] / (float) suitCounts[x];
        }
        suitAverages[x] = (int) temp;

      }

    }

    catch (Exception e) {
      DorbefenMain.handleException(e);

    }
  }

  // Metodi, joka tarkistaa, onko annetusta kortista ylöspäin vielä
  // arvoltaan kortteja, joita ei ole vielä nähty
  private boolean hasUnseenAbove(Card a) {

    // Checks the card's suit above its own value, up to the big ace.
    for (int x = a.getValue() + 1; x <= Card.ACE_BIG; x++) {
      if (seenCards[a.getSuit()][x] == false) {
        return true;
      }
    }
    return false;
  }

  // Metodi joka tarkistaa, onko kädessä saman maan
  // suurempia kortteja kuin annettu kortti
  private boolean hasHigherInSuit(Card a) {
    // Only cards of the given card's suit count, and an equal value is not higher.
    for (int x = 0; x < 13; x++) {
      if (hand[x] != null) {
        if ((hand[x].getSuit() == a.getSuit())
            && (hand[x].getValue() > a.getValue())) {
          return true;
        }
      }
    }
    return false;
  }

}
