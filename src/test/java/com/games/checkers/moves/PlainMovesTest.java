/*
 * Checks plain moves with no capture on the board: men step forward diagonally, or along lines in
 * PolishDraughtsRules, queens slide along diagonals up to the first piece, and the short queens of
 * some variants step a single square.
 */
package com.games.checkers.moves;

import static com.games.checkers.moves.Boards.moves;
import static com.games.checkers.moves.Boards.sorted;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlainMovesTest {

    @Test
    public void menStepDiagonallyForward() throws MoveException {
        DraughtsRules rules = new DraughtsMoveGenerator();
        // The man on 0,4 has only one step, because its left step would leave the board at column
        // -1; black's 7,7 is too far off to matter.
        assertEquals(sorted("2,2 1,3", "2,2 3,3", "0,4 1,5"), moves(rules, true, "2,2 0,4", "7,7"));
        assertEquals(sorted("5,5 4,4", "5,5 6,4", "7,3 6,2"), moves(rules, false, "0,0", "5,5 7,3"));
    }

    @Test
    public void polishDraughtsRulesMenStepLeftRightAndForwardAlongLines() throws MoveException {
        DraughtsRules rules = new PolishDraughtsRules();
        // A PolishDraughtsRules man steps sideways and one row forward, never diagonally and never
        // backward.
        assertEquals(sorted("3,3 2,3", "3,3 4,3", "3,3 3,4"), moves(rules, true, "3,3", "7,7"));
        assertEquals(sorted("3,3 2,3", "3,3 4,3", "3,3 3,2"), moves(rules, false, "0,7", "3,3"));
    }

    @Test
    public void queensSlideUpToTheFirstPiece() throws MoveException {
        DraughtsRules rules = new PolishDraughts();
        // The queen reaches the edge in three directions, but toward 4,4 it stops at 3,3 because
        // its own man stands there.
        assertEquals(sorted("2,2 1,3", "2,2 0,4", "2,2 3,3", "2,2 1,1", "2,2 0,0", "2,2 3,1", "2,2 4,0",
                "4,4 3,5", "4,4 5,5"), moves(rules, true, "Q2,2 4,4", "7,7"));
        assertEquals(sorted("5,5 4,6", "5,5 3,7", "5,5 6,6", "5,5 7,7", "5,5 4,4", "5,5 6,4", "5,5 7,3",
                "3,3 2,2", "3,3 4,2"), moves(rules, false, "0,0", "Q5,5 3,3"));
    }

    @Test
    public void shortQueensStepOneSquare() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new EightByEightRules(), new StandardDraughts()}) {
            // In these two variants a queen has just the four neighbouring squares.
            assertEquals(sorted("2,2 1,3", "2,2 3,3", "2,2 1,1", "2,2 3,1"), moves(rules, true, "Q2,2", "7,7"));
            assertEquals(sorted("5,5 4,6", "5,5 6,6", "5,5 4,4", "5,5 6,4"), moves(rules, false, "0,0", "Q5,5"));
        }
    }
}
