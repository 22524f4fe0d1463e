/*
 * Turns compact square strings into Piece arrays, builds a Board with the side to move and
 * registers it as MainActivity.board, then runs generateAllMoves and turns each move into a
 * trimmed string. Both the results and the expected paths are sorted, so tests compare sets of
 * moves whatever order the generators produce them in.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Builds positions for the tests and reads moves back as sorted "x,y x,y" strings. */
final class Boards {

    /**
     * A board of the rules' size with the side to move set; squares are "x,y", a queen's "Qx,y". It
     * is the game in play, as the app sets MainActivity.board.
     */
    static Board board(DraughtsRules rules, boolean whiteTurn, String whites, String blacks) throws MoveException {
        Board board = new Board(rules, pieces(whites), pieces(blacks));
        board.setWhiteTurn(whiteTurn);
        // Each call replaces the shared static board, so the rules that read it always see the
        // position most recently built here.
        MainActivity.board = board;
        return board;
    }

    private static Piece[] pieces(String squares) {
        List<Piece> pieces = new ArrayList<Piece>();
        for (String square : squares.split(" ")) {
            // Splitting an empty string yields one empty token, which is skipped, so "" stands for
            // a side with no pieces.
            if (!square.isEmpty()) {
                boolean queen = square.startsWith("Q");
                // A leading Q marks a queen and is stripped before the "x,y" pair is parsed;
                // "Q2,2" gives a queen on column 2, row 2.
                String[] xy = square.substring(queen ? 1 : 0).split(",");
                pieces.add(new Piece(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]),
                        queen ? Piece.PieceType.QUEEN : Piece.PieceType.MAN));
            }
        }
        return pieces.toArray(new Piece[pieces.size()]);
    }

    /** The moves of the side to move, as the rules give them to the app. */
    static List<String> moves(DraughtsRules rules, boolean whiteTurn, String whites, String blacks)
            throws MoveException {
        List<String> paths = new ArrayList<String>();
        for (MovePath move : rules.generateAllMoves(board(rules, whiteTurn, whites, blacks))) {
            // MovePath.toString ends each step with a space, so trimming is needed for the strings
            // to match the expected "x,y x,y" form.
            paths.add(move.toString().trim());
        }
        Collections.sort(paths);
        return paths;
    }

    static List<String> sorted(String... paths) {
        List<String> list = new ArrayList<String>(Arrays.asList(paths));
        Collections.sort(list);
        return list;
    }
}
