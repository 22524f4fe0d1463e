/*
 * Checks each variant's createInitialBoard against an expected layout: the board size, white to
 * move, and the squares of each colour, all of them men. Expected squares come from an inclusive
 * row range and a parity of x+y, listed in the same column-then-row order that Board uses for its
 * piece lists, so the lists compare directly. A second test captures standard output to check that
 * a board too small for the men gives null and a printed error.
 */
package com.games.checkers.moves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InitialBoardTest {
    /**
     * A parity picks the squares whose x+y is even (EVEN) or odd (ODD); ALL takes every square of
     * the rows.
     */
    private static final int EVEN = 0;
    private static final int ODD = 1;
    private static final int ALL = -1;

    @Test
    public void eachVariantSetsUpItsMenWithWhiteToMove() {
        // With 8 columns and rows 0 to 2 on even squares, white gets 4 men a row, 12 in all, and
        // black the same on rows 5 to 7.
        assertLayout(new PolishMoveGenerator(), 8, 0, 2, 5, 7, EVEN);
        assertLayout(new CaptureRuleMoveGenerator(), 8, 0, 2, 5, 7, EVEN);
        assertLayout(new JumpMoveGenerator(), 8, 0, 2, 5, 7, EVEN);
        // On 10x10 with four rows a side, each colour gets 5 men a row, 20 in all; the
        // PolishMoveGenerator(10) layout below has three rows, or 15.
        assertLayout(new TenByTenRules(), 10, 0, 3, 6, 9, EVEN);
        assertLayout(new PolishMoveGenerator(10), 10, 0, 2, 7, 9, EVEN);
        assertLayout(new DraughtsMoveGenerator(), 8, 0, 2, 5, 7, EVEN);
        assertLayout(new ManMoveGenerator(), 8, 0, 2, 5, 7, EVEN);
        assertLayout(new StandardDraughts(), 8, 0, 2, 5, 7, EVEN);
        assertLayout(new PolishDraughts(), 8, 0, 2, 5, 7, ODD);
        assertLayout(new EightByEightRules(), 8, 0, 2, 5, 7, ODD);
        // Here every square of rows 1 to 2 and 5 to 6 is filled, 16 men a side.
        assertLayout(new PolishDraughtsRules(), 8, 1, 2, 5, 6, ALL);
    }

    @Test
    public void aBoardTooSmallForTheMenIsRefused() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is redirected with autoflush so that everything the generator prints reaches the
        // buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            assertNull(new PolishMoveGenerator(2).createInitialBoard());
        } finally {
            // Standard output is restored even when the assertion fails, so later tests print
            // normally.
            System.setOut(out);
        }
        // The text after the prefix is Board.place's MoveException message: the piece at 0,2 lies
        // off a board of size 2, because 2 >= size.
        assertTrue(printed.toString(), printed.toString().startsWith("DraughtsPL Board. Piece off the board at 0,2"));
    }

    private static void assertLayout(DraughtsRules rules, int size, int whiteFrom, int whiteTo, int blackFrom,
            int blackTo, int parity) {
        Board board = rules.createInitialBoard();
        String name = rules.getClass().getSimpleName();
        assertEquals(name, size, board.getSize());
        assertTrue(name, board.isWhiteTurn());
        assertEquals(name, squares(size, whiteFrom, whiteTo, parity), squares(board.getWhitePieces()));
        assertEquals(name, squares(size, blackFrom, blackTo, parity), squares(board.getBlackPieces()));
    }

    /**
     * Columns form the outer loop and rows the inner one, which matches Board's scan order.
     */
    private static List<String> squares(int size, int fromRow, int toRow, int parity) {
        List<String> squares = new ArrayList<String>();
        for (int x = 0; x < size; x++) {
            for (int y = fromRow; y <= toRow; y++) {
                if (parity == ALL || (x + y) % 2 == parity) {
                    squares.add(x + "," + y);
                }
            }
        }
        return squares;
    }

    private static List<String> squares(List<Piece> pieces) {
        List<String> squares = new ArrayList<String>();
        for (Piece piece : pieces) {
            assertEquals(Piece.PieceType.MAN, piece.getType());
            squares.add(piece.getX() + "," + piece.getY());
        }
        return squares;
    }
}
