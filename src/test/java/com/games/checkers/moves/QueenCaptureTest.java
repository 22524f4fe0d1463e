/*
 * Checks queen captures: in some variants the queen may land on any empty square past the taken
 * piece, within one direction only landings that let the chain go on are kept, and
 * strictMaxCapture keeps only the longest sequences across all directions. Each test resets the
 * static flag afterward, so a failed assertion can't leave it set for other tests.
 */
package com.games.checkers.moves;

import static com.games.checkers.moves.Boards.moves;
import static com.games.checkers.moves.Boards.sorted;
import static org.junit.Assert.assertEquals;

import com.games.checkers.MainActivity;

import org.junit.After;
import org.junit.Test;

public class QueenCaptureTest {

    @After
    public void resetSettings() {
        MainActivity.strictMaxCapture = false;
    }

    @Test
    public void aQueenMayLandOnEverySquarePastTheJumpedPiece() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new PolishMoveGenerator(), new DraughtsMoveGenerator(),
                new PolishDraughts()}) {
            String name = rules.getClass().getSimpleName();
            // The queen jumps 2,2 and may stop on 3,3, 4,4 or 5,5; its own man on 6,6 ends the
            // line, and the forced capture leaves out the plain moves.
            assertEquals(name, sorted("0,0 3,3", "0,0 4,4", "0,0 5,5"), moves(rules, true, "Q0,0 6,6", "2,2"));
            assertEquals(name, sorted("7,7 4,4", "7,7 3,3", "7,7 2,2"), moves(rules, false, "5,5", "Q7,7 1,1"));
        }
        for (DraughtsRules rules : new DraughtsRules[] {new CaptureRuleMoveGenerator(), new JumpMoveGenerator()}) {
            // In these variants capture is optional, so the queen's plain move to 1,1 and the
            // man's two steps come back beside the landings.
            assertEquals(rules.getClass().getSimpleName(), sorted("0,0 3,3", "0,0 4,4", "0,0 1,1", "5,5 4,6",
                    "5,5 6,6"), moves(rules, true, "Q0,0 5,5", "2,2"));
        }
    }

    @Test
    public void landingsThatStopEarlyAreDroppedWithinADirection() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new PolishMoveGenerator(), new DraughtsMoveGenerator(),
                new PolishDraughts()}) {
            // Landing on 3,3 or 4,4 would end the capture, while 5,5 lets the queen jump 4,6 to
            // 3,7, so only that longer sequence survives.
            assertEquals(rules.getClass().getSimpleName(), sorted("0,0 5,5 3,7"),
                    moves(rules, true, "Q0,0", "2,2 4,6"));
        }
        // Capture is not forced here, so the queen's plain move comes beside.
        for (DraughtsRules rules : new DraughtsRules[] {new CaptureRuleMoveGenerator(), new JumpMoveGenerator()}) {
            assertEquals(rules.getClass().getSimpleName(), sorted("0,0 5,5 3,7", "0,0 1,1"),
                    moves(rules, true, "Q0,0", "2,2 4,6"));
        }
    }

    @Test
    public void strictMaxCaptureKeepsOnlyTheLongestAcrossDirections() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new PolishMoveGenerator(), new PolishDraughts()}) {
            String name = rules.getClass().getSimpleName();
            // Left-back the queen takes one piece and lands on 0,0; right-back it takes 3,1, lands
            // on 4,0, and then takes 5,1, landing on 6,2 or 7,3. Without the flag both directions
            // are kept.
            assertEquals(name, sorted("2,2 0,0", "2,2 4,0 6,2", "2,2 4,0 7,3"),
                    moves(rules, true, "Q2,2", "1,1 3,1 5,1"));
            MainActivity.strictMaxCapture = true;
            // With the flag on, the one-piece capture through 1,1 is dropped, because a two-piece
            // sequence exists in another direction.
            assertEquals(name, sorted("2,2 4,0 6,2", "2,2 4,0 7,3"), moves(rules, true, "Q2,2", "1,1 3,1 5,1"));
            MainActivity.strictMaxCapture = false;
        }
    }

    @Test
    public void polishDraughtsRulesQueensCaptureAlongLines() throws MoveException {
        DraughtsRules rules = new PolishDraughtsRules();
        // Along its row the queen takes 1,2 and lands on 0,2; downward it takes 2,1, stops on 2,0,
        // then slides along row 0 past 3,0 to any of four squares.
        assertEquals(sorted("2,2 0,2", "2,2 2,0 4,0", "2,2 2,0 5,0", "2,2 2,0 6,0", "2,2 2,0 7,0"),
                moves(rules, true, "Q2,2", "1,2 2,1 3,0"));
        MainActivity.strictMaxCapture = true;
        assertEquals(sorted("2,2 2,0 4,0", "2,2 2,0 5,0", "2,2 2,0 6,0", "2,2 2,0 7,0"),
                moves(rules, true, "Q2,2", "1,2 2,1 3,0"));
    }
}
