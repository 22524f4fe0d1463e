/*
 * Covers the value objects and argument checks: SearchNode's adjusted score, the text form of
 * MovePath and SearchNode, and the MoveException every variant gives for a null piece or board.
 */
package com.games.checkers.moves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MovePathTest {

    @Test
    public void theAdjustedScoreMovesTowardZero() {
        SearchNode node = new SearchNode(new MovePath(), 10);
        node.setDiscount(3);
        // A discount of 3 takes a score of 10 down to 7 and -10 up to -7, so the adjustment always
        // shrinks the score's size.
        assertEquals(Integer.valueOf(7), node.getAdjustedScore());
        node.setScore(-10);
        assertEquals(Integer.valueOf(-7), node.getAdjustedScore());
    }

    @Test
    public void pathsAndNodesPrintTheirSteps() {
        MovePath path = new MovePath();
        path.addStep(2, 3);
        path.addStep(4, 5);
        assertEquals("2,3 4,5 ", path.toString());
        // A path prints each step as "x,y" followed by a space, and a node prints each step with a
        // space on both sides.
        assertEquals(" 2,3  4,5 ", new SearchNode(path, 0).toString());
    }

    @Test
    public void aNullPieceOrBoardGivesMoveException() throws MoveException {
        for (DraughtsRules rules : new DraughtsRules[] {new PolishMoveGenerator(), new DraughtsMoveGenerator(),
                new ManMoveGenerator(), new PolishDraughts(), new EightByEightRules(), new StandardDraughts(),
                new PolishDraughtsRules()}) {
            Board board = rules.createInitialBoard();
            // Every variant gives the same messages, with the same DraughtsPL prefix, for a null
            // piece and for a null board.
            assertMessage("DraughtsPL generateAllMovesForOneMan. Man is null", rules, null, board);
            assertMessage("DraughtsPL generateAllMovesForOneMan. board is null", rules,
                    board.getWhitePieces().get(0), null);
        }
    }

    private static void assertMessage(String message, DraughtsRules rules, Piece piece, Board board) {
        try {
            rules.generateAllMovesForOneMan(piece, board, false);
            // Reaching this point means no exception was thrown, so the variant's name is reported
            // as the failure.
            fail(rules.getClass().getSimpleName());
        } catch (MoveException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
