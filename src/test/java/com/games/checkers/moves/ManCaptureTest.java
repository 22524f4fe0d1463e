/*
 * Checks men's captures across variants: chains of jumps come back only as whole sequences, men
 * capture backward only where the variant allows it, and PolishDraughtsRules men capture along
 * lines. Each expected list is sorted and compared with Boards.moves on a position built from
 * square strings.
 */
package com.games.checkers.moves;

import static com.games.checkers.moves.Boards.board;
import static com.games.checkers.moves.Boards.moves;
import static com.games.checkers.moves.Boards.sorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class ManCaptureTest {

    @Test
    public void aManChainsItsCapturesAndOnlyFinishedSequencesComeBack() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new PolishMoveGenerator(), new DraughtsMoveGenerator(),
                new ManMoveGenerator(), new PolishDraughts(), new EightByEightRules(), new StandardDraughts()}) {
            String name = rules.getClass().getSimpleName();
            // The man on 1,1 jumps 2,2 to 3,3 and then 4,4 to 5,5; 0,2 and 2,2 block both of its
            // steps, so even variants where capture is optional have no plain move to add.
            assertEquals(name, sorted("1,1 3,3 5,5"), moves(rules, true, "1,1", "0,2 2,2 4,4"));
            // The black man moves toward lower y, jumping 5,5 and then 3,3; white's 7,5 blocks its
            // other step.
            assertEquals(name, sorted("6,6 4,4 2,2"), moves(rules, false, "5,5 3,3 7,5", "6,6"));
            // A lone piece is asked for captures only, on a board where 1,1 can jump 2,2 and then
            // 4,4.
            ArrayList<MovePath> paths = rules.generateAllMovesForOneMan(new Piece(1, 1, Piece.PieceType.MAN),
                    board(rules, true, "1,1", "2,2 4,4"), true);
            assertTrue(name, paths.get(0).isCapture());
        }
    }

    @Test
    public void polishMoveGeneratorMenCaptureBackwardRoundARing() throws MoveException {
        DraughtsRules rules = new PolishMoveGenerator();
        // The man on 2,2 takes all four men around it and returns to its start square, which
        // counts as empty during the chain; the ring can be run in either direction, so two
        // sequences come back.
        assertEquals(sorted("2,2 0,4 2,6 4,4 2,2", "2,2 4,4 2,6 0,4 2,2"),
                moves(rules, true, "2,2", "3,3 3,5 1,5 1,3"));
        assertEquals(sorted("2,2 0,4 2,6 4,4 2,2", "2,2 4,4 2,6 0,4 2,2"),
                moves(rules, false, "3,3 3,5 1,5 1,3", "2,2"));
        // A single backward capture: the white man on 3,3 jumps 2,2 toward lower y.
        assertEquals(sorted("3,3 1,1"), moves(rules, true, "3,3", "2,2"));
    }

    @Test
    public void forwardOnlyMenDoNotCaptureBackward() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new DraughtsMoveGenerator(), new ManMoveGenerator(),
                new PolishDraughts(), new EightByEightRules(), new StandardDraughts()}) {
            String name = rules.getClass().getSimpleName();
            // The black man on 2,2 sits behind the white man on 3,3, so no capture exists and only
            // the two forward steps remain; the black case mirrors this toward lower y.
            assertEquals(name, sorted("3,3 2,4", "3,3 4,4"), moves(rules, true, "3,3", "2,2"));
            assertEquals(name, sorted("4,4 3,3", "4,4 5,3"), moves(rules, false, "5,5", "4,4"));
        }
    }

    @Test
    public void polishDraughtsRulesMenCaptureAlongLines() throws MoveException {
        DraughtsRules rules = new PolishDraughtsRules();
        // The man jumps 3,2 straight ahead to 3,3 and then turns sideways to take either 4,3 or
        // 2,3, giving two sequences.
        assertEquals(sorted("3,1 3,3 5,3", "3,1 3,3 1,3"), moves(rules, true, "3,1", "3,2 4,3 2,3"));
        assertEquals(sorted("3,6 3,4 3,2"), moves(rules, false, "3,5 3,3", "3,6"));
    }
}
