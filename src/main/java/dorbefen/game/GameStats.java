package dorbefen.game;

// Game statistics kept by the game engine (GameThread) and shown by the window
final class GameStats {

    // Tricks won by each pair in this round
    public static int team1Tricks = 0;
    public static int team2Tricks = 0;

    // Points of each pair, reset when the losing pair had points
    public static int team1Points = 0;
    public static int team2Points = 0;

    // Points of each pair over the whole game
    public static int team1TotalPoints = 0;
    public static int team2TotalPoints = 0;

    // Rounds won by each pair
    public static int team1RoundsWon = 0;
    public static int team2RoundsWon = 0;

    // Tricks won by each seat in this round
    public static int tricksPerPlayer[] = new int[4];

    // Current round, counted from 1
    public static int roundNumber = 1;

    // New game: everything back to the start
    public static void resetGame() {
        team1Points = 0;
        team2Points = 0;
        team1TotalPoints = 0;
        team2TotalPoints = 0;
        team1RoundsWon = 0;
        team2RoundsWon = 0;
        roundNumber = 1;
        resetRound();
    }

    // New round: the tricks back to zero
    public static void resetRound() {
        team1Tricks = 0;
        team2Tricks = 0;
        for (int i = 0; i < 4; i++) {
            tricksPerPlayer[i] = 0;
        }
    }
}
