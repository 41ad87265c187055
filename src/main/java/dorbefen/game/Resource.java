/*
 * Maps each user-interface text to a translation through one static table, where the first index
 * selects a language row and the second selects a key within that row. The byte constants name
 * both indexes. setLanguage stores the chosen row in a single static field shared by the whole
 * program, and get reads strings[language][key] on every call, so a language switch affects every
 * later lookup but not strings already fetched. Nothing checks either index: a language other than
 * 0 or 1, or a key outside 0 to 120, makes get throw ArrayIndexOutOfBoundsException.
 */
package dorbefen.game;

/**
 * Static class for game resources (strings)
 */
public final class Resource
{
	/** Language definitions (0 = Finnish, 1 = English) */
	public static final byte FINNISH = 0;
	/**
	 * Each language constant is the position of its row in the table, so ENGLISH selects the
	 * second inner array. A further language needs a new constant equal to the next row index and
	 * a row with an entry for every key. setLanguage takes an int, so these byte values widen when
	 * passed to it.
	 */
	public static final byte ENGLISH = 1;
	/** Resource key definitions */
	public static final byte STR_NEWGAME = 0;
	/**
	 * Each key is a position inside every language row, and entries are matched by order alone,
	 * because the trailing comments in the table are not checked by the compiler. For example,
	 * STR_SEND, 1, yields the second entry: "Lähetä" in row 0 and "Send" in row 1. A new key must
	 * take the next free value and be appended at the same position in both rows, since inserting
	 * an entry in the middle shifts every later key onto the wrong text.
	 */
	public static final byte STR_SEND = 1;
	public static final byte STR_GAME = 2;
	public static final byte STR_GAMEMODE = 3;
	public static final byte STR_STARTGAMESERVER = 4;
	public static final byte STR_TRICKS = 5;
	public static final byte STR_POINTS = 6;
	public static final byte STR_GAMETURN = 7;
	public static final byte STR_ROUND = 8;
	public static final byte STR_ERROR = 9;
	public static final byte STR_HELP = 10;
	public static final byte STR_ABOUT = 11;
	/**
	 * Team keys come in pairs where the team 2 key is one above its team 1 counterpart, as here
	 * with 12 and 13. The same holds for the points (24, 25), up points (26, 27), tricks (29, 30),
	 * got-trick (73, 74), lost-points (117, 118) and doubled-points (119, 120) messages.
	 */
	public static final byte STR_TEAM1 = 12;
	public static final byte STR_TEAM2 = 13;
	public static final byte STR_NOPLAYERS = 14;
	public static final byte STR_SETTINGS = 15;
	public static final byte STR_QUIT = 16;
	/**
	 * These three game-mode names have identical upper-case text in both language rows, so only
	 * their position, not their wording, depends on the language.
	 */
	public static final byte STR_RAMI = 17;
	public static final byte STR_NOLO = 18;
	public static final byte STR_SOOLO = 19;
	public static final byte STR_ABOUTINFO = 20;
	public static final byte STR_CLOSE = 21;
	public static final byte STR_WINNER = 22;
	public static final byte STR_ROUNDS = 23;
	public static final byte STR_TEAM1POINTS = 24;
	public static final byte STR_TEAM2POINTS = 25;
	public static final byte STR_TEAM1UPPOINTS = 26;
	public static final byte STR_TEAM2UPPOINTS = 27;
	public static final byte STR_GAMEOVER = 28;
	public static final byte STR_TEAM1TRICKS = 29;
	public static final byte STR_TEAM2TRICKS = 30;
	public static final byte STR_ROUNDOVER = 31;
	/**
	 * Unlike most entries, this text starts in lower case and has no subject in either row, so it
	 * reads as the tail of a sentence. The starts-round, starts-turn, swapped-cards,
	 * wants-to-play-soolo, is-out-of-round and joined-game entries are built the same way.
	 */
	public static final byte STR_PLAYEDCARD = 32;
	/**
	 * In English this entry and STR_PLAYERN both read "Player", but the Finnish row gives them
	 * different word forms ("Pelaaja" and "Pelaajan"), so the two keys are not interchangeable.
	 */
	public static final byte STR_PLAYER = 33;
	public static final byte STR_NAME = 34;
	public static final byte STR_PREVIOUSCARDS = 35;
	public static final byte STR_JOININTERNETGAME = 36;
	/**
	 * This entry and STR_AUTHOREMAIL have the same text in both rows, so a change to one row must
	 * be repeated in the other.
	 */
	public static final byte STR_AUTHOR = 37;
	public static final byte STR_ESTABLISHCONNECTION = 38;
	/**
	 * In the Finnish row this entry and STR_TCPSERVER share the same text, while the English row
	 * words them differently, so separate keys may hold equal strings within one language.
	 */
	public static final byte STR_ENTERSERVERADDRESS = 39;
	public static final byte STR_PLAYERNAME = 40;
	public static final byte STR_OPENINGCONNECTION = 41;
	public static final byte STR_START = 42;
	public static final byte STR_PLAYSOOLO = 43;
	public static final byte STR_TUPPIRULES = 44;
	/**
	 * The point total is literal text inside each row, so changing it means editing both rows.
	 */
	public static final byte STR_PLAYGAMETOEND = 45;
	public static final byte STR_GAMETURNCOUNT = 46;
	/**
	 * The text here ends with an opening parenthesis that only the STR_CHARS entry closes, in both
	 * rows, so the two form a complete label only when shown together.
	 */
	public static final byte STR_PLAYERNAMEMAX = 47;
	public static final byte STR_CHARS = 48;
	public static final byte STR_GAMESETTINGS = 49;
	public static final byte STR_STARTSROUND = 50;
	public static final byte STR_STARTSTURN = 51;
	/**
	 * The error messages for connecting and joining occupy the contiguous keys 52 to 57, while the
	 * protocol mismatch message stands apart at 64.
	 */
	public static final byte STR_ERRORNOCONNECTIONTOSERVER = 52;
	public static final byte STR_CONNECTIONESTABLISHED = 53;
	public static final byte STR_ERRORSERVERENDEDGAME = 54;
	public static final byte STR_ERRORSERVERFULL = 55;
	public static final byte STR_ERRORGAMECANNOTBEJOINED = 56;
	public static final byte STR_ERRORPLAYERREJECTED = 57;
	public static final byte STR_OTHER = 58;
	public static final byte STR_TCPPORT = 59;
	public static final byte STR_TCPSERVER = 60;
	public static final byte STR_SAVE = 61;
	public static final byte STR_SERVERSTARTED = 62;
	public static final byte STR_DEALER = 63;
	public static final byte STR_ERRORWRONGPROTOCOL = 64;
	public static final byte STR_PLAYERS = 65;
	public static final byte STR_SWAPPEDCARDS = 66;
	public static final byte STR_TURNQUICKEND = 67;
	public static final byte STR_SELECTCARDTOPARTNER = 68;
	public static final byte STR_CARDGIVENTOPARTNER = 69;
	public static final byte STR_CARDRECEIVEDFROMPARTNER = 70;
	public static final byte STR_WANTSTOPLAYSOOLO = 71;
	public static final byte STR_ISOUTOFROUND = 72;
	public static final byte STR_TEAM1GOTRICK = 73;
	public static final byte STR_TEAM2GOTRICK = 74;
	public static final byte STR_NEWROUND = 75;
	public static final byte STR_SELECTINITIALCARD = 76;
	public static final byte STR_JOINEDGAME = 77;
	/**
	 * One thank-you sentence is split over this key and the next two. The two rows break it at
	 * different words, so the three entries read correctly in either language only when shown
	 * together and in order.
	 */
	public static final byte STR_THANKSTO = 78;
	public static final byte STR_THANKSGUYS1 = 79;
	public static final byte STR_THANKSGUYS2 = 80;
	public static final byte STR_AUTHOREMAIL = 81;
	public static final byte STR_GAMEHELP = 82;
	/**
	 * Finnish gives this entry and STR_ENDGAME the same text, while the English row distinguishes
	 * them as "Quit game" and "End game".
	 */
	public static final byte STR_ENDGAMESERVER = 83;
	public static final byte STR_GAMESERVERENDED = 84;
	/**
	 * This single entry is built from several literals joined with +, which the compiler folds
	 * into one constant containing embedded newline characters. The comma that ends the entry
	 * stands at the start of the following line. The Finnish and English texts differ in content,
	 * not only in language.
	 */
	public static final byte STR_GAMEHELPTEXT = 85;
	public static final byte STR_CHECKFORUPDATES = 86;
	/**
	 * The program name and number text is stored separately in each row, so both rows must be
	 * changed together.
	 */
	public static final byte STR_GAMEVERSION = 87;
	/**
	 * The three computer-player levels use the consecutive keys 88, 89 and 90, in the order easy,
	 * normal, good that their texts state.
	 */
	public static final byte STR_AIEASY = 88;
	public static final byte STR_AINORMAL = 89;
	public static final byte STR_AIGOOD = 90;
	public static final byte STR_ENDGAME = 91;
	public static final byte STR_WAITINGFORPLAYERS = 92;
	public static final byte STR_AND = 93;
	public static final byte STR_PLAYERN = 94;
	public static final byte STR_INITIALCARD = 95;
	/**
	 * The default player name is a separate entry per language: "Pelaaja 1" in Finnish and "Player
	 * 1" in English.
	 */
	public static final byte STR_DEFAULTNAME = 96;
	/**
	 * The four suit names take the consecutive keys 97 to 100 in the order heart, spade, club,
	 * diamond in both rows. Reordering either the constants or the entries changes which suit name
	 * each key yields.
	 */
	public static final byte STR_HEART = 97;
	public static final byte STR_SPADE = 98;
	public static final byte STR_CLUB = 99;
	public static final byte STR_DIAMOND = 100;
	public static final byte STR_SERVERADDRESS = 101;
	public static final byte STR_YOURNAME = 102;
	public static final byte STR_UPDATES = 103;
	public static final byte STR_SEARCHUPDATESQUERY = 104;
	/**
	 * The answer labels are the adjacent keys 105 and 106. The update-query entries they answer
	 * sit at 104 and at 107 to 111.
	 */
	public static final byte STR_YES = 105;
	public static final byte STR_NO = 106;
	public static final byte STR_UPDATESAVAILABLE = 107;
	public static final byte STR_UPDATESNOTAVAILABLE = 108;
	public static final byte STR_DOWNLOADINGUPDATES = 109;
	public static final byte STR_DOWNLOADINGUPDATESCOMPLETED = 110;
	public static final byte STR_DOWNLOADINGUPDATESFAILED = 111;
	/**
	 * This early-end message is separate from STR_TURNQUICKEND, 67. According to the texts of both
	 * rows, that key covers both teams being at zero points, while this one covers the soolo
	 * player taking a trick.
	 */
	public static final byte STR_TURNQUICKENDSOOLO = 112;
	public static final byte STR_INTERRUPT = 113;
	public static final byte STR_UPDATENOTACTIVE = 114;
	public static final byte STR_WRONGSUIT = 115;
	public static final byte STR_DRAW = 116;
	public static final byte STR_TEAM1LOSTPOINTS = 117;
	public static final byte STR_TEAM2LOSTPOINTS = 118;
	public static final byte STR_TEAM1POINTSDOUBLED = 119;
	/**
	 * This is the last key, so each row must hold 121 entries, indexes 0 to 120. Only keys up to
	 * 127 still fit in a byte.
	 */
	public static final byte STR_TEAM2POINTSDOUBLED = 120;

