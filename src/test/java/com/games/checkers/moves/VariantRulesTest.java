/*
 * Checks rules particular to single variants: men that may take only queens, a man crowned on the
 * last row that goes on capturing as a queen, a man that never takes a queen, and a queen that
 * lands right behind the piece it takes.
 */
package com.games.checkers.moves;

import static com.games.checkers.moves.Boards.moves;
import static com.games.checkers.moves.Boards.sorted;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VariantRulesTest {

    @Test
    public void captureRuleAndJumpMenJumpOnlyQueens() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new CaptureRuleMoveGenerator(), new JumpMoveGenerator()}) {
            // The man may jump the queen on 2,4 but not the man on 4,4, and both of its steps are
            // blocked, so one capture is all that is left.
            assertEquals(rules.getClass().getSimpleName(), sorted("3,3 1,5"),
                    moves(rules, true, "3,3", "4,4 Q2,4"));
            // With 1,5 taken, the queen can't be jumped either, so white has no move at all.
            assertEquals(rules.getClass().getSimpleName(), sorted(), moves(rules, true, "3,3", "4,4 Q2,4 1,5"));
            // The black man takes the white queen; the white man on 5,3 is not taken even though
            // 6,2 is empty.
            assertEquals(rules.getClass().getSimpleName(), sorted("4,4 2,2"),
                    moves(rules, false, "Q3,3 5,3", "4,4"));
        }
    }

    @Test
    public void jumpMoveGeneratorManCrownedOnTheLastRowCapturesOnAsAQueen() throws MoveException {
        // The man jumps 3,6 onto row 7 and, now a queen, jumps 1,6 backward to 0,5; its plain step
        // to 5,6 is kept because capture is optional here.
        assertEquals(sorted("4,5 2,7 0,5", "4,5 5,6"), moves(new JumpMoveGenerator(), true, "4,5", "Q3,6 1,6"));
    }

    @Test
    public void eightByEightManNeverTakesAQueen() throws MoveException {
        DraughtsRules rules = new EightByEightRules();
        // The man takes 2,4 but not the queen on 4,4; the queen check reads MainActivity.board,
        // which Boards.moves sets.
        assertEquals(sorted("3,3 1,5"), moves(rules, true, "3,3", "Q4,4 2,4"));
        assertEquals(sorted("3,3 2,4"), moves(rules, true, "3,3", "Q4,4"));
        // A queen may take a queen, landing on the square right behind it; no plain moves come
        // back, so the capture is forced here.
        assertEquals(sorted("3,3 5,5"), moves(rules, true, "Q3,3", "Q4,4"));
    }

    @Test
    public void manMoveGeneratorQueenLandsRightBehindThePieceItTakes() throws MoveException {
        // The queen lands only on 3,3, though 4,4 onward is also empty.
        assertEquals(sorted("0,0 3,3"), moves(new ManMoveGenerator(), true, "Q0,0", "2,2"));
        assertEquals(sorted("7,7 4,4"), moves(new ManMoveGenerator(), false, "5,5", "Q7,7"));
    }
}
