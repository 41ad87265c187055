/*
 * Holds the complete rules of Dorbefen as two long display texts in one static array, with no
 * methods or logic. Each element is a single string built from concatenated literals, with "\n"
 * marking line breaks and "\n\n" separating headed sections. Both texts contain non-ASCII
 * characters (ä, ö and typographic quotes such as ” and ’), so the source must be compiled with an
 * encoding that keeps them intact.
 */
package dorbefen.game;

/**
 * Package-private and final, so the texts can only be reached from dorbefen.game and the class
 * cannot be extended; it has no instance state, so it is used through its static field only.
 */
final class GameRules {
	/**
	 * Index 0 is the Finnish rules text and index 1 the English one; position is the only thing
	 * linking a text to its language, so reordering or inserting elements changes which language a
	 * given index returns. The final modifier fixes the array reference but not its slots, so code
	 * in the package could still replace an element. The two texts do not match line for line: the
	 * English one adds a points table and bidding details. They describe the same scoring, though.
	 * The Finnish Nolo formula (7-X)*4 on the winners' own tricks, for example 5 tricks giving 8
	 * points, equals the English (X-6)*4 on the opponents' 13-5 = 8 tricks.
	 */
	public static final String rulesTexts[] = {
			"Alkuvalmistelut:\n\n" +
			"Dorbefen on neljän hengen tikkipeli kahdelle parille. Parin muodostavat pelaajat istuvat toisiaan vastapäätä pelipöydässä.\n" +
			"Pelissä käytetään normaalia 52:n kortin pakkaa ilman jokereita. Ässä on arvoltaan suurin korteista. Pelin alussa jokaiselle pelaajalle jaetaan 13 korttia.\n\n" +
			"Pelimuodon valinta:\n\n" +
			"Pelaaja valitsee korttiensa perusteella mitä pelimuotoa hän haluaa pelata. Pelimuotoja on kolme: rami, nolo ja soolo." +
			" Ramissa parit pyrkivät keräämään mahdollisimman monta tikkiä, nolossa mahdollisimman vähän. Rami valitaan laittamalla punainen kortti pöytään kuvapuoli alaspäin, nolo mustalla kortilla. Kun kaikki pelaajat ovat laittaneet kortin pöytään, käännetään kortit yksitellen näkyviin jakajan vasemmalla puolella istuvasta pelaajasta alkaen. Jos kaikki pelaajat ovat pelanneet mustan kortin, tulee pelimuodoksi nolo. Mutta jos joku pelaajista on pelannut punaisen kortin, tulee pelimuodoksi rami. Ramin valinneen parin vastustajaparin pelaajilla on mahdollista valita tässä vaiheessa pelimuodoksi myös soolo.\n" +
			"Pelimuodon selvittyä pelaajat saavan pelimuodon valinnassa käytetyt kortit takaisin itselleen ja peli voi alkaa.\n\n" +
			"Peli:\n\n" +
			"Jos pelimuoto on nolo, jakajan vasemmalla puolella oleva pelaaja aloittaa pelin. Jos pelimuoto on rami, punaisen kortin näyttäneen pelaajan oikealla puolella istuva pelaaja aloittaa." +
			" Pelivuoro etenee myötäpäivään. Peliä pelataan normaalin tikkipelin tapaan. Pelaajat pelaavat vuorollaan kortin pelipöytään. Pelaajan on pelattava pöydässä olevaa maata, mikäli" +
			" hänellä on kädessään kyseisen maan kortteja." +
			"Kaikkien pelaajien pelattua kortin, tikin saa suurimman kortin laittanut pari. Kierros loppuu, kun pelaajat ovat pelanneet kaikki 13 korttiaan.\n\n" +
			"Pisteytys\n\n" +
			"Pelin voittaa pari joka saa ensimmäisenä 52 pistettä.\n" +
			"Nolo-kierroksen voittaa pari, joka kerää vähiten tikkejä. Rami-kierroksen voittaa taas eniten tikkejä kerännyt pari." +
			"Ramissa voittanut pari saa neljä pistettä jokaista yli kuuden olevaa tikkiä kohti.\n" +
			"Jos voittaneella parilla oli esimerkiksi seitsemän tikkiä, saa pari (7-6) * 4 = 4 pistettä." +
			" Kahdeksalla tikillä voittanut pari olisi saanut (8-6) * 4 = 8 pistettä, yhdeksällä 12, jne...\n" +
			"Nolossa voittanut pari saa neljä pistettä jokaista alle seitsemän olevaa tikkiä kohti. Jos voittaneella parilla oli esimerkiksi kuusi tikkiä, saa pari (7-6) * 4 = 4 pistettä." +
			" Viidellä tikillä voittanut pari saisi (7-5) * 4 = 8 pistettä, neljällä 12, jne...\n" +
			"Jos rami-kierroksen voittaa pari, joka ei pelannut punaista korttia aloituskierroksella (=valinnut rami-pelimuotoa)" +
			", kerrotaan parin voittamat pisteet kahdella.\n" +
			"Tupessa vain toisella pareista voi olla pisteitä samanaikaisesti. Eli jos kierroksen hävinneellä parilla oli pisteitä, kummankin parin pistetilanne nollataan." +
			" Mutta jos kierroksen hävinneellä parilla ei ollut pisteitä, pystyy kierroksen voittanut pari kasvattamaan pistetiliään." +
			" Esim. parilla yksi on 20 pistettä ja parilla kaksi 0 pistettä. Seuraavan kierroksen voittaa pari kaksi." +
			" Koska parilla yksi oli pisteitä, nollataan molempien parien pisteet eikä pari kaksi saa voittamiaan pisteitä.\n\n" +
			"Soolo\n\n" +
			"Soolo-pelimuodon valinnut pelaaja pyrkii pelaamaan koko kierroksen ottamatta yhtään tikkiä. Pelaaja saa ennen kierroksen alkua vaihtaa yhden kortin parinsa kanssa." +
			" Soolon valinneen pelaajan pari ei osallistu kierrokseen. Soolon valinnut pelaaja pelaa aina viimeisenä korttinsa kierroksella." +
			" Mikäli pelaaja ei ota yhtään tikkiä, saa hän parinsa kanssa 24 pistettä." +
			"Mutta jos pelaaja ottaa yhdenkin tikin, saa toinen pari 24 pistettä. ",
			
			"English rules for Dorbefen, version 1.1. Written by Pekka Esimerkki in November 2004. " +
			"Many thanks for Alex Sample, Sam Testman and Jo Placeholder for their help in proof-reading the rules.\n\n" +
			"THE RULES OF DORBEFEN\n" +
			"(”Dorbefen” is a Finnish word for the sheath of a sturdy work knife.)\n\n" +
			"Overview\n\n" +
			"Dorbefen is a team-based trick-taking game for four players. It originated in northern Finland from where it has slowly spread to other parts of the country." +
			" It used to be the favourite pastime of men working in the logging camps of Lapland.\n" +
			"The game is sometimes described as ”Poor man’s bridge” or ”Lumberjack’s bridge.”\n\n" +
			"Players\n\n" +
			"Dorbefen is a four-player game for two fixed teams. Partners sit opposite each other like in Bridge.\n\n" +
			"Cards\n\n" +
			"A regular 52-card deck is used without jokers." +
			" There are no trumps in the game." +
			" The cards in each suit rank from highest to lowest: A K Q J 10 9 8 7 6 5 4 3 2." +
			"\nAt the beginning of each round all the cards are dealt one at the time so everyone gets a hand of 13 cards.\n\n" +
			"Bidding\n\n" +
			"There are no trumps in Dorbefen." +
			" After the players have looked at their cards, the type of game for that round is decided - Nolo or Rami." +
			" (I do not know what these terms originally referred to, so I refrain from translating them." +
			" Hopefully the original names will retain some of the Finnish flavor." +
			" Nolo is a Finnish word for embarrassed or embarrassing and Rami is a common Finnish male name.)" +
			"\nIn Nolo the players try to avoid tricks (the team that collects the fewest tricks wins)" +
			" and in Rami each team tries to collect the most tricks.\n" +
			"To determine the type of round, each player chooses a card from his hand and places it face down on the table." +
			" A black card means that the player wants to play Nolo and a red card means he wants to play Rami." +
			" 2, J, Q, K, A may not be used during the bidding as that would reveal too much information about the player’s hand.\n" +
			"The cards are revealed one at the time, starting with the player on the dealer’s left." +
			" If all the players show black, the game is Nolo." +
			" If one of them shows red, the game is Rami." +
			" If a red card is revealed, any remaining players who has not already revealed his or her card does not reveal it." +
			"\nThe cards used for bidding are returned to the players’ hands." +
			"\n\nThe game play\n\n" +
			"If the game is Nolo, the player to the dealer’s left plays to the first trick." +
			" If the game is Rami, the player to the right of the player who showed the red card begins." +
			" Thus the team that called for Rami will never go first and the person who called for Rami will not play the last card in the first trick." +
			"\nIn both cases, the game proceeds clockwise.\n" +
			"Otherwise the game is played like any other trick-taking game:" +
			" the highest card of the leading suit takes the trick and the winner of the trick plays to the next one" +
			". Players must follow suit if they can." +
			" There are no trumps.\n" +
			"The round ends when all the 13 tricks have been played.\n\n" +
			"Scoring\n\n" +
			"The game is won when one team earns 52 points. Points are awarded according to the following rules:" +
			"\nA round of Nolo is won by the team that collects the fewest tricks." +
			" A round of Rami is won by the team that collects the most tricks." +
			" In both cases the points are based on the number of tricks collected by the team with the most tricks." +
			" That is, for a Nolo round the winning team’s score is based on the number of tricks won by their opponents while for a Rami" +
			" round the winning team’s score is based on the number of tricks that they won.\n" +
			"The formula for calculating the points is (X-6)*4, where X is the number of tricks collected by the team with the most tricks.\n\n" +
			"# of tricks    Points\n" +
			"7                   4\n" +
			"8                   8\n" +
			"9                   12\n" +
			"10                  16\n" +
			"11                  20\n" +
			"12                  24\n" +
			"13                  28\n\n" +
			"If a round of Rami is won by the team that did not call for Rami, the points are doubled.\n" +
			"In Dorbefen only one of the two teams can have points at any one time." +
			" Thus, the winner of a round gets the points" +
			" only if the team already has points or both teams have 0 points." +
			" If a team with points loses a round, they lose all their points, no matter how many points they had." +
			"\n\nExample 1: Team A have 12 points and they win a round of Nolo by collecting only 4 tricks leaving their opponents with 9 tricks." +
			" 12 points are added to team A, raising their point total to 24.\n\n" +
			"Example 2: Team A loses the next hand of Nolo by collecting 7 tricks so they lose all their points. Now both teams have 0 points.\n\n" +
			"Example 3: Both teams have 0 points and team A calls for Rami." +
			" They collect only 6 tricks so team B wins the hand." +
			" Usually 4 points are awarded for collecting 7 tricks," +
			" but because team B ’stole’ a round of Rami, the points are doubled and team B gets 8 points instead.\n\n" +
			"A full game of Dorbefen is won when one team wins 52 points or more. It is quite common for a game of Dorbefen to go on for hours" +
			" or actually never end at all." +
			"\n\nSoolo (variant)\n\n" +
			"Soolo is a common variation designed to balance the effect of strong Rami cards on the other team.\n\n" +
			"When a player shows a red card during bidding to call for a round of Rami, either of the players in the other team may opt to call for Soolo (Finnish for ’solo’)." +
			" This causes few things to happen:" +
			"\n1. The round is played as a special round of Nolo." +
			" Only the player that called for Soolo takes part - his partner sits out for that round." + 
			" The round is played with only three cards in each trick." +
			" The hand of the teammate who is sitting out is not revealed and is out of play for this round." +
			"\n2. Before the round begins, the player who called for Soolo may exchange one card from his hand with his partner." +
			" First he places one of his cards on the table, face down. Then his partner, before looking at the face down card, gives one of his own cards back." +
			" Exchanging a card is not compulsory.\n" +
			"3. The rank of the cards changes: Ace moves from being the highest card of the suit to being the lowest. Thus the new rank of the cards from highest to lowest is: K Q J 10 9 8 7 6 5 4 3 2 A.\n" +
			"4. The player who called for Rami leads to the first trick." +
			" Both he and his partner must always play their cards before the Soolo player plays his.\n" +
			"5. The Soolo-player has to avoid all tricks. If he takes even one trick, the Soolo attempt fails.\n\n" +
			"Winning Soolo is worth 24 points for the winning team, no matter which side wins it. The points are added to the point-totals according to normal scoring rules of Dorbefen.\n" +
			"Optional rule: Sometimes an additional rule is added to the Soolo variation: winning or losing two Soolo attempts in two consecutive hands makes that team win or lose the whole game."
	};

}
