/*
 * Checks how generateAllMoves treats the side to move as a whole: a forced capture excludes every
 * plain move, optional capture keeps them, a side without moves gets an empty list, and
 * queenCapturePriority affects men only while a queen can capture.
 */
package com.games.checkers.moves;

import static com.games.checkers.moves.Boards.moves;
import static com.games.checkers.moves.Boards.sorted;
import static org.junit.Assert.assertEquals;

import com.games.checkers.MainActivity;

import org.junit.After;
import org.junit.Test;

public class SideToMoveTest {

    @After
    public void resetSettings() {
        MainActivity.queenCapturePriority = false;
    }

    @Test
    public void aForcedCaptureLeavesOutThePlainMoves() throws MoveException {
        assertEquals(sorted("2,2 4,4"), moves(new PolishDraughts(), true, "2,2 6,2", "3,3"));
    }

    @Test
    public void whereCaptureIsNotForcedThePlainMovesComeBeside() throws MoveException {
        // In StandardDraughts capture is optional, so both men's plain steps come back; 2,2 cannot
        // step to 3,3 because that square is taken.
        assertEquals(sorted("2,2 4,4", "2,2 1,3", "6,2 5,3", "6,2 7,3"),
                moves(new StandardDraughts(), true, "2,2 6,2", "3,3"));
    }

    @Test
    public void aSideWithNoMoveGetsAnEmptyList() throws MoveException {
        // The man's left step is off the board, its right step is taken, and a jump over 1,7 would
        // land past row 7.
        assertEquals(sorted(), moves(new PolishMoveGenerator(), true, "0,6", "1,7"));
    }

    @Test
    public void queenCapturePriorityHoldsBackMenOnlyWhenAQueenCanCapture() throws MoveException {
        DraughtsRules rules = new DraughtsMoveGenerator();
        // Without the flag, the man's capture of 1,3 comes back beside the queen's four landings
        // past 3,1.
        assertEquals(sorted("2,0 4,2", "2,0 5,3", "2,0 6,4", "2,0 7,5", "0,2 2,4"),
                moves(rules, true, "Q2,0 0,2", "3,1 1,3"));
        MainActivity.queenCapturePriority = true;
        assertEquals(sorted("2,0 4,2", "2,0 5,3", "2,0 6,4", "2,0 7,5"), moves(rules, true, "Q2,0 0,2", "3,1 1,3"));
        // The queen on 7,7 has nothing to capture, so the man's capture is kept even with the flag
        // on.
        assertEquals(sorted("0,2 2,4"), moves(rules, true, "Q7,7 0,2", "1,3"));
    }
}
