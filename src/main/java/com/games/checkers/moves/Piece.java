/*
 * Stores a piece's square as two bytes along with its type; the square is fixed, while setType
 * changes the type in place. Board sets the package-private captured flag during a capture search
 * and copies it in its copy constructor.
 */
package com.games.checkers.moves;

/**
 * A man or a queen standing on square (x, y): x is the column and y the row. Its colour is kept by
 * the Board.
 */
public class Piece {
    public enum PieceType { MAN, QUEEN }

    private final byte x;
    private final byte y;
    private PieceType type;
    // Set by Board.movePiece: taken earlier in the move being searched, it stays until the move ends.
    boolean captured;

    public Piece(int x, int y, PieceType type) {
        // The casts keep only the low byte, so coordinates must lie within -128 to 127.
        this.x = (byte) x;
        this.y = (byte) y;
        this.type = type;
    }

    public byte getX() {
        return x;
    }

    public byte getY() {
        return y;
    }

    public int getColumn() {
        return x;
    }

    public int getRow() {
        return y;
    }

    public PieceType getType() {
        return type;
    }

    public void setType(PieceType type) {
        this.type = type;
    }

    public boolean isCaptured() {
        return captured;
    }
}