	/** Static current language */
	private static int language = Resource.FINNISH;

	/**
	 * Resource strings
	 * 1. language
	 * 2. string key
	 */
	private static final String[][] strings = new String[][]{

		// Finnish
		{
			"Uusi peli",	// STR_NEWGAME
			"Lähetä",		// STR_SEND
			"Peli",			// STR_GAME
			"Pelimuoto",		// STR_GAMEMODE
			"Aloita Internet-peli",	// STR_STARTGAMESERVER
			"Tikit",			// STR_TRICKS
			"Pisteet",    	// STR_POINTS
			"Pelivuoro",	// STR_GAMETURN
			"Kierros",	// STR_ROUND
			"Virhe",		// STR_ERROR
			"Ohje",		// STR_HELP
			"Tietoja",		// STR_ABOUT
			"Pari 1",		// STR_TEAM1
			"Pari 2",		// STR_TEAM2
			"Ei pelaajia",// STR_NOPLAYERS
			"Asetukset",		// STR_SETTINGS
			"Lopeta",			// STR_QUIT
			"RAMI",				// STR_RAMI
			"NOLO",				// STR_NOLO
			"SOOLO",				// STR_SOOLO
			"Tietoja DorbefenMestarista",	// STR_ABOUTINFO
			"Sulje",			// STR_CLOSE
			"Voittaja",		// STR_WINNER
			"Kierrokset",	// STR_ROUNDS
			"Parin 1 pisteet",// STR_TEAM1POINTS
			"Parin 2 pisteet",// STR_TEAM2POINTS
			"Parin 1 nousupisteet",	// STR_TEAM1UPPOINTS
			"Parin 2 nousupisteet", // STR_TEAM2UPPOINTS
			"Peli ohi",		// STR_GAMEOVER
			"Parin 1 tikit",// STR_TEAM1TRICKS
			"Parin 2 tikit",// STR_TEAM2TRICKS
			"Kierros ohi",	// STR_ROUNDOVER
			"pelasi kortin", // STR_PLAYEDCARD
			"Pelaaja",	// STR_PLAYER
			"Nimi",		// STR_NAME
			"Edellinen tikki",	// STR_PREVIOUSCARDS
			"Liity Internet-peliin", // STR_JOININTERNETGAME
			"(c) Example Author 2004-2005", // STR_AUTHOR
			"Muodosta yhteys", // STR_ESTABLISHCONNECTION
			"Pelipalvelimen osoite", // STR_ENTERSERVERADDRESS
			"Pelaajan nimi",		// STR_PLAYERNAME
			"Muodostetaan yhteyttä palvelimeen", // STR_OPENINGCONNECTION
			"Aloita",				// STR_START,
			"Pelaa sooloa", 		// STR_PLAYSOOLO
			"Tupen säännöt",		// STR_TUPPIRULES
			"Peli pelataan loppuun asti (52 pistettä)",	// STR_PLAYGAMETOEND
			"Pelikierroksien lukumäärä",	// STR_GAMETURNCOUNT
			"Pelaajan nimi: (max.",			// STR_PLAYERNAMEMAX
			"merkkiä)",						// STR_CHARS
			"Peliasetukset",				// STR_GAMESETTINGS
			"aloittaa kierroksen",			// STR_STARTSROUND
			"aloittaa vuoron",				// STR_STARTSTURN
			"Pelipalvelimeen ei saatu yhteyttä!",// STR_ERRORNOCONNECTIONTOSERVER
			"Yhteys pelipalvelimeen muodostettu",// STR_CONNECTIONESTABLISHED
			"Pelipalvelin lopetti pelin!",	// STR_ERRORSERVERENDEDGAME
			"Pelipalvelin täynnä!",			// STR_ERRORSERVERFULL
			"Pelipalvelin hylkäsi pelaajan: peli käynnissä", 	// STR_ERRORGAMECANNOTBEJOINED
			"Pelipalvelin hylkäsi pelaajan: pelaajan nimi varattu", 	// STR_ERRORPLAYERREJECTED
			"Muut",									// STR_OTHER
			"Pelipalvelimen portti",	// STR_TCPPORT
			"Pelipalvelimen osoite", 	// STR_TCPSERVER
			"Tallenna",								// STR_SAVE
			"Pelipalvelin käynnistetty osoitteessa",	// STR_SERVERSTARTED
			"Jakaja",									// STR_DEALER
			"Pelipalvelin ei ole yhteensopiva tämän version kanssa. Päivitä ohjelmisto.", // STR_ERRORWRONGPROTOCOL
			"Pelaajat",									// STR_PLAYERS
			"vaihtoivat kortteja", 						// STR_SWAPPEDCARDS
			"Kierros lopetettiin koska pistetilanne nollautui", // STR_TURNQUICKEND
			"Valitse kortti jonka haluat luovuttaa parillesi", // STR_SELECTCARDTOPARTNER
			"Annoit parillesi kortin", // STR_CARDGIVENTOPARTNER
			"Sait pariltasi kortin", // STR_CARDRECEIVEDFROMPARTNER
			"haluaa pelata sooloa", // STR_WANTSTOPLAYSOOLO
			"ei ole mukana tällä kierroksella", // STR_ISOUTOFROUND
			"Pari 1 sai tikin", // STR_TEAM1GOTRICK
			"Pari 2 sai tikin", // STR_TEAM2GOTRICK
			"Uusi kierros", // STR_NEWROUND
			"Valitse aloituskorttisi", // STR_SELECTINITIALCARD
			"liittyi peliin", // STR_JOINEDGAME
			"Kiitos kaikille bugiraportteja,", // STR_THANKSTO
			"parannusehdotuksia ja palautetta", // STR_THANKSGUYS1
			"lähettäneille!", // STR_THANKSGUYS2
			"author@mail.example", // STR_AUTHOREMAIL
			"Peliohjeet", // STR_GAMEHELP
			"Lopeta peli", // STR_ENDGAMESERVER
			"Pelipalvelin lopetettu", // STR_GAMESERVERENDED
			"Tervetuloa pelaamaan DorbefenMestaria! Voit pelata peliä tietokonepelaajia vastaan tai Internetissä ystäviesi kanssa. Kaksi ihmispelaajaa voi myös pelata kahta tietokonepelaajaa vastaan.\n"
			+ "\n"
			+ "Internet-pelin luominen ja siihen liittyminen:\n"
			+ "- Yksi pelaajista käynnistää uuden Internet-pelin ja ilmoittaa koneensa IP-osoitteen muille pelaajille\n"
			+ "- Pelin käynnistänyt pelaaja jää odottamaan, että muut liittyvät peliin\n"
			+ "- Muut pelaajat liittyvät peliin (syöttämällä 'Liity Internet-peliin' -dialogissa pelipalvelimen osoitteeksi pelipalvelimen luoneen pelaajan antaman IP-osoitteen)\n"
			+ "- Puuttuvat ihmispelaajat voi korvata tietokonepelaajilla\n"
			+ "- Pelin luonut pelaaja käynnistää ensimmäisen pelikierroksen\n"
			+ "\n"
			+ "Pelaaja ei voi liittyä Internet-peliin jos hänen nimensä on jo käytössä. Internet-pelissä on sisäänrakennettu pikaviestin-toiminto, joten pelaajat voivat keskustella toistensa kanssa pelin aikana. \n"
			+ "\n"
			+ "Pelin asetuksia voit muuttaa Peli->Asetukset -valikosta. Valikosta voi muuttaa pelaajan nimen, pelipalvelimen osoitteen ja pelin päättymisehtojen asetukset." // STR_GAMEHELPTEXT
			,"Etsi päivityksiä", // STR_CHECKFORUPDATES
			"DorbefenMestari 1.0.0",// STR_GAMEVERSION
			"Tietokone (Helppo)", // STR_AIEASY
			"Tietokone (Keskitaso)", // STR_AINORMAL
			"Tietokone (Hyvä)", // STR_AIGOOD
			"Lopeta peli", // STR_ENDGAME
			"Odotetaan pelaajia...", // STR_WAITINGFORPLAYERS
			"ja", // STR_AND
			"Pelaajan", // STR_PLAYERN
			"aloituskortti", // STR_INITIALCARD
			"Pelaaja 1", // STR_DEFAULTNAME
			"Hertta", // STR_HEART
			"Pata", // STR_SPADE
			"Risti", // STR_CLUB
			"Ruutu", // STR_DIAMOND
			"Palvelimen osoite", // STR_SERVERADDRESS
			"Sinun nimesi", //STR_YOURNAME
			"Päivitykset", // STR_UPDATES
			"Haluatko tarkistaa onko peliin tullut päivityksiä?", // STR_SEARCHUPDATESQUERY
			"Kyllä", // STR_YES
			"Ei", // STR_NO
			"Päivitys saatavilla. Haluatko asentaa sen?", // STR_UPDATESAVAILABLE
			"Ei löydetty uusia päivityksiä", // STR_UPDATESNOTAVAILABLE
			"Ladataan päivitystä...", // STR_DOWNLOADINGUPDATES
			"Päivitys ladattu. Asennetaanko se? (peli käynnistyy uudelleen)", // STR_DOWNLOADINGUPDATESCOMPLETED
			"Päivityksen lataaminen epäonnistui!", // STR_DOWNLOADINGUPDATESFAILED
			"Kierros lopetettiin koska soolaava pelaaja otti tikin", // STR_TURNQUICKENDSOOLO
			"Keskeytä", // STR_INTERRUPT
			"Automaattinen päivitys ei mahdollista", // STR_UPDATENOTACTIVE
			"Valitsemasi kortti on väärää maata!", // STR_WRONGSUIT
			"Tasapeli", // STR_DRAW
			"Pari 1 menetti aiemmat pisteet", // STR_TEAM1LOSTPOINTS
			"Pari 2 menetti aiemmat pisteet", // STR_TEAM2LOSTPOINTS
			"Parin 1 pisteet kerrottiin kahdella", // STR_TEAM1POINTSDOUBLED
			"Parin 2 pisteet kerrottiin kahdella" // STR_TEAM2POINTSDOUBLED
		},

		// English
		{
			"New game", // STR_NEWGAME
			"Send",	// STR_SEND
			"Game",	// STR_GAME
			"Game mode", // STR_GAMEMODE
			"Start Internet game", // STR_STARTGAMESERVER
			"Tricks", // STR_TRICKS
			"Points", // STR_POINTS
			"Turn", // STR_GAMETURN
			"Round", // STR_ROUND
			"Error", // STR_ERROR
			"Help", // STR_HELP
			"About", // STR_ABOUT
			"Team 1", // STR_TEAM1
			"Team 2", // STR_TEAM2
			"No players", // STR_NOPLAYERS
			"Settings", // STR_SETTINGS
			"End", // STR_QUIT
			"RAMI", // STR_RAMI
			"NOLO", // STR_NOLO
			"SOOLO", // STR_SOOLO
			"About DorbefenChampion", // STR_ABOUTINFO
			"Close", //STR_CLOSE
			"Winner", // STR_WINNER
			"Rounds", // STR_ROUNDS
			"Team 1 points", // STR_TEAM1POINTS
			"Team 2 points", // STR_TEAM2POINTS
			"Team 1 up points",	// STR_TEAM1UPPOINTS
			"Team 2 up points", // STR_TEAM2UPPOINTS
			"Game over", // STR_GAMEOVER
			"Team 1 tricks",// STR_TEAM1TRICKS
			"Team 2 tricks",// STR_TEAM2TRICKS
			"Round over", // STR_ROUNDOVER
			"played card",	// STR_PLAYEDCARD
			"Player",	// STR_PLAYER
			"Name",		// STR_NAME
			"Previous trick", // STR_PREVIOUSCARDS
			"Join Internet game", // STR_JOININTERNETGAME
			"(c) Example Author 2004-2005", // STR_AUTHOR
			"Join game", // STR_ESTABLISHCONNECTION
			"Game server address", // STR_ENTERSERVERADDRESS
			"Player name", // STR_PLAYERNAME
			"Opening connection to server", // STR_OPENINGCONNECTION
			"Start", // STR_START
			"Play Soolo", // STR_PLAYSOOLO
			"Rules of Dorbefen", // STR_TUPPIRULES
			"Play to the end (52 points)", // STR_PLAYGAMETOEND
			"Game rounds", // STR_GAMETURNCOUNT
			"Player name: (max.", // STR_PLAYERNAMEMAX
			"chars)", // STR_CHARS
			"Game settings", // STR_GAMESETTINGS
			"starts round", // STR_STARTSROUND
			"starts turn", // STR_STARTSTURN
			"No connection to game server!", // STR_ERRORNOCONNECTIONTOSERVER
			"Connection to game server created", // STR_CONNECTIONESTABLISHED
			"Game server terminated connection!", // STR_ERRORSERVERENDEDGAME
			"Game server full!", // STR_ERRORSERVERFULL
			"Game server rejected player: game already started", // STR_ERRORGAMECANNOTBEJOINED
			"Game server rejected player: player name reserved", // STR_ERRORPLAYERREJECTED
			"Others", // STR_OTHER
			"Game server port", // STR_TCPPORT
			"Game server IP-address", // STR_TCPSERVER
			"Save", // STR_SAVE
			"Game server started. Address", // STR_SERVERSTARTED
			"Dealer", // STR_DEALER
			"Game server is incompatible with this client version. Please update game", // STR_ERRORWRONGPROTOCOL
			"Players", // STR_PLAYERS
			"swapped cards", // STR_SWAPPEDCARDS
			"Round was ended early: both teams have zero points", // STR_TURNQUICKEND
			"Select the card you want to give to your team member", // STR_SELECTCARDTOPARTNER
			"You gave card", // STR_CARDGIVENTOPARTNER
			"You received card", // STR_CARDRECEIVEDFROMPARTNER
			"wants to play SOOLO", // STR_WANTSTOPLAYSOOLO
			"is out of this round", // STR_ISOUTOFROUND
			"Team 1 got trick", // STR_TEAM1GOTRICK
			"Team 2 got trick", // STR_TEAM2GOTRICK
			"New round", // STR_NEWROUND
			"Select your initial card", // STR_SELECTINITIALCARD
			"joined game", // STR_JOINEDGAME
			"Thanks to everyone who has", // STR_THANKSTO
			"sent me bug reports, feature", // STR_THANKSGUYS1
			"requests and feedback!", // STR_THANKSGUYS2
			"author@mail.example", // STR_AUTHOREMAIL
			"Game help", // STR_GAMEHELP
			"Quit game", // STR_ENDGAMESERVER
			"Game server terminated", // STR_GAMESERVERENDED
			 "Welcome to play DorbefenChampion! You can play this game against computer players or over the Internet with your friends. Two human players can also play against two computer players.\n"
			 + "\n"
			 + "Internet-game requires that one player starts game server and others join server after is it started. Player can not join Internet-game if his/her name is already reserved. Internet-game has built-in messaging system, so players can chat during the game. \n"
			 + "\n"
			 + "You can change game settings in game->settings menu. Settings include player name, game server address and game end conditions." // STR_GAMEHELPTEXT
			,"Check for updates", // STR_CHECKFORUPDATES
			"DorbefenChampion 1.0.0", // STR_GAMEVERSION
			"Computer (Easy)", // STR_AIEASY
			"Computer (Normal)", // STR_AINORMAL
			"Computer (Good)", // STR_AIGOOD
			"End game", // STR_ENDGAME
			"Waiting for players...", // STR_WAITINGFORPLAYERS
			"and", // STR_AND
			"Player", // STR_PLAYERN
			"initial card", // STR_INITIALCARD
			"Player 1", // STR_DEFAULTNAME
			"Heart", // STR_HEART
			"Spade", // STR_SPADE
			"Club", // STR_CLUB
			"Diamond", // STR_DIAMOND
			"Server address", // STR_SERVERADDRESS
			"Your name", //STR_YOURNAME
			"Updates", // STR_UPDATES
			"Do you want to search game updates?", // STR_SEARCHUPDATESQUERY
			"Yes", // STR_YES
			"No", // STR_NO
			"Update available. Install?", // STR_UPDATESAVAILABLE
			"No updates available", // STR_UPDATESNOTAVAILABLE
			"Downloading update...", // STR_DOWNLOADINGUPDATES
			"Download completed. Install update? (game is restarted)", // STR_DOWNLOADINGUPDATESCOMPLETED
			"Update download failed", // STR_DOWNLOADINGUPDATESFAILED
			"Round was ended early: Soolo player got trick", // STR_TURNQUICKENDSOOLO
			"Interrupt", // STR_INTERRUPT
			"Automatic update not possible", // STR_UPDATENOTACTIVE
			"The card you chose is of the wrong suit!", // STR_WRONGSUIT
			"Draw", // STR_DRAW
			"Team 1 lost its earlier points", // STR_TEAM1LOSTPOINTS
			"Team 2 lost its earlier points", // STR_TEAM2LOSTPOINTS
			"Team 1 points were doubled", // STR_TEAM1POINTSDOUBLED
			"Team 2 points were doubled" // STR_TEAM2POINTSDOUBLED
		}
	};

	/**
	 * Sets current language
	 * @param language FINNISH or ENGLISH (or some other defined language)
	 */
	public final static void setLanguage(int language)
	{
		// The value is stored as given, so a bad language does not fail here but at the next get
		// call. Because the field is static, every caller in the program sees the new language
		// from then on, while strings fetched earlier stay in the old language.
		Resource.language = language;
	}

	/**
	 * Returns current language
	 * @return language int
	 */
	public final static int getLanguage()
	{
		// Until setLanguage is called, this returns FINNISH, 0, the field's initial value.
		return Resource.language;
	}

	/**
	 * Gets a resource string in current language
	 * @param resourceid int resource id
	 * @return String resource string for the given id
	 */
	public final static String get(byte resourceid)
	{
		// Get resource
		return Resource.strings[Resource.language][resourceid];
	}
}
