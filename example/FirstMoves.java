/*
 * Loads the rules class named by the first command-line argument from the moves package by
 * reflection, builds its opening board, and prints every move of the side to move through
 * MovePath.toString.
 */
import com.games.checkers.MainActivity;
import com.games.checkers.moves.DraughtsRules;
import com.games.checkers.moves.MovePath;

/**
 * Prints the moves of the side to move on the initial board of one variant, one a line.
 * Run after the build: java -cp target/classes example/FirstMoves.java PolishDraughts
 */
public class FirstMoves {
    public static void main(String[] args) throws Exception {
        DraughtsRules rules = (DraughtsRules) Class.forName("com.games.checkers.moves." + args[0])
                .getDeclaredConstructor().newInstance();
        // The board must be registered here before moves are generated, since some rules read
        // MainActivity.board rather than their argument.
        MainActivity.board = rules.createInitialBoard();
        for (MovePath move : rules.generateAllMoves(MainActivity.board)) {
            System.out.println(move);
        }
    }
}
