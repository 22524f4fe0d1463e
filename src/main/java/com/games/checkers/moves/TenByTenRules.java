/*
 * Sets up 10x10 draughts: move rules come from PolishMoveGenerator sized to 10, and
 * createInitialBoard places 20 white men on rows 0-3 and 20 black men on rows 6-9.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * Rules for draughts on a 10x10 board
 *
 */
public class TenByTenRules extends PolishMoveGenerator {

    public TenByTenRules() {
        super(10);
    }


    @Override
    public Board createInitialBoard() {
        // Men go on squares whose column plus row is even (row 0 starts at column 0), unlike the
        // odd-parity 8x8 layout. Rows 4 and 5 stay empty.
        ArrayList<Piece> whiteManList = new ArrayList();
        ArrayList<Piece> blackManList = new ArrayList();

        // white in first 4 rows
        for (int row = 0; row < 4; row += 2)
            for (int column = 0; column < 10; column +=2)
                whiteManList.add(new Piece(column, row, Piece.PieceType.MAN));
        for (int row = 1; row < 4; row += 2)
            for (int column = 1; column < 10; column +=2)
                whiteManList.add(new Piece(column, row, Piece.PieceType.MAN));

        // black in last 4 rows
        for (int row = 7; row < 10; row += 2)
            for (int column = 1; column < 10; column +=2)
                blackManList.add(new Piece(column, row, Piece.PieceType.MAN));
        for (int row = 6; row < 10; row += 2)
            for (int column = 0; column < 10; column +=2)
                blackManList.add(new Piece(column, row, Piece.PieceType.MAN));

        Board checkersBoard = null;
        // A MoveException from Board construction is printed, and null is returned in place of a
        // board.
        try {
            checkersBoard = new Board(this, this.toPieceArray(whiteManList), this.toPieceArray(blackManList));
        } catch(MoveException me) {
            System.out.println("DraughtsPL " + me.getMessage());
        }
        return(checkersBoard);
    }
}
