/*
 * Holds one position as two grids indexed [x][y], one of Piece objects and one of colours, plus
 * the side to move. A square's colour counts only where the piece grid has a piece, so getColor,
 * getPiecesMap and the colour lists all test the piece first. A capture search calls updateSquare
 * to lift the mover and then movePiece once per jump; the lifted field carries the mover between
 * those calls. Pieces taken during a search keep their squares with a captured flag, so they still
 * block while getColor no longer reports them.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * The squares of one game: which piece stands where, of which colour, and whose turn it is. x is
 * the column and y the row; white moves first, toward higher y.
 */
public class Board {
    public enum Color { WHITE, BLACK }

    private final int size;
    private final Piece[][] pieces;
    private final Color[][] colors;
    /**
     * White is to move on a new board; the copy constructor carries the flag over.
     */
    private boolean whiteTurn = true;
    // The mover taken off its start square by updateSquare, until movePiece puts it down.
    private Piece lifted;

    /**
     * Places the pieces on a board of the rules' size. A piece off the board or on a square that is
     * already taken gives MoveException.
     */
    public Board(DraughtsRules rules, Piece[] whites, Piece[] blacks) throws MoveException {
        size = rules.getBoardSize();
        pieces = new Piece[size][size];
        colors = new Color[size][size];
        // Whites are placed first, so a black piece on a white's square is the one reported as
        // taken twice. The Piece objects passed in are stored as they are, not copied.
        place(whites, Color.WHITE);
        place(blacks, Color.BLACK);
    }

