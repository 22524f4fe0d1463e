/*
 * An immutable pair of square coordinates; getColumn and getRow return the same values as getX and
 * getY.
 */
package com.games.checkers.moves;

/**
 * A square of the board: x is the column and y the row.
 */
public class Position {
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getColumn() {
        return x;
    }

    public int getRow() {
        return y;
    }
}