    /** A deep copy: changes to one board never show on the other. */
    public Board(Board board) {
        size = board.size;
        whiteTurn = board.whiteTurn;
        pieces = new Piece[size][size];
        colors = new Color[size][size];
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                Piece piece = board.pieces[x][y];
                if (piece != null) {
                    // Each square gets a new Piece that keeps the captured flag, so a search on
                    // the copy sees the same taken pieces without touching the original.
                    pieces[x][y] = new Piece(x, y, piece.getType());
                    pieces[x][y].captured = piece.isCaptured();
                }
                // Colours are copied for every square, empty ones included; a leftover colour on
                // an empty square is never read, because every reader checks the piece grid first.
                colors[x][y] = board.colors[x][y];
            }
        }
    }

    private void place(Piece[] men, Color color) throws MoveException {
        for (Piece man : men) {
            // Both bounds are checked before indexing, so a bad coordinate gives MoveException and
            // not an array index error.
            if (man.getX() < 0 || man.getY() < 0 || man.getX() >= size || man.getY() >= size) {
                throw new MoveException("Board. Piece off the board at " + man.getX() + "," + man.getY());
            }
            if (pieces[man.getX()][man.getY()] != null) {
                throw new MoveException("Board. Square taken twice at " + man.getX() + "," + man.getY());
            }
            pieces[man.getX()][man.getY()] = man;
            colors[man.getX()][man.getY()] = color;
        }
    }

    public int getSize() {
        return size;
    }

    public boolean isWhiteTurn() {
        return whiteTurn;
    }

    public void setWhiteTurn(boolean whiteTurn) {
        this.whiteTurn = whiteTurn;
    }

    /** The piece on (x, y), or null off the board and on an empty square. */
    public Piece getPiece(int x, int y) {
        if (x < 0 || y < 0 || x >= size || y >= size) {
            return null;
        }
        return pieces[x][y];
    }

    /**
     * The colour on (x, y), or null off the board, on an empty square and on a piece taken earlier
     * in the move being searched, which can't be jumped again.
     */
    public Color getColor(int x, int y) {
        Piece piece = getPiece(x, y);
        // A captured piece gives null, so capture tests treat it as neither friend nor foe, while
        // getPiece and isEmptySquare still see it as occupying its square.
        return piece == null || piece.isCaptured() ? null : colors[x][y];
    }

    public boolean isQueen(int x, int y) {
        Piece piece = getPiece(x, y);
        return piece != null && piece.getType() == Piece.PieceType.QUEEN;
    }

    /** Boolean[x][y]: null for an empty square, TRUE for a white piece, FALSE for a black one. */
    public Boolean[][] getPiecesMap() {
        Boolean[][] map = new Boolean[size][size];
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (pieces[x][y] != null) {
                    // The map goes by the piece grid alone, so a piece flagged captured still
                    // shows in it.
                    map[x][y] = colors[x][y] == Color.WHITE;
                }
            }
        }
        return map;
    }

    public ArrayList<Piece> getWhitePieces() {
        return piecesColored(Color.WHITE);
    }

    public ArrayList<Piece> getBlackPieces() {
        return piecesColored(Color.BLACK);
    }

    /**
     * Squares are scanned column by column and, within a column, by rising row, so on an 8x8
     * opening board the white list starts (0,0), (0,2), (1,1).
     */
    private ArrayList<Piece> piecesColored(Color color) {
        ArrayList<Piece> found = new ArrayList<Piece>();
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (pieces[x][y] != null && colors[x][y] == color) {
                    found.add(pieces[x][y]);
                }
            }
        }
        return found;
    }

    /**
     * Puts a man (a queen when man is false) of the colour white on (x, y), or clears the square
     * when empty is set. A capture search clears the mover's start square on the first jump, so
     * that the square counts as empty for the rest of the move; movePiece then puts the mover down.
     */
    public void updateSquare(int x, int y, boolean white, boolean empty, boolean man) {
        // Whatever stood on the square before it is overwritten is kept, so movePiece can still
        // find the mover after its start square has been cleared.
        lifted = pieces[x][y];
        pieces[x][y] = empty ? null : new Piece(x, y, man ? Piece.PieceType.MAN : Piece.PieceType.QUEEN);
        // The colour is written even when the square is cleared; it is never read there, because
        // no piece stands on it.
        colors[x][y] = white ? Color.WHITE : Color.BLACK;
    }

    /**
     * Moves the mover from (fromX, fromY) to (toX, toY) and takes the piece of the colour
     * capturedWhite names that it jumped: next to the start square on a short jump (a man's),
     * anywhere on the line between on a long one (a queen's); the scan along the line finds it
     * either way. With keepTaken the taken piece stays on its square until the move ends: it blocks
     * the line and is never jumped or landed on again. Without it, it is removed.
     */
    public void movePiece(int fromX, int fromY, int toX, int toY, boolean capturedWhite, boolean shortJump,
            boolean keepTaken) {
        // The mover is taken from its start square, or from lifted when updateSquare emptied that
        // square on the first jump of a chain.
        Piece mover = pieces[fromX][fromY] != null ? pieces[fromX][fromY] : lifted;
        pieces[fromX][fromY] = null;
        // The landing piece keeps the mover's type; nothing here turns a man into a queen.
        pieces[toX][toY] = new Piece(toX, toY, mover.getType());
        // The same flag sets the mover's colour as the opposite of the taken colour, so the caller
        // must pass the opposite of the mover's colour even on a plain move.
        colors[toX][toY] = capturedWhite ? Color.BLACK : Color.WHITE;
        Color taken = capturedWhite ? Color.WHITE : Color.BLACK;
        // signum gives a unit step along diagonals and straight lines alike: from (0,0) to (4,4)
        // the scan visits (1,1), (2,2) and (3,3), and from (2,2) to (2,0) it visits only (2,1).
        int stepX = Integer.signum(toX - fromX);
        int stepY = Integer.signum(toY - fromY);
        for (int x = fromX + stepX, y = fromY + stepY; x != toX || y != toY; x += stepX, y += stepY) {
            // getColor skips pieces already flagged captured, so the scan takes the first untaken
            // piece of the named colour on the line.
            if (getColor(x, y) == taken) {
                if (keepTaken) {
                    pieces[x][y].captured = true;
                } else {
                    pieces[x][y] = null;
                }
                // At most one piece is taken per call; a plain move finds none and removes
                // nothing.
                return;
            }
        }
    }
}
